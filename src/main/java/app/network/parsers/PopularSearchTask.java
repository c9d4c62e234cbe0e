/*
 * Describes one service call per constructor by filling the inherited fields: an endpoint name in
 * baseUrl, the HTTP method, the path from ApiUrls, the cacheable flag, and query params or body
 * fields. Overloads are told apart only by their parameter types, and several of them switch on an
 * int to pick between unrelated endpoints. Many bodies carry the session world token read from
 * SessionManager. The constructors only set fields; they send nothing themselves.
 */
package app.network.parsers;

import android.content.Context;

import androidx.activity.l_2;
import androidx.camera.core.r_2;

import app.app.TranslatedApplication;
import app.data.result.ApiUrls;
import app.data.result.ServiceRequest;
import app.ui.SessionManager;

import com.zenmeren.wikiquiz.WikiQuizApplication;

public final class PopularSearchTask extends ServiceRequest {

    // Type 7 requests friends by id; any other type loads a category item
    public PopularSearchTask(String hangoutId, int limit) {
        switch (limit) {
            case 7:
                baseUrl = "GET_FRIENDS_BY_ID";
                method = "GET";
                path = String.format(ApiUrls.FRIENDS_BY_ID, r_2.e());
                cacheable = false;
                addParam("user_world_ids", hangoutId);
                return;
            default:
                baseUrl = "CATEGORY_ITEM";
                method = "POST";
                // In this branch limit only selects the branch, and hangoutId becomes the path
                // suffix after CATEGORY_ITEM.
                path = l_2.n(new StringBuilder(), ApiUrls.CATEGORY_ITEM, hangoutId);
                cacheable = false;
        }
    }

    /**
     * Posts count, document_type and query, together with the session world token, to the
     * random-external-assets endpoint.
     */
    public PopularSearchTask(int count, String documentType, String query) {
        this.baseUrl = "GET_RANDOM_EXTERNAL_ASSETS";
        this.method = "POST";
        this.path = ApiUrls.RANDOM_EXTERNAL_ASSETS;
        // Calling getClass() on the instance throws NullPointerException if getInstance returns
        // null, so a missing session manager fails here before the static token read.
        SessionManager.getInstance().getClass();
        this.addBody(SessionManager.getWorldToken(), "world_token");
        this.addBody(count, "count");
        this.addBody(documentType, "document_type");
        this.addBody(query, "query");
        this.cacheable = false;
    }

    /**
     * The first argument is sent as world_token, the two Longs as ranking_id and
     * ranking_category_id, and the two ints as limit and then offset.
     */
    public PopularSearchTask(String participantIds, Long currentItemId, Long itemCount, int errorLogId, int maxMediaSize) {
        this.baseUrl = "RANKING_CATEGORY";
        this.method = "POST";
        this.path = ApiUrls.RANKING_CATEGORY;
        this.cacheable = false;
        this.addBody(participantIds, "world_token");
        this.addBody(currentItemId, "ranking_id");
        this.addBody(itemCount, "ranking_category_id");
        this.addBody(errorLogId, "limit");
        this.addBody(maxMediaSize, "offset");
    }

    /**
     * reason 3 and reason 6 pick GET endpoints, and any other value posts for assessment info with
     * the world token.
     */
    public PopularSearchTask(int reason, int totalMediaSize) {
        switch (reason) {
            case 3:
                this.baseUrl = "GET_CONTENT_EXTERNAL_PROVIDERS";
                this.method = "GET";
                this.path = ApiUrls.CONTENT_EXTERNAL_PROVIDERS;
                this.addParam("lang", ((WikiQuizApplication) TranslatedApplication.instance).language);
                this.cacheable = false;
                return;
            case 6:
                this.baseUrl = "GET_UPLOAD_FOLDERS";
                this.method = "GET";
                this.path = String.format(ApiUrls.UPLOAD_FOLDERS, r_2.e());
                return;
            default:
                this.baseUrl = "ASSESSMENT_INFO";
                this.method = "POST";
                SessionManager.getInstance().getClass();
                this.addBody(SessionManager.getWorldToken(), "world_token");
                this.path = ApiUrls.ASSESSMENT_INFO;
                this.cacheable = false;
        }
    }

    /**
     * Posts photo_id and url, plus the world token, to the upload-external-asset endpoint.
     */
    public PopularSearchTask(String photoId, String url) {
        this.baseUrl = "UPLOAD_EXTERNAL_ASSET";
        this.method = "POST";
        this.path = ApiUrls.UPLOAD_EXTERNAL_ASSET;
        SessionManager.getInstance().getClass();
        this.addBody(SessionManager.getWorldToken(), "world_token");
        this.addBody(photoId, "photo_id");
        this.addBody(url, "url");
        this.cacheable = false;
    }

    public PopularSearchTask(Context context) {
        // The header value combines the app's label and its version name; for example, label L and
        // version V give AppInfo origin_app="L", release_number="V".
        String appInfo = String.format("AppInfo origin_app=\"%s\", release_number=\"%s\"", context.getApplicationInfo().loadLabel(context.getPackageManager()).toString(), ((WikiQuizApplication) TranslatedApplication.instance).getVersionName());
        this.headers.put("app-info", appInfo);
        this.baseUrl = "LOGIN";
        this.method = "POST";
        this.path = ApiUrls.LOGIN;
        this.cacheable = false;
        SessionManager.getInstance().getClass();
        // The same world token is sent twice, under world_token and under access_token.
        this.addBody(SessionManager.getWorldToken(), "world_token");
        SessionManager.getInstance().getClass();
        this.addBody(SessionManager.getWorldToken(), "access_token");
    }

    public PopularSearchTask(Long userId) {
        this.baseUrl = "SEARCH_DOCUMENT";
        this.method = "POST";
        // The path is formatted with r_2.e(), and userId goes into the body as user_world_id.
        this.path = String.format(ApiUrls.SEARCH_DOCUMENT, r_2.e());
        this.addBody(userId, "user_world_id");
    }

    /**
     * Asks for the last searches of the session world, with is_platform_search sent as false.
     */
    public PopularSearchTask() {
        this.baseUrl = "GET_LAST_SEARCHES";
        this.method = "POST";
        this.path = ApiUrls.LAST_SEARCHES;
        this.cacheable = false;
        SessionManager.getInstance().getClass();
        this.addBody(SessionManager.getWorldToken(), "world_token");
        this.addBody(Boolean.FALSE, "is_platform_search");
    }

    public PopularSearchTask(long bannerId, String query) {
        this.baseUrl = "CATEGORY_ITEM";
        this.method = "POST";
        // Long.MIN_VALUE marks an absent id; with an id, for example query abc and id 42, the path
        // is CATEGORY_ITEM followed by abc/42.
        if (bannerId != Long.MIN_VALUE)
            this.path = ApiUrls.CATEGORY_ITEM+query+"/"+bannerId;
        else this.path = l_2.n(new StringBuilder(), ApiUrls.CATEGORY_ITEM, query);
        this.cacheable = false;
    }

    public PopularSearchTask(long messageId) {
        this.baseUrl = "BANNER_STATE";
        this.method = "GET";
        // messageId fills the path; no body or params are added.
        this.path = String.format(ApiUrls.BANNER_STATE, messageId);

    }

    public PopularSearchTask(long produceTimeMs, int timestamp) {
        this.baseUrl = "FEED";
        this.method = "GET";
        this.path = String.format(ApiUrls.FEED, produceTimeMs);
        // The page size is fixed at 10, and Integer.MIN_VALUE for timestamp means no from param is
        // sent.
        this.addParam("size", Integer.toString(10));
        if (timestamp != Integer.MIN_VALUE) {
            this.addParam("from", Integer.toString(timestamp));
        }
    }

    /**
     * reason 0 posts a GDPR rejection, and any other value sends a DELETE to the user-data path;
     * both send r_2.e() as world_token, and this is the only constructor that marks its request
     * cacheable.
     */
    public PopularSearchTask(int reason) {
        String sessionId = r_2.e();
        if (reason == 0) {
            baseUrl = "LEGAL_GDPR_REJECTION";
            method = "POST";
            path = ApiUrls.LEGAL_GDPR_REJECTION;
        } else {
            baseUrl = "LEGAL_GDPR_USER_DATA_MODIFY";
            method = "DELETE";
            path = String.format(ApiUrls.LEGAL_GDPR_USER_DATA, sessionId);
        }
        addBody(sessionId, "world_token");
        cacheable = true;
    }
}
