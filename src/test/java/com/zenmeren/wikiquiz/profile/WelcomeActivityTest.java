/*
 * Checks the first-sign-in form of WelcomeActivity under Robolectric. Each test starts from an
 * offline session with one stored user, builds the activity, and types into its alias field and
 * two password fields. The asserts read the error labels and the accept button's enabled state
 * right after setText, so the activity must re-validate as the text changes; no click is needed
 * for validation. Only the last test clicks accept, and with no network it checks just that a
 * dialog is showing.
 */
package com.zenmeren.wikiquiz.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import app.model.UserWorld;
import app.ui.JsonParser;

import com.zenmeren.wikiquizapp.Host;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** First sign-in: the user picks an alias and a new password; the form refuses a weak or mismatched one. */
@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest {

    private WelcomeActivity welcome;

    @Before
    public void newUserWithoutAlias() throws Exception {
        // Signs in the offline user and installs a theme that has three colour keys.
        Host.offlineSession("{\"color_1\":\"336699\",\"color_3\":\"224466\",\"login_text_color\":\"FFFFFF\"}");
        // force_password_change is false; the first test relies on this user still getting the
        // alias field.
        JSONObject data = new JSONObject("{\"id\":7,\"user_world_id\":7,\"name\":\"Ana\",\"force_password_change\":false}");
        UserWorld user = new UserWorld(data);
        JsonParser.parseUserDetails(user, data);
        // Both saves run before the activity is built, so everything it loads during setup()
        // already includes this user.
        user.save();
        user.saveRelations();
        welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // Runs the work posted during setup before any field is touched.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void weakPasswordIsRefused() {
        // Guards the precondition that the alias field is part of the form for this user.
        assertTrue(welcome.showNicknameField);
        welcome.nicknameInput.setText("anita");
        welcome.newPasswordInput.setText("abc");
        welcome.repeatPasswordInput.setText("abc");

        assertEquals(View.VISIBLE, welcome.newPasswordError.getVisibility());
        // Compares with the static validatePassword result for the same input, so the expected
        // message follows the rule and is not repeated as text here.
        assertEquals(WelcomeActivity.validatePassword("abc"), welcome.newPasswordError.getText().toString());
        assertFalse(welcome.acceptButton.isEnabled());
    }

    @Test
    public void mismatchedPasswordsAreRefused() {
        welcome.nicknameInput.setText("anita");
        welcome.newPasswordInput.setText("Secret#2024");
        // The two entries differ only in their last character; the error must appear on the repeat
        // field.
        welcome.repeatPasswordInput.setText("Secret#2025");

        assertEquals(View.VISIBLE, welcome.newPasswordAgainError.getVisibility());
        assertEquals("Passwords do not match. Try again", welcome.newPasswordAgainError.getText().toString());
        assertFalse(welcome.acceptButton.isEnabled());
    }

    @Test
    public void aliasAndMatchingStrongPasswordAreSent() {
        welcome.nicknameInput.setText("anita");
        welcome.newPasswordInput.setText("Secret#2024");
        welcome.repeatPasswordInput.setText("Secret#2024");
        // The button is enabled only once the alias is set and both passwords are strong and
        // equal.
        assertTrue(welcome.acceptButton.isEnabled());
        assertEquals(View.GONE, welcome.newPasswordError.getVisibility());

        welcome.acceptButton.performClick();
        // Lets the click's posted work run, including the request that fails offline.
        shadowOf(Looper.getMainLooper()).idle();

        // Offline, the send stops at the connection notice that replaces the progress dialog.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
