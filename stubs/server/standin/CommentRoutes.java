/*
 * Part of the stand-in for the app's web service and socket (see StandInServer): the paths of
 * job 8, comments on a document: read, added, edited, removed and liked, and the users to
 * mention.
 */
package standin;

import com.corundumstudio.socketio.SocketIOServer;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.JsonNodeFactory;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class CommentRoutes {

    private CommentRoutes() {
    }

    public static void register(Router router, SocketIOServer io) {
        // A document's comments, newest first, each followed by its replies, oldest first, as
        // the list draws a thread (ResponseParser(3): CommentsResponse).
        router.on("GET", "/comments/{}", call -> {
            long documentId = Long.parseLong(call.arg(0));
            ArrayNode comments = JsonNodeFactory.instance.arrayNode();
            ArrayNode all = router.store.list("comments");
            for (int i = all.size() - 1; i >= 0; i--) {
                if (all.get(i).path("document_id").asLong() == documentId && all.get(i).path("response_to_id").asLong(-1) == -1) {
                    comments.add(listed(router.store, all.get(i)));
                    for (JsonNode reply : all) {
                        if (reply.path("response_to_id").asLong(-1) == all.get(i).path("id").asLong()) {
                            comments.add(listed(router.store, reply));
                        }
                    }
                }
            }
            ObjectNode result = JsonNodeFactory.instance.objectNode();
            result.set("comments", comments);
            return Call.ok(result);
        });

        // The users of the given ids, "1;2" (GET_FRIENDS_BY_ID: the comments' authors).
        router.on("GET", "/friends/by/id/{}", call -> {
            ArrayNode users = JsonNodeFactory.instance.arrayNode();
            for (String id : call.param("user_world_ids", "").split(";")) {
                ObjectNode user = id.isEmpty() ? null : router.store.find("users", Long.parseLong(id));
                if (user != null) {
                    users.add(summary(user));
                }
            }
            ObjectNode result = JsonNodeFactory.instance.objectNode();
            result.set("users", users);
            return Call.ok(result);
        });

        // The users to mention (ResponseParser(4) of app.network.api: "friends"): every other
        // user whose username, name or last name holds the typed text.
        router.on("GET", "/user/suggestions/{}", call -> {
            String mention = call.param("mention", "").toLowerCase();
            ArrayNode friends = JsonNodeFactory.instance.arrayNode();
            for (JsonNode user : router.store.list("users")) {
                if (user.path("id").asLong() != call.userId() && (user.path("username").asText() + " "
                        + user.path("name").asText() + " " + user.path("last_name").asText()).toLowerCase().contains(mention)) {
                    friends.addObject().set("friend", summary(user));
                }
            }
            ObjectNode result = JsonNodeFactory.instance.objectNode();
            result.set("friends", friends);
            return Call.ok(result);
        });

        // Who liked a comment (USER_LIST_LIKE_COMMENT, ResponseParser2(7)), a page of 50 from "from".
        router.on("GET", "/users/who/like/comment/{}", call -> {
            ObjectNode comment = router.store.find("comments", Long.parseLong(call.arg(0)));
            if (comment == null) {
                return Call.fail("No such comment");
            }
            ArrayNode users = JsonNodeFactory.instance.arrayNode();
            int from = (int) call.longParam("from", 0);
            int size = (int) call.longParam("size", 50);
            // Only the users whose name, last name or username holds the searched text.
            String search = call.query.getOrDefault("search_text", "").toLowerCase();
            int total = 0;
            for (JsonNode id : comment.path("like_user_world_ids")) {
                ObjectNode user = router.store.find("users", id.asLong());
                if (user == null || !(user.path("name").asText() + " " + user.path("last_name").asText() + " "
                        + user.path("username").asText()).toLowerCase().contains(search)) {
                    continue;
                }
                if (total >= from && total < from + size) {
                    users.add(summary(user));
                }
                total++;
            }
            ObjectNode result = JsonNodeFactory.instance.objectNode();
            result.set("users", users);
            result.put("total", total);
            return Call.ok(result);
        });

        // A new comment on a document: kept, and told to every socket client (add_comment_response).
        io.addEventListener("add_comment_request", String.class, (client, data, ack) -> {
            ObjectNode answer = JsonNodeFactory.instance.objectNode();
            synchronized (router.store) {
                JsonNode request = Store.JSON.readTree(data);
                ObjectNode user = router.store.find("users", SessionRoutes.userOf(client));
                String text = request.path("comment").asText("").trim();
                long documentId = request.path("document_id").asLong();
                if (user == null || text.isEmpty() || router.store.find("documents", documentId) == null) {
                    answer.put("success", false);
                } else {
                    ObjectNode comment = JsonNodeFactory.instance.objectNode();
                    comment.put("document_id", documentId);
                    comment.put("user_world_id", user.path("id").asLong());
                    comment.put("comment", text);
                    comment.put("date", System.currentTimeMillis() / 1000);
                    comment.put("response_to_id", request.path("response_to").asLong(-1));
                    comment.putArray("like_user_world_ids");
                    router.store.add("comments", comment);
                    answer.put("success", true);
                    answer.put("document_id", documentId);
                    answer.put("total_comments", count(router.store, documentId));
                    answer.put("comment_id", comment.path("id").asLong());
                    answer.put("unalteredComment", text);
                    answer.put("username", user.path("username").asText());
                    answer.put("icon", user.path("icon").asText());
                    answer.set("mentions", mentions(router.store, text));
                    answer.put("response_to_id", comment.path("response_to_id").asLong());
                    answer.put("date", comment.path("date").asLong());
                    answer.put("user_world_id", user.path("id").asLong());
                    answer.putArray("user_worlds_ids");
                }
            }
            System.out.println("stand-in: socket add_comment_request -> " + answer.path("success").asBoolean());
            if (answer.path("success").asBoolean()) {
                io.getBroadcastOperations().sendEvent("add_comment_response", answer);
            } else {
                client.sendEvent("add_comment_response", answer);
            }
        });

        // The author's new text for a comment: kept, and told to every socket client
        // (edit_comment_response).
        io.addEventListener("edit_comment_request", String.class, (client, data, ack) -> {
            ObjectNode answer = JsonNodeFactory.instance.objectNode();
            synchronized (router.store) {
                JsonNode request = Store.JSON.readTree(data);
                ObjectNode comment = router.store.find("comments", request.path("comment_id").asLong());
                String text = request.path("comment").asText("").trim();
                if (comment == null || text.isEmpty() || comment.path("user_world_id").asLong() != SessionRoutes.userOf(client)) {
                    answer.put("success", false);
                } else {
                    comment.put("comment", text);
                    answer.put("success", true);
                    answer.put("comment_id", comment.path("id").asLong());
                    answer.put("document_id", comment.path("document_id").asLong());
                    answer.put("unalteredComment", text);
                    answer.set("mentions", mentions(router.store, text));
                }
            }
            System.out.println("stand-in: socket edit_comment_request -> " + answer.path("success").asBoolean());
            if (answer.path("success").asBoolean()) {
                io.getBroadcastOperations().sendEvent("edit_comment_response", answer);
            } else {
                client.sendEvent("edit_comment_response", answer);
            }
        });

        // The author removes a comment, and with it its replies (remove_comment_response, told to
        // every socket client).
        io.addEventListener("remove_comment_request", String.class, (client, data, ack) -> {
            ObjectNode answer = JsonNodeFactory.instance.objectNode();
            synchronized (router.store) {
                JsonNode request = Store.JSON.readTree(data);
                ObjectNode comment = router.store.find("comments", request.path("comment_id").asLong());
                if (comment == null || comment.path("user_world_id").asLong() != SessionRoutes.userOf(client)) {
                    answer.put("success", false);
                } else {
                    long id = comment.path("id").asLong();
                    long documentId = comment.path("document_id").asLong();
                    ArrayNode removed = answer.putArray("removed_comments");
                    ArrayNode all = router.store.list("comments");
                    for (int i = all.size() - 1; i >= 0; i--) {
                        if (all.get(i).path("id").asLong() == id || all.get(i).path("response_to_id").asLong(-1) == id) {
                            removed.add(all.get(i).path("id").asLong());
                            all.remove(i);
                        }
                    }
                    answer.put("success", true);
                    answer.put("document_id", documentId);
                    answer.put("total_comments", count(router.store, documentId));
                }
            }
            System.out.println("stand-in: socket remove_comment_request -> " + answer.path("success").asBoolean());
            if (answer.path("success").asBoolean()) {
                io.getBroadcastOperations().sendEvent("remove_comment_response", answer);
            } else {
                client.sendEvent("remove_comment_response", answer);
            }
        });

        // The user's like on a comment is turned on or off (set_like_comment_response).
        io.addEventListener("set_like_comment_request", String.class, (client, data, ack) -> {
            ObjectNode answer = JsonNodeFactory.instance.objectNode();
            synchronized (router.store) {
                JsonNode request = Store.JSON.readTree(data);
                long userId = SessionRoutes.userOf(client);
                ObjectNode comment = router.store.find("comments", request.path("comment_id").asLong());
                if (userId == 0 || comment == null) {
                    answer.put("success", false);
                } else {
                    ArrayNode likes = comment.withArray("like_user_world_ids");
                    boolean like = true;
                    for (int i = 0; i < likes.size(); i++) {
                        if (likes.get(i).asLong() == userId) {
                            likes.remove(i);
                            like = false;
                            break;
                        }
                    }
                    if (like) {
                        likes.add(userId);
                    }
                    answer.put("success", true);
                    answer.put("comment_id", comment.path("id").asLong());
                    answer.put("document_id", comment.path("document_id").asLong());
                    answer.put("user_world_id", userId);
                    answer.put("like", like);
                }
            }
            System.out.println("stand-in: socket set_like_comment_request -> " + answer.path("success").asBoolean());
            client.sendEvent("set_like_comment_response", answer);
        });
    }

    /** A comment as the comment list reads it, with its author's name. */
    static ObjectNode listed(Store store, JsonNode record) {
        ObjectNode comment = JsonNodeFactory.instance.objectNode();
        ObjectNode user = store.find("users", record.path("user_world_id").asLong());
        comment.put("comment_id", record.path("id").asLong());
        comment.put("document_id", record.path("document_id").asLong());
        comment.put("comment", record.path("comment").asText());
        comment.put("icon", user == null ? "" : user.path("icon").asText());
        comment.put("user_world_id", record.path("user_world_id").asLong());
        comment.put("username", user == null ? "" : user.path("username").asText());
        comment.put("date", record.path("date").asLong());
        comment.put("response_to_id", record.path("response_to_id").asLong(-1));
        comment.set("like_user_world_ids", record.path("like_user_world_ids").deepCopy());
        comment.set("mentions", mentions(store, record.path("comment").asText()));
        return comment;
    }

    /** The users that a comment's text mentions, written "@{user id}", with their names. */
    static ArrayNode mentions(Store store, String text) {
        ArrayNode mentions = JsonNodeFactory.instance.arrayNode();
        Matcher matcher = Pattern.compile("@\\{(\\d+)\\}").matcher(text);
        while (matcher.find()) {
            ObjectNode user = store.find("users", Long.parseLong(matcher.group(1)));
            if (user != null) {
                mentions.addObject().put("id", user.path("id").asLong()).put("label", user.path("username").asText());
            }
        }
        return mentions;
    }

    /** A user as parseUserSummary reads it. */
    static ObjectNode summary(JsonNode user) {
        ObjectNode summary = JsonNodeFactory.instance.objectNode();
        summary.put("user_world_id", user.path("id").asLong());
        summary.put("username", user.path("username").asText());
        summary.put("name", user.path("name").asText());
        summary.put("last_name", user.path("last_name").asText());
        summary.put("user_icon", user.path("icon").asText());
        summary.put("user_points", user.path("points").asInt());
        return summary;
    }

    static int count(Store store, long documentId) {
        int count = 0;
        for (JsonNode comment : store.list("comments")) {
            if (comment.path("document_id").asLong() == documentId) {
                count++;
            }
        }
        return count;
    }
}
