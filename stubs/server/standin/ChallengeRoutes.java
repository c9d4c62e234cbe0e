/*
 * Part of the stand-in for the app's web service and socket (see StandInServer): the paths of
 * job 3, challenges against a friend. "challenges" holds each challenge as the two players made
 * it: {"creator", "opponent" (user ids), "category" (0: random), "stars", "points" (the bet),
 * "questions" (question ids), "creator_points" and "opponent_points" (each player's points per
 * question, once sent), "start_date" (seconds), "seen" (users who opened the result)}. Once both
 * have played, the higher total wins the bet from the other.
 */
package standin;

import com.corundumstudio.socketio.SocketIOServer;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.JsonNodeFactory;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.ArrayList;
import java.util.List;

public final class ChallengeRoutes {

    private ChallengeRoutes() {
    }

    public static void register(Router router, SocketIOServer io) {
        Store store = router.store;

        // The challenges waiting for a player (ResponseParser2(2)): those the caller made, and
        // those made to the caller once their maker has played.
        router.on("POST", "/challenges/pending/{}", call -> {
            if (call.user == null) {
                return Call.fail("Not logged in");
            }
            long me = call.userId();
            ArrayNode challenges = JsonNodeFactory.instance.arrayNode();
            for (ObjectNode challenge : newestFirst(store)) {
                if (!decided(challenge) && (challenge.path("creator").asLong() == me
                        || challenge.path("opponent").asLong() == me && challenge.has("creator_points"))) {
                    challenges.addObject().set("game", item(store, challenge, me));
                }
            }
            ObjectNode result = JsonNodeFactory.instance.objectNode();
            result.set("challenges", challenges);
            return Call.ok(result);
        });

        // The caller's played challenges (JsonParser(0) of app.parse), newest first, paged.
        router.on("POST", "/challenges/history", call -> {
            if (call.user == null) {
                return Call.fail("Not logged in");
            }
            long me = call.userId();
            List<ObjectNode> played = new ArrayList<>();
            for (ObjectNode challenge : newestFirst(store)) {
                if (decided(challenge) && plays(challenge, me)) {
                    played.add(challenge);
                }
            }
            int offset = (int) call.longParam("offset", 0);
            int limit = (int) call.longParam("limit", 10);
            ArrayNode games = JsonNodeFactory.instance.arrayNode();
            for (int i = offset; i < played.size() && i < offset + limit; i++) {
                games.addObject().set("game", item(store, played.get(i), me));
            }
            ObjectNode result = JsonNodeFactory.instance.objectNode();
            result.set("games", games);
            return Call.ok(result);
        });

        // A new challenge to challenge_user_id on category_id (none: random) betting bet_stars, or,
        // with game_id, the challenge made to the caller (ResponseParser2(10)): its questions.
        router.on("POST", "/new/challenge", call -> {
            if (call.user == null) {
                return Call.fail("Not logged in");
            }
            long me = call.userId();
            ObjectNode challenge;
            if (call.param("game_id", null) != null) {
                challenge = store.find("challenges", call.longParam("game_id", 0));
                if (challenge == null || challenge.path("opponent").asLong() != me || challenge.has("opponent_points")) {
                    return Call.fail("No such challenge");
                }
            } else {
                ObjectNode opponent = store.find("users", call.longParam("challenge_user_id", 0));
                if (opponent == null || opponent.path("id").asLong() == me) {
                    return Call.fail("No such user");
                }
                challenge = challenge(store, call.user, opponent, call.longParam("category_id", 0), (int) call.longParam("bet_stars", 1));
                if (challenge.has("success")) {
                    return challenge;
                }
            }
            return questions(store, challenge, me);
        });

        // A rematch of the played challenge game_id (ResponseParser2(10), as a new challenge): the
        // caller challenges the same player again on the same category with the same bet.
        router.on("POST", "/new/rematch", call -> {
            if (call.user == null) {
                return Call.fail("Not logged in");
            }
            long me = call.userId();
            ObjectNode played = store.find("challenges", call.longParam("game_id", 0));
            if (played == null || !plays(played, me) || !decided(played)) {
                return Call.fail("No such challenge");
            }
            ObjectNode opponent = store.find("users", other(played, me));
            ObjectNode challenge = challenge(store, call.user, opponent, played.path("category").asLong(), played.path("stars").asInt());
            return challenge.has("success") ? challenge : questions(store, challenge, me);
        });

        // A player's answers to a challenge (ResponseParser(14)): kept as that player's points per
        // question; the second one decides the challenge and moves the bet to the winner.
        router.on("POST", "/send/challenge/game", call -> {
            if (call.user == null) {
                return Call.fail("Not logged in");
            }
            long me = call.userId();
            JsonNode sent = call.body.path("game");
            ObjectNode challenge = store.find("challenges", sent.path("game_id").asLong());
            if (challenge == null || !plays(challenge, me)) {
                return Call.fail("No such challenge");
            }
            String key = challenge.path("creator").asLong() == me ? "creator_points" : "opponent_points";
            if (challenge.has(key)) {
                return Call.fail("Challenge already played");
            }
            ArrayNode points = JsonNodeFactory.instance.arrayNode();
            for (JsonNode answer : sent.path("questions")) {
                points.add(answer.path("points").asInt());
            }
            challenge.set(key, points);
            if (decided(challenge)) {
                int result = result(challenge, challenge.path("creator").asLong());
                int bet = challenge.path("points").asInt();
                ObjectNode creator = store.find("users", challenge.path("creator").asLong());
                ObjectNode opponent = store.find("users", challenge.path("opponent").asLong());
                int move = result == 1 ? bet : result == 3 ? -bet : 0;
                creator.put("points", creator.path("points").asInt() + move);
                opponent.put("points", opponent.path("points").asInt() - move);
                ((ArrayNode) challenge.path("seen")).add(me);
            }
            ObjectNode result = JsonNodeFactory.instance.objectNode();
            result.set("game", game(store, challenge, me));
            return Call.ok(result);
        });

        // One challenge as the caller sees it (ResponseParser(1)); opening it marks its result seen.
        router.on("POST", "/challenge/info", call -> {
            if (call.user == null) {
                return Call.fail("Not logged in");
            }
            long me = call.userId();
            ObjectNode challenge = store.find("challenges", call.longParam("game_id", 0));
            if (challenge == null || !plays(challenge, me)) {
                return Call.fail("No such challenge");
            }
            if (decided(challenge) && result(challenge, me) != 0 && !seen(challenge, me)) {
                ((ArrayNode) challenge.path("seen")).add(me);
            }
            ObjectNode result = JsonNodeFactory.instance.objectNode();
            result.set("game", game(store, challenge, me));
            return Call.ok(result);
        });
    }

    /**
     * A new challenge of creator to opponent on category (0: random) betting the world's bet of
     * stars, kept in the store; or the failure, as the app reads it, when either lacks the points.
     */
    private static ObjectNode challenge(Store store, ObjectNode creator, ObjectNode opponent, long category, int stars) {
        int points = -1;
        for (JsonNode game : store.world().path("game_bets")) {
            JsonNode bet = game.path("game_bet");
            if (bet.path("stars").asInt() == stars) {
                points = bet.path("points").asInt();
            }
        }
        if (points < 0) {
            return Call.fail("No such bet");
        }
        if (creator.path("points").asInt() < points) {
            return Call.fail("INSUFFICIENT_POINTS");
        }
        if (opponent.path("points").asInt() < points) {
            return Call.fail("OPPONENT_INSUFFICIENT_POINTS");
        }
        ArrayNode questions = JsonNodeFactory.instance.arrayNode();
        int count = store.world().path("num_game_questions").asInt(Integer.MAX_VALUE);
        for (JsonNode question : store.list("questions")) {
            if (questions.size() < count && (category == 0 || PlayRoutes.inCategory(store, question.path("category_id").asLong(), category))) {
                questions.add(question.path("id").asLong());
            }
        }
        ObjectNode challenge = JsonNodeFactory.instance.objectNode();
        challenge.put("creator", creator.path("id").asLong());
        challenge.put("opponent", opponent.path("id").asLong());
        challenge.put("category", category);
        challenge.put("stars", stars);
        challenge.put("points", points);
        challenge.set("questions", questions);
        challenge.put("start_date", System.currentTimeMillis() / 1000L);
        challenge.putArray("seen");
        store.add("challenges", challenge);
        return challenge;
    }

    /** A challenge to play as the viewer gets it: its questions and the other's points, if any. */
    private static ObjectNode questions(Store store, ObjectNode challenge, long me) {
        ObjectNode game = JsonNodeFactory.instance.objectNode();
        game.put("game_id", challenge.path("id").asLong());
        ObjectNode other = otherPoints(challenge, me);
        if (other != null) {
            game.put("opponent_points", other.path("total").asInt());
        }
        game.set("category", category(store, challenge.path("category").asLong()));
        ArrayNode questions = game.putArray("questions");
        for (JsonNode id : challenge.path("questions")) {
            ObjectNode question = store.find("questions", id.asLong());
            ObjectNode item = PlayRoutes.question(question);
            item.set("category", category(store, question.path("category_id").asLong()));
            questions.addObject().set("question", item);
        }
        return PlayRoutes.gameAnswer(store, game);
    }

    /** The challenges between viewer and other by the viewer's result: pending, won, tied, lost. */
    public static int[] countResults(Store store, long viewer, long other) {
        int[] counts = new int[4];
        for (JsonNode node : store.list("challenges")) {
            ObjectNode challenge = (ObjectNode) node;
            if (plays(challenge, viewer) && plays(challenge, other)) {
                counts[decided(challenge) ? result(challenge, viewer) : 0]++;
            }
        }
        return counts;
    }

    private static List<ObjectNode> newestFirst(Store store) {
        List<ObjectNode> challenges = new ArrayList<>();
        for (JsonNode challenge : store.list("challenges")) {
            challenges.add(0, (ObjectNode) challenge);
        }
        return challenges;
    }

    private static boolean plays(ObjectNode challenge, long user) {
        return challenge.path("creator").asLong() == user || challenge.path("opponent").asLong() == user;
    }

    private static boolean decided(ObjectNode challenge) {
        return challenge.has("creator_points") && challenge.has("opponent_points");
    }

    private static boolean seen(ObjectNode challenge, long user) {
        for (JsonNode id : challenge.path("seen")) {
            if (id.asLong() == user) {
                return true;
            }
        }
        return false;
    }

    private static int total(JsonNode points) {
        int total = 0;
        for (JsonNode point : points) {
            total += point.asInt();
        }
        return total;
    }

    /** The viewer's result once decided: 1 won, 2 tied, 3 lost. */
    private static int result(ObjectNode challenge, long viewer) {
        boolean creator = challenge.path("creator").asLong() == viewer;
        int mine = total(challenge.path(creator ? "creator_points" : "opponent_points"));
        int theirs = total(challenge.path(creator ? "opponent_points" : "creator_points"));
        return mine > theirs ? 1 : mine == theirs ? 2 : 3;
    }

    /** The other player's points per question and total, or null while they have not played. */
    private static ObjectNode otherPoints(ObjectNode challenge, long viewer) {
        JsonNode points = challenge.path(challenge.path("creator").asLong() == viewer ? "opponent_points" : "creator_points");
        if (!points.isArray()) {
            return null;
        }
        ObjectNode other = JsonNodeFactory.instance.objectNode();
        other.set("points", points);
        other.put("total", total(points));
        return other;
    }

    private static long other(ObjectNode challenge, long viewer) {
        return challenge.path(challenge.path("creator").asLong() == viewer ? "opponent" : "creator").asLong();
    }

    /** A challenge in a list (parseChallenge), seen by the viewer. */
    private static ObjectNode item(Store store, ObjectNode challenge, long viewer) {
        ObjectNode item = JsonNodeFactory.instance.objectNode();
        item.put("game_id", challenge.path("id").asLong());
        item.put("user_world_creator_id", challenge.path("creator").asLong());
        item.put("stars", challenge.path("stars").asInt());
        item.put("points", challenge.path("points").asInt());
        int result = decided(challenge) ? result(challenge, viewer) : 0;
        int bet = challenge.path("points").asInt();
        item.put("points_result", result == 1 ? bet : result == 3 ? -bet : 0);
        item.put("game_result", result);
        item.put("start_date", challenge.path("start_date").asLong());
        item.put("checked_resume", result == 0 || seen(challenge, viewer) ? 1 : 0);
        item.set("category", category(store, challenge.path("category").asLong()));
        item.set("opponent", details(store, other(challenge, viewer)));
        return item;
    }

    /** A challenge with both players' points (parseGame), seen by the viewer. */
    private static ObjectNode game(Store store, ObjectNode challenge, long viewer) {
        ObjectNode game = JsonNodeFactory.instance.objectNode();
        game.put("game_id", challenge.path("id").asLong());
        game.put("user_world_creator_id", challenge.path("creator").asLong());
        game.put("stars", challenge.path("stars").asInt());
        game.put("points", challenge.path("points").asInt());
        JsonNode mine = challenge.path(challenge.path("creator").asLong() == viewer ? "creator_points" : "opponent_points");
        if (mine.isArray()) {
            game.put("user_points", total(mine));
            game.set("user_question_points", mine);
        }
        ObjectNode other = otherPoints(challenge, viewer);
        if (other != null) {
            game.put("opponent_points", other.path("total").asInt());
            game.set("opponent_question_points", other.path("points"));
        }
        game.put("game_result", decided(challenge) ? result(challenge, viewer) : 0);
        game.put("start_date", challenge.path("start_date").asLong());
        game.set("user", details(store, viewer));
        game.set("opponent", details(store, other(challenge, viewer)));
        game.set("category", category(store, challenge.path("category").asLong()));
        return game;
    }

    /** A user as parseUserDetails reads it. */
    private static ObjectNode details(Store store, long id) {
        return PlayRoutes.user(store, store.find("users", id));
    }

    /** The category as the parsers read it; 0 is the random category. */
    private static JsonNode category(Store store, long id) {
        ObjectNode category = id == 0 ? null : store.find("categories", id);
        if (category == null) {
            ObjectNode random = JsonNodeFactory.instance.objectNode();
            random.put("id", 0);
            // Drawn with the world's random-category picture, as the play tab draws it.
            random.put("icon", store.world().path("theme").path("random_category_icon").asText());
            return random;
        }
        return PlayRoutes.category(store, category);
    }
}
