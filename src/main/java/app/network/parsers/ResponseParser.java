/*
 * Turns a raw response body into a typed result object, picking both the class and the keys to
 * read from the parserType fixed at construction. parseBody first passes the text to the inherited
 * parseResponse, then reads the inherited result JSON, or for types 2, 5 and 7 the top-level
 * response object, which later steps rely on that call having filled. Missing sections mostly
 * clear the success flag instead of throwing, and unreadable array entries are usually logged and
 * skipped. Types 5 and 8 also overwrite app-wide static state: the folder list, the layout style,
 * the pending items, the locale registry and the chatbot URL.
 */
package app.network.parsers;

import android.util.ArrayMap;

import app.data.result.ApiConfig;
import app.data.result.ResponseHandler;
import app.db.Column;
import app.model.ActivityFeedItem;
import app.model.ColorEntity;
import app.model.ColorGroup;
import app.model.Folder;
import app.model.ItemBase;
import app.model.NamedIcon;
import app.model.QuizSettings;
import app.model.UserWorld;
import app.model.WorldTable;
import app.network.request.CategoryListResponse;
import app.ranking.model.RankingResult;
import app.ui.JsonParser;

import locales.LocaleRegistry;
import locales.WorldLocale;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import icons.IconListResponse;
import keyboard.KeyboardUtils;

import search.LastSearchesResponse;

import feed.ActivityFeedResponse;

import app.json.JsonResult;

import users.UserListResponse;

import text.StringResponse;

import session.LoginResult;

import response.RankingServerResponse;

public final class ResponseParser extends ResponseHandler {
    /**
     * Selects the branch in parseBody: 0 to 8 each map to one response class, and any other value,
     * negatives included, produces a ranking response.
     */
    public final int parserType;

    public ResponseParser(int parserType) {
        super();
        this.parserType = parserType;
    }

    /**
     * Each branch returns the object it created, never null, so callers get a class that depends
     * on parserType and must check its success flag to detect partial or failed parsing.
     */
    @Override
    public final Object parseBody(String responseText) {
        Object result = null;

        switch (parserType) {
            case 0:
                GameProgress progressResponse = new GameProgress();
                parseResponse(progressResponse, responseText);
                // When result is null the object keeps its defaults; optInt and optBoolean give 0
                // and false for absent keys, so a body without tries yields tries 0.
                if (this.result != null) {
                    progressResponse.tries = this.result.optInt("tries");
                    progressResponse.gameCompleted = this.result.optBoolean("game_completed");
                }
                result = progressResponse;
                break;

            case 1:
                CategoryListResponse categoryListResponse = new CategoryListResponse();
                parseResponse(categoryListResponse, responseText);
                if (this.result != null) {
                    JSONArray categoriesJson = this.result.optJSONArray("categories");
                    this.result.toString();
                    // A result without a categories array marks the response failed, while a null
                    // result leaves success as parseResponse set it.
                    if (categoriesJson != null) {
                        ArrayList<ColorGroup> categoryList = new ArrayList<>();
                        JsonParser.parseCategories(categoryList, categoriesJson);
                        categoryListResponse.categories = categoryList;
                    } else {
                        categoryListResponse.success = false;
                    }
                }
                result = categoryListResponse;
                break;

            case 2:
                IconListResponse iconListResponse = new IconListResponse();
                parseResponse(iconListResponse, responseText);
                // Reads the result array from the top-level response object rather than
                // this.result; a missing or non-array value marks the response failed.
                JSONArray resultJson = response.optJSONArray("result");
                if (resultJson != null) {
                    ArrayList<NamedIcon> iconList = new ArrayList<>();
                    int i = 0;
                    // A failing entry is logged and skipped while the index still advances, so one
                    // bad icon drops only itself; for example, valid entries 0 and 2 with a
                    // malformed entry 1 give a two-item list.
                    while (i < resultJson.length()) {
                        try {
                            iconList.add(new NamedIcon(resultJson.getJSONObject(i)));
                            i = i + 1;
                        } catch (JSONException e) {
                            e.printStackTrace();
                            i = i + 1;
                        }
                    }
                    iconListResponse.icons = iconList;
                } else {
                    iconListResponse.success = false;
                }
                result = iconListResponse;
                break;

            case 3:
                LastSearchesResponse lastSearchesResponse = new LastSearchesResponse();
                parseResponse(lastSearchesResponse, responseText);
                // Unlike the other list cases, a missing last_searches key leaves success
                // untouched and searches unset.
                if (this.result != null && this.result.has("last_searches")) {
                    JSONArray searchesJson = this.result.optJSONArray("last_searches");
                    if (searchesJson != null) {
                        ArrayList<String> searchesList = new ArrayList<>();
                        int i = 0;
                        while (i < searchesJson.length()) {
                            try {
                                // Entries are stringified with toString, so a number 5 in the
                                // array becomes the string 5.
                                searchesList.add(searchesJson.get(i).toString());
                                i = i + 1;
                            } catch (JSONException e) {
                                e.printStackTrace();
                                i = i + 1;
                            }
                        }
                        lastSearchesResponse.searches = searchesList;
                    }
                }
                result = lastSearchesResponse;
                break;

            case 4:
                ActivityFeedResponse activityFeedResponse = new ActivityFeedResponse();
                parseResponse(activityFeedResponse, responseText);
                if (this.result != null) {
                    this.result.optInt("pagination_key");
                    JSONArray socialActivityJson = this.result.optJSONArray("social_activity");
                    if (socialActivityJson != null) {
                        ArrayList<ActivityFeedItem> feedList = new ArrayList<>();
                        int i = 0;
                        // Entries that cannot be read as objects are logged and skipped, so items
                        // can be shorter than social_activity.
                        while (i < socialActivityJson.length()) {
                            try {
                                JSONObject JsonObject = socialActivityJson.getJSONObject(i);
                                if (JsonObject != null) {
                                    feedList.add(new ActivityFeedItem(JsonObject));
                                }
                                i = i + 1;
                            } catch (JSONException e) {
                                e.printStackTrace();
                                i = i + 1;
                            }
                        }
                        activityFeedResponse.items = feedList;
                    } else {
                        activityFeedResponse.success = false;
                    }
                }
                result = activityFeedResponse;
                break;

            case 5:
                JsonResult jsonResult = new JsonResult();
                parseResponse(jsonResult, responseText);
                // Here any exception, even from one bad folder entry, abandons the whole list:
                // items stays unset and success becomes false.
                try {
                    JSONArray foldersJson = response.optJSONArray("result");
                    if (foldersJson != null) {
                        ArrayList<Folder> folderList = new ArrayList<>();
                        for (int i = 0; i < foldersJson.length(); i++) {
                            Folder folder = new Folder(foldersJson.getJSONObject(i), false, "");
                            folderList.add(folder);
                        }
                        jsonResult.items = folderList;
                        // The parsed list also replaces the static Folder.allFolders; since a
                        // throw jumps past this line, a failed parse leaves the earlier static
                        // list in place.
                        Folder.allFolders = folderList;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    jsonResult.success = false;
                }
                result = jsonResult;
                break;

            case 6:
                UserListResponse userListResponse = new UserListResponse();
                parseResponse(userListResponse, responseText);
                if (this.result != null) {
                    JSONArray JsonUsers = this.result.optJSONArray("users");
                    if (JsonUsers != null) {
                        ArrayList<UserWorld> userList = new ArrayList<>();
                        ArrayMap<Long, UserWorld> userMap = new ArrayMap<>();
                        int i = 0;
                        // Users go into both an ordered list and an id-keyed map; with a duplicate
                        // id the list keeps both entries, while the map keeps the later one
                        // because put replaces the value.
                        while (i < JsonUsers.length()) {
                            try {
                                JSONObject JsonUser = JsonUsers.getJSONObject(i);
                                if (JsonUser == null) {
                                    i = i + 1;
                                } else {
                                    UserWorld user = new UserWorld();
                                    JsonParser.parseUserSummary(user, JsonUser);
                                    userList.add(user);
                                    userMap.put(user.getId(), user);
                                    i = i + 1;
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                i = i + 1;
                            }
                        }
                        userListResponse.users = userList;
                        userListResponse.usersById = userMap;
                    } else {
                        userListResponse.success = false;
                    }
                }
                result = userListResponse;
                break;

            case 7:
                StringResponse stringResponse = new StringResponse();
                parseResponse(stringResponse, responseText);
                // optString falls back to an empty string when result is absent, so value is not
                // null after this line.
                stringResponse.value = response.optString("result");
                result = stringResponse;
                break;

            case 8:
                LoginResult worldResponse = new LoginResult();
                parseResponse(worldResponse, responseText);
                try {
                    if (this.result != null) {
                        JSONObject worldData = this.result.optJSONObject("world");
                        String mode = worldData.optString("mode");
                        QuizSettings quizSettings = new QuizSettings();
                        WorldTable worldTable = quizSettings.schema;
                        HashMap<Column, Object> contentValues = quizSettings.values;
                        // Pending items are cleared before any parsing, so they are gone even if
                        // this login parse later fails.
                        ItemBase.pendingItems.clear();

                        // Any mode other than exactly newLayout, including an empty one, takes the
                        // classic branch; the two branches differ only in the layoutStyle they
                        // store and in the url_chatbot read that only the new layout does.
                        if (!mode.equals("newLayout")) {
                            // Classic layout
                            JSONObject themeData = this.result.optJSONObject("theme");
                            if (themeData != null) {
                                ColorEntity theme = new ColorEntity();
                                JsonParser.parseTheme(theme, themeData);
                                worldResponse.colors = theme;
                            } else {
                                worldResponse.success = false;
                            }

                            ItemBase.layoutStyle = "classic";
                            // optBoolean yields false when the key is missing; the flag is put
                            // into the settings values before parseWorld fills the rest from the
                            // world object.
                            Boolean autoRegisterValidation = this.result.optBoolean("auto_register_validation");
                            contentValues.put(worldTable.autoRegisterValidation, autoRegisterValidation);
                            JsonParser.parseWorld(quizSettings, worldData);

                            JSONObject thirdPartyObject = this.result.optJSONObject("third_party_authentication");
                            // With a non-empty base_url the login URL is that value plus
                            // /login/third_party, so base B gives B/login/third_party; an empty or
                            // missing base_url falls back to ApiConfig.baseUrl.
                            if (thirdPartyObject != null) {
                                quizSettings.setThirdPartyAuthentication(Boolean.TRUE);
                                String baseUrl = thirdPartyObject.optString("base_url");
                                if (!baseUrl.equals("")) {
                                    quizSettings.setThirdPartyUrl(baseUrl + "/login/third_party");
                                } else {
                                    quizSettings.setThirdPartyUrl(ApiConfig.baseUrl + "/login/third_party");
                                }
                            } else {
                                quizSettings.setThirdPartyAuthentication(Boolean.FALSE);
                            }

                            worldResponse.settings = quizSettings;
                            // Each locale string becomes a WorldLocale built from its array index
                            // and text; the registry list is replaced even when world_locales is
                            // missing, which leaves it empty.
                            ArrayList<WorldLocale> worldLocales = new ArrayList<>();
                            JSONArray localesArray = worldData.optJSONArray("world_locales");
                            if (localesArray != null) {
                                for (int i = 0; i < localesArray.length(); i++) {
                                    String localeStr = localesArray.getString(i);
                                    WorldLocale locale = KeyboardUtils.createWorldLocale(i, localeStr);
                                    worldLocales.add(locale);
                                }
                            }
                            LocaleRegistry.instance.locales = worldLocales;

                            JSONObject userData = this.result.optJSONObject("user");
                            // A missing user object fails the response, but the colors and
                            // settings already parsed stay on it.
                            if (userData != null) {
                                UserWorld user = new UserWorld();
                                JsonParser.parseUserDetails(user, userData);
                                // login_username is copied into the user's values, and optString
                                // stores an empty string when the key is absent.
                                String loginUsername = this.result.optString("login_username");
                                user.values.put(user.schema.loginUsername, loginUsername);
                                worldResponse.user = user;
                            } else {
                                worldResponse.success = false;
                            }

                            // restartApp is only set to true, never back to false.
                            if (JsonParser.setPreferredLanguage(this.result.optString("preferred_language"))) {
                                worldResponse.restartApp = true;
                            }
                        } else {
                            // NewLayout mode
                            JSONObject themeData = this.result.optJSONObject("theme");
                            if (themeData != null) {
                                ColorEntity theme = new ColorEntity();
                                JsonParser.parseTheme(theme, themeData);
                                worldResponse.colors = theme;
                            } else {
                                worldResponse.success = false;
                            }

                            ItemBase.layoutStyle = "newLayout";
                            Boolean autoRegisterValidation = this.result.optBoolean("auto_register_validation");
                            contentValues.put(worldTable.autoRegisterValidation, autoRegisterValidation);
                            JsonParser.parseWorld(quizSettings, worldData);

                            JSONObject thirdPartyObject = this.result.optJSONObject("third_party_authentication");
                            if (thirdPartyObject != null) {
                                quizSettings.setThirdPartyAuthentication(Boolean.TRUE);
                                String baseUrl = thirdPartyObject.optString("base_url");
                                if (!baseUrl.equals("")) {
                                    quizSettings.setThirdPartyUrl(baseUrl + "/login/third_party");
                                } else {
                                    quizSettings.setThirdPartyUrl(ApiConfig.baseUrl + "/login/third_party");
                                }
                            } else {
                                quizSettings.setThirdPartyAuthentication(Boolean.FALSE);
                            }

                            worldResponse.settings = quizSettings;
                            ArrayList<WorldLocale> worldLocales = new ArrayList<>();
                            JSONArray localesArray = worldData.optJSONArray("world_locales");
                            if (localesArray != null) {
                                for (int i = 0; i < localesArray.length(); i++) {
                                    String localeStr = localesArray.getString(i);
                                    WorldLocale locale = KeyboardUtils.createWorldLocale(i, localeStr);
                                    worldLocales.add(locale);
                                }
                            }
                            LocaleRegistry.instance.locales = worldLocales;

                            JSONObject userData = this.result.optJSONObject("user");
                            if (userData != null) {
                                UserWorld user = new UserWorld();
                                JsonParser.parseUserDetails(user, userData);
                                String loginUsername = this.result.optString("login_username");
                                user.values.put(user.schema.loginUsername, loginUsername);
                                worldResponse.user = user;
                            } else {
                                worldResponse.success = false;
                            }

                            // An absent url_chatbot stores an empty string in the static
                            // lastQuery, replacing any earlier value.
                            ItemBase.lastQuery = this.result.optString("url_chatbot");
                            if (JsonParser.setPreferredLanguage(this.result.optString("preferred_language"))) {
                                worldResponse.restartApp = true;
                            }
                        }
                    }
                } catch (Exception e) {
                    // Any exception in this branch, such as a missing world object making the mode
                    // lookup throw, is logged and marks the login failed; fields and static state
                    // set before the throw stay changed.
                    e.printStackTrace();
                    worldResponse.success = false;
                }
                result = worldResponse;
                break;

            default:
                RankingServerResponse rankingResponse = new RankingServerResponse();
                parseResponse(rankingResponse, responseText);
                // A null result fails the response instead of building an empty ranking.
                if (this.result != null) {
                    rankingResponse.ranking = new RankingResult(this.result);
                } else {
                    rankingResponse.success = false;
                }
                result = rankingResponse;
                break;
        }

        return result;
    }
}
