package com.zenmeren.wikiquiz.profile;

import com.parfois.linky.R;
import app.notification.NotificationData;
import com.zenmeren.wikiquiz.lists.NotificationsListActivity;
import com.zenmeren.wikiquiz.menu.MenuActivity;
import com.zenmeren.wikiquizapp.Host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** Job 13: from the menu, the profile with the user's data from the stand-in, then the notifications. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp")
public class ProfileActivityJobTest {

    @Test
    public void profileShowsTheUsersData() throws Exception {
        MenuActivity menu = (MenuActivity) Host.toMenu("carla", "secret3");
        menu.findViewById(R.id.activity_menu_profile).performClick();
        ProfileActivity profile = Host.follow(15000);
        // The stand-in's profile answer replaces the stored user with the one it sends.
        Host.idleUntil(() -> profile.user != null && Integer.valueOf(200).equals(profile.user.getPoints()), 15000);
        Host.idle(1000);
        Host.shoot(profile, "profile");

        assertEquals("carla", profile.user.getUsername());
        assertEquals(Integer.valueOf(200), profile.user.getPoints());

        // The notifications list: an unread broadcast is marked seen as soon as it shows, so the
        // list fetched again shows it seen.
        menu.findViewById(R.id.activity_menu_notifications).performClick();
        NotificationsListActivity notifications = Host.follow(15000);
        Host.idleUntil(() -> notifications.adapter != null && notifications.adapter.getItemCount() > 0, 15000);
        Host.idle(1000);
        Host.shoot(notifications, "notifications");
        NotificationData first = (NotificationData) notifications.adapter.notifications.get(0);
        assertFalse(first.seen);
        notifications.currentPage = 0;
        notifications.fetchItems();
        Host.idleUntil(() -> notifications.currentPage == 50 && notifications.adapter.notifications.get(0) != first, 15000);
        NotificationData again = (NotificationData) notifications.adapter.notifications.get(0);
        assertEquals(first.notificationId, again.notificationId);
        assertTrue(again.seen);
    }
}
