/*
 * Part of the stand-in for the app's web service and socket (see StandInServer): the paths of
 * job 15, downloads and push endpoints.
 */
package standin;

import com.corundumstudio.socketio.SocketIOServer;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.BinaryNode;
import com.fasterxml.jackson.databind.node.JsonNodeFactory;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Iterator;

public final class DownloadRoutes {

    private DownloadRoutes() {
    }

    public static void register(Router router, SocketIOServer io) {
        // A document whose url names a file here has that file's size (the app downloads only
        // documents with a size).
        for (String list : new String[] {"documents", "own_documents"}) {
            for (JsonNode document : router.store.list(list)) {
                sized(router.store, (ObjectNode) document);
            }
        }

        // A file's bytes, by its name (a document's url, a photo), served from the root.
        router.on("GET", "//files/{}", call -> {
            ObjectNode file = file(router.store, call.arg(0));
            return file == null ? null : BinaryNode.valueOf(bytes(file));
        });

        // An uploaded file's bytes (ContentRoutes, /upload/doc), by its upload's id and name.
        router.on("GET", "//files/{}/{}", call -> {
            ObjectNode upload = router.store.find("uploads", Long.parseLong(call.arg(0)));
            return upload == null || !upload.path("name").asText().equals(call.arg(1)) ? null : BinaryNode.valueOf(bytes(upload));
        });

        // The push endpoints (ResponseParser(15), (16) and app.api.parsers.ResponseParser(7):
        // success and message): a device token registered for the user, replaced, removed.
        router.on("POST", "/sns/create/endpoint", call -> {
            if (call.user == null) {
                return Call.fail("Not logged in");
            }
            ObjectNode endpoint = endpoint(router.store, call.param("token", ""));
            if (endpoint == null) {
                endpoint = router.store.add("endpoints", JsonNodeFactory.instance.objectNode());
                endpoint.put("token", call.param("token", ""));
            }
            endpoint.put("user_id", call.userId());
            endpoint.put("device_type", call.param("device_type", ""));
            return Call.ok(JsonNodeFactory.instance.objectNode());
        });
        router.on("POST", "/sns/update/endpoint", call -> {
            ObjectNode endpoint = endpoint(router.store, call.param("old_token", ""));
            if (call.user == null || endpoint == null || endpoint.path("user_id").asLong() != call.userId()) {
                return Call.fail("No such endpoint");
            }
            endpoint.put("token", call.param("token", ""));
            return Call.ok(JsonNodeFactory.instance.objectNode());
        });
        router.on("POST", "/sns/remove/endpoint", call -> {
            ArrayNode endpoints = router.store.list("endpoints");
            for (Iterator<JsonNode> it = endpoints.iterator(); it.hasNext(); ) {
                if (it.next().path("token").asText().equals(call.param("token", ""))) {
                    it.remove();
                    return Call.ok(JsonNodeFactory.instance.objectNode());
                }
            }
            return Call.fail("No such endpoint");
        });
    }

    /** The stored file of that name, or null. */
    public static ObjectNode file(Store store, String name) {
        for (JsonNode file : store.list("files")) {
            if (file.path("name").asText().equals(name)) {
                return (ObjectNode) file;
            }
        }
        return null;
    }

    /** Gives a document whose url names a file held here (stored or uploaded) that file's size. */
    static void sized(Store store, ObjectNode document) {
        String[] path = document.path("url").asText().replaceFirst("^https://[^/]*/files/", "").split("/");
        if (!document.path("url").asText().matches("https://[^/]*/files/.+")) {
            return;
        }
        ObjectNode file = path.length == 1 ? file(store, path[0])
                : path.length == 2 && path[0].matches("\\d+") ? store.find("uploads", Long.parseLong(path[0])) : null;
        if (file != null) {
            document.put("size", bytes(file).length);
        }
    }

    /** A file's bytes: its text, or its base64 content (which the app sends in lines of 76). */
    public static byte[] bytes(JsonNode file) {
        return file.has("base64") ? Base64.getMimeDecoder().decode(file.path("base64").asText())
                : file.path("text").asText().getBytes(StandardCharsets.UTF_8);
    }

    /** The address of a stored file on this server; the Router gives it the port asked on. */
    public static String fileUrl(String name) {
        return "https://127.0.0.1/files/" + name;
    }

    private static ObjectNode endpoint(Store store, String token) {
        for (JsonNode endpoint : store.list("endpoints")) {
            if (endpoint.path("token").asText().equals(token)) {
                return (ObjectNode) endpoint;
            }
        }
        return null;
    }
}
