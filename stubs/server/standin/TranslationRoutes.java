/*
 * Part of the stand-in for the app's web service (see StandInServer): the world's texts in a
 * language (the app's texts are keys, its resource texts, which these replace), and the world's
 * tab names and their profile cards' words in the user's language.
 */
package standin;

import com.corundumstudio.socketio.SocketIOServer;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.JsonNodeFactory;
import com.fasterxml.jackson.databind.node.ObjectNode;

public final class TranslationRoutes {

    private TranslationRoutes() {
    }

    public static void register(Router router, SocketIOServer io) {
        // The texts of a world in the language that ends the path (api.ResponseParser(17), at
        // the top level with the world's translation_version); a language that the world has no
        // texts in gets none.
        router.on("POST", "/translations/{}/{}/{}", call -> {
            ObjectNode world = StartRoutes.worldByToken(router.store, call.arg(0));
            if (world == null) {
                return Call.fail("");
            }
            ObjectNode answer = Call.ok(JsonNodeFactory.instance.objectNode());
            answer.put("translation_version", world.path("translation_version").asLong());
            answer.set("translations", texts(router.store, world, call.arg(2)).deepCopy());
            return answer;
        });
    }

    /** The world's texts in a language, an empty set when it has none in it. */
    static ObjectNode texts(Store store, ObjectNode world, String language) {
        for (JsonNode record : store.list("translations")) {
            if (record.path("world_id").asLong() == world.path("id").asLong() && record.path("language").asText().equals(language)) {
                return (ObjectNode) record.get("texts");
            }
        }
        return JsonNodeFactory.instance.objectNode();
    }

    /** A text of the world or of the stand-in's answers in the language, itself where the language has none for it. */
    static String text(Store store, ObjectNode world, String text, String language) {
        return texts(store, world, language).path(text).asText(text);
    }

    /**
     * The world as sent (json) with its tabs' names, and the words of their profile cards (the
     * layouts' item, not_started, in_progress, completed), in the language, where it has them.
     */
    static ObjectNode localized(Store store, ObjectNode world, ObjectNode json, String language) {
        ObjectNode texts = texts(store, world, language);
        for (JsonNode tab : json.path("world_tabs")) {
            ((ObjectNode) tab).put("name", texts.path(tab.path("name").asText()).asText(tab.path("name").asText()));
            for (String key : new String[] {"item", "not_started", "in_progress", "completed"}) {
                if (tab.path("layouts").has(key)) {
                    String text = tab.path("layouts").path(key).asText();
                    ((ObjectNode) tab.get("layouts")).put(key, texts.path(text).asText(text));
                }
            }
        }
        return json;
    }
}
