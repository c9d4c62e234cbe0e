/*
 * Parses a response body into one of several result models. Each branch creates its model and lets
 * the inherited parseResponse fill it from the body. It then reads its own fields from the
 * inherited result JSON object, while the default branch reads the inherited response object
 * instead. Some branches set success to false when an expected nested object or array is missing.
 */
package app.network.api;

import app.data.result.ResponseHandler;
import app.db.Column;
import app.model.ColorParser;
import model2.Content;
import app.model.LabeledEntity;
import app.model.LegalInfoTable;
import app.model.LinkPreview;
import app.model.UserWorld;
import app.model.scored.ScoredListModel;
import app.ui.JsonParser;

import generic.GenericResponse;
import app.legal.LegalDocumentResult;
import level.LevelResponse;
import preview.LinkPreviewResponse;
import sharing.ObtainLinkResult;
import suggestions.SuggestionsResponse;
import frienddata.FriendsResponse;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ResponseParser extends ResponseHandler {
    /**
     * Codes 0 to 8 each pick a branch; any other value falls to the scored content list in the
     * default branch.
     */
    public final int type;

    public ResponseParser(int type) {
        super();
        this.type = type;
    }

    // The type given at construction selects which response model is parsed
    @Override
    public final Object parseBody(String body) {
        int type = this.type;
        int index = 0;
        switch (type) {
            case 0: {
                UserResponse userResponse = new UserResponse();
                parseResponse(userResponse, body);
                JSONObject json = result;
                // A null result leaves the model exactly as parseResponse set it; only a result
                // lacking a user object is marked as failed.
                if (json == null) {
                    return userResponse;
                }
                JSONObject user = json.optJSONObject("user");
                if (user != null) {
                    UserWorld userWorld = new UserWorld();
                    JsonParser.parseUserDetails(userWorld, user);
                    userResponse.user = userWorld;
                    return userResponse;
                }
                userResponse.success = false;
                return userResponse;
            }
            case 1: {
                LinkPreviewResponse linkPreviewResponse = new LinkPreviewResponse();
                parseResponse(linkPreviewResponse, body);
                JSONObject json2 = result;
                if (json2 != null) {
                    // The whole result object goes to LinkPreview, not a nested key.
                    linkPreviewResponse.preview = new LinkPreview(json2);
                }
                return linkPreviewResponse;
            }
            case 2: {
                ObtainLinkResult shareResponse = new ObtainLinkResult();
                parseResponse(shareResponse, body);
                JSONObject json3 = result;
                if (json3 != null) {
                    // optString yields an empty string, not null, when share_url is absent.
                    shareResponse.link = json3.optString("share_url");
                }
                return shareResponse;
            }
            case 3: {
                SuggestionsResponse suggestionsResponse = new SuggestionsResponse();
                parseResponse(suggestionsResponse, body);
                JSONObject json4 = result;
                if (json4 == null || !json4.has("suggestions")) {
                    return suggestionsResponse;
                }
                // Each entry is read with optString, so non-string entries are stored as their
                // text form; a value that is not an array leaves suggestions unset.
                JSONArray array = result.optJSONArray("suggestions");
                if (array != null) {
                    ArrayList<String> list = new ArrayList<>();
                    for (; index < array.length(); index++) {
                        list.add(array.optString(index));
                    }
                    suggestionsResponse.suggestions = list;
                    return suggestionsResponse;
                }
                return suggestionsResponse;
            }
            case 4: {
                FriendsResponse friendsResponse = new FriendsResponse();
                parseResponse(friendsResponse, body);
                JSONObject json5 = result;
                if (json5 == null) {
                    return friendsResponse;
                }
                JSONArray array = json5.optJSONArray("friends");
                // A missing friends array marks failure. For each entry, getJSONObject throws
                // JSONException when the entry or its friend value is not an object; that entry is
                // logged and skipped while the rest are still parsed.
                if (array == null) {
                    friendsResponse.success = false;
                    return friendsResponse;
                }
                ArrayList<UserWorld> list = new ArrayList<>();
                for (; index < array.length(); index++) {
                    try {
                        JSONObject friendJson = array.getJSONObject(index).getJSONObject("friend");
                        if (friendJson != null) {
                            UserWorld userWorld = new UserWorld();
                            JsonParser.parseUserSummary(userWorld, friendJson);
                            list.add(userWorld);
                        }
                    } catch (JSONException ex) {
                        ex.printStackTrace();
                    }
                }
                friendsResponse.friends = list;
                return friendsResponse;
            }
            case 5: {
                // Types 5 and 8 need only the common fields that parseResponse fills.
                GenericResponse genericResponse = new GenericResponse();
                parseResponse(genericResponse, body);
                return genericResponse;
            }
            case 6: {
                LegalDocumentResult legalDocumentResult = new LegalDocumentResult();
                parseResponse(legalDocumentResult, body);
                JSONObject json6 = result;
                if (json6 == null) {
                    return legalDocumentResult;
                }
                JSONObject legalInfo = json6.optJSONObject("legal_info");
                if (legalInfo != null) {
                    // Title and sub title come from optString, so absent keys give empty strings.
                    // All three values go into the entity's values map under the table's title,
                    // sub-title and body columns.
                    LabeledEntity entity = new LabeledEntity();
                    String title = legalInfo.optString("title");
                    HashMap<Column, Object> values = entity.values;
                    LegalInfoTable table = entity.x;
                    values.put(table.titleColumn, title);
                    String subTitle = legalInfo.optString("sub_title");
                    values.put(table.subTitleColumn, subTitle);
                    String bodyText = JsonParser.getStringOrEmpty("body", legalInfo);
                    values.put(table.bodyColumn, bodyText);
                    legalDocumentResult.info = entity;
                    return legalDocumentResult;
                }
                legalDocumentResult.success = false;
                return legalDocumentResult;
            }
            case 7: {
                LevelResponse levelResponse = new LevelResponse();
                parseResponse(levelResponse, body);
                JSONObject json7 = result;
                if (json7 == null) {
                    return levelResponse;
                }
                // A missing level and a missing next_level each set success to false on their own;
                // nothing here sets it back to true.
                JSONObject levelJson = json7.optJSONObject("level");
                if (levelJson != null) {
                    ColorParser level = new ColorParser();
                    JsonParser.parseLevel(level, levelJson);
                    levelResponse.level = level;
                } else {
                    levelResponse.success = false;
                }
                JSONObject nextLevelJson = result.optJSONObject("next_level");
                if (nextLevelJson != null) {
                    ColorParser nextLevel = new ColorParser();
                    JsonParser.parseLevel(nextLevel, nextLevelJson);
                } else {
                    levelResponse.success = false;
                }
                return levelResponse;
            }
            case 8: {
                GenericResponse genericResponse = new GenericResponse();
                parseResponse(genericResponse, body);
                return genericResponse;
            }
            default: {
                // The default branch sets success to true itself, so any exception while reading,
                // a null response object included, sets it back to false. Entries are still
                // assigned then, holding whatever contents were parsed before the failure.
                ScoredListModel scoredListModel = new ScoredListModel();
                parseResponse(scoredListModel, body);
                ArrayList<Content> contents = new ArrayList<>();
                scoredListModel.success = true;
                try {
                    JSONArray array = response.optJSONArray("contents");
                    if (response.has("total")) {
                        // optInt gives 0 when total cannot be read as a number.
                        scoredListModel.score = response.optInt("total");
                    }
                    if (array != null) {
                        for (int k = 0; k < array.length(); k++) {
                            // Entries that are not JSON objects are skipped.
                            if (array.optJSONObject(k) != null) {
                                contents.add(new Content(array.optJSONObject(k), false));
                            }
                        }
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                    scoredListModel.success = false;
                }
                scoredListModel.entries = contents;
                return scoredListModel;
            }
        }
    }
}
