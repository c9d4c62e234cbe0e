/*
 * Part of the stand-in for the app's web service and socket (see StandInServer): the paths of
 * job 9, the user's own contents and creating them. A file sent to /upload/doc is kept under
 * "uploads" (its owner, name, size and bytes, served at /files/{id}/{name}); a document that
 * the user makes joins "documents" with its owner ("owner_id") and whether it is published, and
 * earns the world's "documentation_upload_points"; the users' own documents that the store
 * starts with are under "own_documents". An article is written in the editor page (a web page
 * that the article screen shows) bound to the screen's socket: each editing session is kept
 * under "article_editors" (its token, owner, socket client, title, cover, html, the mode the page
 * is in and whether the page is open).
 */
package standin;

import com.corundumstudio.socketio.SocketIOClient;
import com.corundumstudio.socketio.SocketIOServer;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.BinaryNode;
import com.fasterxml.jackson.databind.node.JsonNodeFactory;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.UUID;

public final class ContentRoutes {

    private ContentRoutes() {
    }

    public static void register(Router router, SocketIOServer io) {
        Store store = router.store;

        // A file's bytes (MultipartUploadService: world_token and the "document" part); the
        // answer (JsonParser(12)) is the address that the next request names the file by.
        router.on("POST", "/upload/doc", call -> {
            Call.Part file = call.part("document");
            if (call.user == null || file == null || file.filename == null) {
                return Call.fail("No file");
            }
            ObjectNode upload = JsonNodeFactory.instance.objectNode();
            upload.put("owner_id", call.userId());
            upload.put("name", file.filename);
            upload.put("size", file.data.length);
            upload.put("base64", Base64.getEncoder().encodeToString(file.data));
            store.add("uploads", upload);
            ObjectNode result = JsonNodeFactory.instance.objectNode();
            String name = URLEncoder.encode(file.filename, "UTF-8").replace("+", "%20");
            result.put("url", DownloadRoutes.fileUrl(upload.get("id").asLong() + "/" + name));
            return Call.ok(result);
        });

        // The user's drafts or publications (ResponseParser2(5): result.documents), newest first,
        // with the totals that their screens show.
        router.on("GET", "/publications/{}", call -> {
            boolean published = Boolean.parseBoolean(call.param("published", "false"));
            ArrayNode documents = JsonNodeFactory.instance.arrayNode();
            for (String list : new String[] {"own_documents", "documents"}) {
                for (JsonNode document : store.list(list)) {
                    if (isOwn(document, call.userId()) && document.path("is_published").asBoolean() == published) {
                        ObjectNode copy = (ObjectNode) document.deepCopy();
                        DocumentKindRoutes.addTotals(store, copy, document.path("id").asLong());
                        documents.insert(0, copy);
                    }
                }
            }
            ObjectNode result = JsonNodeFactory.instance.objectNode();
            result.set("documents", documents);
            return Call.ok(result);
        });

        // The folders a document can be saved in (ResponseParser(5) reads the result array): those
        // that take uploads ("accept_uploads", which gives a folder's page its add button) and hold
        // no folders, since a folder with folders lists those, not its own documents.
        router.on("GET", "/upload/folders/{}", call -> {
            ArrayNode folders = JsonNodeFactory.instance.arrayNode();
            for (JsonNode folder : store.list("folders")) {
                boolean holdsFolders = false;
                for (JsonNode child : store.list("folders")) {
                    holdsFolders |= child.path("parent_id").asLong() == folder.path("id").asLong();
                }
                if (folder.path("accept_uploads").asBoolean() && !holdsFolders) {
                    folders.add(folder.deepCopy());
                }
            }
            ObjectNode answer = Call.ok(JsonNodeFactory.instance.objectNode());
            answer.set("result", folders);
            return answer;
        });

        // The tags the documents carry (ResponseParser(7): result.tags), to label a new one.
        router.on("GET", "/documentation/tags/{}", call -> {
            Set<String> tags = new LinkedHashSet<>();
            for (JsonNode document : store.list("documents")) {
                for (String tag : document.path("tags").asText().split(",")) {
                    if (!tag.trim().isEmpty()) {
                        tags.add(tag.trim());
                    }
                }
            }
            ObjectNode result = JsonNodeFactory.instance.objectNode();
            ArrayNode list = result.putArray("tags");
            tags.forEach(list::add);
            return Call.ok(result);
        });

        // A new document (api.ApiRequest UPLOAD): its file's address, or its html, in a folder;
        // the answer (ResponseParser(18)) names it and the points it earned.
        router.on("POST", "/upload", call -> {
            if (call.user == null) {
                return Call.fail("Not logged in");
            }
            ObjectNode document = JsonNodeFactory.instance.objectNode();
            document.put("folder_id", call.longParam("folder_id", 0));
            document.put("name", call.param("name", ""));
            document.put("type", typeOf(call.param("extension", "")));
            document.put("url", call.param("document", ""));
            document.put("icon", call.param("icon_url", ""));
            document.put("tags", String.join(",", texts(call.body.path("tags"))));
            document.put("html_description", call.param("comment", ""));
            document.put("is_published", Boolean.parseBoolean(call.param("is_published", "false")));
            document.put("created_at", System.currentTimeMillis() / 1000);
            if (call.body.has("html")) {
                document.put("article_html", call.param("html", ""));
            }
            if (call.body.has("article_title")) {
                document.put("article_title", call.param("article_title", ""));
            }
            if (call.body.has("article_cover")) {
                document.put("article_cover", call.param("article_cover", ""));
            }
            return made(store, call, document);
        });

        // A cover for a new document (api.ResponseParser(6): result.photos, the first is taken):
        // the catalogue's photos whose title holds a word of the query, else the popular ones.
        router.on("POST", "/random/external/assets", call -> {
            Set<String> words = new LinkedHashSet<>();
            for (String word : call.param("query", "").toLowerCase().split("\\W+")) {
                if (word.length() > 2) {
                    words.add(word);
                }
            }
            boolean matched = false;
            for (JsonNode asset : store.list("external_assets")) {
                matched |= matches(asset, words);
            }
            boolean byQuery = matched;
            return ExternalRoutes.photos(router, call, photo -> byQuery ? matches(photo, words) : photo.path("popular").asBoolean());
        });

        // The article editor: the screen binds its socket to an editing session (a new one when it
        // has no token yet, holding the article it edits) and loads the editor page of its token.
        io.addEventListener("bind_editor_client", String.class, (client, data, ack) -> {
            ObjectNode answer = JsonNodeFactory.instance.objectNode();
            synchronized (store) {
                JsonNode request = Store.JSON.readTree(data);
                ObjectNode editor = editor(store, request.path("token").asText(""));
                if (editor == null && SessionRoutes.userOf(client) != 0) {
                    JsonNode edit = request.path("edit");
                    editor = JsonNodeFactory.instance.objectNode();
                    editor.put("token", UUID.randomUUID().toString());
                    editor.put("owner_id", SessionRoutes.userOf(client));
                    editor.put("title", edit.path("initial_title").asText(""));
                    editor.put("cover", edit.path("initial_cover").asText(""));
                    editor.put("html", edit.path("initial_html").asText(""));
                    editor.put("mode", "EDITING");
                    editor.put("page_open", false);
                    store.add("article_editors", editor);
                }
                answer.put("success", editor != null);
                if (editor != null) {
                    editor.put("client", client.getSessionId().toString());
                    answer.put("token", editor.path("token").asText());
                }
            }
            System.out.println("stand-in: socket bind_editor_client -> " + answer.path("success").asBoolean());
            client.sendEvent("bind_editor_response", answer);
        });

        // The editor page of a session; opening it connects the page to the session.
        router.on("GET", "//editor/article/{}", call -> {
            ObjectNode editor = editor(store, call.arg(0));
            if (editor == null) {
                return null;
            }
            editor.put("page_open", true);
            statusChanged(io, editor);
            return editorPage(editor);
        });

        // The page's form: the article's title, cover and html as written, and the mode the page
        // asks for (an image or external content to insert, or back to editing).
        router.on("GET", "//editor/article/{}/content", call -> {
            ObjectNode editor = editor(store, call.arg(0));
            if (editor == null) {
                return null;
            }
            for (String key : new String[] {"title", "cover", "html", "mode"}) {
                editor.put(key, call.param(key, editor.path(key).asText()));
            }
            statusChanged(io, editor);
            return editorPage(editor);
        });

        // What the screen sends to the page: an image or external content inserted where the page
        // asked for it, or the page's request cancelled.
        io.addEventListener("editor_send_image", String.class, (client, data, ack) -> {
            synchronized (store) {
                JsonNode request = Store.JSON.readTree(data);
                String image = request.has("image_url") ? request.path("image_url").asText() : request.path("image_base64").asText();
                insert(io, editorOf(store, client), "<img src=\"" + image + "\">");
            }
            System.out.println("stand-in: socket editor_send_image");
        });
        io.addEventListener("editor_send_external_content", String.class, (client, data, ack) -> {
            synchronized (store) {
                insert(io, editorOf(store, client), Store.JSON.readTree(data).path("iframe").asText());
            }
        });
        io.addEventListener("editor_cancel_operation", String.class, (client, data, ack) -> {
            synchronized (store) {
                insert(io, editorOf(store, client), "");
            }
        });

        // The article as written so far, which the screen then saves as a document.
        io.addEventListener("editor_content_request", String.class, (client, data, ack) -> {
            ObjectNode answer = JsonNodeFactory.instance.objectNode();
            synchronized (store) {
                ObjectNode editor = editorOf(store, client);
                answer.put("success", editor != null);
                if (editor != null) {
                    ObjectNode content = answer.putObject("content");
                    content.put("cover", editor.path("cover").asText());
                    content.put("title", editor.path("title").asText());
                    content.put("html", editor.path("html").asText());
                }
            }
            System.out.println("stand-in: socket editor_content_request -> " + answer.path("success").asBoolean());
            client.sendEvent("editor_content_response", answer);
        });

        // One of the user's own documents deleted (DocumentRequest(id, 3)).
        router.on("DELETE", "/delete/document/{}/{}", call -> {
            long id = Long.parseLong(call.arg(1));
            for (String list : new String[] {"own_documents", "documents"}) {
                for (Iterator<JsonNode> it = store.list(list).iterator(); it.hasNext(); ) {
                    JsonNode document = it.next();
                    if (document.path("id").asLong() == id) {
                        if (!isOwn(document, call.userId())) {
                            return Call.fail("Only its owner can delete a document");
                        }
                        it.remove();
                        return Call.ok(JsonNodeFactory.instance.objectNode());
                    }
                }
            }
            return Call.fail("No such document");
        });
    }

    private static boolean isOwn(JsonNode document, long userId) {
        return userId != 0 && document.path("owner_id").asLong() == userId;
    }

    private static boolean matches(JsonNode photo, Set<String> words) {
        if (!photo.path("kind").asText().equals("photo")) {
            return false;
        }
        for (String word : words) {
            if (photo.path("title").asText().toLowerCase().contains(word)) {
                return true;
            }
        }
        return false;
    }

    private static ObjectNode editor(Store store, String token) {
        for (JsonNode editor : store.list("article_editors")) {
            if (!token.isEmpty() && editor.path("token").asText().equals(token)) {
                return (ObjectNode) editor;
            }
        }
        return null;
    }

    /** The session that a socket client is bound to, or null. */
    private static ObjectNode editorOf(Store store, SocketIOClient client) {
        for (JsonNode editor : store.list("article_editors")) {
            if (editor.path("client").asText().equals(client.getSessionId().toString())) {
                return (ObjectNode) editor;
            }
        }
        return null;
    }

    /** Adds html at the end of the article and puts the page back to editing. */
    private static void insert(SocketIOServer io, ObjectNode editor, String html) {
        if (editor != null) {
            editor.put("html", editor.path("html").asText() + html);
            editor.put("mode", "EDITING");
            statusChanged(io, editor);
        }
    }

    /**
     * Tells the session's screen the page's state (editor_status_updated): "CONNECTED" while the
     * page is open, whether the article can be saved (a title and a text), the page's mode, and
     * the title (the words an image for the article is looked for by).
     */
    private static void statusChanged(SocketIOServer io, ObjectNode editor) {
        ObjectNode status = JsonNodeFactory.instance.objectNode();
        status.put("success", true);
        status.put("status", editor.path("page_open").asBoolean() ? "CONNECTED" : "DISCONNECTED");
        status.put("valid_content", !editor.path("title").asText().trim().isEmpty() && !editor.path("html").asText().trim().isEmpty());
        status.put("mode", editor.path("mode").asText());
        status.put("title", editor.path("title").asText());
        SocketIOClient client = io.getClient(UUID.fromString(editor.path("client").asText()));
        if (client != null) {
            client.sendEvent("editor_status_updated", status);
        }
    }

    /** The editor page: a form with the article's title, cover and text. */
    private static JsonNode editorPage(ObjectNode editor) {
        String action = "/editor/article/" + editor.path("token").asText() + "/content";
        String page = "<html><body><form action=\"" + action + "\">"
                + "<input name=\"title\" value=\"" + escape(editor.path("title").asText()) + "\">"
                + "<input name=\"cover\" value=\"" + escape(editor.path("cover").asText()) + "\">"
                + "<textarea name=\"html\">" + escape(editor.path("html").asText()) + "</textarea>"
                + "<button name=\"mode\" value=\"EDITING\">Save</button>"
                + "<button name=\"mode\" value=\"WAITING_ASSET_IMAGE\">Image</button>"
                + "<button name=\"mode\" value=\"WAITING_EXTERNAL_CONTENT\">External content</button>"
                + "</form></body></html>";
        return BinaryNode.valueOf(page.getBytes(StandardCharsets.UTF_8));
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace("\"", "&quot;");
    }

    private static Iterable<String> texts(JsonNode array) {
        Set<String> texts = new LinkedHashSet<>();
        for (JsonNode item : array) {
            texts.add(item.asText());
        }
        return texts;
    }

    /** The document type that a file's extension makes (html is an article). */
    static String typeOf(String extension) {
        switch (extension.toLowerCase()) {
            case "":
            case "html":
                return "ARTICLE";
            case "jpg":
            case "jpeg":
            case "png":
            case "gif":
                return "IMAGE";
            case "mp4":
            case "mov":
            case "3gp":
                return "VIDEO";
            case "pdf":
                return "PDF";
            default:
                return "DOC";
        }
    }

    /** A document made by the caller, kept with its owner and author; answers what was made. */
    static ObjectNode made(Store store, Call call, ObjectNode document) {
        document.put("owner_id", call.userId());
        ObjectNode author = document.putObject("author");
        author.put("id", call.userId());
        author.put("name", call.user.path("name").asText() + " " + call.user.path("last_name").asText());
        DownloadRoutes.sized(store, document);
        store.add("documents", document);
        ObjectNode result = JsonNodeFactory.instance.objectNode();
        result.put("id", document.get("id").asLong());
        result.put("url", document.path("url").asText());
        result.put("name", document.path("name").asText());
        result.put("awarded_points", store.world().path("documentation_upload_points").asInt());
        return Call.ok(result);
    }
}
