/*
 * Drives the app under Robolectric for end-to-end and screen tests. launch waits for the server on
 * standin.port, resets the app's statics for a new test and builds MainActivity. follow and start
 * then build each activity the app asks for, and toLogin and toMenu chain them through the world
 * form and login as a person would. Every wait goes through idleUntil, which idles the main looper
 * in a loop so request answers posted back get handled. The socketLoggedIn flag is set only by
 * listeners that launch registers, so socketLogsIn means something only after a launch. contrast
 * and shoot both draw through paint.
 */
package com.zenmeren.wikiquizapp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.net.Socket;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.BooleanSupplier;

import app.analytics.LocalStore;
import app.model.ColorEntity;
import app.session.SocketHelper;
import app.model.QuizSettings;
import app.ui.JsonParser;
import app.ui.SessionManager;

import com.parfois.linky.R;
import com.zenmeren.wikiquiz.login.RegistryActivity;
import com.zenmeren.wikiquiz.login.WorldFormActivity;
import com.zenmeren.wikiquiz.main.SplashActivity;
import com.zenmeren.wikiquiz.menu.MenuActivity;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Does the host's part for the tests and the run (Run): waits for the stand-in server, starts the
 * launcher, builds each activity that the app starts, idles the main looper while requests come
 * back, and draws screens to target/screens/NAME.png.
 */
public final class Host {

    /**
     * Only static helpers; no instance is ever made.
     */
    private Host() {
    }

    /** Waits (up to a minute) until the stand-in's HTTPS port answers. */
    public static void awaitStandIn() throws InterruptedException {
        // The port comes from the standin.port system property, 8443 when it is unset; 600 tries
        // with 100 ms apart is about a minute.
        int port = Integer.parseInt(System.getProperty("standin.port", "8443"));
        for (int i = 0; i < 600; i++) {
            // A connection that opens counts as ready; try-with-resources closes it at once.
            try (Socket socket = new Socket("127.0.0.1", port)) {
                return;
            } catch (Exception notYet) {
                Thread.sleep(100);
            }
        }
        // Thrown only after every try failed, so a test using launch stops here instead of timing
        // out later.
        throw new IllegalStateException("the stand-in server does not answer on port " + port);
    }

    /**
     * A signed-in user (7, ana) of world 3 with the theme's colours and no network, for a screen
     * tested on its own.
     */
    public static void offlineSession(String theme) throws Exception {
        // Clears the static store left by an earlier test before the session and world are stored
        // again.
        LocalStore.instance = null;
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Robolectric then reports no active network, so requests made by a screen fail at once.
        shadowOf(cm).setActiveNetworkInfo(null);
        SessionManager.storeValue("world-token-1");
        SessionManager.saveSession(7L, "ana", "secret");
        QuizSettings world = new QuizSettings();
        // The world's token matches the stored session value, world 3 with user 7.
        JsonParser.parseWorld(world, new JSONObject("{\"id\":3,\"token\":\"world-token-1\",\"name\":\"World\"}"));
        world.save();
        world.saveRelations();
        ColorEntity colors = new ColorEntity();
        JsonParser.parseTheme(colors, new JSONObject(theme));
        // The theme string must be JSON with the colour keys parseTheme reads, and the parsed
        // theme is kept statically for the screens.
        ColorEntity.colorInstance = colors;
    }

    /** The shown view under the root whose text is the text, or null. */
    public static View withText(View view, String text) {
        // Depth-first: the view itself is checked before its children, in child order, and the
        // first match is returned. isShown also requires every ancestor to be visible.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString()) && view.isShown()) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                // A match deeper in an earlier child wins over a later sibling.
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Whether the app's own socket is logged in: set by its login_response, cleared when it drops. */
    private static final AtomicBoolean socketLoggedIn = new AtomicBoolean();

    /**
     * Waits until the app's own socket has logged in with the signed-in user. The stand-in closes a
     * socket whose login failed (the app's socket connects at its start, before anyone signed in);
     * the socket connects again by itself and then logs in with the user's credentials.
     */
    public static boolean socketLogsIn(long timeoutMs) {
        // The looper runs while waiting, so the socket's events can be handled; false when the
        // time runs out.
        return idleUntil(socketLoggedIn::get, timeoutMs);
    }

    /** The application of the last launch: a test gets a new one, as a fresh install. */
    private static Application launched;

    /**
     * Starts the app from its launcher and returns the launcher activity. The first launch of a
     * test starts from a fresh install (the app's static store reads this test's files); a later
     * one in the same test keeps what the app stored, as a second start does.
     */
    public static Activity launch() throws InterruptedException {
        // Every launch waits for the server first, even later launches in the same test.
        awaitStandIn();
        // Robolectric gives each test a new application, so a different instance marks the first
        // launch of this test.
        if (launched != RuntimeEnvironment.getApplication()) {
            // The first launch in this JVM finds launched still null and skips the reconnect
            // below.
            boolean earlierTest = launched != null;
            launched = RuntimeEnvironment.getApplication();
            LocalStore.instance = null;
            // Cleared before the listeners are added, so only a login_response from this point on
            // sets it.
            socketLoggedIn.set(false);
            // The flag takes the success field of the first argument; a missing field reads as
            // false.
            SocketHelper.socket.on("login_response", args -> socketLoggedIn.set(((JSONObject) args[0]).optBoolean("success")));
            // Any drop clears the flag, so a later login_response must set it again.
            SocketHelper.socket.on("disconnect", args -> socketLoggedIn.set(false));
            // After an earlier test of this JVM, the socket of this test's application may already
            // have logged in with the session left in the app's statics, before the listeners
            // above: it starts again, as a fresh install's socket would, with no session. The
            // closed connection's last events pass first (a server close that came after the new
            // connection began would take the new one down with it).
            if (earlierTest) {
                // The 2-second pause between disconnect and connect is the time the existing
                // comment relies on for the closed connection's events to pass.
                SocketHelper.socket.disconnect();
                Thread.sleep(2000);
                SocketHelper.socket.connect();
            }
        }
        // The launcher is built and set up; what it starts next is picked up by follow.
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Idles the main looper until the condition holds or the time (ms) runs out. */
    public static boolean idleUntil(BooleanSupplier condition, long timeoutMs) {
        // The deadline is fixed once, so the slow conditions below don't stretch it.
        long end = System.currentTimeMillis() + timeoutMs;
        while (true) {
            // The looper is idled before each check, so the condition is always tried at least
            // once, even with a timeout of 0.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            // The check comes after the condition, so work that completes near the deadline still
            // counts.
            if (System.currentTimeMillis() > end) {
                return false;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // The interrupt flag is set again so the caller can still see it, and the wait
                // reports failure.
                Thread.currentThread().interrupt();
                return false;
            }
        }
    }

    /** Idles the main looper for the time (ms), running what requests post back. */
    public static void idle(long ms) {
        // The condition never holds, so this always idles for the whole time.
        idleUntil(() -> false, ms);
    }

    /** The next activity that the app asked for, or null when none comes within the time (ms). */
    public static Intent nextStarted(long timeoutMs) {
        // A one-element array lets the lambda keep the intent it took; each call removes the next
        // started intent from the application's queue, so an intent is returned only once.
        Intent[] next = new Intent[1];
        idleUntil(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null, timeoutMs);
        return next[0];
    }

    /** Builds and shows the activity that an intent names, as Android would. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T start(Intent intent) throws ClassNotFoundException {
        // The activity class is loaded from the intent's component; a T that does not match it
        // makes the caller's assignment throw ClassCastException.
        Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        // 300 ms of idling lets the new screen's posted work and fast answers arrive before it is
        // used.
        idle(300);
        return activity;
    }

    /** Builds the next activity that the app asks for within the time (ms); fails when none comes. */
    public static <T extends Activity> T follow(long timeoutMs) throws ClassNotFoundException {
        Intent next = nextStarted(timeoutMs);
        if (next == null) {
            // A missing activity fails the test here, rather than with a null later.
            throw new AssertionError("no activity was started");
        }
        return start(next);
    }

    /**
     * Goes from the launcher to the login as a person does: the world form takes the token "demo";
     * returns the login (RegistryActivity), or the menu when a stored session goes straight there.
     */
    public static Activity toLogin() throws Exception {
        return toLogin("demo");
    }

    /** As toLogin(), with the world form taking the given token. */
    public static Activity toLogin(String token) throws Exception {
        launch();
        // The launcher leads either to a splash, which leads on again, or straight to the next
        // screen.
        Activity activity = follow(15000);
        if (activity instanceof SplashActivity) {
            activity = follow(15000);
        }
        // The world form shows only when no world is stored; otherwise the flow is already at the
        // login or the menu.
        if (activity instanceof WorldFormActivity) {
            WorldFormActivity form = (WorldFormActivity) activity;
            form.tokenInput.setText(token);
            // Submitting goes through the accept button's click handler, as a tap would.
            form.findViewById(R.id.btn_world_form_accept).performClick();
            activity = follow(15000);
        }
        return activity;
    }

    /**
     * Goes from the launcher to the menu as a person does: the world form takes the token "demo",
     * the login takes the user and password; returns the menu. A stored session goes straight to
     * the menu.
     */
    public static Activity toMenu(String username, String password) throws Exception {
        return toMenu("demo", username, password);
    }

    /** As toMenu(username, password), with the world form taking the given token. */
    public static Activity toMenu(String token, String username, String password) throws Exception {
        Activity activity = toLogin(token);
        // With a stored session the login screen is skipped and the menu is already here.
        if (activity instanceof RegistryActivity) {
            RegistryActivity login = (RegistryActivity) activity;
            login.usernameField.setText(username);
            login.passwordField.setText(password);
            login.findViewById(R.id.btn_login).performClick();
            activity = follow(15000);
        }
        // Anything else, such as a screen left open by a failed login, fails with its class name.
        if (!(activity instanceof MenuActivity)) {
            throw new AssertionError("the menu was not reached: " + activity.getClass().getName());
        }
        return activity;
    }

    /**
     * The contrast of a shown text as its window draws it: the colour of the pixel that its glyphs
     * change most against that pixel drawn without them (the text made transparent).
     */
    public static double contrast(TextView text) {
        View root = text.getRootView();
        // The window is drawn twice, once with the text and once with it transparent, and the
        // original colour list is put back afterwards.
        Bitmap shown = paint(root);
        android.content.res.ColorStateList colors = text.getTextColors();
        text.setTextColor(android.graphics.Color.TRANSPARENT);
        Bitmap ground = paint(root);
        text.setTextColor(colors);
        int[] at = new int[2];
        // The scan covers the text's own rectangle in window coordinates, clipped to the root's
        // size.
        text.getLocationInWindow(at);
        int most = -1;
        int glyph = 0;
        int behind = 0;
        for (int y = Math.max(0, at[1]); y < Math.min(root.getHeight(), at[1] + text.getHeight()); y++) {
            for (int x = Math.max(0, at[0]); x < Math.min(root.getWidth(), at[0] + text.getWidth()); x++) {
                // Compositing onto opaque white makes both colours opaque, as calculateContrast
                // requires for its background, and makes a translucent pixel compare as it looks
                // on white.
                int a = androidx.core.graphics.ColorUtils.compositeColors(shown.getPixel(x, y), android.graphics.Color.WHITE);
                int b = androidx.core.graphics.ColorUtils.compositeColors(ground.getPixel(x, y), android.graphics.Color.WHITE);
                // The change is the summed absolute RGB difference, from 0 to 765: black glyph on
                // white gives 255+255+255 = 765. With strict > the first pixel of the largest
                // change is kept.
                int change = Math.abs(android.graphics.Color.red(a) - android.graphics.Color.red(b)) + Math.abs(android.graphics.Color.green(a) - android.graphics.Color.green(b))
                        + Math.abs(android.graphics.Color.blue(a) - android.graphics.Color.blue(b));
                if (change > most) {
                    most = change;
                    glyph = a;
                    behind = b;
                }
            }
        }
        // The WCAG contrast ratio of the two colours, from 1 to 21.
        return androidx.core.graphics.ColorUtils.calculateContrast(glyph, behind);
    }

    /**
     * A window drawn at the looper's time. Robolectric runs no frames, so the window's drawing time
     * stays 0 and a view animation (the answers' fade-in) would be drawn at its first frame forever.
     */
    static Bitmap paint(View root) {
        // mAttachInfo is a private field read by reflection; it is null when the view is not
        // attached to a window.
        Object info = org.robolectric.util.ReflectionHelpers.getField(root, "mAttachInfo");
        if (info != null) {
            // The looper's uptime becomes the drawing time, so animations are drawn at the moment
            // the test has idled to.
            org.robolectric.util.ReflectionHelpers.setField(info, "mDrawingTime", android.os.SystemClock.uptimeMillis());
        }
        // Each side is at least 1 pixel, because Bitmap.createBitmap rejects a zero size.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        return bitmap;
    }

    /** Draws the activity's window to target/screens/NAME.png (with @GraphicsMode NATIVE). */
    public static File shoot(Activity activity, String name) throws Exception {
        // The decor view holds the whole window, including the status and action bars the activity
        // draws.
        return shoot(activity.getWindow().getDecorView(), name);
    }

    /** Draws a window's decor view (an activity's, or a dialog's) to target/screens/NAME.png. */
    public static File shoot(View decor, String name) throws Exception {
        Bitmap bitmap = paint(decor);
        // The path is relative to the working directory of the test run, and an existing file of
        // that name is overwritten.
        File file = new File("target/screens/" + name + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
