/*
 * Part of the stand-in for the app's web service and socket (see StandInServer): the paths of
 * job 9, the user's own contents and creating them. A file sent to /upload/doc is kept under
 * "uploads" (its owner, name and size; the bytes are not kept); the documents that the user makes
 * join "documents" with their owner ("owner_id") and whether they are published.
 */
package standin;

import com.corundumstudio.socketio.SocketIOServer;
import com.fasterxml.jackson.databind.node.JsonNodeFactory;
import com.fasterxml.jackson.databind.node.ObjectNode;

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
    }
}
