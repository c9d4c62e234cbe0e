/*
 * Part of the stand-in for the app's web service and socket (see StandInServer): the paths of
 * job 7, each kind of document and its socket events. Kind-specific fields of a document (own
 * poll, test or game, its questions, gallery images, task, external content, path items) sit in
 * "document_details" by document id; what each user did with a document sits in "likes",
 * "favourites", "views" (with the time read, "read_time", in ms), "completions" (one record per
 * user and document), "poll_votes" and "test_results" (one record per play of a poll, test or
 * game, with when it began and when its answers came); "play_starts" keeps when each game was asked for; the links that a user shares
 * of a document sit in "shared_links".
 */
package standin;

import com.corundumstudio.socketio.SocketIOClient;
import com.corundumstudio.socketio.SocketIOServer;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.JsonNodeFactory;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.Iterator;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public final class DocumentKindRoutes {

    private static final JsonNodeFactory NODES = JsonNodeFactory.instance;
    /** Completes the documents still viewed when their time runs out (start_viewing_request). */
    private static final ScheduledExecutorService VIEWING = Executors.newSingleThreadScheduledExecutor(task -> {
        Thread thread = new Thread(task, "stand-in viewing");
        thread.setDaemon(true);
        return thread;
    });

    private DocumentKindRoutes() {
    }

    public static void register(Router router, SocketIOServer io) {
        Store store = router.store;

        // The questions of a document's own game, test or poll (NEW_OWN_GAME / _TEST / _POLL).
        router.on("GET", "/new/own/game/{}", call -> {
            ObjectNode details = store.find("document_details", Long.parseLong(call.arg(0)));
            if (details == null || !details.has("questions")) {
                return Call.fail("This document has no questions");
            }
            // The play begins when its game is asked for; its answers' time counts from here.
            ObjectNode start = NODES.objectNode();
            start.put("game_id", nextId(store, details));
            start.put("user_id", call.userId());
            start.put("document_id", details.path("id").asLong());
            start.put("date", System.currentTimeMillis() / 1000);
            store.add("play_starts", start);
            return Call.ok(game(store, details, start.path("game_id").asLong(), null));
        });
        // A finished play: the poll's vote, the test's or the game's answers.
        router.on("POST", "/complete/own/poll/{}", call -> complete(store, call, "poll_votes"));
        router.on("POST", "/complete/own/test/{}", call -> complete(store, call, "test_results"));
        router.on("POST", "/complete/own/game/{}", call -> complete(store, call, "test_results"));
        // The poll's questions with the votes of every user, and the user's own choice.
        router.on("GET", "/poll/statistics/{}/{}", call -> {
            ObjectNode details = store.find("document_details", Long.parseLong(call.arg(0)));
            if (details == null || !details.has("questions")) {
                return Call.fail("This document has no questions");
            }
            ObjectNode vote = store.find("poll_votes", Long.parseLong(call.arg(1)));
            return Call.ok(game(store, details, Long.parseLong(call.arg(1)), vote));
        });
        // The best points of each user in a document's game.
        router.on("GET", "/ranking/document/game/{}/{}", call -> {
            long documentId = Long.parseLong(call.arg(0));
            ObjectNode best = NODES.objectNode();
            for (JsonNode play : store.list("test_results")) {
                if (play.path("document_id").asLong() == documentId) {
                    String user = play.path("user_id").asText();
                    if (!best.has(user) || best.get(user).asLong() < play.path("total_points").asLong()) {
                        best.put(user, play.path("total_points").asLong());
                    }
                }
            }
            ArrayNode ranking = NODES.arrayNode();
            int position = 0;
            while (best.size() > 0) {
                String top = null;
                for (Iterator<String> it = best.fieldNames(); it.hasNext(); ) {
                    String user = it.next();
                    if (top == null || best.get(user).asLong() > best.get(top).asLong()) {
                        top = user;
                    }
                }
                ObjectNode user = store.find("users", Long.parseLong(top));
                ObjectNode row = ranking.addObject();
                row.put("points", best.get(top).asLong());
                row.put("name", user.path("name").asText());
                row.put("last_name", user.path("last_name").asText());
                row.put("username", user.path("username").asText());
                if (user.path("id").asLong() == call.userId()) {
                    position = ranking.size();
                }
                best.remove(top);
            }
            ObjectNode result = NODES.objectNode();
            result.put("position", position);
            result.set("ranking", ranking);
            return Call.ok(result);
        });

        // A path document's sections and items (GET_PATH); the world token comes first.
        router.on("GET", "/path/{}/{}", call -> {
            ObjectNode details = store.find("document_details", Long.parseLong(call.arg(1)));
            if (details == null || !details.has("path")) {
                return Call.fail("This document is not a path");
            }
            ObjectNode result = NODES.objectNode();
            result.set("path", path(store, details.get("path"), call.userId()));
            return Call.ok(result);
        });

        // The users who completed a document, for its "completed by" strip; the world token comes first.
        router.on("GET", "/completed/users/doc/{}/{}", call -> completedUsers(store, Long.parseLong(call.arg(1))));

        registerTask(router, store);

        // Who saw, liked, kept as favourite or completed a document (the list types 1 to 4).
        router.on("GET", "/users/who/like/{}", call -> users(store, call, "views"));
        router.on("GET", "/users/who/copied/{}", call -> users(store, call, "likes"));
        router.on("GET", "/users/who/play/{}", call -> users(store, call, "favourites"));
        router.on("GET", "/users/who/made/{}", call -> users(store, call, "completions"));

        io.addEventListener("start_viewing_request", String.class, (client, data, ack) -> {
            long documentId = Store.JSON.readTree(data).path("document_id").asLong();
            long since = System.currentTimeMillis();
            client.set("viewing", documentId);
            client.set("viewing_since", since);
            answer(client, "start_viewing_response", store, documentId, "views", true);
            // As a measuring server does, a document still viewed (from this start) when its time
            // runs out is completed then: the time read so far counts, and a stop counts what follows.
            long left;
            synchronized (store) {
                ObjectNode view = find(store, "views", SessionRoutes.userOf(client), documentId);
                JsonNode record = store.find("documents", documentId);
                left = view == null || record == null || has(store, "completions", SessionRoutes.userOf(client), documentId) ? 0
                        : record.path("time_completable_total").asLong() * 1000 - view.path("read_time").asLong();
            }
            if (left > 0) {
                VIEWING.schedule(() -> {
                    long now = System.currentTimeMillis();
                    synchronized (store) {
                        if (!Long.valueOf(documentId).equals(client.get("viewing")) || !Long.valueOf(since).equals(client.get("viewing_since"))) {
                            return;
                        }
                        client.set("viewing_since", now);
                    }
                    read(client, "update_viewing_time_response", store, documentId, now - since);
                }, left, TimeUnit.MILLISECONDS);
            }
        });
        // The time read counts from start_viewing (stop_viewing, once: the app stops a visit at
        // both onPause and onDestroy) or as the app measured it (update_viewing_time's
        // elapsed_time, in ms).
        io.addEventListener("stop_viewing_request", String.class, (client, data, ack) -> {
            Long documentId = client.get("viewing");
            Long since;
            synchronized (store) {
                since = client.get("viewing_since");
                client.del("viewing_since");
            }
            read(client, "stop_viewing_response", store, documentId == null ? 0 : documentId, since == null ? 0 : System.currentTimeMillis() - since);
        });
        io.addEventListener("update_viewing_time_request", String.class, (client, data, ack) -> {
            JsonNode request = Store.JSON.readTree(data);
            read(client, "update_viewing_time_response", store, request.path("document_id").asLong(), request.path("elapsed_time").asLong());
        });
        io.addEventListener("restart_viewing_request", String.class, (client, data, ack) ->
                answer(client, "restart_viewing_response", store, Store.JSON.readTree(data).path("document_id").asLong(), "views", true));
        io.addEventListener("set_in_progress_request", String.class, (client, data, ack) ->
                answer(client, "set_in_progress_response", store, Store.JSON.readTree(data).path("document_id").asLong(), "views", true));
        io.addEventListener("set_completed_request", String.class, (client, data, ack) ->
                answer(client, "set_completed_response", store, Store.JSON.readTree(data).path("document_id").asLong(), "completions", true));
        io.addEventListener("remove_new_request", String.class, (client, data, ack) ->
                answer(client, "remove_new_response", store, Store.JSON.readTree(data).path("document_id").asLong(), "views", true));
        io.addEventListener("set_like_request", String.class, (client, data, ack) -> {
            long documentId = Store.JSON.readTree(data).path("document_id").asLong();
            boolean liked;
            synchronized (store) {
                liked = !has(store, "likes", SessionRoutes.userOf(client), documentId);
            }
            answer(client, "set_like_response", store, documentId, "likes", liked);
        });
        io.addEventListener("set_favorite_request", String.class, (client, data, ack) -> {
            JsonNode request = Store.JSON.readTree(data);
            answer(client, "set_favorite_response", store, request.path("document_id").asLong(), "favourites",
                    request.path("favorite").asInt() == 1);
        });
    }

    /**
     * A task sent (TASK: the files as "files[]" parts and the comment as a "comment" part): kept in
     * "task_submissions", the task counts as completed by the user.
     */
    private static void registerTask(Router router, Store store) {
        router.on("POST", "/task/{}", call -> {
            long documentId = Long.parseLong(call.arg(0));
            if (call.user == null) {
                return Call.fail("Not logged in");
            }
            ObjectNode details = store.find("document_details", documentId);
            if (details == null || !details.has("task")) {
                return Call.fail("This document is not a task");
            }
            ObjectNode submission = NODES.objectNode();
            submission.put("user_id", call.userId());
            submission.put("document_id", documentId);
            Call.Part comment = call.part("comment");
            submission.put("comment", comment == null ? call.param("comment", "") : comment.text());
            ArrayNode files = submission.putArray("files");
            for (Call.Part part : call.parts) {
                if (part.filename != null) {
                    files.add(part.filename);
                }
            }
            synchronized (store) {
                store.add("task_submissions", submission);
                if (!has(store, "completions", call.userId(), documentId)) {
                    store.add("completions", mark(call.userId(), documentId));
                }
            }
            return Call.ok(NODES.objectNode());
        });
    }

    /**
     * The stored path with each item's document as the lists answer it (its kind's own poll, test
     * or game, the user's marks and the totals): an item is read as a document, its own id and
     * order aside, with its document nested.
     */
    private static JsonNode path(Store store, JsonNode stored, long userId) {
        ObjectNode path = stored.deepCopy();
        for (JsonNode section : path.path("sections")) {
            for (JsonNode node : section.path("items")) {
                ObjectNode item = (ObjectNode) node;
                JsonNode record = store.find("documents", item.path("document").path("id").asLong());
                if (record == null) {
                    continue;
                }
                ObjectNode document = document(store, record, userId);
                document.put("api_name_type", document.path("type").asText());
                for (Iterator<String> it = document.fieldNames(); it.hasNext(); ) {
                    String field = it.next();
                    if (!item.has(field)) {
                        item.set(field, document.get(field));
                    }
                }
                item.set("document", document);
            }
        }
        return path;
    }

    /**
     * The reading kinds' detail (job 7): a document's activity feed, and its rating over the socket
     * (the document's data again is DocumentRoutes' /document/data). Ratings sit in "ratings" (one
     * record per user and document).
     */
    public static void registerReading(Router router, SocketIOServer io) {
        Store store = router.store;

        // The document's activity, newest first, a page at a time (FEED, ResponseParser(4):
        // social_activity): who saw, liked, kept, completed, rated or commented on it.
        router.on("GET", "/feed/{}", call -> {
            long documentId = Long.parseLong(call.arg(0));
            java.util.List<ObjectNode> feed = new java.util.ArrayList<>();
            String[][] kinds = {{"views", "VIEW"}, {"likes", "LIKE"}, {"favourites", "FAVOURITE"}, {"completions", "COMPLETE"}, {"ratings", "RATING"}};
            for (String[] kind : kinds) {
                for (JsonNode mark : store.list(kind[0])) {
                    if (mark.path("document_id").asLong() == documentId) {
                        feed.add(activity(store, kind[1], mark.path("user_id").asLong(), documentId, mark.path("date").asLong()));
                    }
                }
            }
            for (JsonNode comment : store.list("comments")) {
                if (comment.path("document_id").asLong() == documentId) {
                    ObjectNode item = activity(store, "COMMENT", comment.path("user_world_id").asLong(), documentId, comment.path("date").asLong());
                    item.put("comment_id", comment.path("id").asLong());
                    item.put("comment_text", comment.path("comment").asText());
                    item.set("mentions", CommentRoutes.mentions(store, comment.path("comment").asText()));
                    feed.add(item);
                }
            }
            feed.sort((a, b) -> Long.compare(b.path("date").asLong(), a.path("date").asLong()));
            int from = Integer.parseInt(call.query.getOrDefault("from", "0"));
            int size = Integer.parseInt(call.query.getOrDefault("size", "10"));
            ArrayNode page = NODES.arrayNode();
            for (int i = from; i < Math.min(feed.size(), from + size); i++) {
                page.add(feed.get(i));
            }
            ObjectNode result = NODES.objectNode();
            result.put("pagination_key", from + page.size());
            result.set("social_activity", page);
            return Call.ok(result);
        });

        // A rating from 1 to 5 replaces the user's earlier one; the answer carries the document's
        // new count and average (RateResponseListener).
        io.addEventListener("rate_document_request", String.class, (client, data, ack) -> {
            JsonNode request = Store.JSON.readTree(data);
            long documentId = request.path("document_id").asLong();
            int rating = request.path("rating").asInt();
            long userId = SessionRoutes.userOf(client);
            ObjectNode answer = NODES.objectNode();
            synchronized (store) {
                boolean valid = userId != 0 && store.find("documents", documentId) != null && rating >= 1 && rating <= 5;
                answer.put("success", valid);
                answer.put("document_id", documentId);
                if (valid) {
                    ArrayNode ratings = store.list("ratings");
                    for (int i = 0; i < ratings.size(); i++) {
                        if (ratings.get(i).path("user_id").asLong() == userId && ratings.get(i).path("document_id").asLong() == documentId) {
                            ratings.remove(i);
                            break;
                        }
                    }
                    store.add("ratings", mark(userId, documentId)).put("rating", rating);
                    addTotals(store, answer, documentId);
                    addRating(store, answer, userId, documentId);
                    answer.put("rating", rating);
                    answer.put("user_world_id", userId);
                }
            }
            System.out.println("stand-in: socket rate_document_response " + answer);
            client.sendEvent("rate_document_response", answer);
        });
        // The user's shared links of a document (GET_SHARED_DOCUMENT_LINKS, app.api.parsers
        // ResponseParser(3): result, a list), a page of them: token, document, from, count.
        router.on("GET", "/shared/document/links/{}/{}/{}/{}", call -> {
            long documentId = Long.parseLong(call.arg(1));
            int from = Integer.parseInt(call.arg(2));
            int count = Integer.parseInt(call.arg(3));
            ArrayNode links = NODES.arrayNode();
            for (JsonNode link : store.list("shared_links")) {
                if (link.path("user_id").asLong() == call.userId() && link.path("document_id").asLong() == documentId) {
                    links.add(sharedLink(store, link));
                }
            }
            ArrayNode page = NODES.arrayNode();
            for (int i = from; i < Math.min(links.size(), from + count); i++) {
                page.add(links.get(i));
            }
            return Call.ok(page);
        });
        // A new shared link of a document, or (a link id after the token) one of the user's links
        // renamed or given another lifetime (OBTAIN_LINK, app.network.api ResponseParser(2):
        // share_url). "days" names one of the world's share_times by its id.
        Router.Handler obtain = call -> {
            long documentId = Long.parseLong(call.arg(0));
            String name = call.param("name", "");
            long timeId = call.longParam("days", 0);
            synchronized (store) {
                if (store.find("documents", documentId) == null || name.trim().isEmpty() || shareTime(store, timeId) == null) {
                    return Call.fail("The link could not be made");
                }
                ObjectNode link = call.args.size() > 2 ? store.find("shared_links", Long.parseLong(call.arg(2))) : null;
                if (link == null || link.path("user_id").asLong() != call.userId()) {
                    link = store.add("shared_links", mark(call.userId(), documentId));
                    link.put("views", 0);
                }
                link.put("name", name);
                link.put("time_id", timeId);
                link.put("date", System.currentTimeMillis() / 1000);
                ObjectNode result = NODES.objectNode();
                result.put("share_url", sharedLink(store, link).path("share_url").asText());
                return Call.ok(result);
            }
        };
        router.on("POST", "/obtain/link/{}/{}", obtain);
        router.on("POST", "/obtain/link/{}/{}/{}", obtain);
        // One of the user's shared links removed (DELETE_LINK, api ResponseParser(4)).
        router.on("POST", "/delete/link/{}", call -> {
            synchronized (store) {
                ArrayNode links = store.list("shared_links");
                for (int i = 0; i < links.size(); i++) {
                    if (links.get(i).path("id").asLong() == Long.parseLong(call.arg(0)) && links.get(i).path("user_id").asLong() == call.userId()) {
                        links.remove(i);
                        return Call.ok(NODES.objectNode());
                    }
                }
            }
            return Call.fail("No such link");
        });
    }

    /** The world's share time of that id (its "days" of lifetime, 0 for no end), or null. */
    private static JsonNode shareTime(Store store, long id) {
        for (JsonNode time : store.world().path("share_times")) {
            if (time.path("id").asLong() == id) {
                return time;
            }
        }
        return null;
    }

    /**
     * A shared link as ShareLink reads it: its id, address, name, visits, share time id and, for
     * a lifetime of some days, the day it ends (dd-MM-yyyy).
     */
    private static ObjectNode sharedLink(Store store, JsonNode link) {
        ObjectNode json = NODES.objectNode();
        json.put("share_link_id", link.path("id").asLong());
        json.put("share_url", "https://127.0.0.1/shared/" + link.path("id").asLong());
        json.put("share_link_name", link.path("name").asText());
        json.put("share_link_views", link.path("views").asInt());
        json.put("share_link_time", link.path("time_id").asLong());
        JsonNode time = shareTime(store, link.path("time_id").asLong());
        if (time != null && time.path("days").asInt() > 0) {
            java.text.SimpleDateFormat format = new java.text.SimpleDateFormat("dd-MM-yyyy");
            json.put("share_link_expiration_date", format.format(new java.util.Date((link.path("date").asLong() + time.path("days").asLong() * 86400L) * 1000L)));
        }
        return json;
    }

    /** One entry of a document's feed, with the user's name and avatar. */
    private static ObjectNode activity(Store store, String type, long userId, long documentId, long date) {
        ObjectNode user = store.find("users", userId);
        ObjectNode item = NODES.objectNode();
        item.put("activity_type", type);
        item.put("date", date);
        item.put("user_id", userId);
        item.put("user_world_id", userId);
        item.put("user_name", user == null ? "" : (user.path("name").asText() + " " + user.path("last_name").asText()).trim());
        item.put("user_avatar", user == null ? "" : user.path("icon").asText());
        item.put("document_id", documentId);
        return item;
    }

    /**
     * The document's totals as the store counts them: its likes, favourites and views, and the
     * count and average of its ratings. Its screen and the lists (DocumentRoutes.listed) read them.
     */
    static void addTotals(Store store, ObjectNode document, long documentId) {
        document.put("total_likes", count(store, "likes", documentId));
        document.put("total_favourites", count(store, "favourites", documentId));
        document.put("visualizations", count(store, "views", documentId));
        int amount = 0;
        int sum = 0;
        for (JsonNode rating : store.list("ratings")) {
            if (rating.path("document_id").asLong() == documentId) {
                amount++;
                sum += rating.path("rating").asInt();
            }
        }
        document.put("rating_amount", amount);
        document.put("rating_average", amount == 0 ? 0 : (double) sum / amount);
    }

    /** The user's own rating of the document (0 when none). */
    private static void addRating(Store store, ObjectNode document, long userId, long documentId) {
        int own = 0;
        for (JsonNode rating : store.list("ratings")) {
            if (rating.path("document_id").asLong() == documentId && rating.path("user_id").asLong() == userId) {
                own = rating.path("rating").asInt();
            }
        }
        document.put("user_rating", own);
    }

    /**
     * A document record as the list parsers read it, with its kind's fields and the user's own
     * state (like, favourite, read, completed, shared links, totals, own plays) added.
     */
    public static ObjectNode document(Store store, JsonNode record, long userId) {
        ObjectNode document = record.deepCopy();
        long id = document.path("id").asLong();
        ObjectNode details = store.find("document_details", id);
        if (details != null) {
            for (Iterator<String> it = details.fieldNames(); it.hasNext(); ) {
                String field = it.next();
                if (!field.equals("id") && !field.equals("questions")) {
                    document.set(field, details.get(field).deepCopy());
                }
            }
        }
        document.put("like", has(store, "likes", userId, id));
        document.put("favourite", has(store, "favourites", userId, id));
        document.put("read", has(store, "views", userId, id));
        document.put("new", !has(store, "views", userId, id));
        document.put("completed", has(store, "completions", userId, id));
        document.put("is_shared", has(store, "shared_links", userId, id));
        addTotals(store, document, id);
        addRating(store, document, userId, id);
        addPlays(store, document, "own_poll", "poll_votes", userId, id);
        addPlays(store, document, "own_test", "test_results", userId, id);
        addPlays(store, document, "own_game", "test_results", userId, id);
        return document;
    }

    private static void addPlays(Store store, ObjectNode document, String field, String list, long userId, long id) {
        if (document.has(field)) {
            ((ObjectNode) document.get(field)).set("games", plays(store, list, userId, id));
        }
    }

    /** The user's plays of a document, as QuizResult reads them. */
    private static ArrayNode plays(Store store, String list, long userId, long documentId) {
        ArrayNode games = NODES.arrayNode();
        for (JsonNode play : store.list(list)) {
            if (play.path("user_id").asLong() == userId && play.path("document_id").asLong() == documentId) {
                ObjectNode game = games.addObject();
                game.put("id", play.path("id").asLong());
                game.put("total_questions", play.path("total_questions").asLong());
                game.put("answered_correctly", play.path("answered_correctly").asLong());
                game.put("qualification", play.path("qualification").asDouble());
                game.put("total_points", play.path("total_points").asLong());
                game.put("start_date", play.path("start_date").asLong());
                game.put("end_date", play.path("end_date").asLong());
            }
        }
        return games;
    }

    /** The game the app plays: its id, the questions, and the poll's counts when a vote is given. */
    private static ObjectNode game(Store store, ObjectNode details, long gameId, ObjectNode vote) {
        // A document's questions stand under the document itself (its id and name, which the game's
        // header shows) and take the world's colours.
        ObjectNode category = NODES.objectNode();
        category.put("id", details.path("id").asLong());
        category.put("name", store.find("documents", details.path("id").asLong()).path("name").asText());
        category.put("color", store.world().path("theme").path("color_1").asText());
        category.put("dark_color", store.world().path("theme").path("color_2").asText());
        ArrayNode questions = NODES.arrayNode();
        for (JsonNode question : details.get("questions")) {
            ObjectNode item = question.deepCopy();
            // A question's category_id is for the document's map (/chart); in the game it stands under the document.
            item.remove("category_id");
            item.set("category", category);
            if (vote != null) {
                ObjectNode entries = item.putObject("number_entries");
                for (int i = 1; i <= 4; i++) {
                    entries.put("answer_" + i, 0);
                }
                for (JsonNode other : store.list("poll_votes")) {
                    for (JsonNode answer : other.path("answers")) {
                        if (answer.path("question_id").asLong() == question.path("id").asLong()) {
                            String key = "answer_" + answer.path("answer_type").asInt();
                            entries.put(key, entries.path(key).asInt() + 1);
                            if (other == vote) {
                                item.put("selected_answer", key);
                            }
                        }
                    }
                }
            }
            questions.addObject().set("question", item);
        }
        ObjectNode game = NODES.objectNode();
        game.put("game_id", gameId);
        game.putObject("category").put("id", 0);
        game.set("questions", questions);
        ObjectNode result = NODES.objectNode();
        result.set("game", game);
        result.put("document_id", details.path("id").asLong());
        // The world's wildcards, as a category's game has them.
        ObjectNode wildcards = result.putObject("wildcards");
        for (String name : new String[] {"wildcard_time_extra", "wildcard_resolve", "wildcard_simplify"}) {
            wildcards.put(name, store.world().path("wildcards").path(name).asInt(0));
        }
        return result;
    }

    /** The id the next play of a document will get (its game id while it is played). */
    private static long nextId(Store store, ObjectNode details) {
        String list = details.has("own_poll") ? "poll_votes" : "test_results";
        long max = 0;
        for (JsonNode play : store.list(list)) {
            max = Math.max(max, play.path("id").asLong());
        }
        return max + 1;
    }

    /** Keeps a finished play (answer 1 is the right one) and answers with the user's plays. */
    private static JsonNode complete(Store store, Call call, String list) {
        long documentId = Long.parseLong(call.arg(0));
        if (call.user == null) {
            return Call.fail("Not logged in");
        }
        JsonNode answers = call.body.path("game").path("questions");
        ObjectNode play = NODES.objectNode();
        play.put("document_id", documentId);
        play.put("user_id", call.userId());
        int right = 0;
        long points = 0;
        ArrayNode kept = play.putArray("answers");
        for (JsonNode answer : answers) {
            ObjectNode item = kept.addObject();
            item.put("question_id", answer.path("question_id").asLong());
            item.put("answer_type", answer.path("answer_type").asInt());
            if (answer.path("answer_type").asInt() == 1) {
                right++;
            }
            points += answer.path("points").asLong();
        }
        play.put("total_questions", answers.size());
        play.put("answered_correctly", right);
        play.put("qualification", answers.size() == 0 ? 0 : 10.0 * right / answers.size());
        play.put("total_points", points);
        // In seconds, as QuizResult reads them: the play began when its game was asked for.
        play.put("end_date", System.currentTimeMillis() / 1000);
        play.put("start_date", play.path("end_date").asLong());
        for (JsonNode start : store.list("play_starts")) {
            if (start.path("game_id").asLong() == call.body.path("game").path("game_id").asLong()
                    && start.path("user_id").asLong() == call.userId() && start.path("document_id").asLong() == documentId) {
                play.put("start_date", start.path("date").asLong());
            }
        }
        store.add(list, play);
        ObjectNode result = NODES.objectNode();
        result.set("games", plays(store, list, call.userId(), documentId));
        return Call.ok(result);
    }

    /** Every user who completed the document (id and avatar) and how many they are. */
    private static JsonNode completedUsers(Store store, long documentId) {
        ArrayNode users = NODES.arrayNode();
        for (JsonNode mark : store.list("completions")) {
            ObjectNode user = store.find("users", mark.path("user_id").asLong());
            if (mark.path("document_id").asLong() == documentId && user != null) {
                ObjectNode row = users.addObject();
                row.put("id", user.path("id").asLong());
                row.put("avatar", user.path("icon").asText(""));
            }
        }
        ObjectNode result = NODES.objectNode();
        result.set("users", users);
        result.put("total", users.size());
        return Call.ok(result);
    }

    /** A page of the users in a list of marks of the document. */
    private static JsonNode users(Store store, Call call, String list) {
        long documentId = Long.parseLong(call.arg(0));
        String search = call.query.getOrDefault("search_text", "").toLowerCase();
        int from = Integer.parseInt(call.query.getOrDefault("from", "0"));
        int size = Integer.parseInt(call.query.getOrDefault("size", "50"));
        ArrayNode users = NODES.arrayNode();
        int total = 0;
        for (JsonNode mark : store.list(list)) {
            ObjectNode user = store.find("users", mark.path("user_id").asLong());
            if (mark.path("document_id").asLong() != documentId || user == null
                    || !(user.path("name").asText() + " " + user.path("last_name").asText() + " " + user.path("username").asText()).toLowerCase().contains(search)) {
                continue;
            }
            if (total >= from && users.size() < size) {
                ObjectNode row = users.addObject();
                row.put("user_world_id", user.path("id").asLong());
                row.put("username", user.path("username").asText());
                row.put("name", user.path("name").asText());
                row.put("last_name", user.path("last_name").asText());
                row.put("user_points", user.path("points").asInt());
                row.put("user_icon", user.path("icon").asText());
            }
            total++;
        }
        ObjectNode result = NODES.objectNode();
        result.set("users", users);
        result.put("total", total);
        return Call.ok(result);
    }

    /**
     * Adds the time (ms) to the user's reading of the document; once it reaches the document's
     * time_completable_total (seconds), the document is completed.
     */
    private static void read(SocketIOClient client, String event, Store store, long documentId, long elapsed) {
        long userId = SessionRoutes.userOf(client);
        boolean done = false;
        synchronized (store) {
            ObjectNode view = find(store, "views", userId, documentId);
            JsonNode record = store.find("documents", documentId);
            if (view != null && record != null) {
                view.put("read_time", view.path("read_time").asLong() + elapsed);
                long total = record.path("time_completable_total").asLong();
                done = total > 0 && view.path("read_time").asLong() >= total * 1000;
            }
        }
        answer(client, event, store, documentId, done ? "completions" : "views", true);
    }

    /**
     * Sets (or, when on is false, clears) the user's mark of the document in the list and answers
     * the socket with the document's state. A new completion adds the document's completed_points
     * to the user's points and is told to the client (document_completed_response).
     */
    private static void answer(SocketIOClient client, String event, Store store, long documentId, String list, boolean on) {
        ObjectNode answer = NODES.objectNode();
        long userId = SessionRoutes.userOf(client);
        boolean completes = false;
        synchronized (store) {
            boolean known = userId != 0 && documentId != 0;
            JsonNode record = store.find("documents", documentId);
            long points = record == null ? 0 : record.path("completed_points").asLong();
            long total = record == null ? 0 : record.path("time_completable_total").asLong();
            answer.put("success", known);
            answer.put("document_id", documentId);
            if (known) {
                boolean marked = has(store, list, userId, documentId);
                if (on && !marked) {
                    store.add(list, mark(userId, documentId));
                    completes = list.equals("completions");
                    if (completes) {
                        ObjectNode user = store.find("users", userId);
                        user.put("points", user.path("points").asLong() + points);
                    }
                } else if (!on && marked) {
                    ArrayNode marks = store.list(list);
                    for (int i = 0; i < marks.size(); i++) {
                        if (marks.get(i).path("user_id").asLong() == userId && marks.get(i).path("document_id").asLong() == documentId) {
                            marks.remove(i);
                            break;
                        }
                    }
                }
                answer.put("like", has(store, "likes", userId, documentId));
                answer.put("favorite", has(store, "favourites", userId, documentId));
                answer.put("read", has(store, "views", userId, documentId));
                answer.put("completed", has(store, "completions", userId, documentId));
                ObjectNode view = find(store, "views", userId, documentId);
                long left = total * 1000 - (view == null ? 0 : view.path("read_time").asLong());
                answer.put("time_completable_remaining", answer.path("completed").asBoolean() ? 0 : Math.max(0, (left + 999) / 1000));
            }
        }
        System.out.println("stand-in: socket " + event + " " + answer);
        client.sendEvent(event, answer);
        if (completes) {
            ObjectNode done = NODES.objectNode();
            done.put("success", true);
            done.put("document_id", documentId);
            done.put("self", true);
            System.out.println("stand-in: socket document_completed_response " + done);
            client.sendEvent("document_completed_response", done);
        }
    }

    private static ObjectNode mark(long userId, long documentId) {
        ObjectNode mark = NODES.objectNode();
        mark.put("user_id", userId);
        mark.put("document_id", documentId);
        mark.put("date", System.currentTimeMillis() / 1000);
        return mark;
    }

    private static boolean has(Store store, String list, long userId, long documentId) {
        return find(store, list, userId, documentId) != null;
    }

    /** The user's mark of the document in the list, or null. */
    private static ObjectNode find(Store store, String list, long userId, long documentId) {
        for (JsonNode mark : store.list(list)) {
            if (mark.path("user_id").asLong() == userId && mark.path("document_id").asLong() == documentId) {
                return (ObjectNode) mark;
            }
        }
        return null;
    }

    private static int count(Store store, String list, long documentId) {
        int count = 0;
        for (JsonNode mark : store.list(list)) {
            if (mark.path("document_id").asLong() == documentId) {
                count++;
            }
        }
        return count;
    }
}
