/*
 * Launches the app, then up to ten times takes the next activity it starts within 10 s, starts it
 * through Host.start, prints its class and draws it to a numbered file. The run ends early once
 * nothing new is started.
 */
package com.zenmeren.wikiquizapp;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Runs the app from its launcher against the stand-in server, following each activity that it
 * starts, and prints the screens reached (drawn to target/screens/run-N.png). Not a test: run it
 * with  mvn -B test -Dtest=Run
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp")
public class Run {

    @Test
    public void run() throws Exception {
        Activity activity = Host.launch();
        System.out.println("screen: " + activity.getClass().getName());
        // The cap of ten stops the run even when screens keep starting others.
        for (int i = 1; i <= 10; i++) {
            Intent next = Host.nextStarted(10000);
            if (next == null) {
                break;
            }
            activity = Host.start(next);
            System.out.println("screen: " + activity.getClass().getName() + "  (target/screens/run-" + i + ".png)");
            Host.shoot(activity, "run-" + i);
        }
    }
}
