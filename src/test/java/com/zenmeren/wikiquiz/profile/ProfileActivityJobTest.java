package com.zenmeren.wikiquiz.profile;

import com.parfois.linky.R;
import com.zenmeren.wikiquiz.menu.MenuActivity;
import com.zenmeren.wikiquizapp.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;

/** Job 13: from the menu, the profile with the user's data from the stand-in. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp")
public class ProfileActivityJobTest {

    @Test
    public void profileShowsTheUsersData() throws Exception {
        ShadowLog.stream = System.out;
        logging.Logger2.debugEnabled = true;
        MenuActivity menu = (MenuActivity) Host.toMenu("carla", "secret3");
        menu.findViewById(R.id.activity_menu_profile).performClick();
        ProfileActivity profile = Host.follow(15000);
        Host.idle(3000);
        Host.shoot(profile, "profile");
    }
}
