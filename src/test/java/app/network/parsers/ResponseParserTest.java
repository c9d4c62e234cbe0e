/*
 * Feeds raw login response bodies to ResponseParser(8).parseBody and checks the LoginResult it
 * returns. A full answer sets success, message, colors from the theme, settings and user, and
 * writes the world id 4 into LocalStore's preferences under KEY_WORLD_ID. A body lacking theme or
 * world gives success false. Explicit failures, a bare 503 body, HTML and null also give success
 * false. LocalStore.instance is cleared before each test so the world id read back was written by
 * that test.
 */
package app.network.parsers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;

import app.analytics.LocalStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import session.LoginResult;

/** The login answer (kind 8, as WsseLoginTask asks) becomes the colours, settings and user. */
@RunWith(RobolectricTestRunner.class)
public class ResponseParserTest {

    @Before
    public void freshStore() {
        LocalStore.instance = null;
    }

    /**
     * Kind 8 is the parser kind whose result is cast to LoginResult here.
     */
    private static LoginResult parse(String body) {
        return (LoginResult) new ResponseParser(8).parseBody(body);
    }

    @Test
    public void loginAnswerBecomesThemeSettingsAndUser() {
        LoginResult login = parse("{\"success\":true,\"message\":\"ok\",\"result\":{"
                + "\"world\":{\"id\":4,\"name\":\"Quiz World\",\"world_locales\":[\"es\"]},"
                + "\"theme\":{\"color_1\":\"FF0000\"},"
                + "\"login_username\":\"ana\","
                + "\"user\":{\"user_world_id\":9,\"name\":\"Ana\"}}}");

        assertTrue(login.success);
        assertEquals("ok", login.message);
        assertEquals(Color.RED, login.colors.getFirstColorInt());
        assertNotNull(login.settings);
        assertEquals("ana", login.user.getLoginUsername());
        // The world id is read with default 0, so a missing write would fail as 0 rather than 4.
        assertEquals(4, LocalStore.getInstance().preferences.getInt("KEY_WORLD_ID", 0));
    }

    @Test
    public void missingThemeOrWorldFailsTheAnswer() {
        // With the theme absent, success is false and colors stays null, but the user is still
        // parsed.
        LoginResult noTheme = parse("{\"success\":true,\"result\":{\"world\":{\"name\":\"W\"},"
                + "\"user\":{\"user_world_id\":9}}}");
        assertFalse(noTheme.success);
        assertNull(noTheme.colors);
        assertNotNull(noTheme.user);

        // An empty theme with no world is also a failure.
        LoginResult noWorld = parse("{\"success\":true,\"result\":{\"theme\":{}}}");
        assertFalse(noWorld.success);
    }

    @Test
    public void errorAnswersReportFailure() {
        LoginResult refused = parse("{\"success\":false,\"message\":\"Bad password\",\"logout\":true}");
        assertFalse(refused.success);
        assertEquals("Bad password", refused.message);
        assertTrue(refused.logout);
        assertNull(refused.user);

        // A body of exactly 503 sets serviceUnavailable and leaves success false.
        LoginResult unavailable = parse("503");
        assertTrue(unavailable.serviceUnavailable);
        assertFalse(unavailable.success);

        assertFalse(parse("<html>error</html>").success);
        // Non-JSON and null bodies both give a LoginResult with success false instead of throwing.
        assertFalse(parse(null).success);
    }
}
