/*
 * Seeds persistent storage the way a login would, so activities built afterwards find a signed-in
 * user and world. It resets the LocalStore singleton and stores the session token. It then saves a
 * fixed colour theme, the given user and the given world, each through save and saveRelations. The
 * session is recorded last, because it needs the user id parsed just before.
 */
package com.zenmeren.wikiquiz.play;

import app.analytics.LocalStore;
import app.model.ColorEntity;
import app.model.QuizSettings;
import app.model.UserWorld;
import app.ui.JsonParser;
import app.ui.SessionManager;

import org.json.JSONObject;

/** Stores a world, its colours and the user as the login screen does, from the given JSON. */
public final class StoredLogin {
    private StoredLogin() {}

    public static void store(String worldJson, String userJson) throws Exception {
        // The store is a static singleton; a new one reads this test's own files.
        LocalStore.instance = null;
        SessionManager.storeValue("world-token-1");

        ColorEntity colors = new ColorEntity();
        JsonParser.parseTheme(colors, new JSONObject("{\"color_1\":\"3366CC\",\"color_2\":\"FFFFFF\","
                + "\"color_3\":\"224488\",\"color_4\":\"CCCCCC\",\"color_5\":\"000000\",\"login_text_color\":\"FFFFFF\"}"));
        // The theme and the world both get Long.MAX_VALUE as id, overriding whatever id was
        // parsed.
        colors.setId(Long.MAX_VALUE);
        colors.save();
        colors.saveRelations();

        UserWorld user = new UserWorld();
        JsonParser.parseUserDetails(user, new JSONObject(userJson));
        user.save();
        user.saveRelations();

        QuizSettings world = new QuizSettings();
        JsonParser.parseWorld(world, new JSONObject(worldJson));
        world.setId(Long.MAX_VALUE);
        world.save();
        world.saveRelations();

        // The user id comes from the parsed user JSON; the token is the same one stored at the
        // start.
        SessionManager.saveSessionWithAccess(user.getUserId(), "ana", "world-token-1");
    }
}
