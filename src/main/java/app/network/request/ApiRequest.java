/*
 * Describes one call to the app's server for a ServiceRequest. Each constructor picks an endpoint
 * and fills the inherited fields: baseUrl as a label, method, path and usually cacheable. It then
 * adds JSON body fields with addBody(value, key) or query parameters with addParam(key, value);
 * note the opposite argument order. Several constructors share a parameter shape and pick the
 * endpoint with a type code. Because overloads differ only by types, the argument types decide the
 * endpoint: a primitive long picks the new individual game, a boxed Long picks the document
 * search, and an int picks the single-int constructor.
 */
package app.network.request;

import androidx.activity.l_2;
import androidx.camera.core.r_2;

import app.data.result.ApiUrls;
import app.data.result.ServiceRequest;
import app.data.result.UpdateUrls;
import app.model.NfcTagRecord;
import app.model.UserWorld;
import app.ui.SessionManager;
import app.ui2.DocumentViewHolder2;

import text.StringUtils;

import app.model.ColorParser;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ApiRequest extends ServiceRequest
{
    /** Request to send a new question for a category. */
    public ApiRequest(String worldToken, long categoryId, NfcTagRecord gameSession)
    {
        this.baseUrl = "SEND_QUESTION";
        this.method = "POST";
        this.path = ApiUrls.SEND_QUESTION_URL;
        this.cacheable = false;

        this.addBody(worldToken, "world_token");
        this.addBody(categoryId, "category_id");

        // The answers go into a nested question object. If any put throws JSONException, the trace
        // is printed and the question field is left out, but the request is still built with the
        // token and category.
        final JSONObject jsonQuestionData = new JSONObject();
        try
        {
            // The title is read from the session's value map through its schema's title column and
            // must be a String, or the cast throws.
            jsonQuestionData.put("title", (String) gameSession.values.get(gameSession.schema.titleColumn));
            jsonQuestionData.put("correct_answer", gameSession.getCorrectAnswer());
            jsonQuestionData.put("answer2", gameSession.getAnswer2());

            // Answer 3 is optional
            if (!StringUtils.isEmpty(gameSession.getAnswer3()))
            {
                jsonQuestionData.put("answer3", gameSession.getAnswer3());
            }

            // Answer 4 is optional
            if (!StringUtils.isEmpty(gameSession.getAnswer4()))
            {
                jsonQuestionData.put("answer4", gameSession.getAnswer4());
            }

            jsonQuestionData.put("buffer", "abc");

            this.addBody(jsonQuestionData, "question");
        }
        catch (final JSONException e)
        {
            e.printStackTrace();
        }
    }

    /** Request for a ranking group. */
    public ApiRequest(String worldToken, Long id, Long rankingCategoryId, Long groupId)
    {
        this.baseUrl = "RANKING_GROUP";
        this.method = "POST";
        this.path = ApiUrls.RANKING_GROUP_URL;
        this.cacheable = false;
        this.addBody(worldToken, "world_token");
        this.addBody(id, "ranking_id");
        this.addBody(rankingCategoryId, "ranking_category_id");
        this.addBody(groupId, "group_id");
    }

    /** Request to create a task with a comment for a document. */
    public ApiRequest(long internalDocId, String comment)
    {
        // The document id goes into DocumentViewHolder2.commentedIds as soon as this object is
        // built, whether or not the request is ever sent or succeeds.
        DocumentViewHolder2.commentedIds.add(internalDocId);
        this.baseUrl = "TASK";
        this.method = "POST";
        this.addBody(comment, "comment");
        // No cacheable value is set, so this request keeps whatever ServiceRequest starts with.
        this.path = String.format(ApiUrls.TASK_URL, internalDocId);
    }

    /** Request to search documents of a user world. */
    public ApiRequest(Long userWorldId)
    {
        // Only a boxed Long argument reaches this constructor; a primitive long binds to the new
        // individual game constructor instead.
        this.baseUrl = "SEARCH_DOCUMENT";
        this.method = "POST";
        this.path = String.format(ApiUrls.SEARCH_DOCUMENT_URL, r_2.e());
        this.addBody(userWorldId, "user_world_id");
    }

    /** Request chosen by type: achievement (8), icons (10), profile base data (15) or wiki categories. */
    public ApiRequest(String worldToken, long id, int type)
    {
        // Types other than 8, 10 and 15 fall through to the wiki categories request, so an unknown
        // code still produces a request.
        switch (type)
        {
            case 8:
                this.baseUrl = "GET_ACHIEVEMENT";
                this.method = "POST";
                this.path = ApiUrls.ACHIEVEMENT_URL;
                this.cacheable = false;
                this.addBody(worldToken, "world_token");
                this.addBody(id, "achievement_id");
                break;
            case 10:
                this.baseUrl = "ICONS";
                this.method = "GET";
                // The token and id go both into the path and into the body. For example, token t
                // and id 1 give ICONS_URL + "/t/1", and the body gets world_token and show_all.
                this.path = ApiUrls.ICONS_URL + "/" + worldToken + "/" + id;
                this.cacheable = false;
                this.addBody(worldToken, "world_token");
                this.addBody(id, "show_all");
                break;
            case 15:
                this.baseUrl = "PROFILE_USER_BASE_DATA";
                this.method = "POST";
                this.path = ApiUrls.PROFILE_USER_BASE_DATA_URL;
                this.cacheable = false;
                this.addBody(worldToken, "world_token");
                // Long.MIN_VALUE stands for no user, and user_world_id is then omitted.
                if (id != Long.MIN_VALUE)
                {
                    this.addBody(id, "user_world_id");
                }
                break;
            default:
                this.baseUrl = "CATEGORIES_WIKI";
                this.method = "POST";
                // With a real id the path is CATEGORIES_WIKI_URL + token + "/" + id, so id 7 ends
                // in "/7". Long.MIN_VALUE selects the path without an id. No body is added in
                // either case.
                if (id != Long.MIN_VALUE)
                {
                    this.path = ApiUrls.CATEGORIES_WIKI_URL + worldToken + "/" + id;
                }
                else
                {
                    this.path = l_2.n(new StringBuilder(), ApiUrls.CATEGORIES_WIKI_URL, worldToken);
                }
                this.cacheable = false;
                break;
        }
    }

    /** Request to get one item from given path. */
    public ApiRequest(String path, boolean monochromatic)
    {
        // monochromatic only changes the baseUrl label; the path is the same either way.
        this.baseUrl = (monochromatic ? "GET_PATH_ITEM_MONO" : "GET_PATH_ITEM");
        this.method = "GET";
        // cacheable is not set here, so the ServiceRequest default applies.
        this.path = String.format(ApiUrls.PATH_ITEM_URL, r_2.e(), path);
    }

    /** Request for a new individual game, optionally limited to a category. */
    public ApiRequest(long categoryId)
    {
        this.baseUrl = "NEW_INDIVIDUAL";
        this.method = "POST";
        this.path = ApiUrls.NEW_INDIVIDUAL_URL;
        this.cacheable = false;
        // The world token is taken from the SessionManager singleton when the request is built,
        // not when it is sent.
        this.addBody(SessionManager.getInstance().getWorldToken(), "world_token");

        // Long.MIN_VALUE means no category filter, so category_id is left out. encrypt is sent as
        // true in both cases.
        if (categoryId != Long.MIN_VALUE)
        {
            this.addBody(categoryId, "category_id");
        }

        this.addBody(Boolean.TRUE, "encrypt");
    }

    /** Request for the list of users related to a document. */
    public ApiRequest(long documentId, int type, int from, String searchText)
    {
        this.baseUrl = "USER_LIST_DOC";

        // Type 5 also switches the label to USER_LIST_LIKE_COMMENT and uses documentId to fill the
        // liked-comment URL. A type outside 1–5 leaves path as it was initialised.
        switch (type)
        {
            case 1:
                path = String.format(ApiUrls.USERS_WHO_LIKE_URL, documentId);
                break;
            case 2:
                path = String.format(ApiUrls.USERS_WHO_COPIED_URL, documentId);
                break;
            case 3:
                path = String.format(ApiUrls.USERS_WHO_PLAY_URL, documentId);
                break;
            case 4:
                path = String.format(ApiUrls.USERS_WHO_MADE_URL, documentId);
                break;
            case 5:
                this.baseUrl = "USER_LIST_LIKE_COMMENT";
                path = String.format(ApiUrls.USERS_WHO_LIKE_COMMENT_URL, documentId);
                break;
        }

        // Paging is by offset: from is the first row and the page size is fixed at 50, so the
        // second page uses from = 50.
        this.addParam("from", Integer.toString(from));
        this.addParam("size", Integer.toString(50));

        // searchText must not be null, since equals is called on it. An empty string sends no
        // search_text parameter.
        if (!searchText.equals(""))
        {
            this.addParam("search_text", searchText);
        }

        this.method = "GET";
        this.cacheable = false;
    }

    /** Request for the user directory configuration (type 18) or a new individual game. */
    public ApiRequest(int type)
    {
        // Only 18 is checked, so every other int, including 0 or a negative value, builds the new
        // individual game request.
        if (type == 18)
        {
            this.baseUrl = "USER_DIRECTORY_CONFIGURATION";
            this.method = "GET";
            this.path = String.format(ApiUrls.USER_DIRECTORY_CONFIGURATION_URL, r_2.e());
            this.cacheable = false;
        }
        else
        {
            // Same as a new individual game without category
            this.baseUrl = "NEW_INDIVIDUAL";
            this.method = "POST";
            this.path = ApiUrls.NEW_INDIVIDUAL_URL;
            this.cacheable = false;
            this.addBody(SessionManager.getInstance().getWorldToken(), "world_token");
            this.addBody(Boolean.TRUE, "encrypt");
        }
    }

    /** Request for the pending questions of a category. */
    public ApiRequest(long categoryId, String worldToken, int size)
    {
        // The body carries the token, the category and a limit of 10.
        this.baseUrl = "PENDING_QUESTIONS";
        this.method = "POST";
        this.path = ApiUrls.PENDING_QUESTIONS_URL;
        this.cacheable = false;

        this.addBody(worldToken, "world_token");
        this.addBody(categoryId, "category_id");
        this.addBody(10, "limit");
    }

    /** Request chosen by type: completeness (3), user suggestions (5), theme (9), level (12) or wiki categories. */
    public ApiRequest(String value, int type, int ignored)
    {
        // value changes role with type. It is the world token for 3 and the mention query
        // parameter for 5. For 9, 12 and the default it is passed with the endpoint URL to build
        // the path.
        switch (type)
        {
            case 3:
                this.baseUrl = "COMPLETENESS";
                this.method = "POST";
                this.path = ApiUrls.COMPLETENESS_URL;
                this.addBody(value, "world_token");
                this.cacheable = false;
                break;
            case 5:
                this.baseUrl = "GET_USER_SUGGESTIONS";
                this.method = "GET";
                this.path = String.format(ApiUrls.USER_SUGGESTIONS_URL, r_2.e());
                this.cacheable = false;
                this.addParam("mention", value);
                break;
            case 9:
                this.baseUrl = "GET_THEME";
                this.method = "POST";
                this.path = l_2.n(new StringBuilder(), ApiUrls.THEME_URL, value);
                this.cacheable = false;
                break;
            case 12:
                this.baseUrl = "MY_LEVEL";
                this.method = "GET";
                this.path = l_2.n(new StringBuilder(), ApiUrls.MY_LEVEL_URL, value);
                this.cacheable = false;
                break;
            default:
                // Same as the wiki categories request without id
                this.baseUrl = "CATEGORIES_WIKI";
                this.method = "POST";
                this.path = l_2.n(new StringBuilder(), ApiUrls.CATEGORIES_WIKI_URL, value);
                this.cacheable = false;
                break;
        }
    }

    /** Request to check whether an update is forced. */
    public ApiRequest(String device, String appVersion, String locale)
    {
        // The platform is always ANDROID, and the URL comes from UpdateUrls rather than ApiUrls.
        this.baseUrl = "CHECK_FORCE_UPDATE";
        this.method = "GET";
        this.path = UpdateUrls.FORCE_UPDATE_URL;
        this.addParam("device", device);
        this.addParam("app_version", appVersion);
        this.addParam("platform", "ANDROID");
        this.addParam("locale", locale);
        this.cacheable = false;
    }

    /** Request for the challenges history. */
    public ApiRequest(int offset, int limit, String worldToken)
    {
        this.baseUrl = "CHALLENGES_HISTORY";
        this.method = "POST";
        this.path = ApiUrls.CHALLENGES_HISTORY_URL;
        this.cacheable = false;
        // Paging values travel in the body rather than the query string.
        this.addBody(worldToken, "world_token");
        this.addBody(limit, "limit");
        this.addBody(offset, "offset");
    }

    /** Request for the messages of a chat. */
    public ApiRequest(long chatId, long start, long end)
    {
        this.baseUrl = "CHAT_MESSAGES";
        this.method = "GET";
        // start and end are appended after the formatted URL as start/end, so 0 and 20 add "0/20".
        // Any separator before start has to come from CHAT_MESSAGES_URL.
        this.path = String.format(ApiUrls.CHAT_MESSAGES_URL, chatId) + start + "/" + end;
        this.cacheable = false;
    }

    /** Request for the photos of an external asset topic. */
    public ApiRequest(String topicId, int page)
    {
        this.baseUrl = "GET_EXTERNAL_ASSET_TOPICS_PHOTOS";
        this.method = "POST";
        this.path = ApiUrls.EXTERNAL_ASSET_TOPICS_PHOTOS_URL;
        // The token comes from SessionManager at build time, and page is sent as given.
        this.addBody(SessionManager.getInstance().getWorldToken(), "world_token");
        this.addBody(topicId, "topic_id");
        this.addBody(page, "page");
        this.cacheable = false;
    }

    /** Request to register a user. */
    public ApiRequest(UserWorld user, String worldToken, ArrayList checkboxes, ArrayList categories, boolean privacyPolicy, boolean usePolicy)
    {
        this.baseUrl = "REGISTRY";
        this.method = "POST";
        this.path = ApiUrls.REGISTRY_URL;
        this.cacheable = false;
        this.addBody(worldToken, "world_token");

        try
        {
            // The user object is built inside the try, so a JSONException leaves the user field
            // out. The policy flags, checkboxes and categories are still added.
            final JSONObject jsonUser = new JSONObject();
            jsonUser.put("username", user.getUsername());
            jsonUser.put("email", user.getEmail());
            jsonUser.put("login_username", user.getLoginUsername());
            // Two values are derived from the password with ColorParser.hash: one with the flag
            // false, sent as password, and one with true, sent as shaPassword. The plain password
            // is not put in the body.
            jsonUser.put("password", ColorParser.hash(user.getPassword(), false));
            jsonUser.put("shaPassword", ColorParser.hash(user.getPassword(), true));
            jsonUser.put("name", user.getName());
            jsonUser.put("last_name", user.getLastName());
            jsonUser.put("phone", user.getPhone());
            // birthday is read from the user's value map by the schema's birthdate key and must be
            // a Long for the cast to succeed.
            jsonUser.put("birthday", (Long) user.values.get(user.schema.birthdate));
            this.addBody(jsonUser, "user");
        }
        catch (final JSONException e)
        {
            e.printStackTrace();
        }

        this.addBody(privacyPolicy, "privacy_policy");
        this.addBody(usePolicy, "use_policy");

        final JSONArray jsonCheckboxes = new JSONArray();
        // checkboxes and categories are raw lists. Every element must be a String, because the
        // loop variable's implicit cast throws ClassCastException otherwise, and a null list
        // throws when iterated.
        for (String checkbox : (ArrayList<String>) checkboxes)
        {
            jsonCheckboxes.put(checkbox);
        }

        final JSONArray jsonCategories = new JSONArray();
        for (String category : (ArrayList<String>) categories)
        {
            jsonCategories.put(category);
        }

        this.addBody(jsonCheckboxes, "checkboxes");
        this.addBody(jsonCategories, "categories");
    }
}
