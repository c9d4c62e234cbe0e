package com.zenmeren.wikiquiz.profile;

import com.parfois.linky.R;
import android.app.Activity;
import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import app.challenges.PlayFragment;
import app.notification.NotificationData;
import com.zenmeren.wikiquiz.completeness.CompletenessActivity;
import com.zenmeren.wikiquiz.lists.NotificationsListActivity;
import com.zenmeren.wikiquiz.menu.MenuActivity;
import com.zenmeren.wikiquizapp.Host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Job 13: from the menu, the completeness from the play tab, the profile with the user's data and
 * figures from the stand-in, an avatar chosen and shown, then the notifications.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp")
public class ProfileActivityJobTest {

    @Test
    public void profileShowsTheUsersData() throws Exception {
        MenuActivity menu = (MenuActivity) Host.toMenu("carla", "secret3");

        // The play tab's completeness box opens the user's completeness against the world's goal.
        assertTrue(Host.idleUntil(() -> menu.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof PlayFragment, 10000));
        View box = menu.findViewById(R.id.container_fragment_play_completeness);
        assertTrue(Host.idleUntil(() -> box != null && box.isShown() && box.hasOnClickListeners(), 10000));
        box.performClick();
        CompletenessActivity completeness = Host.follow(5000);
        Host.shoot(completeness, "profile-1-completeness");
        assertEquals("60%", completeness.goalText.getText().toString());
        assertTrue(completeness.progressText.getText().toString().matches("\\d+%"));
        completeness.finish();

        menu.findViewById(R.id.activity_menu_profile).performClick();
        ProfileActivity profile = Host.follow(15000);
        // The stand-in's profile answer replaces the stored user with the one it sends.
        Host.idleUntil(() -> profile.user != null && Integer.valueOf(200).equals(profile.user.getPoints()), 15000);
        // The dashboard's figures (followers, points, rank, time) come from the stand-in.
        assertTrue(Host.idleUntil(() -> profile.imageOptions != null
                && profile.findViewById(R.id.container_profile_ranking) != null
                && profile.findViewById(R.id.container_profile_ranking).isShown(), 15000));
        Host.idle(1000);
        Host.shoot(profile, "profile-2-dashboard");

        assertEquals("carla", profile.user.getUsername());
        assertEquals(Integer.valueOf(200), profile.user.getPoints());
        assertEquals(profile.user.getPoints().toString(),
                ((TextView) profile.findViewById(R.id.tv_points_value)).getText().toString());

        profile.viewPager.setCurrentItem(1, false);
        Host.idle(1000);
        Host.shoot(profile, "profile-2b-data");
        profile.viewPager.setCurrentItem(0, false);
        Host.idle(500);

        // An avatar of the world's catalogue is chosen from the edit panel and saved: the stand-in
        // keeps it, and the profile fetched again shows it.
        profile.editProfileButton.performClick();
        profile.avatarImage.performClick();
        SelectAvatarImageActivity chooser = Host.follow(5000);
        RecyclerView avatars = chooser.recyclerView;
        assertTrue(Host.idleUntil(() -> chooser.adapter.getItemCount() == 2 && avatars.getVisibility() == View.VISIBLE, 5000));
        assertTrue(Host.idleUntil(() -> avatars.getChildCount() == 2, 5000));
        Host.idle(500);
        Host.shoot(chooser, "profile-3-avatars");
        avatars.getChildAt(1).performClick();
        assertTrue(chooser.isFinishing());
        shadowOf(profile).receiveResult(shadowOf(profile).getNextStartedActivityForResult().intent,
                shadowOf(chooser).getResultCode(), shadowOf(chooser).getResultIntent());
        assertEquals(Activity.RESULT_OK, shadowOf(chooser).getResultCode());
        String chosen = profile.avatarUrl;
        assertTrue(chosen.endsWith("/files/avatar-owl.png"));
        Host.idle(500);
        Host.shoot(profile, "profile-3b-edit");
        // The form is sent once it has an alias.
        profile.aliasField.setText("Carla");
        assertTrue(profile.saveButton.isClickable());
        Object sent = profile.user;
        profile.saveButton.performClick();
        assertTrue(Host.idleUntil(() -> profile.user != sent && chosen.equals(profile.user.getAvatarPath()) && profile.scrollView.isShown(), 15000));
        Host.idle(1000);
        Host.shoot(profile, "profile-4-avatar");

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
