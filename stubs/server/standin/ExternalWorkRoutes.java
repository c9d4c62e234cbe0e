/*
 * Part of the stand-in for the app's web service and socket (see StandInServer): the paths of
 * job 9's external works. The sites whose works can be added are under "external_providers"; the
 * works those sites hold, each at its address and naming its site ("provider_id"), under
 * "external_works". A work the user adds joins "documents" (type URL) with its owner
 * ("owner_id"), whether it is published and the preview it was made from ("content_external").
 */
package standin;

import com.corundumstudio.socketio.SocketIOServer;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.JsonNodeFactory;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.ArrayList;
import java.util.List;

public final class ExternalWorkRoutes {

    private ExternalWorkRoutes() {
    }

    public static void register(Router router, SocketIOServer io) {
        Store store = router.store;

        // The sites whose links can be added as external content (ResponseParser(2): result, a list
        // of id, name and icon).
        router.on("GET", "/content/external/providers", call -> {
            ArrayNode providers = JsonNodeFactory.instance.arrayNode();
            for (JsonNode provider : store.list("external_providers")) {
                providers.add(provider.deepCopy());
            }
            return Call.ok(providers);
        });

        // The preview of the work at the address the user typed (app.network.api.ResponseParser(1):
        // result.url, thumbnail, meta with title, description, site and media); an address that no
        // site holds is a failure, which the screen shows as an unrecognised format.
        router.on("GET", "/external/content", call -> {
            String url = call.param("url", "").trim();
            for (JsonNode work : store.list("external_works")) {
                if (work.path("url").asText().equals(url)) {
                    ObjectNode result = JsonNodeFactory.instance.objectNode();
                    result.put("url", url);
                    result.put("thumbnail", work.path("thumbnail").asText());
                    ObjectNode meta = result.putObject("meta");
                    meta.put("title", work.path("title").asText());
                    meta.put("description", work.path("description").asText());
                    meta.put("site", siteName(store, work));
                    meta.put("media", work.path("media").asText());
                    return Call.ok(result);
                }
            }
            return Call.fail("No site holds that address");
        });

        // A new external work (DocumentRequest CREATE_CONTENT_EXTERNAL): the previewed work's
        // address, site and media, with the name, description, folder and publishing the user
        // chose; the answer (api.ResponseParser(18)) names it and the points it earned.
        router.on("POST", "/create/content/external", call -> {
            if (call.user == null) {
                return Call.fail("Not logged in");
            }
            ObjectNode document = JsonNodeFactory.instance.objectNode();
            document.put("folder_id", call.longParam("folder_id", 0));
            document.put("name", call.param("title", ""));
            document.put("type", "URL");
            document.put("url", call.param("url", ""));
            document.put("icon", call.param("icon_url", ""));
            document.put("html_description", call.param("description", ""));
            List<String> tags = new ArrayList<>();
            call.body.path("tags").forEach(tag -> tags.add(tag.asText()));
            document.put("tags", String.join(",", tags));
            document.put("is_published", Boolean.parseBoolean(call.param("is_published", "false")));
            document.put("created_at", System.currentTimeMillis() / 1000);
            ObjectNode external = document.putObject("content_external");
            external.put("url", call.param("url", ""));
            external.put("html", call.param("document", ""));
            external.put("html_card", call.param("document_card", ""));
            external.put("logo", call.body.path("site").path("logo").asText());
            ObjectNode meta = external.putObject("meta");
            meta.put("site", call.body.path("site").path("name").asText());
            meta.put("media", call.param("media", ""));
            meta.put("duration", call.longParam("duration", 0));
            return ContentRoutes.made(store, call, document);
        });
    }

    private static String siteName(Store store, JsonNode work) {
        for (JsonNode provider : store.list("external_providers")) {
            if (provider.path("id").asText().equals(work.path("provider_id").asText())) {
                return provider.path("name").asText();
            }
        }
        return "";
    }
}
