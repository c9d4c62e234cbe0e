/*
 * Part of the stand-in for the app's web service and socket (see StandInServer): the paths of
 * job 6, document lists and search.
 */
package standin;

import com.corundumstudio.socketio.SocketIOServer;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.JsonNodeFactory;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.Iterator;
import java.util.Map;

public final class DocumentRoutes {

    private DocumentRoutes() {
    }

    public static void register(Router router, SocketIOServer io) {
        // A folder with its subfolders or its documents (ResponseParser(5): Folder). Without
        // folder_id the world's root folder is meant.
        router.on("GET", "/documentation/by/folder/{}", call -> {
            long id = call.longParam("folder_id", rootId(router.store));
            ObjectNode folder = router.store.find("folders", id);
            if (folder == null) {
                return Call.fail("No such folder");
            }
            return Call.ok(folder(router.store, folder, true, call.userId()));
        });

        // One document by its id with the user's marks (GET_DOCUMENT_DATA, DocumentFetchTask:
        // Content), for a link that names it and for a detail screen that asks it again.
        router.on("GET", "/document/data/{}/{}", call -> {
            ObjectNode document = router.store.find("documents", Long.parseLong(call.arg(1)));
            if (document == null) {
                return Call.fail("No such document");
            }
            return Call.ok(DocumentKindRoutes.document(router.store, listed(router.store, document), call.userId()));
        });

        // The user's last searches, newest first (GET_LAST_SEARCHES).
        router.on("POST", "/last/searches", call -> {
            ArrayNode texts = JsonNodeFactory.instance.arrayNode();
            ArrayNode searches = router.store.list("searches");
            for (int i = searches.size() - 1; i >= 0; i--) {
                if (searches.get(i).path("user_id").asLong() == call.userId()) {
                    texts.add(searches.get(i).path("text").asText());
                }
            }
            ObjectNode result = JsonNodeFactory.instance.objectNode();
            result.set("last_searches", texts);
            return Call.ok(result);
        });

        // Titles of documents holding the typed text (SEARCH_SUGGESTIONS).
        router.on("POST", "/search/suggestions", call -> {
            ArrayNode titles = JsonNodeFactory.instance.arrayNode();
            for (JsonNode document : found(router.store, call.param("searched_text", ""))) {
                titles.add(document.path("name").asText());
            }
            ObjectNode result = JsonNodeFactory.instance.objectNode();
            result.set("suggestions", titles);
            return Call.ok(result);
        });

        // Documents whose title holds the searched text (SEARCH_DOCUMENTS, ResponseParser2(4));
        // the search joins the user's last searches.
        router.on("POST", "/search/documents", call -> {
            String text = call.param("searched_text", "");
            ArrayNode documents = JsonNodeFactory.instance.arrayNode();
            for (JsonNode document : found(router.store, text)) {
                documents.add(listed(router.store, document));
            }
            if (call.user != null && !text.isEmpty()) {
                ObjectNode search = JsonNodeFactory.instance.objectNode();
                search.put("user_id", call.userId());
                search.put("text", text);
                router.store.add("searches", search);
            }
            return Call.ok(documents);
        });

        // A folder's search (SEARCH_DOCUMENT, ResponseParser2(4)): the documents of the folder and
        // its subfolders whose title holds the searched text, narrowed by the user's favourites
        // and completed ones when those filters are on.
        router.on("POST", "/search/document/{}", call -> {
            String wanted = call.param("searched_text", "").trim().toLowerCase();
            long folderId = call.longParam("folder_id", rootId(router.store));
            ArrayNode documents = JsonNodeFactory.instance.arrayNode();
            for (JsonNode document : router.store.list("documents")) {
                if (within(router.store, document.path("folder_id").asLong(), folderId)
                        && document.path("name").asText().toLowerCase().contains(wanted)
                        && (!"true".equals(call.param("is_fav_to_user", "false")) || marked(router.store, "favourites", call.userId(), document))
                        && (!"true".equals(call.param("is_completed_by_user", "false")) || marked(router.store, "completions", call.userId(), document))) {
                    documents.add(listed(router.store, document));
                }
            }
            return Call.ok(documents);
        });
    }

    /** True when the folder is the given one or lies under it. */
    static boolean within(Store store, long folderId, long ancestorId) {
        for (int depth = 0; folderId != 0 && depth < 50; depth++) {
            if (folderId == ancestorId) {
                return true;
            }
            ObjectNode folder = store.find("folders", folderId);
            folderId = folder == null ? 0 : folder.path("parent_id").asLong();
        }
        return false;
    }

    /** True when the list (favourites, completions) holds the user's mark on the document. */
    static boolean marked(Store store, String list, long userId, JsonNode document) {
        for (JsonNode mark : store.list(list)) {
            if (mark.path("user_id").asLong() == userId && mark.path("document_id").asLong() == document.path("id").asLong()) {
                return true;
            }
        }
        return false;
    }

    /** The folder that no other folder holds. */
    static long rootId(Store store) {
        for (JsonNode folder : store.list("folders")) {
            if (store.find("folders", folder.path("parent_id").asLong()) == null) {
                return folder.path("id").asLong();
            }
        }
        return 0;
    }

    /**
     * A folder as the app reads it: its fields, its subfolders and its documents (with the user's
     * marks: read, new, completed...), with their counts.
     */
    static ObjectNode folder(Store store, ObjectNode record, boolean withChildren, long userId) {
        ObjectNode folder = record.deepCopy();
        long id = record.path("id").asLong();
        ArrayNode folders = JsonNodeFactory.instance.arrayNode();
        for (JsonNode child : store.list("folders")) {
            if (child.path("parent_id").asLong() == id) {
                folders.add(folder(store, (ObjectNode) child, false, userId));
            }
        }
        ArrayNode documents = JsonNodeFactory.instance.arrayNode();
        for (JsonNode document : store.list("documents")) {
            if (document.path("folder_id").asLong() == id) {
                documents.add(DocumentKindRoutes.document(store, listed(store, document), userId));
            }
        }
        folder.put("total_folder_children", folders.size());
        folder.put("total_document_children", documents.size());
        if (withChildren) {
            folder.set("folders", folders);
            folder.set("documents", documents);
        }
        return folder;
    }

    /**
     * A document as the lists read it: its common fields, the per-kind fields kept for it under
     * "document_details" (same id), its count of comments and the totals that its screen shows.
     */
    static ObjectNode listed(Store store, JsonNode record) {
        ObjectNode document = (ObjectNode) record.deepCopy();
        document.remove("folder_id");
        ObjectNode details = store.find("document_details", record.path("id").asLong());
        if (details != null) {
            Iterator<Map.Entry<String, JsonNode>> fields = details.fields();
            while (fields.hasNext()) {
                Map.Entry<String, JsonNode> field = fields.next();
                document.set(field.getKey(), field.getValue().deepCopy());
            }
        }
        int comments = 0;
        for (JsonNode comment : store.list("comments")) {
            if (comment.path("document_id").asLong() == record.path("id").asLong()) {
                comments++;
            }
        }
        document.put("total_comments", comments);
        DocumentKindRoutes.addTotals(store, document, record.path("id").asLong());
        // The folder's parser requires the flag: a document made in the app is shown in full.
        if (!document.has("is_compact_view")) {
            document.put("is_compact_view", false);
        }
        return document;
    }

    /** Documents whose title holds the text, case aside; none for an empty text. */
    static ArrayNode found(Store store, String text) {
        ArrayNode found = JsonNodeFactory.instance.arrayNode();
        String wanted = text.trim().toLowerCase();
        for (JsonNode document : store.list("documents")) {
            if (!wanted.isEmpty() && document.path("name").asText().toLowerCase().contains(wanted)) {
                found.add(document);
            }
        }
        return found;
    }
}
