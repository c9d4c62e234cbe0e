/*
 * Builds outgoing service requests. Each constructor overload picks one endpoint and fills the
 * inherited baseUrl, method, path and cacheable fields, plus body or query parameters. Overloads
 * that share a parameter shape use an int type (or value) argument to choose the endpoint, and the
 * last branch takes any number not matched. Tokens come from the caller, from the SessionManager
 * world token or from r_2.e(). Nested payloads such as answered questions, challenge games and
 * wildcards are assembled as org.json objects before they are added to the body.
 */
package api;

import androidx.activity.l_2;
import androidx.camera.core.r_2;

import answer.AnswerRecord;
import app.data.result.ApiUrls;
import app.data.result.ServiceRequest;

import logging.Logger2;

import app.model.QuestionResponse;

import app.ui.SessionManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every constructor sets baseUrl, method and path. Several leave cacheable at its inherited value:
 * FOLLOW, BANNER_SAFE_SET_CODE, COMMENTS, VISUALIZATION_INCREASE, GET_COMPLETED_USERS_DOC,
 * RANKING_GENERAL, HELP and DELETE_LINK. Each addBody call here passes the value first and the
 * field name second.
 */
public final class ApiRequest extends ServiceRequest {

    public ApiRequest(boolean follow, long id) {
        baseUrl = "FOLLOW";
        // Both directions share one path, so only the HTTP verb separates following (true, POST)
        // from unfollowing (false, DELETE) the id formatted into ApiUrls.FOLLOW.
        method = follow ? "POST" : "DELETE";
        path = String.format(ApiUrls.FOLLOW, id);

    }

    // 7 requests the documentation tags, anything else the chart token
    public ApiRequest(int type) {
        if (type == 7) {
            baseUrl = "GET_DOCUMENTATION_TAGS";
            method = "GET";
            // The tags path is formatted with the r_2.e() value and is marked cacheable. The
            // chart-token branch below appends the session world token after a slash and is not
            // cacheable.
            path = String.format(ApiUrls.DOCUMENTATION_TAGS, r_2.e());
            this.cacheable = true;
        } else {
            baseUrl = "CHART_TOKEN";
            method = "GET";
            path = ApiUrls.CHART_TOKEN + "/" + SessionManager.getInstance().getWorldToken();
            this.cacheable = false;
        }
    }

    // 10 sends the GDPR acceptance (value 0) or data modification, anything else a photos page
    public ApiRequest(int value, int type) {
        // The value argument is reused. In the legal branch it picks acceptance (exactly 0) or
        // modification (any other number). In the photos branch it is the page number sent as
        // "page".
        if (type == 10) {
            String token = r_2.e();

            if (value == 0) {
                baseUrl = "LEGAL_GDPR_ACCEPTANCE";
                method = "POST";
                path = ApiUrls.GDPR_ACCEPTANCE;
            } else {
                baseUrl = "LEGAL_GDPR_USER_DATA_MODIFY";
                method = "PUT";
                path = String.format(ApiUrls.GDPR_USER_DATA, token);
            }
            // Both legal variants send the r_2.e() value as world_token, while the photos branch
            // below sends the SessionManager world token.
            addBody(token, "world_token");
            cacheable = true;
        } else {
            baseUrl = "GET_EXTERNAL_ASSET_PHOTOS";
            method = "POST";
            path = ApiUrls.EXTERNAL_ASSET_PHOTOS;
            addBody(SessionManager.getInstance().getWorldToken(), "world_token");
            addBody(value, "page");
            addBody(true, "popular");
            this.cacheable = false;
        }
    }

    public ApiRequest(long doc_id, String value) {
        baseUrl = "BANNER_SAFE_SET_CODE";
        method = "POST";
        path = String.format(ApiUrls.BANNER_SAFE_SET_CODE, doc_id);
        addBody(value, "safe_code");
    }

    //LIST COMMENTS
    public ApiRequest(long doc_id, int position, int dummy) {
        baseUrl = "COMMENTS";
        method = "GET";
        path = String.format(ApiUrls.COMMENTS, doc_id);
        // Page size is fixed at 50 per request.
        addParam("limit", Integer.toString(50));

        // Integer.MIN_VALUE means no offset parameter is sent. For example, position 100 sends
        // limit 50 and offset 100, and the following page would use 150.
        if (position != Integer.MIN_VALUE) {
            addParam("offset", Integer.toString(position));
        }
    }


    public ApiRequest(String token, String oldToken) {
        baseUrl = "SNS_UPDATE_ENDPOINT";
        method = "POST";
        path = ApiUrls.SNS_UPDATE_ENDPOINT;
        cacheable = false;
        addBody(token, "token");
        addBody(oldToken, "old_token");
    }

    // 12 lists completed users, 21 increases visualizations, anything else starts a documentation game
    public ApiRequest(long id, int type) {
        // Types 21 and 12 put id in the path. Any other type, including 0, starts a documentation
        // game and sends id in the body as document_id, together with the session world token and
        // encrypt true.
        if (type == 21) {

            baseUrl = "VISUALIZATION_INCREASE";
            method = "POST";
            path = String.format(ApiUrls.VISUALIZATION_INCREASE, id);
        } else if (type == 12) {
            baseUrl = "GET_COMPLETED_USERS_DOC";
            method = "GET";
            // The r_2.e() value fills the first placeholder and the document id the second, so the
            // placeholder order in ApiUrls.COMPLETED_USERS_DOC has to match.
            path = String.format(ApiUrls.COMPLETED_USERS_DOC, r_2.e(), id);
        } else {
            baseUrl = "NEW_DOCUMENTATION_GAME";
            method = "POST";
            path = ApiUrls.NEW_DOCUMENTATION_GAME;
            addBody(SessionManager.getInstance().getWorldToken(), "world_token");
            addBody(id, "document_id");
            addBody(true, "encrypt");
            cacheable = false;

        }
    }

    public ApiRequest(long id, long id2) {

        baseUrl = "GET_POLL_STATISTICS";
        method = "GET";
        path = String.format(ApiUrls.POLL_STATISTICS, id, id2);
        this.cacheable = false;

    }

    // 15 requests the general ranking, 17 creates the SNS endpoint, anything else asks for help
    public ApiRequest(String value, int type) {
        if (type == 15) {
            baseUrl = "RANKING_GENERAL";
            method = "POST";
            // For the ranking and help branches, the path comes from l_2.n given the URL constant
            // and value. The ranking branch also repeats value in the body as world_token.
            path = l_2.n(new StringBuilder(), ApiUrls.RANKING_GENERAL, value);
            addBody(value, "world_token");
        } else if (type == 17) {
            baseUrl = "SNS_CREATE_ENDPOINT";
            method = "POST";
            path = ApiUrls.SNS_CREATE_ENDPOINT;
            cacheable = false;
            addBody(value, "token");
            addBody(false, "is_local");
            addBody("android", "device_type");
        } else {
            baseUrl = "HELP";
            method = "POST";
            path = l_2.n(new StringBuilder(), ApiUrls.HELP, value);
        }


    }

    // 13 profile, 14 profile performance, 19 translations, anything else challenge info
    public ApiRequest(int type, long world_id, String world_token) {
        // Types 13 and 14 send the same body and differ only in endpoint. Type 19 puts the token,
        // world_id and the current user's country into the path. Every other type sends world_id
        // as game_id.
        if (type == 13 || type == 14) {
            if (type == 13) {
                baseUrl = "PROFILE";
                method = "POST";
                path = ApiUrls.PROFILE;
            } else {
                baseUrl = "PROFILE_PERFORMANCE";
                method = "POST";
                path = ApiUrls.PROFILE_PERFORMANCE;
            }

            cacheable = false;
            addBody(world_token, "world_token");
            // Long.MIN_VALUE means no user_world_id is sent. Any other id, for example 42, adds
            // user_world_id 42.
            if (world_id != Long.MIN_VALUE) {
                addBody(world_id, "user_world_id");

            }
        } else if (type == 19) {
            baseUrl = "TRANSLATIONS";
            method = "POST";

            String user = SessionManager.getInstance().getCurrentUser().getCountry();
            // Example: token "t", world_id 5 and country "ES" give ApiUrls.TRANSLATIONS +
            // "/t/5/ES". The token is also repeated in the body.
            path = ApiUrls.TRANSLATIONS + "/" + world_token + "/" + world_id + "/" + user;
            cacheable = false;
            addBody(world_token, "world_token");
        } else {
            baseUrl = "CHALLENGE_INFO";
            method = "POST";
            path = ApiUrls.CHALLENGE_INFO;
            cacheable = false;
            addBody(world_token, "world_token");
            addBody(world_id, "game_id");
        }
    }

    public ApiRequest(long linkId, String world_token, int dummy) {
        baseUrl = "DELETE_LINK";
        method = "POST";
        addBody(world_token, "world_token");
        // linkId goes only into the path. The int third argument is not read; it only gives this
        // overload its own signature.
        path = ApiUrls.DELETE_LINK + "/" + linkId;
    }

    //SEND_CORRECT_QUESTION
    public ApiRequest(String world_token, ArrayList<AnswerRecord> questionsResponse) {

        baseUrl = "SEND_CORRECT_QUESTION";
        method = "POST";
        path = ApiUrls.SEND_CORRECT_QUESTION;
        cacheable = false;
        addBody(world_token, "world_token");

        // A null list sends only world_token with no questions key, and an empty list sends an
        // empty questions array.
        if (questionsResponse != null) {
            JSONArray questionsJson = new JSONArray();
            for (AnswerRecord response : questionsResponse) {
                JSONObject obj;
                try {
                    obj = new JSONObject();
                    long id = response.id;
                    // answers without an id are skipped
                    if (id != Long.MIN_VALUE) {
                        obj.put("id", id);
                        obj.put("is_correct", response.correct);
                        int rating = response.reviewRating;
                        // Integer.MIN_VALUE means no rating, so review_calification is left out
                        // while id and is_correct are still sent.
                        if (rating != Integer.MIN_VALUE) {
                            obj.put("review_calification", rating);
                        }
                    } else {
                        obj = null;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    obj = null;
                }
                if (obj != null) {
                    questionsJson.put(obj);
                }
            }

            addBody(questionsJson, "questions");
        }
    }

    //SEND_CHALLENGE_GAME
    public ApiRequest(String world_token, List questionsResponse, long gameId, Map wildcards) {

        baseUrl = "SEND_CHALLENGE_GAME";
        method = "POST";
        path = ApiUrls.SEND_CHALLENGE_GAME;
        cacheable = false;
        addBody(world_token, "world_token");

        try {
            // Every element must be a QuestionResponse. Only JSONException is caught below, so any
            // other element type throws a ClassCastException out of the constructor.
            if (questionsResponse != null) {
                JSONArray questionsJson = new JSONArray();
                for (int i = 0; i < questionsResponse.size(); i++) {
                    QuestionResponse response = (QuestionResponse) questionsResponse.get(i);
                    JSONObject obj = response.toJsonObject(false);

                    questionsJson.put(i, obj);
                }
                JSONObject game = new JSONObject();
                game.put("questions", questionsJson);
                game.put("game_id", gameId);
                game.put("buffer", "abc");

                addBody(game, "game");
            }
            // Only the three known wildcard keys are copied, each with whatever value the map
            // holds. Other keys are ignored, and when none of the three is present no wildcards
            // field is sent.
            if (wildcards != null) {
                JSONObject wild = new JSONObject();
                boolean addwild = false;
                if (wildcards.containsKey("wildcard_time_extra")) {
                    addwild = true;
                    wild.put("wildcard_time_extra", wildcards.get("wildcard_time_extra"));
                }
                if (wildcards.containsKey("wildcard_simplify")) {
                    addwild = true;
                    wild.put("wildcard_simplify", wildcards.get("wildcard_simplify"));
                }
                if (wildcards.containsKey("wildcard_resolve")) {
                    addwild = true;
                    wild.put("wildcard_resolve", wildcards.get("wildcard_resolve"));
                }
                if (addwild) {
                    wild.put("buff", "abc");
                    addBody(wild, "wildcards");
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    //UPLOAD_DOCUMENTATION_CHAT
    public ApiRequest(String extension, String document, String name) {

        baseUrl = "UPLOAD_DOCUMENTATION_CHAT";
        method = "POST";
        path = ApiUrls.UPLOAD_DOCUMENTATION_CHAT;
        Logger2.log("UploadDocumentRequest");
        addBody(extension, "extension");
        // name is sent only when it is not null, and uploaded is always true for this endpoint.
        if (name != null)
            addBody(name, "name");

        addBody(document, "document");
        addBody(true, "uploaded");
        cacheable = false;

    }

    //UPLOAD
    public ApiRequest(
            Long folderId,
            String extension,
            String name,
            String comment,
            String document,
            String icon,
            ArrayList tags,
            boolean iconIsFile,
            boolean published,
            String scheduledAt,
            String articleTitle, String articleCover) {

        baseUrl = "UPLOAD";
        method = "POST";
        path = ApiUrls.UPLOAD;
        addBody(published, "is_published");
        // Optional text fields are left out when null or empty, so an empty string behaves like no
        // value.
        if (scheduledAt != null && !scheduledAt.equals("")) {
            addBody(scheduledAt, "scheduled_at");
        }
        if (articleCover != null && !articleCover.equals("")) {
            addBody(articleCover, "article_cover");
        }

        if (articleTitle != null && !articleTitle.equals("")) {
            addBody(articleTitle, "article_title");
        }

        String token = SessionManager.getInstance().getWorldToken();
        addBody(token, "world_token");
        addBody(folderId, "folder_id");
        addBody(extension, "extension");
        addBody(name, "name");
        addBody(new JSONArray(tags), "tags");
        addBody(comment, "comment");
        // A non-empty icon goes under "icon" when iconIsFile is true and under "icon_url"
        // otherwise. A null or empty icon sends neither key.
        if (icon != null && !icon.equals("") && iconIsFile) {
            addBody(icon, "icon");
        } else if (icon != null && !icon.equals("")) {
            addBody(icon, "icon_url");
        }
        // extension must not be null, since equals is called on it. For example, "pdf" gives
        // uploaded true with the content under "document", "html" gives uploaded false with the
        // content under "html", and "" gives uploaded false with the content under "document".
        addBody(!extension.equals("") && !extension.equals("html"), "uploaded");
        addBody(document, extension.equals("html") ? "html" : "document");
        cacheable = false;
    }

}
