package com.zenmeren.wikiquiz.profile;

import com.parfois.linky.R;
import com.zenmeren.wikiquiz.menu.MenuActivity;
import com.zenmeren.wikiquizapp.Host;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** Job 13: from the menu, the profile with the user's data from the stand-in. */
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
    }
}
