/*
 * Part of the stand-in for the app's web service and socket (see StandInServer): the paths of
 * job 14, external pages and photo search.
 */
package standin;

import com.corundumstudio.socketio.SocketIOServer;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.BinaryNode;
import com.fasterxml.jackson.databind.node.JsonNodeFactory;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.fasterxml.jackson.databind.node.TextNode;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

public final class ExternalRoutes {

    /** Photos in one page of a photo list. */
    static final int PAGE_SIZE = 6;

    private ExternalRoutes() {
    }

    public static void register(Router router, SocketIOServer io) {
        // The external pages (the world's tabs 21 and 22 name them, the login names the chat
        // bot's), each served as HTML at its path from the root.
        for (JsonNode page : router.store.list("external_pages")) {
            router.on("GET", "/" + page.path("path").asText(), call ->
                    BinaryNode.valueOf(page.path("html").asText().getBytes(StandardCharsets.UTF_8)));
        }

        // The topics of the photo catalogue (ResponseParser2(6): topics with id and title).
        router.on("POST", "/external/asset/topics", call -> {
            ArrayNode topics = JsonNodeFactory.instance.arrayNode();
            for (JsonNode asset : router.store.list("external_assets")) {
                if (asset.path("kind").asText().equals("topic")) {
                    ObjectNode topic = topics.addObject();
                    topic.put("id", asset.path("id").asText());
                    topic.put("title", asset.path("title").asText());
                }
            }
            ObjectNode result = JsonNodeFactory.instance.objectNode();
            result.set("topics", topics);
            return Call.ok(result);
        });

        // A page of the popular photos, of one topic's photos, and of the photos whose title
        // holds the searched words (ResponseParser(6): photos).
        router.on("POST", "/external/asset/photos", call ->
                photos(router, call, photo -> photo.path("popular").asBoolean()));
        router.on("POST", "/external/asset/topics/photos", call ->
                photos(router, call, photo -> photo.path("topic_id").asText().equals(call.param("topic_id", ""))));
        router.on("POST", "/search/assets", call -> {
            String query = call.param("query", "").trim().toLowerCase();
            return photos(router, call, photo -> !query.isEmpty() && photo.path("title").asText().toLowerCase().contains(query));
        });

        // The picked photo is copied into the world's files; the answer is the copy's address
        // (ResponseParser(7): result is that string).
        router.on("POST", "/upload/external/asset", call -> {
            if (call.user == null) {
                return Call.fail("Not logged in");
            }
            ObjectNode photo = router.store.find("external_assets", call.longParam("photo_id", 0));
            ObjectNode file = photo == null ? null : DownloadRoutes.file(router.store, photo.path("file").asText());
            if (file == null) {
                return Call.fail("No such photo");
            }
            ObjectNode copy = file.deepCopy();
            router.store.add("files", copy);
            copy.put("name", "asset-" + copy.path("id").asText() + "-" + file.path("name").asText());
            ObjectNode upload = JsonNodeFactory.instance.objectNode();
            upload.put("kind", "upload");
            upload.put("photo_id", photo.path("id").asLong());
            upload.put("user_id", call.userId());
            upload.put("file", copy.path("name").asText());
            router.store.add("external_assets", upload);
            return Call.ok(TextNode.valueOf(DownloadRoutes.fileUrl(copy.path("name").asText())));
        });
    }

    /** One page (the body's "page", from 0) of the photos that pass the filter. */
    static ObjectNode photos(Router router, Call call, Predicate<JsonNode> filter) {
        List<JsonNode> found = new ArrayList<>();
        for (JsonNode asset : router.store.list("external_assets")) {
            if (asset.path("kind").asText().equals("photo") && filter.test(asset)) {
                found.add(asset);
            }
        }
        int from = (int) call.longParam("page", 0) * PAGE_SIZE;
        ArrayNode photos = JsonNodeFactory.instance.arrayNode();
        for (int i = from; i < Math.min(found.size(), from + PAGE_SIZE); i++) {
            JsonNode asset = found.get(i);
            ObjectNode photo = photos.addObject();
            photo.put("id", asset.path("id").asText());
            photo.put("author_name", asset.path("author_name").asText());
            photo.put("author_page", asset.path("author_page").asText());
            photo.put("url_regular", DownloadRoutes.fileUrl(asset.path("file").asText()));
        }
        ObjectNode result = JsonNodeFactory.instance.objectNode();
        result.set("photos", photos);
        return Call.ok(result);
    }

    /** The address of the chat bot's page (the login's url_chatbot), or "" when there is none. */
    public static String chatbotUrl(Store store) {
        for (JsonNode page : store.list("external_pages")) {
            if (page.path("chatbot").asBoolean()) {
                return "https://127.0.0.1" + page.path("path").asText();
            }
        }
        return "";
    }
}
