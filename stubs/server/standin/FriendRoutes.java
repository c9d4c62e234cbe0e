/*
 * Part of the stand-in for the app's web service and socket (see StandInServer): the paths of
 * job 4, friends, suggestions and following. "follows" holds who follows whom
 * ({"follower": user id, "followed": user id}); a user's friends are those tied to them by a
 * follow either way.
 */
package standin;

import com.corundumstudio.socketio.SocketIOServer;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.JsonNodeFactory;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.ArrayList;
import java.util.List;

public final class FriendRoutes {

    private FriendRoutes() {
    }

    public static void register(Router router, SocketIOServer io) {
        Store store = router.store;

        // The friends tab's segment bar (JsonParser(11)): the world's visible filters (segments),
        // each with the count of the other users in one of its subsegments.
        router.on("GET", "/user/directory/configuration/{}", call -> {
            ObjectNode result = JsonNodeFactory.instance.objectNode();
            ArrayNode filters = result.putObject("user_directory_configuration").putArray("visible_category_filters");
            for (JsonNode filter : store.world().path("visible_category_filters")) {
                List<Long> subsegments = new ArrayList<>();
                for (JsonNode subsegment : store.list("subsegments")) {
                    if (subsegment.path("segment_id").asLong() == filter.path("id").asLong()) {
                        subsegments.add(subsegment.path("id").asLong());
                    }
                }
                ObjectNode segment = filters.addObject();
                segment.put("id", filter.path("id").asLong());
                segment.put("title", filter.path("title").asText());
                segment.put("users_count", members(store, call.userId(), subsegments, "").size());
            }
            return Call.ok(result);
        });

        // A segment's subsegments (ResponseParser2(15)), each with the count of the other users in
        // it whose name holds the search.
        router.on("GET", "/subsegments/info/{}/{}", call -> {
            long segment = Long.parseLong(call.arg(1));
            ArrayNode result = JsonNodeFactory.instance.arrayNode();
            for (JsonNode subsegment : store.list("subsegments")) {
                if (subsegment.path("segment_id").asLong() == segment) {
                    ObjectNode json = result.addObject();
                    json.put("id", subsegment.path("id").asLong());
                    json.put("title", subsegment.path("title").asText());
                    json.put("users_count", members(store, call.userId(), List.of(subsegment.path("id").asLong()),
                            call.param("search", "").toLowerCase()).size());
                }
            }
            return Call.ok(result);
        });

        // The friends list (ResponseParser(4) of app.network.api): without a name the caller's
        // friends; with friend_username every other user whose username or name holds it; with
        // sub_category_id the other users in that subsegment (whose name holds friend_username,
        // if sent). Paged.
        router.on("POST", "/friends", call -> {
            if (call.user == null) {
                return Call.fail("Not logged in");
            }
            long me = call.userId();
            String name = call.param("friend_username", "").toLowerCase();
            long subsegment = call.longParam("sub_category_id", -1);
            List<ObjectNode> members = subsegment == -1 ? null
                    : members(store, me, List.of(subsegment), name);
            List<ObjectNode> found = new ArrayList<>();
            for (JsonNode user : store.list("users")) {
                long id = user.path("id").asLong();
                if (id == me) {
                    continue;
                }
                boolean match = members != null ? members.contains(user)
                        : name.isEmpty()
                        ? follows(store, me, id) || follows(store, id, me)
                        : named(user, name);
                if (match) {
                    found.add((ObjectNode) user);
                }
            }
            int offset = (int) call.longParam("offset", 0);
            int limit = (int) call.longParam("limit", 10);
            ArrayNode friends = JsonNodeFactory.instance.arrayNode();
            for (int i = offset; i < found.size() && i < offset + limit; i++) {
                friends.addObject().set("friend", summary(store, found.get(i), me));
            }
            ObjectNode result = JsonNodeFactory.instance.objectNode();
            result.set("friends", friends);
            return Call.ok(result);
        });

        // Follow (POST) and unfollow (DELETE) a user (ResponseParser(5)).
        router.on("POST", "/follow/{}", call -> follow(store, call, true));
        router.on("DELETE", "/follow/{}", call -> follow(store, call, false));
    }

    private static JsonNode follow(Store store, Call call, boolean follow) {
        if (call.user == null) {
            return Call.fail("Not logged in");
        }
        long me = call.userId();
        long other = Long.parseLong(call.arg(0));
        if (store.find("users", other) == null) {
            return Call.fail("No such user");
        }
        ArrayNode follows = store.list("follows");
        for (int i = follows.size() - 1; i >= 0; i--) {
            if (follows.get(i).path("follower").asLong() == me && follows.get(i).path("followed").asLong() == other) {
                follows.remove(i);
            }
        }
        if (follow) {
            ObjectNode record = JsonNodeFactory.instance.objectNode();
            record.put("follower", me);
            record.put("followed", other);
            store.add("follows", record);
        }
        return Call.ok(JsonNodeFactory.instance.objectNode());
    }

    /** Whether the user's username or name holds the text. */
    private static boolean named(JsonNode user, String text) {
        return (user.path("username").asText() + " " + user.path("name").asText() + " "
                + user.path("last_name").asText()).toLowerCase().contains(text);
    }

    /**
     * The users other than the viewer in one of the subsegments (the ids that a user's
     * "subsegments" lists) whose name holds the text.
     */
    private static List<ObjectNode> members(Store store, long viewer, List<Long> subsegments, String text) {
        List<ObjectNode> members = new ArrayList<>();
        for (JsonNode user : store.list("users")) {
            boolean in = false;
            for (JsonNode subsegment : user.path("subsegments")) {
                in |= subsegments.contains(subsegment.asLong());
            }
            if (in && user.path("id").asLong() != viewer && named(user, text)) {
                members.add((ObjectNode) user);
            }
        }
        return members;
    }

    public static boolean follows(Store store, long follower, long followed) {
        for (JsonNode follow : store.list("follows")) {
            if (follow.path("follower").asLong() == follower && follow.path("followed").asLong() == followed) {
                return true;
            }
        }
        return false;
    }

    /** A user as the friend lists read it (parseUserSummary), seen by the viewer. */
    public static ObjectNode summary(Store store, ObjectNode user, long viewer) {
        long id = user.path("id").asLong();
        ObjectNode json = JsonNodeFactory.instance.objectNode();
        json.put("user_world_id", id);
        json.put("username", user.path("username").asText());
        json.put("name", user.path("name").asText());
        json.put("last_name", user.path("last_name").asText());
        json.put("email", user.path("email").asText());
        json.put("phone", user.path("phone").asText());
        json.put("user_icon", user.path("icon").asText());
        json.put("following", follows(store, viewer, id));
        json.put("user_points", user.path("points").asInt());
        json.put("user_rank", PlayRoutes.ranking(store, user));
        int followers = 0;
        for (JsonNode follow : store.list("follows")) {
            if (follow.path("followed").asLong() == id) {
                followers++;
            }
        }
        json.put("followers", followers);
        // The user's messages in their private room with the viewer past the viewer's read mark.
        int unread = 0;
        for (JsonNode room : store.list("chat_rooms")) {
            if (room.path("type").asInt() == 1 && ChatRoutes.isMember(room, viewer) && ChatRoutes.isMember(room, id)) {
                for (JsonNode message : store.list("chat_messages")) {
                    if (message.path("room_id").asLong() == room.path("id").asLong() && message.path("user_world_id").asLong() == id
                            && message.path("id").asLong() > ChatRoutes.readMark(store, room, viewer)) {
                        unread++;
                    }
                }
            }
        }
        json.put("chat_notifications", unread);
        // The challenges between viewer and user, counted from the viewer's side.
        int[] counts = ChallengeRoutes.countResults(store, viewer, id);
        json.put("won_challenges", counts[1]);
        json.put("tie_challenges", counts[2]);
        json.put("lost_challenges", counts[3]);
        json.put("pending_challenges", counts[0]);
        json.set("level", StartRoutes.userJson(store, user).get("level"));
        return json;
    }
}
