/*
 * Part of the stand-in for the app's web service and socket (see StandInServer): the paths of
 * job 1, the start: version check, world, login, registry, welcome, legal and GDPR.
 */
package standin;

import com.corundumstudio.socketio.SocketIOServer;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.JsonNodeFactory;
import com.fasterxml.jackson.databind.node.ObjectNode;

public final class StartRoutes {

    private StartRoutes() {
    }

    public static void register(Router router, SocketIOServer io) {
        // Version check (JsonParser(3)): a version that the world lists as outdated gets the
        // update notice, mandatory when the world says so.
        router.on("GET", "/user/update/check", call -> {
            ObjectNode world = router.store.world();
            ObjectNode result = JsonNodeFactory.instance.objectNode();
            JsonNode outdated = world.path("outdated_versions").path(call.param("app_version", ""));
            if (!outdated.isMissingNode()) {
                result.put("title", world.path("update_title").asText());
                result.put("description", world.path("update_description").asText());
                result.put("mandatory", outdated.asText());
            }
            return Call.ok(result);
        });
    }
}
