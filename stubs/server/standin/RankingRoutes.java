/*
 * Part of the stand-in for the app's web service and socket (see StandInServer): the paths of
 * job 11, rankings. Each ranking of "rankings" has categories: the general one (users by their
 * points), one per question category (users by the points of their games in it, from "games")
 * and one by group (the "groups" by their members' points; a group opens its members); or, with
 * a "unit", users by the challenges they won, their right answers, their mean answer time or
 * their share of right answers (the tab's five rankings: best, challenge, wise, fast, accuracy).
 */
package standin;

import com.corundumstudio.socketio.SocketIOServer;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.JsonNodeFactory;
import com.fasterxml.jackson.databind.node.MissingNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Objects;

public final class RankingRoutes {

    private RankingRoutes() {
    }

    /** One row of a ranking: a user or a group and its points. */
    private static final class Row {
        final ObjectNode record;
        final int points;

        Row(ObjectNode record, int points) {
            this.record = record;
            this.points = points;
        }
    }

    public static void register(Router router, SocketIOServer io) {
        Store store = router.store;

        // The rankings of the ranking tab (api.ResponseParser(13)), each with the top three of its
        // first category and its categories.
        router.on("POST", "/ranking/general/{}", call -> {
            ObjectNode result = JsonNodeFactory.instance.objectNode();
            ArrayNode rankings = result.putArray("rankings");
            for (JsonNode ranking : store.list("rankings")) {
                ObjectNode json = rankings.addObject().putObject("ranking");
                json.put("ranking_id", ranking.path("id").asLong());
                json.put("title", ranking.path("title").asText());
                json.put("subtitle", ranking.path("subtitle").asText());
                ArrayNode categories = json.putArray("ranking_categories");
                for (JsonNode category : ranking.path("categories")) {
                    ObjectNode item = categories.addObject().putObject("ranking_category");
                    item.put("id", category.path("id").asLong());
                    item.put("name", category.path("name").asText());
                }
                JsonNode first = ranking.path("categories").path(0);
                List<Row> rows = rows(store, first);
                ArrayNode top = json.putArray("top");
                for (int i = 0; i < 3 && i < rows.size() && !first.path("groups").asBoolean(); i++) {
                    top.addObject().set("user", user(store, rows.get(i), unit(first)));
                }
            }
            return Call.ok(result);
        });

        // One category of a ranking (ResponseParser(9)), a page of limit rows from offset.
        router.on("POST", "/ranking/category", call -> {
            JsonNode category = category(store, call.longParam("ranking_id", 0), call.longParam("ranking_category_id", 0));
            if (category == null) {
                return Call.fail("Unknown ranking");
            }
            boolean groups = category.path("groups").asBoolean();
            List<Row> rows = rows(store, category);
            long position = 0;
            for (int i = 0; i < rows.size(); i++) {
                if (groups ? member(rows.get(i).record, call.userId()) : rows.get(i).record.path("id").asLong() == call.userId()) {
                    position = i + 1;
                }
            }
            return Call.ok(page(store, rows, groups, unit(category), position, (int) call.longParam("offset", 0), (int) call.longParam("limit", 25)));
        });

        // The members of one group of a by-group category (ResponseParser(9)).
        router.on("POST", "/ranking/group", call -> {
            ObjectNode group = store.find("groups", call.longParam("group_id", 0));
            if (group == null || category(store, call.longParam("ranking_id", 0), call.longParam("ranking_category_id", 0)) == null) {
                return Call.fail("Unknown group");
            }
            List<Row> rows = new ArrayList<>();
            for (JsonNode user : store.list("users")) {
                if (member(group, user.path("id").asLong())) {
                    rows.add(new Row((ObjectNode) user, user.path("points").asInt()));
                }
            }
            rows.sort(Comparator.comparingInt((Row row) -> -row.points));
            long position = 0;
            for (int i = 0; i < rows.size(); i++) {
                if (rows.get(i).record.path("id").asLong() == call.userId()) {
                    position = i + 1;
                }
            }
            return Call.ok(page(store, rows, false, "POINTS", position, 0, rows.size()));
        });
    }

    private static JsonNode category(Store store, long rankingId, long categoryId) {
        ObjectNode ranking = store.find("rankings", rankingId);
        if (ranking != null) {
            for (JsonNode category : ranking.path("categories")) {
                if (category.path("id").asLong() == categoryId) {
                    return category;
                }
            }
        }
        return null;
    }

    private static boolean member(JsonNode group, long userId) {
        for (JsonNode member : group.path("members")) {
            if (member.asLong() == userId) {
                return true;
            }
        }
        return false;
    }

    /**
     * The rows of a ranking category, most points first: groups by their members' points, users
     * by the points of their games in the category's question category, or by all their points.
     */
    private static List<Row> rows(Store store, JsonNode category) {
        List<Row> rows = new ArrayList<>();
        if (category.path("groups").asBoolean()) {
            for (JsonNode group : store.list("groups")) {
                int points = 0;
                for (JsonNode user : store.list("users")) {
                    if (member(group, user.path("id").asLong())) {
                        points += user.path("points").asInt();
                    }
                }
                rows.add(new Row((ObjectNode) group, points));
            }
        } else if (!unit(category).equals("POINTS")) {
            for (JsonNode user : store.list("users")) {
                int correct = user.path("num_correct_answers").asInt();
                int answers = correct + user.path("num_invalid_answers").asInt();
                int won = 0;
                for (JsonNode other : store.list("users")) {
                    if (other != user) {
                        won += ChallengeRoutes.countResults(store, user.path("id").asLong(), other.path("id").asLong())[1];
                    }
                }
                switch (unit(category)) {
                    case "CHALLENGES":
                        rows.add(new Row((ObjectNode) user, won));
                        break;
                    case "QUESTIONS":
                        rows.add(new Row((ObjectNode) user, correct));
                        break;
                    case "RATIO":
                        rows.add(new Row((ObjectNode) user, answers == 0 ? 0 : 100 * correct / answers));
                        break;
                    default:
                        if (answers > 0) {
                            rows.add(new Row((ObjectNode) user, (int) (user.path("response_time").asLong() / answers)));
                        }
                }
            }
            // The fastest ranking lists the shortest mean answer time (milliseconds) first.
            rows.sort(Comparator.comparingInt((Row row) -> unit(category).equals("SECONDS") ? row.points : -row.points));
            return rows;
        } else {
            long questionCategory = category.path("category_id").asLong();
            for (JsonNode user : store.list("users")) {
                int points = user.path("points").asInt();
                if (questionCategory != 0) {
                    points = 0;
                    for (JsonNode game : store.list("games")) {
                        if (game.path("user_id").asLong() == user.path("id").asLong()
                                && PlayRoutes.inCategory(store, game.path("category_id").asLong(), questionCategory)) {
                            points += game.path("points").asInt();
                        }
                    }
                }
                rows.add(new Row((ObjectNode) user, points));
            }
        }
        rows.sort(Comparator.comparingInt((Row row) -> -row.points));
        return rows;
    }

    /** What a category ranks its users by: POINTS, CHALLENGES won, right QUESTIONS, SECONDS, RATIO. */
    private static String unit(JsonNode category) {
        return category.path("unit").asText("POINTS");
    }

    /** A page of rows as RankingResult reads it. */
    private static ObjectNode page(Store store, List<Row> rows, boolean groups, String unit, long position, int offset, int limit) {
        ObjectNode result = JsonNodeFactory.instance.objectNode();
        result.put("total", rows.size());
        result.put("user_position", position);
        ArrayNode top = result.putArray("top");
        for (int i = offset; i < rows.size() && i < offset + limit; i++) {
            Row row = rows.get(i);
            if (groups) {
                ObjectNode group = top.addObject().putObject("group");
                group.put("id", row.record.path("id").asLong());
                group.put("name", row.record.path("name").asText());
                group.put("points", row.points);
                group.put("pointsUnit", "POINTS");
            } else {
                top.addObject().set("user", user(store, row, unit));
            }
        }
        return result;
    }

    /** A user row as app.ranking.model.User reads it, its points in the ranking's unit. */
    private static ObjectNode user(Store store, Row row, String unit) {
        ObjectNode user = row.record;
        ObjectNode json = JsonNodeFactory.instance.objectNode();
        json.put("id", user.path("id").asLong());
        json.put("username", user.path("username").asText());
        json.put("name", user.path("name").asText(""));
        json.put("last_name", user.path("last_name").asText(""));
        json.put("icon", user.path("icon").asText(""));
        json.put("points", row.points);
        json.put("pointsUnit", unit);
        JsonNode level = Objects.requireNonNullElse(LevelRoutes.held(store, user), MissingNode.getInstance());
        json.put("level", level.path("level").asText("0"));
        json.put("level_icon", level.path("icon").asText(""));
        json.put("level_color", level.path("color").asText(""));
        return json;
    }
}
