/*
 * Robolectric tests of where the splash screen leads when it starts up, and of the login page's
 * link handling. Each test stores any world token, saved login or world settings first, because
 * setup() runs the start and the forced-update check at once. Then it idles the main looper and
 * checks which activity is started next or which dialog shows. The offline tests give the splash a
 * parsed update answer through onSuccess themselves. The LocalStore singleton is cleared before
 * each test so stored state does not carry over between tests.
 */
package com.zenmeren.wikiquiz.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.StrictMode;
import android.view.View;

import app.analytics.LocalStore;
import app.config.AppConfig;
import app.model.QuizSettings;
import app.parse.JsonParser;
import app.ui.SessionManager;

import com.parfois.linky.R;
import com.zenmeren.wikiquiz.login.IntegratedLoginactivity;
import com.zenmeren.wikiquiz.login.WorldFormActivity;
import com.zenmeren.wikiquiz.menu.MenuActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The splash asks the web service for a forced update. Nothing answers at the configured address
 * here, so the check fails and the start goes on to the screen the stored session calls for.
 */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Before
    public void freshStore() {
        // The store is a static singleton; a new one reads this test's own files.
        LocalStore.instance = null;
    }

    /** Runs the main looper until the splash has started a screen (the check runs on a thread). */
    private static Intent awaitNextScreen(SplashActivity splash) throws InterruptedException {
        // The limit is 300 rounds with a 50 ms sleep each, about 15 seconds in all. After that the
        // method returns null, and the callers' asserts then fail.
        for (int i = 0; i < 300; i++) {
            // The check answers from another thread, so each round runs whatever it has posted to
            // the main looper before looking for a started screen.
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(splash).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            Thread.sleep(50);
        }
        return null;
    }

    private static void goOffline() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the splash takes the device as offline.
        shadowOf(cm).setActiveNetworkInfo(null);
    }

    @Test
    public void failedCheckWithoutWorldOpensWorldForm() throws Exception {
        // Nothing is stored, so the failed check finds no world to go on with.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();

        Intent next = awaitNextScreen(splash);

        assertNotNull(next);
        assertEquals(WorldFormActivity.class.getName(), next.getComponent().getClassName());
        // The splash closes itself once it has handed over to the next screen.
        assertTrue(splash.isFinishing());
    }

    @Test
    public void failedCheckWithWorldButNoLoginOpensLogin() throws Exception {
        // This must be stored before the splash is built, since the splash reads the session while
        // it starts.
        SessionManager.storeValue("world-token-1");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();

        Intent next = awaitNextScreen(splash);

        assertEquals(IntegratedLoginactivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void interceptedTokenLoginPageLeavesTheUiThreadPolicy() throws Exception {
        SessionManager.storeValue("world-token-1");
        QuizSettings world = new QuizSettings();
        // The world is parsed with id 3 and the same token stored above, so the stored session
        // points at this world.
        app.ui.JsonParser.parseWorld(world, new JSONObject("{\"id\":3,\"token\":\"world-token-1\",\"name\":\"World\"}"));
        // Login links are matched under this address, on port 9 of localhost.
        world.setThirdPartyUrl("https://localhost:9/login");
        world.save();
        IntegratedLoginactivity login = Robolectric.buildActivity(IntegratedLoginactivity.class).setup().get();
        // The network-detecting policy is set only after the login screen is set up, so it covers
        // only the link handling below.
        StrictMode.ThreadPolicy strict = new StrictMode.ThreadPolicy.Builder().detectNetwork().penaltyLog().build();
        StrictMode.setThreadPolicy(strict);

        // A true result means the client takes over this token link instead of letting the web
        // view load it.
        assertTrue(shadowOf(login.webView).getWebViewClient().shouldOverrideUrlLoading(login.webView, "https://localhost:9/token/login/abc"));

        // The page is read off the UI thread, whose policy stays as it was.
        assertEquals(strict.toString(), StrictMode.getThreadPolicy().toString());
    }

    @Test
    public void failedCheckWithStoredLoginOpensMenu() throws Exception {
        SessionManager.storeValue("world-token-1");
        // The saved login here is user id 7 with its password. Together with the world saved
        // below, it sends the start straight to the menu.
        SessionManager.saveSession(7L, "ana", "secret");
        QuizSettings world = new QuizSettings();
        app.ui.JsonParser.parseWorld(world, new JSONObject("{\"id\":3,\"token\":\"world-token-1\",\"name\":\"World\"}"));
        world.save();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();

        Intent next = awaitNextScreen(splash);

        assertEquals(MenuActivity.class.getName(), next.getComponent().getClassName());
        // The menu must be opened with CLEAR_TOP set.
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
    }

    @Test
    public void offlineSplashShowsConnectionNoticeAndStays() throws Exception {
        goOffline();

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Offline, no check thread runs, so a single idle is enough for the notice to appear.
        shadowOf(Looper.getMainLooper()).idle();

        Dialog notice = ShadowDialog.getLatestDialog();
        assertTrue(notice.isShowing());
        // The connection notice is told apart from other dialogs by its description view.
        assertNotNull(notice.findViewById(R.id.tv_dialog_download_attention_description));
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertFalse(splash.isFinishing());
    }

    @Test
    public void optionalUpdateWaitsForLaterThenGoesOn() throws Exception {
        // Offline, so the check is not sent and only the answer below reaches the splash.
        goOffline();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The answer marks the update as "Optional", which is why the dialog keeps its later
        // button.
        AppConfig answer = (AppConfig) new JsonParser(3).parseBody(
                "{\"success\":true,\"result\":{\"title\":\"New version\",\"description\":\"Please update\",\"mandatory\":\"Optional\"}}");

        // The tag passed here names the call being answered, the forced-update check.
        splash.onSuccess(answer, "CHECK_FORCE_UPDATE");
        shadowOf(Looper.getMainLooper()).idle();

        Dialog update = ShadowDialog.getLatestDialog();
        assertTrue(update.isShowing());
        assertNull(shadowOf(splash).getNextStartedActivity());
        View later = update.findViewById(R.id.btn_later);
        assertEquals(View.VISIBLE, later.getVisibility());
        // No world is stored, so no world texts: the buttons read the app's own (Spanish) texts.
        assertEquals("Actualizar", ((android.widget.Button) update.findViewById(R.id.btn_update)).getText().toString());
        assertEquals("Recuérdamelo más tarde", ((android.widget.Button) later).getText().toString());

        // Putting the update off continues the start. With no world stored, it goes to the world
        // form.
        later.performClick();
        Intent next = awaitNextScreen(splash);

        assertEquals(WorldFormActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void mandatoryUpdateCannotBePutOff() throws Exception {
        AppConfig answer = (AppConfig) new JsonParser(3).parseBody(
                "{\"success\":true,\"result\":{\"title\":\"New version\",\"mandatory\":\"Mandatory\"}}");
        goOffline();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();

        splash.onSuccess(answer, "CHECK_FORCE_UPDATE");
        shadowOf(Looper.getMainLooper()).idle();

        Dialog update = ShadowDialog.getLatestDialog();
        assertTrue(update.isShowing());
        // A mandatory update hides the later button and starts no screen, so the dialog offers no
        // way past it.
        assertEquals(View.GONE, update.findViewById(R.id.btn_later).getVisibility());
        assertNull(shadowOf(splash).getNextStartedActivity());
    }
}
