/*
 * Part of the stand-in for the app's web service and socket (see StandInServer): the paths of
 * job 1, the start: version check, world, login, registry, welcome, legal and GDPR.
 */
package standin;

import com.corundumstudio.socketio.SocketIOServer;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.JsonNodeFactory;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.Arrays;
import java.util.List;

public final class StartRoutes {

    /** Keys of the world record that only the stand-in reads; the rest is the world as sent. */
    private static final List<String> STAND_IN_ONLY = Arrays.asList("last_app_version", "min_app_version", "update_title",
            "update_description", "reset_password_url", "theme", "icons", "help_screens", "brand",
            "visible_category_filters");

    private StartRoutes() {
    }

    /** Compares two dotted versions ("1.10" after "1.9") part by part; a missing part counts as 0. */
    static int compareVersions(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length && x[i].matches("\\d+") ? Integer.parseInt(x[i]) : 0;
            int q = i < y.length && y[i].matches("\\d+") ? Integer.parseInt(y[i]) : 0;
            if (p != q) {
                return Integer.compare(p, q);
            }
        }
        return 0;
    }

    /** Whether the device and version of the call have put the update off. */
    private static boolean putOff(Store store, Call call) {
        for (JsonNode reminder : store.list("update_reminders")) {
            if (reminder.path("device").asText().equals(call.param("device", ""))
                    && reminder.path("app_version").asText().equals(call.param("app_version", ""))
                    && reminder.path("platform").asText().equals(call.param("platform", ""))) {
                return true;
            }
        }
        return false;
    }

    public static void register(Router router, SocketIOServer io) {
        // Version check (JsonParser(3)): a version sent older than the world's last one gets the
        // update notice, mandatory when it is older than the world's least one too; an optional
        // one that the device has put off ("remind me later", below) is not offered again. Its
        // title and description are in the app's language (locale), where the world has them.
        router.on("GET", "/user/update/check", call -> {
            ObjectNode world = router.store.world();
            ObjectNode result = JsonNodeFactory.instance.objectNode();
            String sent = call.param("app_version", "");
            boolean mandatory = compareVersions(sent, world.path("min_app_version").asText()) < 0;
            if (compareVersions(sent, world.path("last_app_version").asText()) < 0 && (mandatory || !putOff(router.store, call))) {
                String language = call.param("locale", "");
                result.put("title", TranslationRoutes.text(router.store, world, world.path("update_title").asText(), language));
                result.put("description", TranslationRoutes.text(router.store, world, world.path("update_description").asText(), language));
                result.put("mandatory", mandatory ? "Mandatory" : "Optional");
            }
            return Call.ok(result);
        });

        // "Remind me later" on the update notice (ResponseParser(0)): the device and version that
        // put the update off are kept.
        router.on("POST", "/user/update/later", call -> {
            ObjectNode reminder = JsonNodeFactory.instance.objectNode();
            reminder.put("device", call.param("device", ""));
            reminder.put("app_version", call.param("app_version", ""));
            reminder.put("platform", call.param("platform", ""));
            return Call.ok(router.store.add("update_reminders", reminder));
        });

        // The world of a token (JsonParser(5)): its theme, its settings, its brand (the Google
        // sign-in it offers) and the password link; an unknown token fails with no message, so the
        // app shows its own.
        router.on("POST", "/theme/{}", call -> {
            ObjectNode world = worldByToken(router.store, call.arg(0));
            if (world == null) {
                return Call.fail("");
            }
            ObjectNode result = JsonNodeFactory.instance.objectNode();
            result.set("theme", world.get("theme"));
            result.set("world", worldJson(world));
            if (world.has("brand")) {
                result.set("brand", world.get("brand"));
            }
            result.put("reset_password_url", world.path("reset_password_url").asText());
            return Call.ok(result);
        });

        // Login (ResponseParser(8)): the X-WSSE header names the user; a wrong password fails
        // with no message, so the app shows its own.
        router.on("POST", "/login", call -> {
            ObjectNode world = worldByToken(router.store, call.param("world_token", ""));
            if (call.user == null || world == null) {
                return Call.fail("");
            }
            return Call.ok(loginResult(router.store, world, call.user));
        });

        // A new user (ResponseParser(8), answered as a login): the name must be free; the user
        // keeps the SHA-256 of the password (shaPassword), which the app then logs in with.
        router.on("POST", "/registry", call -> {
            ObjectNode world = worldByToken(router.store, call.param("world_token", ""));
            JsonNode sent = call.body.path("user");
            if (world == null) {
                return Call.fail("");
            }
            if (router.store.userByName(sent.path("username").asText()) != null) {
                return Call.fail("USERNAME_ALREADY_ON_USE");
            }
            ObjectNode user = JsonNodeFactory.instance.objectNode();
            user.put("username", sent.path("username").asText());
            user.put("password", sent.path("shaPassword").asText());
            for (String key : new String[] {"name", "last_name", "email", "phone"}) {
                if (sent.hasNonNull(key)) {
                    user.put(key, sent.get(key).asText());
                }
            }
            user.put("points", 0);
            // The user's language: the one the app asks in (its Language header) when the world
            // has texts in it, else the world's first.
            String language = world.path("world_locales").path(0).asText();
            for (JsonNode locale : world.path("world_locales")) {
                if (locale.asText().equals(call.headers.get("language"))) {
                    language = locale.asText();
                }
            }
            user.put("language", language);
            if (call.body.path("privacy_policy").asBoolean()) {
                user.put("accepted_version_privacy_policy", world.path("last_version_privacy_policy").asInt());
            }
            if (call.body.path("use_policy").asBoolean()) {
                user.put("accepted_version_use_policy", world.path("last_version_use_policy").asInt());
            }
            router.store.add("users", user);
            return Call.ok(loginResult(router.store, world, user));
        });

        // The world's icons (JsonParser(6)), at the top level of the answer with their version (the
        // world's custom_icons_version): each key the app asks for with the address of its file.
        router.on("GET", "/icons/{}/{}", call -> {
            ObjectNode world = worldByToken(router.store, call.arg(0));
            if (world == null) {
                return Call.fail("");
            }
            ObjectNode answer = Call.ok(JsonNodeFactory.instance.objectNode());
            answer.put("icons_version", world.path("custom_icons_version").asLong());
            ObjectNode icons = answer.putObject("icons");
            world.path("icons").fields().forEachRemaining(icon -> icons.put(icon.getKey(), DownloadRoutes.fileUrl(icon.getValue().asText())));
            return answer;
        });

        // A login counted (its answer is only read for success).
        router.on("GET", "/increment/login/{}", call -> {
            if (call.user == null) {
                return Call.fail("");
            }
            call.user.put("logins", call.user.path("logins").asInt() + 1);
            return Call.ok(JsonNodeFactory.instance.objectNode());
        });

        // The GDPR dialog's two documents (RequestParams): the privacy policy and the user-data
        // (use) policy of the world.
        router.on("POST", "/legal/gdpr", call -> {
            ObjectNode world = worldByToken(router.store, call.param("world_token", ""));
            return world == null ? Call.fail("") : Call.ok(legalInfo(world, "privacy_policy"));
        });
        router.on("POST", "/legal/user/data/{}", call -> {
            ObjectNode world = worldByToken(router.store, call.arg(0));
            return world == null ? Call.fail("") : Call.ok(legalInfo(world, "use_policy"));
        });

        // The GDPR dialog accepted (api.ResponseParser(0)): the user has accepted the world's last
        // privacy policy, and with the user-data box its last use policy; a rejection changes
        // nothing, so the dialog asks again at the next start.
        router.on("POST", "/gdpr/acceptance", call -> {
            ObjectNode world = worldByToken(router.store, call.param("world_token", ""));
            if (call.user == null || world == null) {
                return Call.fail("");
            }
            call.user.put("accepted_version_privacy_policy", world.path("last_version_privacy_policy").asInt());
            return Call.ok(JsonNodeFactory.instance.objectNode());
        });
        router.on("PUT", "/gdpr/user/data/{}", call -> {
            ObjectNode world = worldByToken(router.store, call.arg(0));
            if (call.user == null || world == null) {
                return Call.fail("");
            }
            call.user.put("accepted_version_use_policy", world.path("last_version_use_policy").asInt());
            return Call.ok(JsonNodeFactory.instance.objectNode());
        });
        router.on("POST", "/legal/gdpr/rejection", call -> {
            ObjectNode world = worldByToken(router.store, call.param("world_token", ""));
            return call.user == null || world == null ? Call.fail("") : Call.ok(JsonNodeFactory.instance.objectNode());
        });

        // The world's help screens shown once over the menu (api.ResponseParser(8)).
        router.on("POST", "/help/{}", call -> {
            ObjectNode world = worldByToken(router.store, call.arg(0));
            if (world == null) {
                return Call.fail("");
            }
            ObjectNode result = JsonNodeFactory.instance.objectNode();
            result.set("world_help_screens", world.has("help_screens") ? world.get("help_screens") : JsonNodeFactory.instance.arrayNode());
            return Call.ok(result);
        });
    }

    /**
     * One of the world's legal texts as RequestParams reads it ("legal_info": title, sub_title, body,
     * label): the world's fields of that policy (prefix "privacy_policy" or "use_policy").
     */
    static ObjectNode legalInfo(ObjectNode world, String prefix) {
        ObjectNode info = JsonNodeFactory.instance.objectNode();
        info.put("title", world.path(prefix + "_title").asText());
        info.put("sub_title", "");
        info.put("body", world.path(prefix + "_text").asText());
        info.put("label", world.path(prefix + "_checkbox").asText());
        ObjectNode result = JsonNodeFactory.instance.objectNode();
        result.set("legal_info", info);
        return result;
    }

    static ObjectNode worldByToken(Store store, String token) {
        for (JsonNode world : store.list("worlds")) {
            if (world.path("token").asText().equals(token)) {
                return (ObjectNode) world;
            }
        }
        return null;
    }

    /** The world as the parsers read it (parseWorld), with its token also under "world_token". */
    static ObjectNode worldJson(ObjectNode world) {
        ObjectNode json = world.deepCopy();
        json.remove(STAND_IN_ONLY);
        json.put("world_token", world.path("token").asText());
        return json;
    }

    /**
     * What a login or a registration answers: theme, world, the user, the name logged in with and
     * the chat bot's page.
     */
    static ObjectNode loginResult(Store store, ObjectNode world, ObjectNode user) {
        ObjectNode result = JsonNodeFactory.instance.objectNode();
        result.set("theme", world.get("theme"));
        // The world's tab names in the language that the user chose.
        result.set("world", TranslationRoutes.localized(store, world, worldJson(world), user.path("language").asText()));
        result.set("user", userJson(store, user));
        result.put("login_username", alias(user));
        result.put("url_chatbot", ExternalRoutes.chatbotUrl(store));
        // The language that the user chose in the profile, which the app takes on.
        if (user.has("language")) {
            result.put("preferred_language", user.get("language").asText());
        }
        return result;
    }

    /**
     * The name the user goes by and signs in with (the app's alias, read as login_username): the
     * alias taken from the profile (POST /user's username), else the registered name.
     */
    static String alias(ObjectNode user) {
        return user.path("alias").asText(user.path("username").asText());
    }

    /** The user as parseUserDetails reads it, with the level that the user holds (LevelRoutes.held). */
    static ObjectNode userJson(Store store, ObjectNode user) {
        ObjectNode json = JsonNodeFactory.instance.objectNode();
        json.put("id", user.path("id").asLong());
        json.put("user_world_id", user.path("id").asLong());
        json.put("username", alias(user));
        for (String key : new String[] {"name", "last_name", "email", "icon", "phone", "language"}) {
            if (user.has(key)) {
                json.put(key, user.get(key).asText());
            }
        }
        json.put("login_username", alias(user));
        json.put("points", user.path("points").asInt());
        json.put("completed_percentage", ProfileRoutes.completedPercentage(store, user));
        for (String key : new String[] {"accepted_version_privacy_policy", "accepted_version_use_policy"}) {
            if (user.has(key)) {
                json.put(key, user.get(key).asInt());
            }
        }
        JsonNode level = LevelRoutes.held(store, user);
        json.set("level", level == null ? JsonNodeFactory.instance.objectNode() : level.deepCopy());
        return json;
    }
}
