package com.zenmeren.wikiquiz.firebase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.zenmeren.wikiquiz.main.SplashActivity;
import com.zenmeren.wikiquiz.menu.MenuActivity;
import com.zenmeren.wikiquizapp.Host;

import app.analytics.LocalStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Job 15, push: the push service's token is registered with the stand-in and replaced, and a
 * message shows a notification that opens the app at the tab it links to.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp")
public class FirebaseNotificationReceiverJobTest {

    @Test
    public void tokenIsRegisteredAndAMessageOpensTheAppAtItsTab() throws Exception {
        Host.toMenu("ana", "secret1");

        // The push service hands the instance service a token: it is registered, then replaced.
        handToken("device-token-1");
        assertTrue(Host.idleUntil(() -> "device-token-1".equals(LocalStore.getInstance().getString("KEY_FIREBASE_TOKEN")), 10000));
        handToken("device-token-2");
        assertTrue(Host.idleUntil(() -> "device-token-2".equals(LocalStore.getInstance().getString("KEY_FIREBASE_TOKEN")), 10000));

        // A message linking to the "Web" tab (21) is delivered to the receiver.
        Intent message = new Intent(FirebaseMessagingService.ACTION_RECEIVE)
                .putExtra("id", "77").putExtra("type", "INTERNAL_LINK").putExtra("t", "New campus page")
                .putExtra("alert", "See the timetables").putExtra("wI", "1")
                .putExtra("internal_link", "{\"resource\":\"tab\",\"sub_type\":\"tab\",\"shortcut_tab_id\":\"21\"}");
        Robolectric.buildService(FirebaseNotificationReceiver.class, message).create().startCommand(0, 1);
        NotificationManager notifications = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(1, shadowOf(notifications).getAllNotifications().size());
        Notification shown = shadowOf(notifications).getAllNotifications().get(0);
        assertEquals("New campus page", shadowOf(shown).getContentTitle().toString());

        // Tapping it opens the splash with the notification, which opens the menu at the tab.
        Intent tapped = shadowOf(shown.contentIntent).getSavedIntent();
        SplashActivity splash = Host.start(tapped);
        MenuActivity menu = Host.follow(15000);
        assertTrue(Host.idleUntil(() -> MenuActivity.currentTab != null && MenuActivity.currentTab.getType() == 21, 10000));
        Host.shoot(menu, "push-opened-tab");
    }

    private static void handToken(String token) {
        Intent intent = new Intent(FirebaseMessagingService.ACTION_NEW_TOKEN).putExtra("token", token);
        Robolectric.buildService(FirebaseInstanceService.class, intent).create().startCommand(0, 1);
    }
}
