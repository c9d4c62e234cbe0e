/*
 * Builds the server calls used around documents and accounts. Each constructor overload picks one
 * endpoint from its argument types and, for some overloads, an action code. Every constructor
 * fills the inherited ServiceRequest fields: a tag in baseUrl, the HTTP method, the path, body or
 * query values, and in most cases cacheable. Several tags, such as DELETE_DOCUMENT,
 * EDIT_CONTENT_EXTERNAL and UPLOAD_DRAFT, are the same strings that ResponseRunnable compares
 * actions against.
 */
package app.api.parsers;

import app.data.result.ApiUrls;
import app.data.result.ServiceRequest;
import app.data.result.UpdateUrls;
import app.model.ExternalContentTable;
import app.model.Label;
import app.model.LinkPreview;
import app.ui.SessionManager;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import text.StringUtils;

public final class DocumentRequest extends ServiceRequest {

    /**
     * Code 0 builds the GDPR call; any other code builds the user-data call, whose path also
     * carries the token. Both keep cacheable true and send world_token in the body.
     */
    public DocumentRequest(String worldToken, int actionType) {
        cacheable = true;
        switch (actionType) {
            case 0:
                method = "POST";
                baseUrl = "LEGAL_GDPR";
                path = ApiUrls.LEGAL_GDPR_URL;
                addBody(worldToken, "world_token");
                break;

            default:
                method = "POST";
                baseUrl = "LEGAL_USER_DATA";
                path = androidx.activity.l_2.n(new StringBuilder(), ApiUrls.LEGAL_USER_DATA_URL, worldToken);
                addBody(worldToken, "world_token");
                break;
        }
    }

    /**
     * Code 3 deletes document id; any other value reports that a banner was opened for id. Only
     * the delete sets cacheable to false, and the banner call keeps the ServiceRequest default.
     */
    public DocumentRequest(long id, int type) {
        switch (type) {
            case 3:
                baseUrl = "DELETE_DOCUMENT";
                method = "DELETE";
                path = String.format(ApiUrls.DELETE_DOCUMENT_URL, androidx.camera.core.r_2.e(), id);
                cacheable = false;
                break;
            default:
                baseUrl = "BANNER_OPENED";
                method = "POST";
                path = String.format(ApiUrls.BANNER_OPENED_URL, id);
        }
    }

    public DocumentRequest(String device, String appVersion) {
        baseUrl = "REMIND_ME_LATER";
        method = "POST";
        path = UpdateUrls.REMIND_ME_LATER_URL;
        addBody(device, "device");
        addBody(appVersion, "app_version");
        // The platform field is always ANDROID for this call.
        addBody("ANDROID", "platform");
        cacheable = false;
    }

    /**
     * Sends a text search with fixed filters: not a platform search, offset 0, and null for every
     * other filter. The label text is lowercased, so label.text must be non-null.
     */
    public DocumentRequest(Label label) {
        baseUrl = "SEARCH_DOCUMENTS";
        method = "POST";
        path = ApiUrls.SEARCH_DOCUMENTS_URL;
        cacheable = false;

        SessionManager.getInstance().getClass();
        addBody(SessionManager.getWorldToken(), "world_token");
        addBody(false, "is_platform_search");
        addBody(null, "has_test");
        addBody(null, "has_question");
        addBody(null, "is_fav_to_user");
        addBody(null, "is_completed_by_user");
        addBody(null, "is_new_to_user");
        addBody(null, "is_shared_by_user");
        addBody(null, "min_rate");
        addBody(0, "offset");
        addBody(null, "limit");
        addBody(null, "doc_type");
        addBody(null, "min_date");
        addBody(null, "max_date");
        addBody(null, "tag_list");
        addBody(label.text.toLowerCase(), "searched_text");
    }

    public DocumentRequest(String value, int actionType, int reserved) {
        // Code 10 sends a Google token and code 12 removes an SNS endpoint. Any other code
        // requests levels, with value appended to the URL.
        switch (actionType) {
            case 10:
                baseUrl = "SEND_GOOGLE_TOKEN";
                method = "POST";
                path = ApiUrls.GOOGLE_TOKEN_URL;
                cacheable = false;
                addBody(value, "token_id");
                addBody(SessionManager.getInstance().getWorldToken(), "world_token");
                addBody("android", "platform_type");
                break;

            case 12:
                baseUrl = "SNS_REMOVE_ENDPOINT";
                method = "POST";
                path = ApiUrls.SNS_REMOVE_ENDPOINT_URL;
                cacheable = false;
                addBody(value, "token");
                break;

            default:
                baseUrl = "LEVELS";
                method = "POST";
                path = androidx.activity.l_2.n(new StringBuilder(), ApiUrls.LEVELS_URL, value);
                cacheable = false;
        }
    }

    public DocumentRequest(boolean isEdit, long contentId, Long folderId, String title, String description,
                           LinkPreview preview, String icon, ArrayList<String> tags,
                           boolean iconUploaded, boolean published, String scheduledAt) {

        // isEdit chooses between a PUT to the edit URL for contentId and a POST to the create URL.
        // The url and document fields come straight from preview; site, duration and document card
        // come from preview.values through the schema's columns.
        if (isEdit) {
            baseUrl = "EDIT_CONTENT_EXTERNAL";
            method = "PUT";
            path = String.format(ApiUrls.EDIT_CONTENT_EXTERNAL_URL, contentId);

        } else {
            baseUrl = "CREATE_CONTENT_EXTERNAL";
            method = "POST";
            path = ApiUrls.CREATE_CONTENT_EXTERNAL_URL;
        }
        String siteLink = preview.getUrl();
        ExternalContentTable externalContentTable = preview.schema;
        String document = preview.getDocument();

        addBody(siteLink, "url");
        addBody(document, "document");

        // If building the site object fails, the error is printed and the site field is left out,
        // but the rest of the body is still sent.
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("logo", preview.getLogo());
            jsonObject.put("name", (String) preview.values.get(externalContentTable.siteColumn));
            addBody(jsonObject, "site");
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Media is sent only when it is non-empty, both on its own and as the single entry of rel.
        if (!StringUtils.isEmpty(preview.getMedia())){
            JSONArray jsonArray = new JSONArray();

            jsonArray.put(preview.getMedia());

            addBody(jsonArray, "rel");
            addBody(preview.getMedia(), "media");
        }

        // These casts assume the schema columns hold a Long and a String; any other stored type
        // throws ClassCastException here.
        addBody((Long) preview.values.get(externalContentTable.durationColumn), "duration");

        String documentCard = (String) preview.values.get(externalContentTable.htmlCardColumn);
        addBody(documentCard, "document_card");

        SessionManager.getInstance().getClass();
        addBody(SessionManager.getWorldToken(), "world_token");
        addBody(folderId, "folder_id");


        // A non-empty icon goes to icon when it has already been uploaded and to icon_url
        // otherwise. A null or empty icon sends neither field.
        if (icon != null && !icon.equals("") && iconUploaded) {
            addBody(icon, "icon");
        } else if (icon != null && !icon.equals("")) {
            addBody(icon, "icon_url");
        }
        addBody(published, "is_published");
        if (scheduledAt != null && !scheduledAt.equals("")) {
            addBody(scheduledAt, "scheduled_at");
        }
        addBody(new JSONArray(tags), "tags");
        addBody(title, "title");
        addBody(description, "description");

        cacheable = false;


    }

    public DocumentRequest(long folderId, String extension, String name, String comment,
                           String content, String icon, ArrayList<String> tags, boolean iconUploaded,
                           boolean published, String scheduledAt, String articleTitle, String articleCover,
                           long draftId) {

        // Updates draft draftId with a PUT. scheduled_at, article_cover and article_title are sent
        // only when non-empty. extension must be non-null, because it is compared below without a
        // null check.
        baseUrl = "UPLOAD_DRAFT";
        method = "PUT";
        path = String.format(ApiUrls.UPLOAD_DRAFT_URL, androidx.camera.core.r_2.e(), draftId);

        addBody(published, "is_published");
        if (scheduledAt != null && !scheduledAt.equals("")) {
            addBody(scheduledAt, "scheduled_at");
        }
        if (articleCover != null && !articleCover.equals("")) {
            addBody(articleCover, "article_cover");
        }
        if (articleTitle != null && !articleTitle.equals("")) {
            addBody(articleTitle, "article_title");
        }

        SessionManager sessionManager = SessionManager.getInstance();
        sessionManager.getClass();
        addBody(SessionManager.getWorldToken(), "world_token");
        addBody(folderId, "folder_id");

        addBody(extension, "extension");
        addBody(name, "name");
        addBody(new JSONArray(tags), "tags");
        addBody(comment, "comment");

        if (icon != null && !icon.equals("") && iconUploaded) {
            addBody(icon, "icon");
        } else if (icon != null && !icon.equals("")) {
            addBody(icon, "icon_url");
        }

        // uploaded is true only for non-null content whose extension is neither empty nor html.
        // For example, extension pdf with content gives true and sends the content under document;
        // extension html gives false and sends it under html.
        boolean itemModified = true;

        if (content == null || extension.equals("") || extension.equals("html")) {
            itemModified = false;
        }

        addBody(itemModified, "uploaded");

        addBody(content, (extension.equals("html") ? "html" : "document"));

        cacheable = false;
    }

    public DocumentRequest(long topicId) {
        baseUrl = "GET_SHARED_DOCUMENT_LINKS";
        method = "GET";
        // The path segments are the world token, topicId, 0 and 100, in that order.
        path = ApiUrls.SHARED_DOCUMENT_LINKS_URL+"/"+SessionManager.getInstance().getWorldToken()+"/"+topicId+"/"+0+"/"+100;
    }

    public DocumentRequest(int page, long folderId, boolean isRefresh) {
        // Refresh changes only the tag, not the URL. folder_id is added only for a non-zero id;
        // page is always added, and internal links are always requested as redirected.
        baseUrl = isRefresh ? "GET_DOCUMENTATION_BY_FOLDER_REFRESH" : "GET_DOCUMENTATION_BY_FOLDER";
        method = "GET";
        path = String.format(ApiUrls.DOCUMENTATION_BY_FOLDER_URL, androidx.camera.core.r_2.e());
        if (folderId != 0) {
            addParam("folder_id", Long.toString(folderId));
        }
        addParam("page",Integer.toString(page) );
        addParam("internal_links_redirected", "true");
    }

    public DocumentRequest(Long userId) {
        baseUrl = "SEARCH_DOCUMENT";
        method = "POST";
        path = String.format(ApiUrls.SEARCH_DOCUMENT_URL, androidx.camera.core.r_2.e());

        // The id is sent in the body as user_world_id.
        addBody(userId, "user_world_id");
    }
}
