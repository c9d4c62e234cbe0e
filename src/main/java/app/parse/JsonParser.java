/*
 * Turns a response body string into a typed result object, and the integer type given at
 * construction picks the result class. Each branch first hands its new result to the inherited
 * parseResponse. It then reads the inherited result or response JSON objects and fills the
 * result's fields. A branch clears success when an expected part is missing or, where a catch is
 * present, when parsing throws; fields set before the failure stay set. Some branches also write
 * values into LocalStore or AppPreferences, and every type outside 0 to 13 goes to the
 * quiz-question default.
 */
package app.parse;

import api.response.ApiResponseData;

import app.analytics.LocalStore;
import app.config.AppConfig;
import app.data.result.ApiConfig;
import app.data.result.ResponseHandler;
import app.prefs.AppPreferences;
import app.progress.LevelInfo;
import app.progress.TopicProgress;
import app.quiz.QuestionSet;

import api.SettingsResponse;
import achievements.AchievementResponse;
import directory.DirectoryResponse;
import chatresults.MessagesResult;
import myleveldata.MyLevelsResponse;
import app.profile.ProgressResponse;
import app.quiz.ui.QuestionsResult;
import pending.PendingQuestionsResponse;
import app.network.response.QuizQuestionResponse;
import app.json.JsonResult;
import users.UserDetailsResult;

import model.Category;

import app.model.ChatMessage;
import app.model.ColorEntity;
import app.model.ColorGroup;
import model2.Content;
import app.model.CountedEntry;
import app.model.DefaultRecord;
import app.model.DefaultTable;
import app.model.NfcTagRecord;
import app.model.QuizSettings;
import app.model.StringPair;
import app.model.SubcategoryField;
import app.model.UserWorld;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class JsonParser extends ResponseHandler {
    /**
     * Selects the parsing branch. Values 0 through 13 each have a case, and anything else uses the
     * default.
     */
    public final int type;

    public JsonParser(int type) {
        this.type = type;
    }

    @Override
    public Object parseBody(String stream) {
        switch(type) {
            case 5: {
                final SettingsResponse response = new SettingsResponse();
                parseResponse(response, stream);
                // Valid is cleared before parsing and this branch never sets it back.
                response.valid = false;
                try {
                    if(result !=null) {
                        // preferredLanguage is only raised when setPreferredLanguage reports true,
                        // and is otherwise left as it was.
                        if (app.ui.JsonParser.setPreferredLanguage(result.optString("preferred_language")))
                            response.preferredLanguage = true;
                        JSONObject theme = result.optJSONObject("theme");
                        if (theme != null) {
                            ColorEntity colorEntity = new ColorEntity();
                            app.ui.JsonParser.parseTheme(colorEntity, theme);
                            response.theme = colorEntity;
                        } else {
                            // A missing theme marks failure, but the remaining settings are still
                            // parsed.
                            response.success = false;
                        }

                        // Countries are read only when login_with_country is true. An absent or
                        // empty user_countries object leaves userCountries unset.
                        if (result.optBoolean("login_with_country")) {
                            JSONObject userCountries = result.optJSONObject("user_countries");
                            HashMap<String, String> hashMap = new HashMap<>();

                            if (userCountries != null && userCountries.length() > 0) {
                                Iterator keys = userCountries.keys();

                                // The loop runs length() times over the key iterator, pairing each
                                // key with its string value.
                                for (int i = 0; i < userCountries.length(); i++) {
                                    String key = (String) keys.next();
                                    hashMap.put(key, userCountries.getString(key));
                                }
                                response.userCountries = hashMap;
                            }
                        }

                        JSONObject worldItem = result.optJSONObject("world");
                        if (worldItem != null) {
                            QuizSettings worldSettings = new QuizSettings();
                            app.ui.JsonParser.parseWorld(worldSettings, worldItem);
                            JSONObject answers = result.optJSONObject("categories");
                            if (answers != null && answers.length() > 0) {
                                Iterator keys = answers.keys();
                                ArrayList<SubcategoryField> subcategoryFieldList = new ArrayList<>();
                                // Each key of categories becomes a SubcategoryField built with the
                                // key and its nested object. A value that is not an object makes
                                // getJSONObject throw, and the outer catch marks the whole
                                // response failed.
                                for (int i = 0; i < answers.length(); i++) {
                                    String key = (String) keys.next();
                                    subcategoryFieldList.add(new SubcategoryField(
                                            key,
                                            answers.getJSONObject(key)
                                    ));
                                }
                                worldSettings.answers = subcategoryFieldList;
                            }

                            JSONObject thirdPartyAuthentication = result.optJSONObject("third_party_authentication");
                            if (thirdPartyAuthentication != null) {
                                worldSettings.setThirdPartyEnabled(true);
                                String thirdPartyUrl = thirdPartyAuthentication.optString("base_url");
                                // An empty or absent base_url falls back to ApiConfig.baseUrl.
                                if (!thirdPartyUrl.equals(""))
                                    worldSettings.setThirdPartyLoginUrl(thirdPartyUrl + "/login/third_party");
                                else
                                    worldSettings.setThirdPartyLoginUrl(ApiConfig.baseUrl + "/login/third_party");
                            } else
                                worldSettings.setThirdPartyEnabled(false);

                            JSONObject brand = result.optJSONObject("brand");
                            // The Google login flag and client id go to LocalStore. Without brand
                            // the flag is stored as false. A brand without google_client_id stores
                            // nothing, so earlier stored values remain.
                            if (brand != null) {
                                JSONObject googleCredentials = brand.optJSONObject("google_client_id");
                                if (googleCredentials != null) {
                                    // An absent active field counts as false.
                                    boolean isGoogleEnabled = googleCredentials.optBoolean("active", false);
                                    LocalStore.getInstance().saveValue("KEY_HAS_GOOGLE_LOGIN", Boolean.toString(isGoogleEnabled));
                                    JSONObject googlePlatformCredentials = googleCredentials.optJSONObject("platforms");
                                    if (googlePlatformCredentials != null) {
                                        String clientId = googlePlatformCredentials.optString("android");
                                        LocalStore.getInstance().saveValue("KEY_GOOGLE_CLIENT_ID", clientId);
                                    }
                                }
                            } else {
                                LocalStore.getInstance().saveValue("KEY_HAS_GOOGLE_LOGIN", Boolean.toString(false));
                            }

                            response.worldSettings = worldSettings;
                        } else {
                            response.success = false;
                        }

                        // Absent login fields default to empty strings.
                        response.loginEmail = result.optString("login_email", "");
                        response.loginUsername = result.optString("login_username", "");
                        // getJSONObject throws when world is absent, and the catch then skips the
                        // reset-password link below.
                        response.worldToken = result.getJSONObject("world").getString("world_token");

                        // getString throws when reset_password_url is absent, which fails the
                        // response after all other fields were already filled.
                        String passwordRetrieveUrl = result.getString("reset_password_url");
                        LocalStore.getInstance().putString("KEY_WEB_RETRIEVE_PASSWORD_LINK", passwordRetrieveUrl);
                    }
                } catch(Exception e) {
                    e.printStackTrace();
                    // Any exception above marks failure, but fields already assigned stay on the
                    // response.
                    response.success = false;
                }

                return response;
            }
            case 13: {
                final PendingQuestionsResponse response = new PendingQuestionsResponse();
                parseResponse(response, stream);
                // With no result object, success is left as parseResponse set it.
                if(result != null) {
                    JSONArray array = result.optJSONArray("questions");
                    if (array != null) {
                        // This local list shadows the inherited result field inside this block.
                        ArrayList<NfcTagRecord> result = new ArrayList<>();
                        app.ui.JsonParser.parseQuestions(result, array);
                        response.questions = result;
                    } else
                        response.success = false;

                }
                return response;
            }
            case 8: {
                final QuestionsResult response = new QuestionsResult();
                parseResponse(response, stream);
                try {
                    if(result != null) {
                        JSONObject game = result.optJSONObject("game");
                        if (game != null) {
                            // getLong throws when game_id is absent, and the catch below turns
                            // that into a failed response.
                            response.gameId = game.getLong("game_id");
                            JSONObject topic = game.optJSONObject("category");
                            if (topic != null) {
                                ColorGroup cat = new ColorGroup();
                                app.ui.JsonParser.parseCategory(cat, topic);
                            } else {
                                response.success = false;
                            }

                            // getJSONArray throws rather than returning null when questions is
                            // absent, so a missing array also ends in the catch.
                            JSONArray questions = game.getJSONArray("questions");
                            if (questions != null) {
                                ArrayList<NfcTagRecord> questionArray = new ArrayList<>();
                                app.ui.JsonParser.parseQuestions(questionArray, questions);
                                response.questions = questionArray;
                            } else {
                                response.success = false;
                            }
                        } else {
                            response.success = false;
                        }

                        // Wildcard limits are parsed into a name-to-count map, and a missing
                        // wildcards object marks failure.
                        JSONObject wildcards = result.optJSONObject("wildcards");
                        if (wildcards != null) {
                            HashMap<String, Integer> limits = new HashMap<>();
                            app.ui.JsonParser.parseWildcardConfig(limits, wildcards);
                            response.wildcards = limits;
                        } else {
                            response.success = false;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    response.success = false;
                }
                return response;
            }

            case 10:
                final UserDetailsResult userDetailsResult = new UserDetailsResult();
                parseResponse(userDetailsResult, stream);
                try {
                    // This branch sets success to true itself. It parses the raw stream again into
                    // the response field and reads user details from that top-level object, not
                    // from result.
                    if (stream != null) {
                        userDetailsResult.success = true;
                        // Invalid JSON throws here, and the catch marks the result failed.
                        response = new JSONObject(stream);
                        UserWorld User = new UserWorld();
                        app.ui.JsonParser.parseUserDetails(User, this.response);
                        User.categoryTitle = this.response.optString("position");
                        userDetailsResult.userWorld = User;
                        // segments is required. When it is absent, getJSONArray throws after
                        // userWorld is already set, and the result is still marked failed.
                        JSONArray jsonArray = this.response.getJSONArray("segments");
                        for (int k = 0; k < jsonArray.length(); k++) {
                            JSONObject obj = jsonArray.getJSONObject(k);
                            String key = obj.getString("title");
                            String value = obj.getString("value");
                            // Each segment's title and value are appended as one pair, in array
                            // order.
                            userDetailsResult.segments.add(new StringPair(key, value));
                        }
                    } else
                        userDetailsResult.success = false;
                } catch (Exception e) {
                    e.printStackTrace();
                    userDetailsResult.success = false;
                }
                return userDetailsResult;

            case 11: {
                final DirectoryResponse visibleCategoriesResult = new DirectoryResponse();
                parseResponse(visibleCategoriesResult, stream);
                // A missing response, result or user_directory_configuration marks the response
                // failed.
                JSONObject directoryResult = this.response == null ? null : this.response.optJSONObject("result");
                JSONObject directoryConfig = directoryResult == null ? null : directoryResult.optJSONObject("user_directory_configuration");
                if (directoryConfig == null)
                    visibleCategoriesResult.success = false;
                JSONArray jsonArray = directoryConfig == null ? null : directoryConfig.optJSONArray("visible_category_filters");
                if (jsonArray != null && jsonArray.length() > 0) {
                    ArrayList<Integer> abc = null;
                    ArrayList<CountedEntry> visibleCategories = new ArrayList<>();
                    // The stored value is a comma-separated id list. For example, "3,,7" yields
                    // [3, 7], because empty pieces are skipped. Integer.parseInt throws on a
                    // non-numeric piece, and this branch has no catch around it.
                    String visibleCategoriesStr = LocalStore.getInstance().getString("KEY_USER_PRIVACY_VISIBLE_CATEGORIES");
                    if (visibleCategoriesStr != null) {
                        abc = new ArrayList<>();
                        // An empty stored string leaves abc empty, so, as with null, no entry
                        // passes the filter below.
                        if (visibleCategoriesStr.length() > 0) {
                            String[] text = visibleCategoriesStr.split(",");
                            for (String cat_id : text) {
                                if (cat_id.length() != 0)
                                    abc.add(Integer.parseInt(cat_id));
                            }
                        }
                    }
                    // Each filter entry gets defaults of 0 or an empty string for missing id,
                    // title or users_count. An entry that is not an object is logged and skipped.
                    for (int i = 0; i < jsonArray.length(); i++) {
                        try {
                            JSONObject obj = jsonArray.getJSONObject(i);
                            if (obj != null) {
                                CountedEntry pair = new CountedEntry();
                                pair.index = obj.optInt("id");
                                pair.label = obj.optString("title");
                                pair.count = obj.optInt("users_count");
                                // If no value was ever stored, abc stays null and no entry
                                // passes.
                                if (abc != null && abc.contains(pair.index)) {
                                    visibleCategories.add(pair);
                                }

                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                    // items is assigned only when the filter array is present and non-empty.
                    visibleCategoriesResult.items = visibleCategories;
                }
                return visibleCategoriesResult;
            }
            case 1: {
                final MessagesResult messagesResult = new MessagesResult();
                parseResponse(messagesResult, stream);
                // Messages come from the top-level response object, not from result.
                JSONArray jsonArray = this.response.optJSONArray("messages");
                if (jsonArray != null) {
                    ArrayList<ChatMessage> result = new ArrayList<>();
                    // Each message that fails to parse is logged and skipped, and the rest are
                    // kept.
                    for (int i = 0; i < jsonArray.length(); i++) {
                        try {
                            JSONObject obj = jsonArray.getJSONObject(i);
                            if (obj != null) {
                                ChatMessage chatMessage = new ChatMessage(obj);
                                result.add(chatMessage);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                    messagesResult.messages = result;
                }
                return messagesResult;
            }
            case 12: {
                final JsonResult jsonResult = new JsonResult();
                parseResponse(jsonResult, stream);
                if (result != null) {
                    // An absent url yields an empty string, and success is not changed here.
                    jsonResult.data = result.optString("url");
                }
                return jsonResult;
            }
            case 2: {
                final ProgressResponse progressResponse = new ProgressResponse();
                parseResponse(progressResponse, stream);
                if (result != null) {
                    // Counters missing from result default to 0 through optInt.
                    progressResponse.incorrectAnswers = result.optInt("incorrect_answers");
                    progressResponse.correctAnswers = result.optInt("correct_answers");
                    progressResponse.progress = result.optInt("progress");
                    progressResponse.totalAnswers = result.optInt("total_answers");
                    progressResponse.totalQuestions = result.optInt("total_questions");

                    JSONArray jsonArray = result.optJSONArray("categories");
                    if (jsonArray != null) {
                        ArrayList<Category> trendingList = new ArrayList<>();
                        // Each category object becomes a Category, and entries that throw are
                        // logged and skipped.
                        for (int i = 0; i < jsonArray.length(); i++) {
                            try {
                                JSONObject obj = jsonArray.getJSONObject(i);
                                if (obj != null) {
                                    Category category = new Category(obj);
                                    trendingList.add(category);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        progressResponse.categories = trendingList;
                    }
                }
                return progressResponse;
            }
            case 3: {
                // This local result shadows the inherited field, so the JSON object is reached
                // through this.result.
                final AppConfig result = new AppConfig();
                parseResponse(result, stream);
                try {
                    if (this.result != null) {
                        result.message2 = this.result.optString("title");
                        result.code = this.result.optString("description");
                        // isNull is true for an absent key as well as a JSON null. When mandatory
                        // has a value, isFailed is true and isLoading is true only for the exact
                        // string "Mandatory". For example, "Optional" gives isFailed true and
                        // isLoading false.
                        if (!this.result.isNull("mandatory")) {
                            result.isFailed = true;
                            result.isLoading = this.result.optString("mandatory").equals("Mandatory");
                        } else {
                            result.isLoading = false;
                            result.isFailed = false;
                        }
                    } else {
                        result.success = false;
                    }
                } catch (Exception e) {
                    // Exceptions mark the result failed without logging.
                    result.success = false;
                }
                return result;
            }
            case 6: {
                final ApiResponseData result = new ApiResponseData();
                parseResponse(result, stream);
                // Valid is cleared before parsing and this branch never sets it back.
                result.valid = false;
                try {
                    if (this.response != null) {
                        // serverTime takes icons_version from the top-level response, defaulting
                        // to 0 when absent.
                        result.serverTime = this.response.optLong("icons_version");
                        JSONObject iconsObject = this.response.optJSONObject("icons");
                        if (iconsObject != null) {
                            Iterator<String> iterator = iconsObject.keys();
                            while (iterator.hasNext()) {
                                String iconTypekey = iterator.next();
                                String iconName = iconsObject.getString(iconTypekey);
                                // Each icon type key is stored in AppPreferences with its icon
                                // name, overwriting earlier values under the same key.
                                AppPreferences.instance.putString(iconTypekey, iconName);

                            }
                        }
                        // The version is stored only after every icon is copied. If getString
                        // throws partway, the icons already written stay, the version is not
                        // stored, and success is left unchanged.
                        LocalStore.getInstance().setLong(result.serverTime, "KEY_ICONS_VERSION");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return result;
            }
            case 4: {
                final AchievementResponse result = new AchievementResponse();
                parseResponse(result, stream);
                if (this.result != null) {
                    JSONObject achievement = this.result.optJSONObject("achievement");
                    if (achievement != null) {
                        DefaultRecord DefaultRecord = new DefaultRecord();
                        // The achievement object is parsed into a DefaultRecord, and its absence
                        // marks failure.
                        app.ui.JsonParser.parseAchievement(DefaultRecord, achievement);
                        result.achievement = DefaultRecord;
                    } else
                        result.success = false;
                }
                return result;
            }
            case 7: {
                final MyLevelsResponse result = new MyLevelsResponse();
                parseResponse(result, stream);
                try {
                    if (this.result != null) {
                        // user_progress and level are required, and getDouble or getJSONObject
                        // throw into the catch when either is missing. next_level is optional.
                        result.userProgress = this.result.getDouble("user_progress");
                        result.level = new LevelInfo(this.result.getJSONObject("level"));
                        if (this.result.has("next_level")) {
                            result.nextLevel = new LevelInfo(this.result.getJSONObject("next_level"));
                        }

                        JSONArray jsonArray = this.result.optJSONArray("categories");
                        if (jsonArray != null) {
                            ArrayList<TopicProgress> trendingList = new ArrayList<>();
                            for (int i = 0; i < jsonArray.length(); i++) {
                                try {
                                    // Each array element must wrap its data in a category object.
                                    // An element without one throws, and is logged and skipped.
                                    JSONObject obj = jsonArray.getJSONObject(i).getJSONObject("category");
                                    if (obj != null) {
                                        TopicProgress progress = new TopicProgress(obj);
                                        trendingList.add(progress);
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                            result.categories = trendingList;
                        } else
                            result.success = false;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    result.success = false;
                }
                return result;
            }
            case 0: {
                final GamesParseResult result = new GamesParseResult();
                parseResponse(result, stream);
                if (this.result != null) {
                    JSONArray jsonArray = this.result.optJSONArray("games");
                    if (jsonArray != null) {
                        ArrayList<DefaultTable> gamesList = new ArrayList<>();
                        // The games array is parsed into DefaultTable entries, and a missing games
                        // array marks failure.
                        app.ui.JsonParser.parseGames(gamesList, jsonArray);
                        result.games = gamesList;
                    } else
                        result.success = false;

                }
                return result;
            }
            case 9: {
                final QuestionSet questionSet = new QuestionSet();
                parseResponse(questionSet, stream);
                try {
                    if (result != null) {
                        JSONObject document = result.optJSONObject("document");
                        if (document != null) {
                            // The document becomes the question that ActionRunnable's
                            // GET_PATH_ITEM branch merges into its list. next and previous fill
                            // correctAnswer and wrongAnswer, and any absent part leaves its field
                            // null.
                            questionSet.question = new Content(document, false);
                        }
                        JSONObject next = result.optJSONObject("next");
                        if (next != null) {
                            questionSet.correctAnswer = new Content(next);
                        }
                        JSONObject previous = result.optJSONObject("previous");
                        if (previous != null) {
                            questionSet.wrongAnswer = new Content(previous);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    questionSet.success = false;
                }
                return questionSet;
            }
            default: {
                final QuizQuestionResponse result = new QuizQuestionResponse();
                parseResponse(result, stream);
                if (this.result != null) {
                    // Absent counters default to Integer.MIN_VALUE, so a caller can tell a missing
                    // value from a real 0.
                    result.points = this.result.optInt("total_question_points", Integer.MIN_VALUE);
                    result.questionsAdded = this.result.optInt("total_questions_added", Integer.MIN_VALUE);
                    result.questionReviews = this.result.optInt("total_question_reviews", Integer.MIN_VALUE);
                    JSONObject object = this.result.optJSONObject("question");
                    if (object != null) {
                        NfcTagRecord record = new NfcTagRecord();
                        // A missing question object, or a missing result, marks the response
                        // failed.
                        app.ui.JsonParser.parseQuestion(record, object);
                    } else
                        result.success = false;

                } else
                    result.success = false;
                return result;
            }
        }
    }
}
