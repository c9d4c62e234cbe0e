package com.zenmeren.wikiquizapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.zenmeren.wikiquiz.WikiQuizApplication;
import com.zenmeren.wikiquiz.main.SplashActivity;

import com.zenmeren.wikiquiz.menu.MenuActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** The launcher: the real Application starts and the launcher hands over to the splash. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp")
public class MainActivityTest {

    @Test
    public void launcherStartsSplashAndFinishes() {
        WikiQuizApplication app = (WikiQuizApplication) RuntimeEnvironment.getApplication();
        assertEquals("https://127.0.0.1:" + System.getProperty("standin.port", "8443"), app.webservicesUrl);

        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), started.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    /** Job 1: launcher, splash, world form ("demo"), login, then the menu with the world's tabs. */
    @Test
    public void launcherLeadsThroughWorldFormAndLoginToMenu() throws Exception {
        MenuActivity menu = (MenuActivity) Host.toMenu("ana", "secret1");
        Host.idle(1000);
        Host.shoot(menu, "start-menu");

        // The stand-in's world has one tab of each kind: all of them are offered.
        assertEquals(14, menu.tabs.size());
    }
}
