/*
 * Builds service requests by filling inherited ServiceRequest fields: a request name in baseUrl,
 * the HTTP method, the path, sometimes the cacheable flag, and body values or a query parameter.
 * Each constructor covers one request kind or picks among several by a type code. Several of them
 * send the session world token read from SessionManager, in the body or in the path.
 */
package app.network.api;

import androidx.activity.l_2;
import androidx.camera.core.r_2;

import app.data.result.ApiUrls;
import app.data.result.ServiceRequest;
import app.model.TextValue;
import app.ui.SessionManager;

import text.StringUtils;

public final class ApiRequest extends ServiceRequest {

    /**
     * Type 7 builds INCREMENT_LOGIN, with the id appended straight to the URL and caching off.
     * Type 10 builds a PUT for MARK_VIEW_NOTIFICATION, and every other type builds
     * GET_DOCUMENT_DATA. The last two format their URL template with r_2.e() and the id.
     */
    public ApiRequest(long id, int type) {
        if (type != 7) {
            if (type != 10) {
                baseUrl = "GET_DOCUMENT_DATA";
                method = "GET";
                path = String.format(ApiUrls.DOCUMENT_DATA_URL, r_2.e(), Long.valueOf(id));
                return;
            }
            baseUrl = "MARK_VIEW_NOTIFICATION";
            method = "PUT";
            path = String.format(ApiUrls.VIEW_NOTIFICATION_URL, r_2.e(), Long.valueOf(id));
            return;
        }
        baseUrl = "INCREMENT_LOGIN";
        method = "GET";
        path = ApiUrls.INCREMENT_LOGIN_URL + id;
        cacheable = false;
    }

    // type 1: external content, 5: friends, 8: legal info, otherwise: profile
    public ApiRequest(String value, int type) {
        if (type != 1) {
            if (type != 5) {
                if (type != 8) {
                    baseUrl = "PROFILE_BASE";
                    method = "POST";
                    path = ApiUrls.PROFILE_URL;
                    cacheable = false;
                    // In the profile case the given string itself is sent as world_token, not the
                    // session's token.
                    addBody(value, "world_token");
                    return;
                }
                baseUrl = "LEGAL_INFO";
                method = "GET";
                // LEGAL_INFO is the only request in this class that sets cacheable to true.
                path = l_2.n(new StringBuilder(), ApiUrls.LEGAL_INFO_URL, value);
                cacheable = true;
                return;
            }
            baseUrl = "FRIENDS";
            method = "POST";
            path = ApiUrls.FRIENDS_URL;
            cacheable = false;
            SessionManager.getInstance().getClass();
            addBody(SessionManager.getWorldToken(), "world_token");
            // Limit and offset are fixed at 10 and 0 here; friend_username is added only for a
            // non-empty value.
            addBody(10, "limit");
            addBody(0, "offset");
            if (!StringUtils.isEmpty(value)) {
                addBody(value, "friend_username");
            }
            return;
        }
        baseUrl = "GET_CONTENT_EXTERNAL";
        method = "GET";
        path = ApiUrls.EXTERNAL_CONTENT_URL;
        // The external URL travels as a url query parameter, the only use of addParam in this
        // class.
        addParam("url", value);
        cacheable = false;
    }

    public ApiRequest(int page, String query) {
        baseUrl = "SEARCH_EXTERNAL_ASSETS";
        method = "POST";
        path = ApiUrls.SEARCH_ASSETS_URL;
        SessionManager.getInstance().getClass();
        addBody(SessionManager.getWorldToken(), "world_token");
        addBody(page, "page");
        addBody(query, "query");
        cacheable = false;
    }

    public ApiRequest(int type, long id, String worldToken) {
        // Type 9 sends the id as level_id for LEVEL_UP. Any other type builds a profile request,
        // where an id of Long.MIN_VALUE leaves user_id out.
        if (type != 9) {
            baseUrl = "PROFILE_BASE";
            method = "POST";
            path = ApiUrls.PROFILE_URL;
            cacheable = false;
            addBody(worldToken, "world_token");
            if (id != Long.MIN_VALUE) {
                addBody(id, "user_id");
            }
            return;
        }
        baseUrl = "LEVEL_UP";
        method = "POST";
        path = ApiUrls.LEVEL_UP_URL;
        cacheable = false;
        addBody(worldToken, "world_token");
        addBody(id, "level_id");
    }

    public ApiRequest(Long id) {
        baseUrl = "SEARCH_DOCUMENT";
        method = "POST";
        // cacheable is not set here, so it keeps its inherited value; the path template is
        // formatted with r_2.e().
        path = String.format(ApiUrls.SEARCH_DOCUMENT_URL, r_2.e());
        addBody(id, "user_world_id");
    }

    public ApiRequest(long id, String name, int days, Long extraId) {
        baseUrl = "OBTAIN_LINK";
        method = "POST";
        addBody(name, "name");
        addBody(days, "days");
        // The path is OBTAIN_LINK_URL/id/worldToken, with /extraId appended when extraId is not
        // null; for example id 42 and extraId 7 give OBTAIN_LINK_URL/42/<token>/7.
        StringBuilder builder = new StringBuilder();
        builder.append(ApiUrls.OBTAIN_LINK_URL);
        builder.append("/");
        builder.append(id);
        builder.append("/");
        SessionManager.getInstance().getClass();
        builder.append(SessionManager.getWorldToken());
        if (extraId != null) {
            builder.append("/");
            builder.append(extraId);
        }
        path = builder.toString();
        cacheable = false;
    }

    public ApiRequest(TextValue textValue) {
        baseUrl = "SEARCH_SUGGESTIONS";
        method = "POST";
        path = ApiUrls.SEARCH_SUGGESTIONS_URL;
        cacheable = false;
        SessionManager.getInstance().getClass();
        addBody(SessionManager.getWorldToken(), "world_token");
        // is_platform_search is always false, and only textValue.value is sent as the searched
        // text.
        addBody(Boolean.FALSE, "is_platform_search");
        addBody(textValue.value, "searched_text");
    }

    public ApiRequest(int limit, int offset, long subCategoryId, String friendUsername) {
        baseUrl = "FRIENDS";
        method = "POST";
        path = ApiUrls.FRIENDS_URL;
        cacheable = false;
        SessionManager.getInstance().getClass();
        addBody(SessionManager.getWorldToken(), "world_token");
        // Integer.MIN_VALUE for limit or offset selects the defaults 10 and 0, and sub_category_id
        // is sent only when subCategoryId is not -1. So (MIN_VALUE, 20, -1, null) sends limit 10
        // and offset 20 with no filters.
        if (limit != Integer.MIN_VALUE) {
            addBody(limit, "limit");
        } else {
            addBody(10, "limit");
        }
        if (offset != Integer.MIN_VALUE) {
            addBody(offset, "offset");
        } else {
            addBody(0, "offset");
        }
        if (!StringUtils.isEmpty(friendUsername)) {
            addBody(friendUsername, "friend_username");
        }
        if (subCategoryId != -1L) {
            addBody(subCategoryId, "sub_category_id");
        }
    }
}
