/*
 * Part of the stand-in for the app's web service and socket (see StandInServer): the paths of
 * job 10, chat rooms and messages. A room of "chat_rooms" names its type (1 private, 2 group) and
 * its members' user ids; a message of "chat_messages" its room, sender, type (1 text, 3 a
 * document, whose payload is the document's id) and payload. A room keeps each member's read mark
 * ("read_marks": the id of the newest message they read, by user id), moved when the member's room
 * screen is shown (change_room_status_request) or gets a message while shown; a member's own
 * message counts as read by them.
 */
package standin;

import com.corundumstudio.socketio.SocketIOClient;
import com.corundumstudio.socketio.SocketIOServer;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.JsonNodeFactory;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.Arrays;

public final class ChatRoutes {

    private ChatRoutes() {
    }

    public static void register(Router router, SocketIOServer io) {
        Store store = router.store;

        // The user's rooms (ResponseParser2(3) reads "rooms" beside "result"), each with its
        // newest message.
        router.on("GET", "/chat/rooms/{}", call -> {
            ObjectNode answer = Call.ok(JsonNodeFactory.instance.objectNode());
            ArrayNode rooms = answer.putArray("rooms");
            for (JsonNode room : store.list("chat_rooms")) {
                if (isMember(room, call.userId())) {
                    rooms.add(roomJson(store, room, call.userId()));
                }
            }
            return answer;
        });

        // One user's summary (ResponseParser2(7): result.users), asked for by the chat list for
        // the other member of each private room.
        router.on("GET", "/users/{}/{}", call -> {
            ObjectNode result = JsonNodeFactory.instance.objectNode();
            ArrayNode users = result.putArray("users");
            ObjectNode user = store.find("users", Long.parseLong(call.arg(1)));
            if (user != null) {
                users.add(userJson(user));
            }
            result.put("total", users.size());
            return Call.ok(result);
        });

        // A page of a room's messages (JsonParser(1) reads "messages" beside "result"): up to
        // count messages older than the message id given (all when it is 0), oldest first.
        router.on("GET", "/chat/messages/{}/{}/{}", call -> {
            ObjectNode room = store.find("chat_rooms", Long.parseLong(call.arg(0)));
            if (room == null || !isMember(room, call.userId())) {
                return Call.fail("No such chat room");
            }
            long before = Long.parseLong(call.arg(1));
            long count = Long.parseLong(call.arg(2));
            ArrayNode page = JsonNodeFactory.instance.arrayNode();
            for (JsonNode message : store.list("chat_messages")) {
                if (message.path("room_id").asLong() == room.path("id").asLong()
                        && (before <= 0 || message.path("id").asLong() < before)) {
                    page.add(messageJson(message));
                }
            }
            while (page.size() > count) {
                page.remove(0);
            }
            ObjectNode answer = Call.ok(JsonNodeFactory.instance.objectNode());
            answer.set("messages", page);
            return answer;
        });

        // A file sent to a chat (ResponseParser(18): the document's id, type, url, icon and name),
        // after its bytes went to /upload/doc; the chat message then names the document's id.
        router.on("POST", "/upload/documentation/chat", call -> {
            if (call.user == null) {
                return Call.fail("Not logged in");
            }
            ObjectNode document = JsonNodeFactory.instance.objectNode();
            document.put("name", call.param("name", ""));
            document.put("url", call.param("document", ""));
            document.put("extension", call.param("extension", ""));
            document.put("chat_sender_id", call.userId());
            store.add("documents", document);
            return Call.ok(documentJson(document));
        });

        // A chat document's summary (ResponseParser2(19)), for the messages that name it.
        router.on("GET", "/user/document/{}", call -> {
            ObjectNode document = store.find("documents", Long.parseLong(call.arg(0)));
            return document == null ? Call.fail("No such document") : Call.ok(documentJson(document));
        });

        // A sent message: kept in its room (the private room with the user named, made when there
        // is none yet) and sent to every member (send_message_response_v2, read by JoinRoomHandler).
        io.addEventListener("send_message_request", String.class, (client, data, ack) -> {
            long sender = SessionRoutes.userOf(client);
            ObjectNode answer;
            ObjectNode room;
            synchronized (store) {
                JsonNode request = Store.JSON.readTree(data);
                room = request.has("room_id") ? store.find("chat_rooms", request.path("room_id").asLong())
                        : privateRoom(store, sender, request.path("user_id").asLong());
                if (sender == 0 || room == null || !isMember(room, sender)) {
                    return;
                }
                ObjectNode message = JsonNodeFactory.instance.objectNode();
                message.put("room_id", room.path("id").asLong());
                message.put("user_world_id", sender);
                message.put("type", request.path("message").path("type").asInt(1));
                message.put("payload", request.path("message").path("payload").asText());
                message.put("send_date", System.currentTimeMillis() / 1000);
                store.add("chat_messages", message);
                answer = JsonNodeFactory.instance.objectNode();
                answer.put("success", true);
                ObjectNode sent = messageJson(message);
                sent.put("type_room", room.path("type").asInt());
                answer.set("message", sent);
                answer.putObject("room").put("type", room.path("type").asInt());
                answer.put("user_world_id", sender);
                answer.set("user", userJson(store.find("users", sender)));
            }
            System.out.println("stand-in: socket send_message_request -> room " + room.path("id").asLong());
            for (JsonNode member : room.path("users")) {
                SessionRoutes.emitTo(io, member.asLong(), "send_message_response_v2", answer);
            }
            // The members whose screen shows the room read it at once.
            for (SocketIOClient other : io.getAllClients()) {
                long reader = SessionRoutes.userOf(other);
                if (reader != sender && isMember(room, reader) && inRoom(other, reader) == room.path("id").asLong()) {
                    markRead(io, store, room, reader);
                }
            }
        });

        // A room's screen shown (in_room_screen true: its messages are read) or left. The client
        // remembers the room it shows, for its user.
        io.addEventListener("change_room_status_request", String.class, (client, data, ack) -> {
            long reader = SessionRoutes.userOf(client);
            JsonNode request = Store.JSON.readTree(data);
            boolean shown = request.path("in_room_screen").asBoolean();
            client.set("chatRoom", shown ? new long[]{reader, request.path("room_id").asLong()} : null);
            ObjectNode room = store.find("chat_rooms", request.path("room_id").asLong());
            if (shown && room != null && isMember(room, reader)) {
                markRead(io, store, room, reader);
            }
        });
    }

    /** The room whose screen the client shows for the user, or 0. */
    private static long inRoom(SocketIOClient client, long userId) {
        long[] shown = client.get("chatRoom");
        return shown != null && shown[0] == userId ? shown[1] : 0;
    }

    /**
     * The id of the newest message of the room that the member read: their read mark, or their own
     * newest message when that is newer.
     */
    static long readMark(Store store, JsonNode room, long userId) {
        long mark = room.path("read_marks").path(String.valueOf(userId)).asLong();
        for (JsonNode message : store.list("chat_messages")) {
            if (message.path("room_id").asLong() == room.path("id").asLong() && message.path("user_world_id").asLong() == userId) {
                mark = Math.max(mark, message.path("id").asLong());
            }
        }
        return mark;
    }

    /**
     * Moves the member's read mark to the room's newest message and, when it moved, tells every
     * member (notify_updated_room, read by PointerUpdateHandler: the reader and their mark).
     */
    private static void markRead(SocketIOServer io, Store store, ObjectNode room, long userId) {
        ObjectNode answer;
        synchronized (store) {
            long newest = 0;
            for (JsonNode message : store.list("chat_messages")) {
                if (message.path("room_id").asLong() == room.path("id").asLong()) {
                    newest = Math.max(newest, message.path("id").asLong());
                }
            }
            if (newest <= readMark(store, room, userId)) {
                return;
            }
            ObjectNode marks = room.has("read_marks") ? (ObjectNode) room.get("read_marks") : room.putObject("read_marks");
            marks.put(String.valueOf(userId), newest);
            answer = JsonNodeFactory.instance.objectNode();
            answer.put("success", true);
            answer.put("user_world_id", userId);
            answer.put("other_user_pointer", newest);
            answer.put("room_id", room.path("id").asLong());
        }
        System.out.println("stand-in: socket notify_updated_room -> user " + userId + " read room " + room.path("id").asLong());
        for (JsonNode member : room.path("users")) {
            SessionRoutes.emitTo(io, member.asLong(), "notify_updated_room", answer);
        }
    }

    static boolean isMember(JsonNode room, long userId) {
        for (JsonNode member : room.path("users")) {
            if (member.asLong() == userId) {
                return true;
            }
        }
        return false;
    }

    /** The private room of the two users, made when they have none. */
    private static ObjectNode privateRoom(Store store, long userId, long otherId) {
        if (store.find("users", otherId) == null) {
            return null;
        }
        for (JsonNode room : store.list("chat_rooms")) {
            if (room.path("type").asInt() == 1 && isMember(room, userId) && isMember(room, otherId)) {
                return (ObjectNode) room;
            }
        }
        ObjectNode room = JsonNodeFactory.instance.objectNode();
        room.put("type", 1);
        room.putArray("users").add(userId).add(otherId);
        return store.add("chat_rooms", room);
    }

    /** A room as ChatRoom(JSONObject) reads it, seen by the user. */
    private static ObjectNode roomJson(Store store, JsonNode room, long userId) {
        ObjectNode json = JsonNodeFactory.instance.objectNode();
        json.put("id", room.path("id").asLong());
        json.put("type", room.path("type").asInt());
        if (room.path("type").asInt() == 1) {
            for (JsonNode member : room.path("users")) {
                if (member.asLong() != userId) {
                    json.set("user", userJson(store.find("users", member.asLong())));
                }
            }
        } else {
            json.put("title", room.path("title").asText());
            json.put("color", room.path("color").asText());
            ArrayNode users = json.putArray("users");
            for (JsonNode member : room.path("users")) {
                users.add(userJson(store.find("users", member.asLong())));
            }
        }
        // The user's read mark, the other members' (in a group, the lowest: read by all) and the
        // messages of the others past the user's mark.
        long mark = readMark(store, room, userId);
        long others = Long.MAX_VALUE;
        for (JsonNode member : room.path("users")) {
            if (member.asLong() != userId) {
                others = Math.min(others, readMark(store, room, member.asLong()));
            }
        }
        json.put("user_pointer", mark);
        json.put("other_user_pointer", others == Long.MAX_VALUE ? 0 : others);
        int unread = 0;
        JsonNode last = null;
        for (JsonNode message : store.list("chat_messages")) {
            if (message.path("room_id").asLong() == room.path("id").asLong()) {
                last = message;
                if (message.path("id").asLong() > mark && message.path("user_world_id").asLong() != userId) {
                    unread++;
                }
            }
        }
        json.put("total_unread_messages", unread);
        if (last != null) {
            json.set("last_message", messageJson(last));
        }
        return json;
    }

    private static ObjectNode userJson(JsonNode user) {
        ObjectNode json = JsonNodeFactory.instance.objectNode();
        json.put("id", user.path("id").asLong());
        json.put("user_world_id", user.path("id").asLong());
        json.put("username", user.path("username").asText());
        json.put("name", user.path("name").asText());
        json.put("last_name", user.path("last_name").asText());
        return json;
    }

    private static ObjectNode messageJson(JsonNode message) {
        ObjectNode json = JsonNodeFactory.instance.objectNode();
        json.put("id", message.path("id").asLong());
        json.put("room_id", message.path("room_id").asLong());
        json.put("user_world_id", message.path("user_world_id").asLong());
        json.put("type", message.path("type").asInt());
        json.put("payload", message.path("payload").asText());
        json.put("send_date", message.path("send_date").asLong());
        return json;
    }

    /**
     * A chat document as DocTypeInfo reads it: its type by its extension (1 image, 2 video,
     * 3 PDF, 4 another document, 0 none of these), its preview (an image is its own) and the
     * icon of its type (the stored file "doctype-{type}.png").
     */
    private static ObjectNode documentJson(JsonNode document) {
        ObjectNode json = JsonNodeFactory.instance.objectNode();
        json.put("id", document.path("id").asLong());
        json.put("url", document.path("url").asText());
        json.put("name", document.path("name").asText());
        int type = Arrays.asList("ARTICLE", "IMAGE", "VIDEO", "PDF", "DOC").indexOf(ContentRoutes.typeOf(document.path("extension").asText()));
        json.put("type", Math.max(type, 0));
        json.put("doctype_icon", DownloadRoutes.fileUrl("doctype-" + type + ".png"));
        json.put("icon", type == 1 ? document.path("url").asText() : DownloadRoutes.fileUrl("doctype-" + type + ".png"));
        return json;
    }
}
