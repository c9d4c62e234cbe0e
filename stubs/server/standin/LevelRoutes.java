/*
 * Part of the stand-in for the app's web service and socket (see StandInServer): the paths of
 * job 12, levels, knowledge and achievements.
 */
package standin;

import com.corundumstudio.socketio.SocketIOClient;
import com.corundumstudio.socketio.SocketIOServer;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.JsonNodeFactory;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.fasterxml.jackson.databind.node.BinaryNode;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public final class LevelRoutes {

    private LevelRoutes() {
    }

    public static void register(Router router, SocketIOServer io) {
        Store store = router.store;

        // The world's levels (app.api.parsers.ResponseParser(6)), the user's own marked.
        router.on("POST", "/levels/{}", call -> {
            long points = call.user == null ? 0 : call.user.path("points").asLong();
            JsonNode held = call.user == null ? null : held(store, call.user);
            ArrayNode levels = JsonNodeFactory.instance.arrayNode();
            for (JsonNode level : store.list("levels")) {
                ObjectNode item = levelJson(call, level);
                item.put("user_level", level.equals(held));
                item.put("progress", progress(level, points));
                levels.add(item);
            }
            ObjectNode result = JsonNodeFactory.instance.objectNode();
            result.set("levels", levels);
            return Call.ok(result);
        });

        // The user's level (JsonParser(7)): the level held, the way to the next one, and the
        // answers per category that its conditions count.
        router.on("GET", "/my/level/{}", call -> {
            if (call.user == null) {
                return Call.fail("Unknown user");
            }
            long points = call.user.path("points").asLong();
            JsonNode current = held(store, call.user);
            ObjectNode result = JsonNodeFactory.instance.objectNode();
            result.put("user_progress", progress(current, points));
            result.set("level", levelJson(call, current));
            JsonNode next = next(store, current);
            if (next != null) {
                result.set("next_level", levelJson(call, next));
            }
            ArrayNode categories = result.putArray("categories");
            for (JsonNode category : store.list(QuestionRoutes.CATEGORIES)) {
                if (category.path("parent_id").asLong() == 0) {
                    ObjectNode item = categories.addObject().putObject("category");
                    item.set("id", category.get("id"));
                    item.set("name", category.get("name"));
                    item.set("color", category.get("color"));
                    item.put("icon_list", DownloadRoutes.fileUrl(category.path("icon").asText()));
                    int[] counted = counted(store, call.userId(), category);
                    item.put("total_answers", counted[0]);
                    item.put("correct_ratio_progress", counted[1]);
                }
            }
            return Call.ok(result);
        });

        // The level that a level-change notification names (app.network.api.ResponseParser(7)):
        // the level and the one after it.
        router.on("POST", "/level/up", call -> {
            JsonNode level = store.find("levels", call.longParam("level_id", 0));
            if (level == null) {
                return Call.fail("No such level");
            }
            ObjectNode result = JsonNodeFactory.instance.objectNode();
            result.set("level", levelJson(call, level));
            JsonNode next = next(store, level);
            if (next != null) {
                result.set("next_level", levelJson(call, next));
            }
            return Call.ok(result);
        });

        // The world's achievements (ResponseParser2(8)), reached once the user's points come to
        // theirs.
        router.on("POST", "/achievements/{}", call -> {
            long points = call.user == null ? 0 : call.user.path("points").asLong();
            ArrayNode achievements = JsonNodeFactory.instance.arrayNode();
            for (JsonNode achievement : store.list("achievements")) {
                ObjectNode item = achievements.addObject().putObject("achievement");
                item.set("name", achievement.get("name"));
                item.set("text", achievement.get("text"));
                item.put("icon", DownloadRoutes.fileUrl(achievement.path("icon").asText()));
                item.put("user_achievement", points >= achievement.path("points").asLong());
            }
            ObjectNode result = JsonNodeFactory.instance.objectNode();
            result.set("achievements", achievements);
            return Call.ok(result);
        });

        // The user's knowledge per category (ResponseParser2(1)): each top category with its
        // subcategories, each with the share of right answers.
        router.on("POST", "/categories/info", call -> {
            ArrayNode categories = JsonNodeFactory.instance.arrayNode();
            for (JsonNode category : store.list(QuestionRoutes.CATEGORIES)) {
                if (category.path("parent_id").asLong() == 0) {
                    ObjectNode item = knowledgeJson(store, call, call.userId(), category);
                    ArrayNode subcategories = JsonNodeFactory.instance.arrayNode();
                    for (JsonNode child : store.list(QuestionRoutes.CATEGORIES)) {
                        if (child.path("parent_id").asLong() == category.path("id").asLong()) {
                            subcategories.add(knowledgeJson(store, call, call.userId(), child));
                        }
                    }
                    item.set("subcategories", subcategories);
                    categories.addObject().set("category", item);
                }
            }
            ObjectNode result = JsonNodeFactory.instance.objectNode();
            result.set("categories_user", categories);
            return Call.ok(result);
        });

        // The token that a chart page is opened with (api.ResponseParser(2) reads it beside
        // "success"): the world's and the user's.
        router.on("GET", "/chart/token/{}", call -> {
            if (call.user == null) {
                return Call.fail("Unknown user");
            }
            ObjectNode answer = Call.ok(JsonNodeFactory.instance.objectNode());
            answer.put("token", call.arg(0) + "-" + call.userId());
            return answer;
        });

        // The radar page of a chart (chart_type): a document's ("document", the one that
        // world_help_link_id names) has the categories of its questions, each with the user's share
        // of right answers to them in the user's plays of it; the others have the top categories or
        // the children of "parent", each with the share of right answers of the user named: the
        // profile's (user_world_id), else the signed-in one; a challenge's ("semi", its opening
        // screen) has the signed-in player's and the rival's (opponent_id, the profile's user id),
        // each in the colour that ringed their picture above it. Each category is a link that opens it.
        router.on("GET", "//chart", call -> {
            long userId = call.longParam(call.query.containsKey("user_world_id") ? "user_world_id" : "socket_user_world_id", 0);
            long parent = call.longParam("parent", 0);
            boolean ofDocument = "document".equals(call.param("chart_type", ""));
            ObjectNode document = ofDocument ? store.find("document_details", call.longParam("world_help_link_id", 0)) : null;
            List<JsonNode> shown = new ArrayList<>();
            for (JsonNode category : store.list(QuestionRoutes.CATEGORIES)) {
                if (ofDocument ? document != null && !questions(document, category).isEmpty() : category.path("parent_id").asLong() == parent) {
                    shown.add(category);
                }
            }
            StringBuilder page = new StringBuilder("<html><body><svg viewBox=\"-110 -110 220 220\">");
            StringBuilder links = new StringBuilder();
            boolean ofChallenge = "semi".equals(call.param("chart_type", ""));
            long[] users = ofChallenge ? new long[] {userId, call.longParam("opponent_id", 0)} : new long[] {userId};
            // colorSelfUserGame and colorOpponentUserGame, the app's rings of the two pictures.
            String[] fills = ofChallenge ? new String[] {"#965672", "#9E703D"} : new String[] {"#3366cc"};
            StringBuilder[] polygons = new StringBuilder[users.length];
            for (int u = 0; u < users.length; u++) {
                polygons[u] = new StringBuilder();
            }
            int i = 0;
            for (JsonNode category : shown) {
                double angle = 2 * Math.PI * i++ / shown.size();
                for (int u = 0; u < users.length; u++) {
                    double share = ofDocument ? played(store, document, users[u], category)
                            : knowledgeJson(store, call, users[u], category).path("progress").asDouble();
                    polygons[u].append(100 * share * Math.sin(angle)).append(',').append(-100 * share * Math.cos(angle)).append(' ');
                }
                links.append("<a href=\"/chart/select?socket_id=").append(call.param("socket_id", ""))
                        .append("&amp;cat_id=").append(category.path("id").asLong()).append("\">")
                        .append("<text x=\"").append(105 * Math.sin(angle)).append("\" y=\"").append(-105 * Math.cos(angle)).append("\">")
                        .append(category.path("name").asText()).append("</text></a>");
            }
            for (int u = 0; u < users.length; u++) {
                page.append("<polygon fill=\"").append(fills[u]).append(ofChallenge ? "\" fill-opacity=\"0.6" : "")
                        .append("\" points=\"").append(polygons[u]).append("\"/>");
            }
            page.append(links);
            return page(page.append("</svg></body></html>").toString());
        });

        // A category picked on the radar: the knowledge screen is told over the socket that
        // opened the page (knowledge_list_response), and opens it.
        router.on("GET", "//chart/select", call -> {
            ObjectNode answer = JsonNodeFactory.instance.objectNode();
            answer.put("success", true);
            answer.put("cat_id", call.longParam("cat_id", 0));
            SocketIOClient client = io.getClient(UUID.fromString(call.param("socket_id", "")));
            if (client != null) {
                client.sendEvent("knowledge_list_response", answer);
            }
            return page("<html><body></body></html>");
        });
    }

    private static JsonNode page(String html) {
        return BinaryNode.valueOf(html.getBytes(StandardCharsets.UTF_8));
    }

    /** A top category's answers by the user and the share of right ones (%), as My level counts them. */
    private static int[] counted(Store store, long userId, JsonNode category) {
        JsonNode known = knowledge(store, userId, category.path("id").asLong());
        int answers = known.path("total_answers").asInt();
        return new int[] {answers, answers == 0 ? 0 : known.path("correct_answers").asInt() * 100 / answers};
    }

    /**
     * Whether the user meets the level's conditions: its points, and in each top category that My
     * level lists its answers and share of right ones.
     */
    private static boolean reached(Store store, JsonNode level, ObjectNode user) {
        if (level == null || user.path("points").asLong() < level.path("min_points").asLong()) {
            return false;
        }
        for (JsonNode category : store.list(QuestionRoutes.CATEGORIES)) {
            if (category.path("parent_id").asLong() == 0) {
                int[] counted = counted(store, user.path("id").asLong(), category);
                if (counted[0] < level.path("min_answer").asInt() || counted[1] < level.path("min_ratio").asInt()) {
                    return false;
                }
            }
        }
        return true;
    }

    /** The level the user holds: the last one reached from the first up (null when none). */
    static JsonNode held(Store store, ObjectNode user) {
        JsonNode level = null;
        for (JsonNode first : store.list("levels")) {
            if (level == null || first.path("level").asInt() < level.path("level").asInt()) {
                level = first;
            }
        }
        JsonNode held = null;
        for (; reached(store, level, user); level = next(store, level)) {
            held = level;
        }
        return held;
    }

    /** The level after this one, or null at the top. */
    private static JsonNode next(Store store, JsonNode level) {
        for (JsonNode other : store.list("levels")) {
            if (level != null && other.path("level").asInt() == level.path("level").asInt() + 1) {
                return other;
            }
        }
        return null;
    }

    /** How far the points are through the level (from min_points up to max_points), 0 to 1. */
    private static double progress(JsonNode level, long points) {
        long min = level.path("min_points").asLong();
        long max = level.path("max_points").asLong();
        return Math.max(0, Math.min(1, (points - min) / (double) (max - min)));
    }

    /** A level as LevelInfo and JsonParser.parseLevel read it. */
    private static ObjectNode levelJson(Call call, JsonNode level) {
        ObjectNode item = JsonNodeFactory.instance.objectNode();
        for (String key : new String[] {"level", "name", "color", "icon", "min_points", "max_points", "min_answer", "min_ratio"}) {
            item.set(key, level.get(key));
        }
        return item;
    }

    private static JsonNode knowledge(Store store, long userId, long categoryId) {
        for (JsonNode known : store.list("knowledge")) {
            if (known.path("user_id").asLong() == userId && known.path("category_id").asLong() == categoryId) {
                return known;
            }
        }
        return JsonNodeFactory.instance.objectNode();
    }

    /** The ids of a document's questions (document_details) in the category. */
    private static List<Long> questions(JsonNode document, JsonNode category) {
        List<Long> ids = new ArrayList<>();
        for (JsonNode question : document.path("questions")) {
            if (question.path("category_id").asLong() == category.path("id").asLong()) {
                ids.add(question.path("id").asLong());
            }
        }
        return ids;
    }

    /** The user's share of right answers (answer 1) to the document's questions of the category in the plays of it. */
    private static double played(Store store, JsonNode document, long userId, JsonNode category) {
        List<Long> ids = questions(document, category);
        int answers = 0;
        int right = 0;
        for (JsonNode play : store.list("test_results")) {
            if (play.path("user_id").asLong() == userId && play.path("document_id").asLong() == document.path("id").asLong()) {
                for (JsonNode answer : play.path("answers")) {
                    if (ids.contains(answer.path("question_id").asLong())) {
                        answers++;
                        right += answer.path("answer_type").asInt() == 1 ? 1 : 0;
                    }
                }
            }
        }
        return answers == 0 ? 0 : right / (double) answers;
    }

    /** A category as JsonParser.parseCategory reads it, with the user's share of right answers. */
    private static ObjectNode knowledgeJson(Store store, Call call, long userId, JsonNode category) {
        ObjectNode item = QuestionRoutes.categoryJson(call, category);
        JsonNode known = knowledge(store, userId, category.path("id").asLong());
        int answers = known.path("total_answers").asInt();
        item.put("progress", answers == 0 ? 0 : known.path("correct_answers").asDouble() / answers);
        return item;
    }
}
