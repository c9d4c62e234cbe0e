/*
 * Part of the stand-in for the app's web service and socket (see StandInServer): the paths of
 * job 2, a single game: the categories and subcategories to play, a new game's questions, the
 * answers sent back (the points they earned go to the user) and the user's data on the play tab.
 */
package standin;

import com.corundumstudio.socketio.SocketIOServer;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.JsonNodeFactory;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.ArrayList;
import java.util.List;

public final class PlayRoutes {

    private PlayRoutes() {
    }

    public static void register(Router router, SocketIOServer io) {
        Store store = router.store;

        // Top categories (ResponseParser(1)): {"categories":[{"category":{...}}]}.
        router.on("POST", "/category/item/{}", call -> Call.ok(categories(store, 0)));

        // A category's subcategories, same shape.
        router.on("POST", "/category/item/{}/{}", call -> Call.ok(categories(store, Long.parseLong(call.arg(1)))));

        // A new game (app.parse.JsonParser(8)): the questions of the category (any category when
        // none is sent), as many as the world's num_game_questions, kept under "games".
        router.on("POST", "/new/individual", call -> {
            if (call.user == null) {
                return Call.fail("Unknown user");
            }
            long categoryId = call.longParam("category_id", 0);
            ObjectNode category = categoryId == 0 ? null : store.find("categories", categoryId);
            List<JsonNode> questions = new ArrayList<>();
            for (JsonNode question : store.list("questions")) {
                if (category == null || inCategory(store, question.path("category_id").asLong(), categoryId)) {
                    questions.add(question);
                }
            }
            int count = store.world().path("num_game_questions").asInt(questions.size());
            questions = questions.subList(0, Math.min(count, questions.size()));
            if (questions.isEmpty()) {
                return Call.fail("There are not enough questions in this category");
            }

            ObjectNode record = JsonNodeFactory.instance.objectNode();
            record.put("user_id", call.userId());
            record.put("category_id", categoryId);
            ArrayNode questionIds = record.putArray("question_ids");
            ObjectNode game = JsonNodeFactory.instance.objectNode();
            ArrayNode list = game.putArray("questions");
            for (JsonNode question : questions) {
                questionIds.add(question.path("id").asLong());
                ObjectNode item = question((ObjectNode) question);
                item.set("category", category(store, store.find("categories", question.path("category_id").asLong())));
                list.addObject().set("question", item);
            }
            store.add("games", record);
            game.put("game_id", record.get("id").asLong());
            game.set("category", category == null ? JsonNodeFactory.instance.objectNode().put("id", 0) : category(store, category));

            return gameAnswer(store, game);
        });

        // The answers of a game (ResponseParser2(16)): the points of the right answers of that
        // game's questions go to the user, each answer to the user's knowledge of its category;
        // answers the user and the game's totals.
        router.on("POST", "/send/individual/game", call -> {
            ObjectNode user = call.user;
            JsonNode sent = call.body.path("game");
            ObjectNode game = store.find("games", sent.path("game_id").asLong());
            if (user == null || game == null || game.path("user_id").asLong() != user.path("id").asLong()
                    || game.path("finished").asBoolean()) {
                return Call.fail("Unknown game");
            }
            int points = 0;
            int correct = 0;
            int incorrect = 0;
            long time = 0;
            for (JsonNode answer : sent.path("questions")) {
                boolean ofGame = false;
                for (JsonNode id : game.path("question_ids")) {
                    ofGame |= id.asLong() == answer.path("question_id").asLong();
                }
                if (!ofGame) {
                    continue;
                }
                ObjectNode question = store.find("questions", answer.path("question_id").asLong());
                learn(store, user.path("id").asLong(), question.path("category_id").asLong(), answer.path("answer_type").asInt() == 1);
                time += answer.path("response_time").asLong();
                if (answer.path("answer_type").asInt() == 1) {
                    correct++;
                    points += answer.path("points").asInt();
                } else {
                    incorrect++;
                }
            }
            game.put("finished", true);
            game.put("points", points);
            game.put("correct_answers", correct);
            game.put("incorrect_answers", incorrect);
            user.put("points", user.path("points").asInt() + points);
            user.put("num_games", user.path("num_games").asInt() + 1);
            user.put("num_correct_answers", user.path("num_correct_answers").asInt() + correct);
            user.put("num_invalid_answers", user.path("num_invalid_answers").asInt() + incorrect);
            user.put("response_time", user.path("response_time").asLong() + time);

            ObjectNode result = JsonNodeFactory.instance.objectNode();
            result.set("user", user(store, user));
            ObjectNode totals = result.putObject("game");
            totals.put("total_points", points);
            totals.put("correct_answers", correct);
            totals.put("incorrect_answers", incorrect);
            return Call.ok(result);
        });

        // The user's data on the play tab (app.network.api.ResponseParser(0), "user") comes from
        // ProfileRoutes' /profile.
    }

    /** The categories under a parent (0: the top ones), each as {"category":{...}}. */
    static ObjectNode categories(Store store, long parentId) {
        ObjectNode result = JsonNodeFactory.instance.objectNode();
        ArrayNode list = result.putArray("categories");
        for (JsonNode category : store.list("categories")) {
            if (category.path("parent_id").asLong() == parentId) {
                list.addObject().set("category", category(store, (ObjectNode) category));
            }
        }
        return result;
    }

    /** A category as JsonParser.parseCategory reads it; its icon is a stored file's address. */
    /** A game to play (its questions) with the world's wildcards, as the game screens read it. */
    static ObjectNode gameAnswer(Store store, ObjectNode game) {
        ObjectNode result = JsonNodeFactory.instance.objectNode();
        result.set("game", game);
        ObjectNode wildcards = result.putObject("wildcards");
        for (String name : new String[] {"wildcard_time_extra", "wildcard_resolve", "wildcard_simplify"}) {
            wildcards.put(name, store.world().path("wildcards").path(name).asInt(0));
        }
        return Call.ok(result);
    }

    static ObjectNode category(Store store, ObjectNode category) {
        ObjectNode json = JsonNodeFactory.instance.objectNode();
        json.put("icon", DownloadRoutes.fileUrl(category.path("icon").asText()));
        for (String key : new String[] {"id", "name", "color", "dark_color", "order"}) {
            if (category.has(key)) {
                json.set(key, category.get(key));
            }
        }
        boolean children = false;
        for (JsonNode other : store.list("categories")) {
            children |= other.path("parent_id").asLong() == category.path("id").asLong();
        }
        json.put("has_childrens", children);
        return json;
    }

    /** Whether a category is the given one or one of its subcategories. */
    static boolean inCategory(Store store, long categoryId, long wanted) {
        while (categoryId != 0) {
            if (categoryId == wanted) {
                return true;
            }
            ObjectNode category = store.find("categories", categoryId);
            categoryId = category == null ? 0 : category.path("parent_id").asLong();
        }
        return false;
    }

    /**
     * An answer counts in the user's knowledge (the store's "knowledge": answers and right ones
     * per category) of the question's category and of each category above it.
     */
    static void learn(Store store, long userId, long categoryId, boolean right) {
        while (categoryId != 0) {
            ObjectNode known = null;
            for (JsonNode row : store.list("knowledge")) {
                if (row.path("user_id").asLong() == userId && row.path("category_id").asLong() == categoryId) {
                    known = (ObjectNode) row;
                }
            }
            if (known == null) {
                known = store.add("knowledge", JsonNodeFactory.instance.objectNode());
                known.put("user_id", userId);
                known.put("category_id", categoryId);
            }
            known.put("total_answers", known.path("total_answers").asInt() + 1);
            known.put("correct_answers", known.path("correct_answers").asInt() + (right ? 1 : 0));
            ObjectNode category = store.find("categories", categoryId);
            categoryId = category == null ? 0 : category.path("parent_id").asLong();
        }
    }

    /** A question as JsonParser.parseQuestion reads it: a plain text question (qtype 1). */
    static ObjectNode question(ObjectNode question) {
        ObjectNode json = JsonNodeFactory.instance.objectNode();
        for (String key : new String[] {"id", "title", "correct_answer", "answer_2", "answer_3", "answer_4"}) {
            json.set(key, question.path(key).isMissingNode() ? JsonNodeFactory.instance.textNode("") : question.get(key));
        }
        json.put("qtype", 1);
        return json;
    }

    /** The position (1 = most points) of a user among the store's users. */
    static int ranking(Store store, ObjectNode user) {
        int position = 1;
        for (JsonNode other : store.list("users")) {
            if (other.path("points").asInt() > user.path("points").asInt()) {
                position++;
            }
        }
        return position;
    }

    /**
     * A user as JsonParser.parseUserDetails reads it (the login's user), with its games and its
     * ranking computed from the store.
     */
    static ObjectNode user(Store store, ObjectNode user) {
        ObjectNode json = StartRoutes.userJson(store, user);
        for (String key : new String[] {"num_games", "num_correct_answers", "num_invalid_answers"}) {
            json.put(key, user.path(key).asInt(0));
        }
        json.put("ranking", ranking(store, user));
        return json;
    }
}
