/*
 * Part of the stand-in for the app's web service and socket (see StandInServer): the paths of
 * job 13, profile, avatar, completeness and notifications.
 */
package standin;

import com.corundumstudio.socketio.SocketIOServer;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.JsonNodeFactory;
import com.fasterxml.jackson.databind.node.ObjectNode;

public final class ProfileRoutes {

    private ProfileRoutes() {
    }

    public static void register(Router router, SocketIOServer io) {
        // A profile (api.ResponseParser(11); the play tab's app.network.api.ResponseParser(0) reads
        // its "user" only): the user asked for (user_world_id) or the caller, with the world's
        // number of players, the categories and the user's follows.
        router.on("POST", "/profile", call -> {
            ObjectNode user = call.body.has("user_world_id")
                    ? router.store.find("users", call.longParam("user_world_id", 0)) : call.user;
            if (call.user == null || user == null) {
                return Call.fail("");
            }
            ObjectNode result = JsonNodeFactory.instance.objectNode();
            result.put("total_players", router.store.list("users").size());
            result.set("user", PlayRoutes.user(router.store, user));
            result.put("following", follows(router.store, call.userId(), user.path("id").asLong()));
            int followers = 0;
            for (JsonNode follow : router.store.list("follows")) {
                if (follow.path("followed").asLong() == user.path("id").asLong()) {
                    followers++;
                }
            }
            result.put("followers", followers);
            ArrayNode categories = result.putArray("categories");
            for (JsonNode category : router.store.list("categories")) {
                ObjectNode json = categories.addObject();
                for (String key : new String[] {"id", "name", "color", "order"}) {
                    if (category.has(key)) {
                        json.set(key, category.get(key));
                    }
                }
            }
            result.putArray("rankings");
            result.putArray("groups");
            return Call.ok(result);
        });

        // The user's progress in each folder of documents (api.ResponseParser(12), at the top level):
        // completed, seen but not completed, and not started.
        router.on("POST", "/profile/performance", call -> {
            ObjectNode user = call.body.has("user_world_id")
                    ? router.store.find("users", call.longParam("user_world_id", 0)) : call.user;
            if (call.user == null || user == null) {
                return Call.fail("");
            }
            long userId = user.path("id").asLong();
            ObjectNode answer = Call.ok(JsonNodeFactory.instance.objectNode());
            ArrayNode progress = answer.putArray("progress");
            // One entry per section (world tab) that shows a folder: its documents and its subfolders'.
            for (JsonNode tab : router.store.world().path("world_tabs")) {
                if (!tab.has("folder_tab_id")) {
                    continue;
                }
                int completed = 0;
                int seen = 0;
                int total = 0;
                for (JsonNode document : router.store.list("documents")) {
                    if (!inFolder(router.store, document.path("folder_id").asLong(), tab.path("folder_tab_id").asLong())) {
                        continue;
                    }
                    total++;
                    if (byUser(router.store, "completions", userId, document.path("id").asLong())) {
                        completed++;
                    } else if (byUser(router.store, "views", userId, document.path("id").asLong())) {
                        seen++;
                    }
                }
                ObjectNode page = progress.addObject();
                page.put("page_id", tab.path("id").asLong());
                page.put("completed", completed);
                page.put("in_progress", seen);
                page.put("not_started", total - completed - seen);
            }
            return answer;
        });

        // The dashboard's figures of a profile (api.ResponseParser2(13), at the top level, read as
        // the formatted texts): the user asked for (user_world_id) or the caller, its followers,
        // the points its games earned, its place in the ranking and the time it has played.
        router.on("POST", "/profile/user/main/data", call -> {
            ObjectNode user = call.body.has("user_world_id")
                    ? router.store.find("users", call.longParam("user_world_id", 0)) : call.user;
            if (call.user == null || user == null) {
                return Call.fail("");
            }
            int followers = 0;
            for (JsonNode follow : router.store.list("follows")) {
                if (follow.path("followed").asLong() == user.path("id").asLong()) {
                    followers++;
                }
            }
            ObjectNode answer = Call.ok(JsonNodeFactory.instance.objectNode());
            answer.put("followers_formatted", Integer.toString(followers));
            answer.put("points_formatted", Integer.toString(user.path("points").asInt()));
            answer.put("rank_formatted", Integer.toString(PlayRoutes.ranking(router.store, user)));
            answer.put("spend_time_formatted", user.path("total_time").asLong() / 60 + " min");
            return answer;
        });

        // The caller's data sent from the profile or the welcome form (api.ResponseParser2(18)
        // reads the user): its names, email, phone, avatar (icon) and language are kept; the
        // username sent is the alias, which must be nobody else's name and hold no space; a
        // picture sent (image, base64) becomes a file here and the avatar; a new password
        // (shaPassword, as the registry keeps it) ends an expired one. The password and e-mail
        // forms send the current password as typed (current_password): a wrong one changes nothing
        // and gets the message the forms look for.
        router.on("POST", "/user", call -> {
            ObjectNode user = call.user;
            JsonNode sent = call.body.path("user");
            if (user == null || !sent.isObject()) {
                return Call.fail("");
            }
            if (sent.has("current_password") && !sha256(sent.path("current_password").asText()).equals(user.path("password").asText())) {
                return Call.fail("Incorrect password. Please check and try again");
            }
            String alias = sent.path("username").asText("");
            // The socket's login splits its header on spaces, so an alias can hold none; the
            // message is in the app's language (its Language header), where the world has it.
            if (alias.matches(".*\\s.*")) {
                return Call.fail(TranslationRoutes.text(router.store, router.store.world(), "The alias cannot contain spaces", call.headers.get("language")));
            }
            if (!alias.isEmpty()) {
                if (router.store.userByName(alias) != null && router.store.userByName(alias) != user) {
                    return Call.fail("USERNAME_ALREADY_ON_USE");
                }
                user.put("alias", alias);
            }
            for (String key : new String[] {"name", "last_name", "email", "phone", "icon", "language"}) {
                if (sent.hasNonNull(key)) {
                    user.put(key, sent.get(key).asText());
                }
            }
            if (sent.hasNonNull("shaPassword")) {
                user.put("password", sent.get("shaPassword").asText());
                user.remove("password_expired");
            }
            if (!call.param("image", "").isEmpty()) {
                ObjectNode file = JsonNodeFactory.instance.objectNode();
                file.put("name", "avatar-" + user.path("username").asText() + "-" + router.store.list("files").size() + ".png");
                file.put("base64", call.param("image", ""));
                router.store.add("files", file);
                user.put("icon", DownloadRoutes.fileUrl(file.path("name").asText()));
            }
            ObjectNode result = JsonNodeFactory.instance.objectNode();
            result.set("user", StartRoutes.userJson(router.store, user));
            return Call.ok(result);
        });

        // The user's notifications (api.ResponseParser2(11)), newest first, those whose text holds
        // searchText, from offset on, with the number not read yet.
        router.on("GET", "/notifications/{}", call -> {
            if (call.user == null) {
                return Call.fail("");
            }
            String search = call.param("searchText", "").toLowerCase();
            java.util.List<JsonNode> mine = new java.util.ArrayList<>();
            int unread = 0;
            for (JsonNode notification : router.store.list("notifications")) {
                if (notification.path("user_id").asLong() != call.userId()
                        || !notification.path("value").path("alert").asText().toLowerCase().contains(search)) {
                    continue;
                }
                mine.add(notification);
                if (!notification.path("read").asBoolean()) {
                    unread++;
                }
            }
            mine.sort((a, b) -> Long.compare(b.path("date").asLong(), a.path("date").asLong()));
            ObjectNode result = JsonNodeFactory.instance.objectNode();
            ArrayNode list = result.putArray("notifications");
            int offset = (int) call.longParam("offset", 0);
            int limit = (int) call.longParam("limit", 100);
            for (int i = offset; i < mine.size() && i < offset + limit; i++) {
                list.add(mine.get(i).deepCopy());
            }
            result.put("total_unread", unread);
            return Call.ok(result);
        });

        // A notification is marked read (app.network.api.ResponseParser(8) reads success only).
        router.on("PUT", "/view/notification/{}/{}", call -> {
            ObjectNode notification = router.store.find("notifications", Long.parseLong(call.arg(1)));
            if (call.user == null || notification == null || notification.path("user_id").asLong() != call.userId()) {
                return Call.fail("");
            }
            notification.put("read", true);
            return Call.ok(JsonNodeFactory.instance.objectNode());
        });
    }

    /** The SHA-256 of a password as the app sends it (shaPassword): lower-case hex. */
    static String sha256(String text) throws java.security.NoSuchAlgorithmException {
        StringBuilder hex = new StringBuilder();
        for (byte b : java.security.MessageDigest.getInstance("SHA-256").digest(text.getBytes(java.nio.charset.StandardCharsets.UTF_8))) {
            hex.append(String.format("%02x", b & 0xff));
        }
        return hex.toString();
    }

    /** The share (0-100) of the world's documents that the user has completed. */
    static float completedPercentage(Store store, ObjectNode user) {
        int completed = 0;
        for (JsonNode document : store.list("documents")) {
            if (byUser(store, "completions", user.path("id").asLong(), document.path("id").asLong())) {
                completed++;
            }
        }
        return store.list("documents").size() == 0 ? 0 : 100f * completed / store.list("documents").size();
    }

    static boolean follows(Store store, long follower, long followed) {
        for (JsonNode follow : store.list("follows")) {
            if (follow.path("follower").asLong() == follower && follow.path("followed").asLong() == followed) {
                return true;
            }
        }
        return false;
    }

    /** Whether the folder is the given one or lies under it. */
    static boolean inFolder(Store store, long folderId, long ancestorId) {
        while (folderId != 0) {
            if (folderId == ancestorId) {
                return true;
            }
            folderId = store.find("folders", folderId) == null ? 0 : store.find("folders", folderId).path("parent_id").asLong();
        }
        return false;
    }

    static boolean byUser(Store store, String list, long userId, long documentId) {
        for (JsonNode record : store.list(list)) {
            if (record.path("user_id").asLong() == userId && record.path("document_id").asLong() == documentId) {
                return true;
            }
        }
        return false;
    }
}
