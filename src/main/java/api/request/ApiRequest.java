/*
 * Configures one service request per constructor. Each sets baseUrl as the call's name, the HTTP
 * method and usually a path built from ApiUrls templates, and most also set cacheable and add
 * query values through addParam or body values through addBody. Overloads are told apart by their
 * argument types, and several choose an endpoint from an int code in a switch, where the default
 * branch takes every other value. Many calls carry the session's world token. sendUser is separate
 * and adds a user JSON body to a request that has already been built.
 */
package api.request;

import androidx.activity.l_2;
import androidx.camera.core.r_2;

import app.app.TranslatedApplication;
import app.data.result.ApiUrls;
import app.data.result.ServiceRequest;
import app.ui.SessionManager;
import app.ui2.DocumentViewHolder2;

import com.zenmeren.wikiquiz.WikiQuizApplication;

import app.model.QuestionResponse;
import app.model.UserWorld;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import text.StringUtils;

import app.model.ColorParser;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ApiRequest extends ServiceRequest {
  public ApiRequest(long gameId, int gameType) {
    // Codes 10, 19, 14 and 17 each select an endpoint; any other value falls through to the users
    // request.
    switch (gameType) {
      case 10:
        baseUrl = "NEW_OWN_GAME";
        method = "GET";
        path = String.format(ApiUrls.NEW_OWN_GAME_URL, gameId);
        // The new own game is requested with encrypt=true as a query parameter and is not cached.
        addParam("encrypt", "true");
        cacheable = false;
        return;
      case 19:
        baseUrl = "GET_USER_DOCUMENT";
        method = "GET";
        path = String.format(ApiUrls.USER_DOCUMENT_URL, gameId);
        return;
      case 14:
        baseUrl = "RANKING_DOCUMENT_GAME";
        method = "GET";
        // gameId fills the template's first argument, and the constant 10 fills its second.
        path = String.format(ApiUrls.RANKING_DOCUMENT_GAME_URL, gameId, 10);
        cacheable = false;
        return;
      case 17:
        // Records gameId in the static completedIds collection of DocumentViewHolder2 while the
        // request is being built, before any call is made.
        DocumentViewHolder2.completedIds.add(gameId);
        baseUrl = "TASK";
        method = "POST";
        // The comment and file body keys are registered with null values.
        addBody(null, "comment");
        addBody(null, "file");
        path = String.format(ApiUrls.TASK_URL, gameId);
        return;
      default:
        baseUrl = "GET_USERS";
        method = "GET";
        // The value from r_2.e() fills the first template argument and gameId fills the second.
        path = String.format(ApiUrls.USERS_URL, r_2.e(), gameId);
        cacheable = false;
        return;
    }
  }

  /**
   * Adds a "user" body object built from the given UserWorld; a null user adds nothing. The
   * username key takes getLocale(), language is added only when the application's language is not
   * blank, and email only when it is non-empty. A JSONException stops filling at the failing key,
   * but the partly filled object is still added.
   */
  public final void sendUser(UserWorld user) {
    if (user != null) {
      final JSONObject object = new JSONObject();
      try {
        object.put("username", user.getLocale());
        object.put("name", user.getName());
        final WikiQuizApplication application =
            (WikiQuizApplication) TranslatedApplication.instance;
        if (!StringUtils.isBlank(application.language)) {
          object.put("language", application.language);
        }
        object.put("last_name", user.getLastName());
        object.put("icon", user.getAvatarUrl());
        if (user.getEmail().length() > 0) {
          object.put("email", user.getEmail());
        }
        object.put("phone", user.getPhone());
        // The stored value must be a Boolean, otherwise the cast throws ClassCastException.
        object.put("webnotifications", (Boolean) user.values.get(user.schema.emailNotifications));
        if (!StringUtils.isEmpty(user.getPassword())) {
          // A non-empty password is sent twice, as ColorParser.hash with the flag false and with
          // it true; an empty password sends neither key.
          object.put("password", ColorParser.hash(user.getPassword(), false));
          object.put("shaPassword", ColorParser.hash(user.getPassword(), true));
        }
        object.put("buffer", "");
      } catch (final JSONException e) {
        e.printStackTrace();
      }
      addBody(object, "user");
    }
  }

  public ApiRequest(String gameId, int gameType) {
    // Codes 12, 7 and 21 select the path, achievements and statistics requests; any other value
    // builds the pending-challenges request.
    switch (gameType) {
      case 12:
        baseUrl = "GET_PATH";
        method = "GET";
        path = String.format(ApiUrls.PATH_URL, r_2.e(), gameId);
        cacheable = false;
        return;
      case 7:
        baseUrl = "GET_ACHIEVEMENTS";
        method = "POST";
        path = l_2.n(new StringBuilder(), ApiUrls.ACHIEVEMENTS_URL, gameId);
        cacheable = false;
        return;
      case 21:
        baseUrl = "STATISTICS";
        method = "POST";
        // The statistics path ignores gameId and ends with the session's world token instead.
        path =
            ApiUrls.STATISTICS_URL
                + SessionManager.getInstance().getWorldToken();
        cacheable = false;
        return;
      default:
        baseUrl = "CHALLENGES_PENDING";
        method = "POST";
        path = l_2.n(new StringBuilder(), ApiUrls.CHALLENGES_PENDING_URL, gameId);
        cacheable = false;
        return;
    }
  }

  public ApiRequest(int gameType, boolean offset) {
    // offset picks the variant: for code 18 it chooses between a language update and a full user
    // update; otherwise it chooses between publications and drafts.
    switch (gameType) {
      case 18:
        baseUrl = offset ? "UPDATE_USER_LANGUAGE" : "UPDATE_USER";
        method = "POST";
        path = ApiUrls.USER_URL;
        cacheable = false;
        addBody(SessionManager.getInstance().getWorldToken(), "world_token");
        return;
      default:
        baseUrl = offset ? "GET_PUBLICATIONS" : "GET_DRAFTS";
        method = "GET";
        path = String.format(ApiUrls.PUBLICATIONS_URL, r_2.e());
        cacheable = false;
        // Boolean.toString sends "true" for publications and "false" for drafts.
        addParam("published", Boolean.toString(offset));
        return;
    }
  }

  public ApiRequest(String gameType) {
    baseUrl = "CATEGORIES_INFO";
    method = "POST";
    path = ApiUrls.CATEGORIES_INFO_URL;
    // The string argument is sent as the world_token body value, not used as a type code.
    addBody(gameType, "world_token");
    cacheable = false;
  }

  public ApiRequest(String gameType, long gameId, int flag) {
    // Code 21 ignores both arguments and builds the same statistics request as the String
    // constructor. The other codes send gameType as the world token and gameId under a key
    // specific to each code.
    switch (flag) {
      case 21:
        baseUrl = "STATISTICS";
        method = "POST";
        path =
            ApiUrls.STATISTICS_URL
                + SessionManager.getInstance().getWorldToken();
        cacheable = false;
        return;
      case 13:
        baseUrl = "PROFILE_USER_MAIN_DATA";
        method = "POST";
        path = ApiUrls.PROFILE_USER_MAIN_DATA_URL;
        cacheable = false;
        addBody(gameType, "world_token");
        // Long.MIN_VALUE means no user id, and the user_world_id key is then left out.
        if (gameId != Long.MIN_VALUE) {
          addBody(gameId, "user_world_id");
        }
        return;
      case 20:
        baseUrl = "GET_QUESTION_INFO";
        method = "POST";
        path = ApiUrls.QUESTION_INFO_URL;
        cacheable = false;
        addBody(gameType, "world_token");
        addBody(gameId, "question_id");
        return;
      default:
        baseUrl = "NEW_CHALLENGE";
        method = "POST";
        path = ApiUrls.NEW_CHALLENGE_URL;
        cacheable = false;
        addBody(gameType, "world_token");
        addBody(gameId, "game_id");
        return;
    }
  }

  public ApiRequest(int offset) {
    // Codes 8 and 5 select the global background and external topics requests; any other value
    // builds the chat rooms request.
    switch (offset) {
      case 8:
        baseUrl = "GET_GLOBAL_BACKGROUND";
        method = "GET";
        path = ApiUrls.GLOBAL_BACKGROUND_URL;
        // This is the only request in this class that is explicitly marked cacheable.
        cacheable = true;
        return;
      case 5:
        {
          baseUrl = "GET_EXTERNAL_ASSET_TOPICS";
          method = "POST";
          path = ApiUrls.EXTERNAL_ASSET_TOPICS_URL;
          addBody(SessionManager.getInstance().getWorldToken(), "world_token");
          cacheable = false;
          return;
        }
      default:
        baseUrl = "CHAT_ROOMS";
        method = "GET";
        // The chat rooms request carries the world token both at the end of the path and in the
        // body.
        path =
            ApiUrls.CHAT_ROOMS_URL + SessionManager.getInstance().getWorldToken();
        cacheable = false;
        addBody(SessionManager.getInstance().getWorldToken(), "world_token");
    }
  }

  /**
   * Submits an answered game: each question is serialized with toJsonObject(completable) into the
   * questions array, which is wrapped with gameId in the "game" body. A null questions list sends
   * no game body at all.
   */
  public ApiRequest(List<QuestionResponse> questions, long gameId, Map flag,
      boolean completable) {
    baseUrl = "SEND_INDIVIDUAL_GAME";
    method = "POST";
    path = ApiUrls.SEND_INDIVIDUAL_GAME_URL;
    cacheable = false;
    addBody(SessionManager.getInstance().getWorldToken(), "world_token");
    if (questions != null) {
      final int questionCount = questions.size();
      final JSONArray o = new JSONArray();
      for (int i = 0; i < questionCount; ++i) {
        try {
          // Question i goes to index i, so the array keeps the list's order; a JSONException for
          // one question is logged and the loop continues.
          o.put(i, questions.get(i).toJsonObject(completable));
        } catch (final JSONException e) {
          e.printStackTrace();
        }
      }
      final JSONObject o2 = new JSONObject();
      try {
        o2.put("questions", o);
        o2.put("game_id", gameId);
        o2.put("buffer", "abc");
      } catch (final JSONException e2) {
        e2.printStackTrace();
      }
      addBody(o2, "game");
    }
    // Only wildcard_time_extra, wildcard_simplify and wildcard_resolve are copied, and other keys
    // are ignored. A map holding only wildcard_simplify gives a wildcards body with that key plus
    // buff, while a map with none of the three adds no wildcards body.
    if (flag != null) {
      final JSONObject o3 = new JSONObject();
      boolean b = false;
      if (flag.containsKey("wildcard_time_extra")) {
        try {
          o3.put("wildcard_time_extra", flag.get("wildcard_time_extra"));
        } catch (final JSONException e3) {
          e3.printStackTrace();
        }
        b = true;
      }
      if (flag.containsKey("wildcard_simplify")) {
        try {
          o3.put("wildcard_simplify", flag.get("wildcard_simplify"));
        } catch (final JSONException e4) {
          e4.printStackTrace();
        }
        b = true;
      }
      if (flag.containsKey("wildcard_resolve")) {
        try {
          o3.put("wildcard_resolve", flag.get("wildcard_resolve"));
        } catch (final JSONException e5) {
          e5.printStackTrace();
        }
        b = true;
      }
      if (b) {
        try {
          o3.put("buff", "abc");
        } catch (final JSONException e6) {
          e6.printStackTrace();
        }
        addBody(o3, "wildcards");
      }
    }
  }

  public ApiRequest(boolean gameType, boolean hasQuestion, boolean isFavToUser,
      boolean isCompletedByUser, boolean isNewToUser, boolean isSharedByUser,
      boolean limit, long gameId, String offset, boolean iddId) {
    // Parameter names do not match the body keys: gameType goes to has_test, limit to
    // order_by_rating, gameId to folder_id, offset to searched_text and iddId to
    // is_pending_by_user.
    baseUrl = "SEARCH_DOCUMENT";
    method = "POST";
    path = String.format(ApiUrls.SEARCH_DOCUMENT_URL, r_2.e());
    addBody(SessionManager.getInstance().getWorldToken(), "world_token");
    // internal_links_redirected is always sent as true.
    addBody(Boolean.TRUE, "internal_links_redirected");
    addBody(gameType, "has_test");
    addBody(hasQuestion, "has_question");
    addBody(isFavToUser, "is_fav_to_user");
    addBody(isCompletedByUser, "is_completed_by_user");
    addBody(isNewToUser, "is_new_to_user");
    addBody(isSharedByUser, "is_shared_by_user");
    addBody(offset, "searched_text");
    addBody(limit, "order_by_rating");
    addBody(gameId, "folder_id");
    addBody(iddId, "is_pending_by_user");
  }

  public ApiRequest(long gameId, String query) {
    baseUrl = "SUBSEGMENTS_INFO";
    method = "GET";
    // The search text goes as a query parameter, while the path takes the r_2.e() value and
    // gameId.
    addParam("search", query);
    path = String.format(ApiUrls.SUBSEGMENTS_INFO_URL, r_2.e(), gameId);
    cacheable = false;
  }

  public ApiRequest(long gameId, String comment, ArrayList file) {
    // Task submission with a comment and attachments. comment must not be null, because equals is
    // called on it.
    super(0);
    // Like code 17 in the long constructor, this records gameId in
    // DocumentViewHolder2.completedIds during construction.
    DocumentViewHolder2.completedIds.add(gameId);
    baseUrl = "TASK";
    method = "POST";
    // An empty comment leaves the inherited comment field unchanged.
    if (!comment.equals("")) {
      this.comment = comment;
    }
    // The caller's list is stored by reference.
    this.attachments = file;
    path = String.format(ApiUrls.TASK_URL, gameId);
  }

  public ApiRequest(String gameType, long gameId, int wildcards, long totalTime) {
    // Challenge aimed at one user: gameId is sent as challenge_user_id and wildcards as bet_stars.
    baseUrl = "NEW_CHALLENGE";
    method = "POST";
    path = ApiUrls.NEW_CHALLENGE_URL;
    cacheable = false;
    addBody(gameType, "world_token");
    // totalTime is sent as category_id and is left out when it equals Long.MIN_VALUE.
    if (totalTime != Long.MIN_VALUE) {
      addBody(totalTime, "category_id");
    }
    addBody(gameId, "challenge_user_id");
    addBody(wildcards, "bet_stars");
  }

  public ApiRequest(int gameType, String gameId) {
    baseUrl = "NOTIFICATIONS_LIST";
    method = "GET";
    path = String.format(ApiUrls.NOTIFICATIONS_URL, r_2.e());
    cacheable = false;
    // The page size is fixed at 100 and gameType is the offset, so gameType 200 sends limit=100
    // and offset=200.
    addParam("limit", Integer.toString(100));
    addParam("offset", Integer.toString(gameType));
    // A null gameId leaves out the searchText parameter.
    if (gameId != null) {
      addParam("searchText", gameId);
    }
  }
}
