/*
 * Part of the stand-in for the app's web service and socket (see StandInServer): the paths of
 * job 9, the user's own contents and creating them. A file sent to /upload/doc is kept under
 * "uploads" (its owner, name and size; the bytes are not kept); a document that the user makes
 * joins "documents" with its owner ("owner_id") and whether it is published; the users' own
 * documents that the store starts with are under "own_documents".
 */
package standin;

import com.corundumstudio.socketio.SocketIOServer;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.JsonNodeFactory;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Set;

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
            store.add("uploads", upload);
            ObjectNode result = JsonNodeFactory.instance.objectNode();
            result.put("url", "https://" + call.headers.get("host") + "/files/" + upload.get("id").asLong() + "/" + file.filename);
            return Call.ok(result);
        });

        // The user's drafts or publications (ResponseParser2(5): result.documents), newest first.
        router.on("GET", "/publications/{}", call -> {
            boolean published = Boolean.parseBoolean(call.param("published", "false"));
            ArrayNode documents = JsonNodeFactory.instance.arrayNode();
            for (String list : new String[] {"own_documents", "documents"}) {
                for (JsonNode document : store.list(list)) {
                    if (isOwn(document, call.userId()) && document.path("is_published").asBoolean() == published) {
                        documents.insert(0, document.deepCopy());
                    }
                }
            }
            ObjectNode result = JsonNodeFactory.instance.objectNode();
            result.set("documents", documents);
            return Call.ok(result);
        });

        // The folders a document can be saved in (ResponseParser(5) reads the result array).
        router.on("GET", "/upload/folders/{}", call -> {
            ObjectNode answer = Call.ok(JsonNodeFactory.instance.objectNode());
            answer.set("result", store.list("folders").deepCopy());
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
            document.put("owner_id", call.userId());
            ObjectNode author = document.putObject("author");
            author.put("id", call.userId());
            author.put("name", call.user.path("name").asText() + " " + call.user.path("last_name").asText());
            store.add("documents", document);
            ObjectNode result = JsonNodeFactory.instance.objectNode();
            result.put("id", document.get("id").asLong());
            result.put("url", document.path("url").asText());
            result.put("name", document.path("name").asText());
            result.put("awarded_points", 0);
            return Call.ok(result);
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

    private static Iterable<String> texts(JsonNode array) {
        Set<String> texts = new LinkedHashSet<>();
        for (JsonNode item : array) {
            texts.add(item.asText());
        }
        return texts;
    }

    /** The document type that a file's extension makes (html is an article). */
    private static String typeOf(String extension) {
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
}
