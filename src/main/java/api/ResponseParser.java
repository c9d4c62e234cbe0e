/*
 * Turns a response body into a typed result object chosen by the kind number given at
 * construction. parseBody switches on kind and creates the matching result type. It then runs the
 * inherited parseResponse on the body and reads the inherited response or result JSON to fill
 * type-specific fields. Missing or malformed parts mostly set success to false on the returned
 * object, and caught exceptions are only printed. The translations kind also caches the translated
 * strings in the application and persists them, with their version, in local preferences through
 * jsonToMap and LocalStore.
 */
package api;

import android.content.SharedPreferences;

import app.analytics.LocalStore;
import app.api.parsers.EmptyDocumentResponse;
import app.challenge.ChallengeResponse;
import app.chart.ChartRequest;
import app.comments.CommentsResponse;
import app.app.TranslatedApplication;
import app.data.result.ResponseHandler;
import app.data.result.ServiceResult;
import app.documentgame.DocumentGameResponse;
import app.game.GameResponse;
import app.gamedata.ChallengeData;
import app.data.game.GameInfoResponse;
import app.help.HelpScreensResponse;
import app.model.ColorGroup;
import app.model.Comment;
import app.model.DocTypeInfo;
import app.model.NfcTagRecord;
import app.model.NullSafeOrderComparator;
import app.model.PhotoInfo;
import app.model.ProfileBase;
import app.model.StubEntity;
import app.model.StoryCard;
import app.model.UserWorld;
import responses.PhotosResponse;
import app.points.AwardedPointsResponse;
import app.prefs.AppPreferences;
import stats.PageProgress;
import app.profile.ProfileResponse;
import app.profile.ProgressResponse;
import app.quiz.QuizList;
import app.ranking.model.Group;
import app.ranking.model.RankingList;
import app.ranking.general.RankingsResponse;
import score.ScoreResponse;
import app.tags.TagsResponse;
import app.translations.TranslationsResponse;
import app.ui.JsonParser;
import com.zenmeren.wikiquiz.WikiQuizApplication;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ResponseParser extends ResponseHandler {

    /**
     * Fixed at construction. Values 0 to 18 select a dedicated case in parseBody, and every other
     * value falls to the score parser.
     */
    public final int kind;

    public ResponseParser(int kind) {
        this.kind = kind;

    }

    /**
     * Each top-level key is copied with getString into a raw map of strings. A key whose value
     * getString rejects is printed and left out, so the map can have fewer entries than the JSON
     * object.
     */
    public static HashMap jsonToMap(JSONObject json) {
        HashMap retMap = new HashMap();

        Iterator<String> it = json.keys();
        while (it.hasNext()) {
            String key = it.next();

            try {
                retMap.put(key, json.getString(key));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return retMap;
    }

    @Override
    public final Object parseBody(String body) {

        // Every case creates a new result object and calls parseResponse on it before reading
        // result or this.response, so that call has to stay first in each case.
        switch (kind) {
            case 0: {
                ServiceResult resp = new SuccessResponse();
                parseResponse(resp, body);

                // A Boolean under "success" leaves resp.success as parseResponse set it, whatever
                // its value. A missing key or a non-Boolean value throws and sets success to
                // false, as does a null response.
                try {
                    if (this.response != null) {

                        ((Boolean) this.response.get("success")).booleanValue();

                    } else {
                        resp.success = false;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    resp.success = false;
                }

                return resp;
            }
            case 1: {
                GameResponse resp = new GameResponse();
                parseResponse(resp, body);

                try {
                    // A null result leaves success as parseResponse set it. A result without a
                    // "game" object fails, and an exception thrown inside JsonParser.parseGame is
                    // caught and also fails.
                    if (result != null) {

                        JSONObject gJson = result.optJSONObject("game");
                        if (gJson != null) {
                            ChallengeData game = new ChallengeData();
                            JsonParser.parseGame(game, gJson);
                            resp.challenge = game;
                        } else {
                            resp.success = false;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    resp.success = false;
                }

                return resp;
            }
            case 2: {
                ChartRequest resp = new ChartRequest();
                parseResponse(resp, body);

                // The token is read only when the base parse succeeded, and optString gives an
                // empty string if "token" is absent.
                if (resp.success) {
                    resp.token = this.response.optString("token");
                }


                return resp;
            }
            case 3: {
                CommentsResponse resp = new CommentsResponse();
                parseResponse(resp, body);


                if (result != null) {
                    // A missing "comments" array fails the response, but a null result does not.
                    // Entries that are not objects throw and are skipped, so the list keeps the
                    // readable comments in server order.
                    JSONArray list = result.optJSONArray("comments");

                    if (list != null) {
                        ArrayList commentsArray = new ArrayList();
                        for (int i = 0; i < list.length(); i++) {
                            try {
                                JSONObject tem = list.getJSONObject(i);
                                if (tem != null) {
                                    Comment comment = new Comment(tem);
                                    // Each comment's id is set from "comment_id" and defaults
                                    // to 0 when that key is absent.
                                    comment.setCommentId(tem.optLong("comment_id"));

                                    commentsArray.add(comment);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        resp.comments = commentsArray;
                    } else {
                        resp.success = false;
                    }
                }


                return resp;
            }
            // Kinds 4, 5, 15 and 16 need nothing beyond the base parse.
            case 4: {
                EmptyDocumentResponse resp = new EmptyDocumentResponse();
                parseResponse(resp, body);

                return resp;
            }
            case 5: {
                ChallengeResponse resp = new ChallengeResponse();
                parseResponse(resp, body);
                return resp;
            }
            case 6: {
                PhotosResponse resp = new PhotosResponse();
                parseResponse(resp, body);
                // Unlike the comment and tag cases, a null result fails here. A missing "photos"
                // array leaves photos unset without changing success, and bad entries are skipped
                // one by one.
                if (result != null) {
                    JSONArray tags = result.optJSONArray("photos");
                    if (tags != null) {
                        ArrayList<PhotoInfo> items = new ArrayList<>();
                        for (int i = 0; i < tags.length(); i++) {
                            try {
                                items.add(new PhotoInfo(tags.getJSONObject(i)));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        resp.photos = items;
                    }
                    result.optInt("total");
                    result.optInt("remaining");
                } else {
                    resp.success = false;
                }
                return resp;
            }
            case 7: {
                TagsResponse resp = new TagsResponse();
                parseResponse(resp, body);

                if (result != null) {
                    JSONArray tags = result.optJSONArray("tags");
                    if (tags != null) {
                        ArrayList<String> items = new ArrayList<>();
                        for (int i = 0; i < tags.length(); i++) {
                            try {
                                String item = tags.getString(i);
                                // An entry that getString rejects is printed and skipped, and the
                                // rest keep their order.
                                if (item != null) {
                                    items.add(item);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        resp.tags = items;
                    } else {
                        resp.success = false;
                    }
                }
                return resp;
            }
            case 8: {
                HelpScreensResponse resp = new HelpScreensResponse();
                parseResponse(resp, body);

                // showErrors is switched off before any check, so the help-screen result carries
                // showErrors false whether parsing succeeds or not.
                resp.showErrors = false;
                if (result != null) {
                    JSONArray tags = result.optJSONArray("world_help_screens");
                    if (tags != null) {
                        ArrayList<StoryCard> items = new ArrayList<>();
                        for (int i = 0; i < tags.length(); i++) {
                            try {
                                JSONObject item = tags.getJSONObject(i);
                                if (item != null) {
                                    items.add(new StoryCard(item));
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        resp.screens = items;
                    } else {
                        resp.success = false;
                    }
                }
                return resp;
            }
            case 9: {
                DocumentGameResponse resp = new DocumentGameResponse();

                parseResponse(resp, body);

                try {
                    if (result != null) {

                        // Game and wildcards are checked separately, so a missing "game" object
                        // still lets wildcards be parsed. An exception from getLong or
                        // getJSONArray, for example when "game_id" or "questions" is absent, jumps
                        // to the catch and skips the wildcards.
                        JSONObject gameWrap = result.optJSONObject("game");
                        result.optLong("document_id");

                        if (gameWrap != null) {
                            resp.gameId = gameWrap.getLong("game_id");
                            JSONObject cat = gameWrap.optJSONObject("category");
                            if (cat != null) {
                                ColorGroup category = new ColorGroup();
                                JsonParser.parseCategory(category, cat);
                            } else {
                                resp.success = false;
                            }
                            JSONArray quest = gameWrap.getJSONArray("questions");

                            if (quest != null) {
                                ArrayList<NfcTagRecord> items = new ArrayList<>();
                                JsonParser.parseQuestions(items, quest);
                                resp.questions = items;

                            } else {
                                resp.success = false;
                            }
                        } else {
                            resp.success = false;
                        }
                        gameWrap = result.optJSONObject("wildcards");
                        if (gameWrap != null) {
                            HashMap<String, Integer> items = new HashMap<>();
                            JsonParser.parseWildcardConfig(items, gameWrap);
                            // The wildcard config becomes a name-to-count map. Without a
                            // "wildcards" object the response fails even if the game was read.
                            resp.wildcardCounts = items;
                        } else {
                            resp.success = false;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    resp.success = false;
                }

                return resp;
            }
            case 10: {
                QuizList resp = new QuizList();
                parseResponse(resp, body);

                JSONObject wrapper = result;
                if (wrapper != null) {

                    JSONArray list = wrapper.optJSONArray("users");

                    if (list != null) {
                        ArrayList<UserWorld> categories = new ArrayList<>();
                        for (int i = 0; i < list.length(); i++) {
                            try {

                                UserWorld usWorld = new UserWorld();


                                // optJSONObject(i) returns null for a non-object entry, which
                                // throws here. That entry is skipped and the whole response is
                                // marked failed, yet later users are still added.
                                usWorld.setChallengeId(list.optJSONObject(i).optLong("id"));
                                usWorld.setAvatarUrl(list.optJSONObject(i).optString("avatar"));
                                categories.add(usWorld);
                            } catch (Exception e) {
                                e.printStackTrace();
                                resp.success = false;
                            }
                        }

                        resp.items = categories;

                    }

                    // count is read from "total" on its own, is 0 when absent, and is not derived
                    // from items.
                    resp.count = wrapper.optInt("total");

                }
                return resp;
            }
            case 11: {

                ProfileResponse resp = new ProfileResponse();
                parseResponse(resp, body);


                try {
                    if (result != null) {


                        // getInt throws when "total_players" is missing or not a number, which
                        // jumps to the outer catch and fails the profile before the user is read.
                        result.getInt("total_players");

                        JSONObject gJson = result.optJSONObject("user");
                        if (gJson != null) {
                            UserWorld us = new UserWorld();
                            JsonParser.parseUserDetails(us, gJson);
                            resp.user = us;
                            // Following state and follower count come from the top level of
                            // result, not from the nested user object, and default to false and 0.
                            us.setNotified(result.optBoolean("following"));
                            us.setFollowers(result.optInt("followers"));


                        } else {
                            resp.success = false;
                        }

                        // Each missing array among categories, rankings and groups fails the
                        // response. Bad entries inside a present array are printed and skipped
                        // without failing it.
                        JSONArray list = result.optJSONArray("categories");

                        if (list != null) {
                            ArrayList<ColorGroup> categories = new ArrayList<>();
                            for (int i = 0; i < list.length(); i++) {
                                try {
                                    JSONObject tem = list.getJSONObject(i);
                                    if (tem != null) {
                                        ColorGroup category = new ColorGroup();
                                        JsonParser.parseCategory(category, tem);


                                        categories.add(category);
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }

                            Collections.sort(categories, new NullSafeOrderComparator());

                        } else {
                            resp.success = false;
                        }

                        list = result.optJSONArray("rankings");

                        if (list != null) {
                            ArrayList<StubEntity> categories = new ArrayList<>();
                            for (int i = 0; i < list.length(); i++) {
                                try {
                                    JSONObject wrap = list.getJSONObject(i);
                                    if (wrap != null) {
                                        gJson = wrap.optJSONObject("ranking");
                                        if (gJson != null) {

                                            StubEntity ranking = new StubEntity();
                                            JsonParser.parseRanking(ranking, gJson);
                                            categories.add(ranking);

                                        }


                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }

                        } else {
                            resp.success = false;
                        }

                        list = result.optJSONArray("groups");

                        if (list != null) {
                            ArrayList<Group> categories = new ArrayList<>();
                            for (int i = 0; i < list.length(); i++) {
                                try {
                                    JSONObject wrap = list.getJSONObject(i);
                                    if (wrap != null) {
                                        gJson = wrap.optJSONObject("group");
                                        if (gJson != null) {

                                            categories.add(new Group(gJson));

                                        }


                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                        } else {
                            resp.success = false;
                        }

                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    resp.success = false;
                }

                return resp;
            }
            case 12: {
                ProgressResponse resp = new ProgressResponse();
                parseResponse(resp, body);

                try {
                    // This case tests the raw body instead of result and sets success to true
                    // itself, overriding what parseResponse decided. A null this.response then
                    // throws and ends as failure.
                    if (body != null) {
                        resp.success = true;

                        JSONArray pageProgress = this.response.optJSONArray("progress");

                        if (pageProgress != null) {
                            for (int i = 0; i < pageProgress.length(); i++) {
                                // A non-object entry throws, which ends the loop and fails the
                                // call, but entries already added stay in resp.progressList. Missing
                                // counts default to 0.
                                JSONObject objPageProgress = pageProgress.getJSONObject(i);

                                PageProgress sPageProgress = new PageProgress();

                                sPageProgress.categoryId = objPageProgress.optInt("page_id");
                                sPageProgress.unstarted = objPageProgress.optInt("not_started");
                                sPageProgress.inProgress = objPageProgress.optInt("in_progress");
                                sPageProgress.completed = objPageProgress.optInt("completed");

                                resp.progressList.add(sPageProgress);
                            }
                        } else {
                            resp.success = false;
                        }

                    } else {
                        resp.success = false;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    resp.success = false;
                }

                return resp;
            }
            case 13: {
                RankingsResponse resp = new RankingsResponse();
                parseResponse(resp, body);


                try {
                    if (result != null) {

                        // A null result or a missing rankings array fails. Non-object entries are
                        // skipped, but an entry without a nested "ranking" object still adds a
                        // RankingList built from null.
                        JSONArray rankings = result.optJSONArray("rankings");

                        if (rankings != null) {
                            ArrayList<RankingList> rankingList = new ArrayList<>();

                            for (int i = 0; i < rankings.length(); i++) {
                                JSONObject tem = rankings.optJSONObject(i);
                                if (tem != null) {
                                    rankingList.add(new RankingList(tem.optJSONObject("ranking")));
                                }

                            }
                            resp.rankings = rankingList;
                        } else {
                            resp.success = false;
                        }
                    } else {
                        resp.success = false;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    resp.success = false;
                }


                return resp;
            }
            case 14: {
                GameInfoResponse resp = new GameInfoResponse();
                parseResponse(resp, body);

                try {
                    if (result != null) {

                        // Same game parsing as kind 1, except that a null result fails here.
                        JSONObject gJson = result.optJSONObject("game");
                        if (gJson != null) {
                            ChallengeData game = new ChallengeData();
                            JsonParser.parseGame(game, gJson);
                            resp.challengeData = game;
                        } else {
                            resp.success = false;
                        }
                    } else {
                        resp.success = false;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    resp.success = false;
                }

                return resp;
            }
            case 15: {
                EmptyDocumentResponse resp = new EmptyDocumentResponse();
                parseResponse(resp, body);

                return resp;
            }
            case 16: {
                EmptyDocumentResponse resp = new EmptyDocumentResponse();
                parseResponse(resp, body);

                return resp;
            }
            case 17: {
                TranslationsResponse resp = new TranslationsResponse();
                parseResponse(resp, body);

                // Errors are not shown for this call. Any exception is only printed and leaves
                // success as parseResponse set it.
                resp.showErrors = false;
                try {
                    if (this.response != null) {
                        // resp.version defaults to 0 and is set even when no translations come
                        // back. The version is written to LocalStore only inside the translations
                        // branch, after the application cache has been filled.
                        resp.version = this.response.optLong("translation_version");
                        JSONObject oTranslations = this.response.optJSONObject("translations");
                        if (oTranslations != null) {
                            ((WikiQuizApplication) TranslatedApplication.instance).cacheTranslations(ResponseParser.jsonToMap(oTranslations));
                            LocalStore.getInstance().setLong(resp.version, "KEY_TRANSLATIONS_VERSION");
                            AppPreferences store = LocalStore.getInstance();
                            String translations = oTranslations.toString();
                            // The raw JSON text of the translations is stored under "TRANSLATIONS"
                            // with commit, which writes synchronously before returning.
                            SharedPreferences.Editor editor = store.preferences.edit();
                            editor.putString("TRANSLATIONS", translations);
                            editor.commit();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return resp;
            }
            case 18: {
                AwardedPointsResponse scoreResponse = new AwardedPointsResponse();
                parseResponse(scoreResponse, body);

                if (result != null) {
                    // awarded_points is 0 when absent, and DocTypeInfo receives the whole result
                    // object. A null result leaves success unchanged.
                    scoreResponse.awardedPoints = result.optInt("awarded_points");
                    scoreResponse.docTypeInfo = new DocTypeInfo(result);

                }


                return scoreResponse;
            }
            // Any kind not matched above, including negative numbers and numbers above 18, is
            // parsed as a score response. A null result fails it.
            default: {
                ScoreResponse scoreResponse = new ScoreResponse();
                parseResponse(scoreResponse, body);

                if (result != null) {
                    // Absent counters become Integer.MIN_VALUE rather than 0, which keeps a
                    // missing value distinct from a real zero. For example, {"user_points":0}
                    // gives userPoints 0 and every other counter Integer.MIN_VALUE.
                    scoreResponse.totalQuestionPoints = result.optInt("total_question_points", Integer.MIN_VALUE);
                    scoreResponse.totalQuestionsAdded = result.optInt("total_questions_added", Integer.MIN_VALUE);
                    scoreResponse.totalQuestionReviews = result.optInt("total_question_reviews", Integer.MIN_VALUE);
                    scoreResponse.userPoints = result.optInt("user_points", Integer.MIN_VALUE);
                    scoreResponse.correctQuestions = result.optInt("correct_questions", Integer.MIN_VALUE);
                    scoreResponse.incorrectQuestions = result.optInt("incorrect_questions", Integer.MIN_VALUE);
                } else {
                    scoreResponse.success = false;
                }


                return scoreResponse;
            }
        }
    }

}
