package com.zenmeren.wikiquiz.profile;

import com.parfois.linky.R;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import app.challenges.PlayFragment;
import app.notification.NotificationData;
import com.zenmeren.wikiquiz.photoeditor.PhotoEditorActivity;
import com.zenmeren.wikiquiz.completeness.CompletenessActivity;
import com.zenmeren.wikiquiz.lists.NotificationsListActivity;
import com.zenmeren.wikiquiz.menu.MenuActivity;
import com.zenmeren.wikiquiz.WikiQuizApplication;
import com.zenmeren.wikiquiz.main.SplashActivity;
import app.ui.SessionManager;
import com.zenmeren.wikiquizapp.Host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.Permission;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/**
 * Job 13: from the menu, the completeness from the play tab, the profile with the user's data and
 * figures from the stand-in, an avatar chosen and shown, an alias with a space refused and a new
 * alias kept, the language picker, a picture uploaded and shown, the password and e-mail forms (a
 * wrong current password refused), the notifications with the session signing with the new
 * password, then English chosen, which starts the app again with the menu's and profile's texts
 * in English, and Español again, which brings them back in Spanish.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp")
public class ProfileActivityJobTest {

    @Test
    public void profileShowsTheUsersData() throws Exception {
        MenuActivity menu = (MenuActivity) Host.toMenu("carla", "secret3");
        // The menu's buttons read in the app's language, Carla's Spanish.
        assertEquals("Perfil Chat Buscar Notificaciones", texts(menu.getWindow().getDecorView(), R.id.activity_menu_profile,
                R.id.activity_menu_chat, R.id.activity_menu_search, R.id.activity_menu_notifications));
        TextView alerts = menu.findViewById(R.id.activity_menu_notifications);
        assertTrue("the longest fits its button", alerts.getPaint().measureText(alerts.getText().toString())
                <= alerts.getWidth() - alerts.getTotalPaddingLeft() - alerts.getTotalPaddingRight());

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
        // The performance cards name what they count (the world's words for its sections).
        String cards = ((TextView) profile.findViewById(R.id.tv_home_value)).getText().toString();
        assertTrue(cards, cards.matches("\\d+ documentos"));
        // The knowledge radar is the profile's user's: Carla has answered nothing.
        String own = radar(profile);
        assertFalse(own, own.contains("points=\"0.0,-70.0 "));

        assertEquals("carla", profile.user.getUsername());
        assertEquals(Integer.valueOf(200), profile.user.getPoints());
        assertEquals(profile.user.getPoints().toString(),
                ((TextView) profile.findViewById(R.id.tv_points_value)).getText().toString());

        profile.viewPager.setCurrentItem(1, false);
        Host.idle(1000);
        Host.shoot(profile, "profile-2b-data");
        // The alias (login_username) shows on the data tab.
        assertEquals("carla", ((TextView) profile.findViewById(R.id.textView_alias)).getText().toString());
        profile.viewPager.setCurrentItem(0, false);
        Host.idle(500);

        // An avatar of the world's catalogue is chosen from the edit panel and saved: the stand-in
        // keeps it, and the profile fetched again shows it.
        profile.editProfileButton.performClick();
        assertEquals("Editar Cerrar Guardar Cancelar Contraseña Correo", texts(profile.getWindow().getDecorView(), R.id.activity_profile_edit,
                R.id.activity_profile_close, R.id.activity_profile_save, R.id.activity_profile_cancel,
                R.id.activity_profile_change_password, R.id.activity_profile_change_email));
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
        // The form is sent once it has an alias; the alias typed is kept and comes back.
        assertEquals("carla", profile.aliasField.getText().toString());
        // An alias with a space (the socket's login could not take it) is refused with the
        // stand-in's message, in carla's language (Spanish), which the profile shows.
        profile.aliasField.setText("Carla M");
        profile.saveButton.performClick();
        assertTrue(Host.idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && Host.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "El alias no puede contener espacios") != null, 15000));
        Host.shoot(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "profile-3c-alias-refused");
        ShadowDialog.getLatestDialog().dismiss();
        profile.aliasField.setText("Carlita");
        assertTrue(profile.saveButton.isClickable());
        Object sent = profile.user;
        profile.saveButton.performClick();
        assertTrue(Host.idleUntil(() -> profile.user != sent && chosen.equals(profile.user.getAvatarPath()) && profile.scrollView.isShown(), 15000));
        Host.idle(1000);
        Host.shoot(profile, "profile-4-avatar");
        assertEquals("Carlita", profile.user.getAlias());
        profile.viewPager.setCurrentItem(1, false);
        Host.idle(500);
        assertEquals("Carlita", ((TextView) profile.findViewById(R.id.textView_alias)).getText().toString());
        profile.viewPager.setCurrentItem(0, false);
        Host.idle(500);

        // The language control names the app's language, Carla's Spanish, and its picker offers the
        // world's ones; choosing the language in use changes nothing.
        profile.editProfileButton.performClick();
        Host.idle(300);
        assertEquals("Español", profile.languageText.getText().toString());
        assertTrue(profile.languageText.isShown() && profile.languageText.getWidth() > 0);
        profile.languageText.performClick();
        AlertDialog languages = (AlertDialog) ShadowDialog.getLatestDialog();
        Host.idle(300);
        assertEquals(2, languages.getListView().getCount());
        assertEquals("Español", languages.getListView().getItemAtPosition(0).toString());
        Host.shoot(languages.getWindow().getDecorView(), "profile-5-languages");
        shadowOf(languages).clickOnItem(0);
        assertFalse(languages.isShowing());

        // A picture from the gallery, through the photo editor, is uploaded and shown.
        profile.avatarImage.performClick();
        SelectAvatarImageActivity picker = Host.follow(5000);
        picker.findViewById(R.id.btn_select_image_choose_image).performClick();
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(0);
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "me.png");
        Bitmap bitmap = Bitmap.createBitmap(600, 600, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.rgb(200, 40, 120));
        try (FileOutputStream out = new FileOutputStream(photo)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ShadowActivity.IntentForResult gallery = shadowOf(picker).getNextStartedActivityForResult();
        // The chooser, answered here, is also on the app's started list: taken off it, so that a later
        // follow (the menu after a slow splash) does not build it.
        assertSame(gallery.intent, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        shadowOf(picker).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        ShadowActivity.IntentForResult editing = shadowOf(picker).getNextStartedActivityForResult();
        PhotoEditorActivity editor = Host.follow(1000);
        Host.idle(300);
        Host.shoot(editor, "profile-6-editor");
        assertEquals("Texto Emoticono Pegatina Finalizar", texts(editor.getWindow().getDecorView(), R.id.photo_edit_add_text,
                R.id.photo_edit_add_emoji, R.id.photo_edit_add_photo, R.id.photo_edit_done));
        editor.findViewById(R.id.photo_edit_done).performClick();
        // The saved picture is the photo alone, with no black band around it.
        Bitmap saved = BitmapFactory.decodeFile(shadowOf(editor).getResultIntent().getStringExtra("path"));
        assertTrue("no band at the top", isPink(saved.getPixel(saved.getWidth() / 2, 0)));
        assertTrue("no band at the bottom right", isPink(saved.getPixel(saved.getWidth() - 1, saved.getHeight() - 1)));
        shadowOf(picker).receiveResult(editing.intent, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
        assertTrue(picker.isFinishing());
        shadowOf(profile).receiveResult(shadowOf(profile).getNextStartedActivityForResult().intent,
                shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        Object before = profile.user;
        profile.saveButton.performClick();
        assertTrue(Host.idleUntil(() -> profile.user != before && profile.user.getAvatarPath().contains("/files/avatar-carla-"), 15000));
        View avatar = profile.findViewById(R.id.cimg_profile_user_avatar);
        assertTrue("the uploaded picture shows", Host.idleUntil(() -> isPink(avatar), 15000));
        Host.shoot(profile, "profile-6-picture");

        // The password form shows its controls; a wrong current password gets the form's message,
        // the right one changes the password.
        profile.editProfileButton.performClick();
        profile.findViewById(R.id.activity_profile_change_password).performClick();
        Dialog password = ShadowDialog.getLatestDialog();
        Host.idle(300);
        for (int id : new int[] {R.id.old_password_label, R.id.new_password_label_2, R.id.btn_welcome_accept, R.id.btn_profile_edit_cancel}) {
            assertTrue(password.findViewById(id).isShown() && password.findViewById(id).getHeight() > 0);
        }
        assertNoLoading(password);
        Host.shoot(password.getWindow().getDecorView(), "profile-7-password");
        ((EditText) password.findViewById(R.id.edittext_edit_profile_change_password_old_password)).setText("secret9");
        ((EditText) password.findViewById(R.id.edittext_edit_profile_change_password_new_password)).setText("Secret#2027");
        ((EditText) password.findViewById(R.id.edittext_edit_profile_change_password_new_password_repeat)).setText("Secret#2027");
        password.findViewById(R.id.btn_welcome_accept).performClick();
        TextView wrong = password.findViewById(R.id.tv_edit_profile_change_password_old_password_error);
        assertTrue(Host.idleUntil(() -> wrong.isShown() && "Incorrect password".contentEquals(wrong.getText()), 15000));
        Host.shoot(password.getWindow().getDecorView(), "profile-7b-wrong-password");
        ((EditText) password.findViewById(R.id.edittext_edit_profile_change_password_old_password)).setText("secret3");
        password.findViewById(R.id.btn_welcome_accept).performClick();
        assertTrue(Host.idleUntil(() -> !password.isShowing(), 15000));
        assertFalse("the stored user keeps no plain new password", "Secret#2027".equals(SessionManager.getCurrentUser().getPassword()));
        // The "password changed" notice's button reads the app's word, not the layout's key; it
        // loads nothing, so it shows no loading view, and its texts stand off its edge.
        Dialog changed = ShadowDialog.getLatestDialog();
        assertEquals("Aceptar", texts(changed.getWindow().getDecorView(), R.id.btn_welcome_accept));
        assertNoLoading(changed);
        for (int id : new int[] {R.id.tv_title, R.id.tv_description, R.id.btn_welcome_accept}) {
            int[] at = new int[2];
            changed.findViewById(id).getLocationInWindow(at);
            assertTrue("flush against the notice's edge", at[0] >= 8 * profile.getResources().getDisplayMetrics().density);
            assertTrue(id + " can't be read", Host.contrast((TextView) changed.findViewById(id)) >= 4.5);
        }
        Host.shoot(changed.getWindow().getDecorView(), "profile-7c-password-changed");

        // The e-mail form: its address and password fields are named; the old password is now refused.
        profile.findViewById(R.id.activity_profile_change_email).performClick();
        Dialog email = ShadowDialog.getLatestDialog();
        Host.idle(300);
        EditText current = email.findViewById(R.id.et_change_email_password);
        assertEquals("Contraseña actual", current.getHint().toString());
        assertEquals("Guardar Cancelar", texts(email.getWindow().getDecorView(), R.id.btn_change_email_save, R.id.btn_change_email_cancel));
        assertTrue(email.findViewById(R.id.tv_change_email_password_label).isShown());
        assertNoLoading(email);
        EditText address = email.findViewById(R.id.et_change_email);
        assertEquals("the address field is named", "Correo", String.valueOf(address.getHint()));
        address.setText("");
        Host.shoot(email.getWindow().getDecorView(), "profile-8-email-empty");
        address.setText("carlita@example.org");
        current.setText("secret3");
        email.findViewById(R.id.btn_change_email_save).performClick();
        TextView refused = email.findViewById(R.id.tv_change_email_password_error);
        assertTrue(Host.idleUntil(() -> refused.isShown() && "Incorrect password".contentEquals(refused.getText()), 15000));
        Host.shoot(email.getWindow().getDecorView(), "profile-8-email");
        current.setText("Secret#2027");
        email.findViewById(R.id.btn_change_email_save).performClick();
        assertTrue(Host.idleUntil(() -> !email.isShowing() && "carlita@example.org".equals(profile.user.getEmail()), 15000));

        // The notifications list, signed with the new password: an unread broadcast is marked seen
        // as soon as it shows, so the list fetched again shows it seen.
        menu.findViewById(R.id.activity_menu_notifications).performClick();
        NotificationsListActivity notifications = Host.follow(15000);
        Host.idleUntil(() -> notifications.adapter != null && notifications.adapter.getItemCount() > 0, 15000);
        Host.idle(1000);
        Host.shoot(notifications, "notifications");
        // Its header lays out its title and its count whole and seen, the fade given a range.
        TextView count = notifications.usersCountView;
        assertTrue(count.getText().toString(), count.getLineCount() == 1 && count.getAlpha() == 1f
                && count.getBottom() <= notifications.collapsingToolbar.getHeight() && count.getTop() > 0);
        assertTrue(((com.google.android.material.appbar.AppBarLayout) notifications.findViewById(R.id.app_bar)).getTotalScrollRange() > 0);
        NotificationData first = (NotificationData) notifications.adapter.notifications.get(0);
        assertFalse(first.seen);
        notifications.currentPage = 0;
        notifications.fetchItems();
        Host.idleUntil(() -> notifications.currentPage == 50 && notifications.adapter.notifications.get(0) != first, 15000);
        NotificationData again = (NotificationData) notifications.adapter.notifications.get(0);
        assertEquals(first.notificationId, again.notificationId);
        assertTrue(again.seen);
        // The follower's notice opens Ana's profile, whose radar is Ana's, not the signed-in Carla's.
        Host.withText(notifications.getWindow().getDecorView(), "Ana Lopez follows you").performClick();
        ProfileActivity anas = Host.follow(15000);
        String hers = radar(anas);
        Host.idle(1000);
        Host.shoot(anas, "profile-9-another-user");
        // Other tests' games move Ana's knowledge, so hers is told from Carla's, not by a value.
        assertFalse(hers, hers.equals(own) || !hers.matches("(?s).*points=\"[^\"]*[1-9].*"));
        anas.finish();
        // The search button opens the search bar, which leaves the header's icon, moved up, clear.
        notifications.findViewById(R.id.iv_search).performClick();
        Host.idle(500);
        Host.shoot(notifications, "notifications-search");
        View bar = notifications.findViewById(R.id.container_searcher);
        int[] barAt = new int[2], iconAt = new int[2];
        bar.getLocationOnScreen(barAt);
        notifications.headerIcon.getLocationOnScreen(iconAt);
        assertTrue(bar.isShown() && (iconAt[1] >= barAt[1] + bar.getHeight() || iconAt[1] + notifications.headerIcon.getHeight() <= barAt[1]));
        // A searched term turns the icon into a clear button; once cleared, a new term searched
        // from the icon is kept, not erased.
        notifications.searchInput.setText("Ana");
        notifications.searchInput.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        assertTrue(Host.idleUntil(() -> notifications.searchIcon.hasOnClickListeners(), 15000));
        notifications.searchIcon.performClick();
        assertTrue(Host.idleUntil(() -> notifications.currentPage == 50, 15000));
        notifications.searchInput.setText("Ana");
        notifications.searchIcon.performClick();
        assertEquals("Ana", notifications.searchInput.getText().toString());
        notifications.finish();

        // Another language, English, is saved: the app empties its tables and starts again at the
        // splash, which signs the kept session in again and loads the world's texts in English
        // before the menu opens; Español again brings them back in Spanish.
        menu.findViewById(R.id.activity_menu_profile).performClick();
        MenuActivity english = chooseLanguage(Host.follow(15000), 1);
        assertEquals("en", ((WikiQuizApplication) RuntimeEnvironment.getApplication()).language);
        assertEquals("Carlita", SessionManager.getCurrentUser().getUsername());
        assertEquals(14, english.tabs.size());
        assertTrue(Host.withText(english.getWindow().getDecorView(), "My points") != null
                && Host.withText(english.getWindow().getDecorView(), "Play") != null
                && Host.withText(english.getWindow().getDecorView(), "More") != null);
        english.findViewById(R.id.activity_menu_profile).performClick();
        MenuActivity spanish = chooseLanguage(Host.follow(15000), 0);
        assertEquals("es", ((WikiQuizApplication) RuntimeEnvironment.getApplication()).language);
        assertTrue(Host.withText(spanish.getWindow().getDecorView(), "Mis puntos") != null
                && Host.withText(spanish.getWindow().getDecorView(), "Jugar") != null);
    }

    @Test
    public void emptyNotificationsShowTheirMessage() throws Exception {
        // Ana has no notifications: the bell's list, fetched empty, shows its message below the header.
        MenuActivity menu = (MenuActivity) Host.toMenu("ana", "secret1");
        menu.findViewById(R.id.activity_menu_notifications).performClick();
        NotificationsListActivity notifications = Host.follow(15000);
        assertTrue(Host.idleUntil(() -> notifications.currentPage == 50, 15000));
        Host.idle(500);
        Host.shoot(notifications, "notifications-empty");
        TextView message = notifications.placeholderView;
        assertEquals("No hay notificaciones", message.getText().toString());
        int[] at = new int[2];
        message.getLocationInWindow(at);
        assertTrue(message.isShown() && message.getHeight() > 0 && at[1] >= notifications.findViewById(R.id.app_bar).getBottom()
                && Host.contrast(message) >= 4.5);
    }

    /**
     * On the profile, whose dashboard's titles are in the language in use, chooses the picker's
     * language at the position and saves: the app starts again (its process ends: here the JVM
     * refuses that) and the splash opens the menu, which is returned.
     */
    private static MenuActivity chooseLanguage(ProfileActivity profile, int position) throws Exception {
        WikiQuizApplication app = (WikiQuizApplication) RuntimeEnvironment.getApplication();
        boolean english = "en".equals(app.language);
        assertTrue(Host.idleUntil(() -> Host.withText(profile.getWindow().getDecorView(), english ? "Points" : "Puntos") != null, 15000));
        assertEquals(english ? "Followers" : "Seguidores", ((TextView) profile.findViewById(R.id.tv_followers_title)).getText().toString());
        assertTrue(Host.idleUntil(() -> profile.findViewById(R.id.tv_home_value) != null && ((TextView) profile.findViewById(R.id.tv_home_value))
                .getText().toString().endsWith(english ? " documents" : " documentos"), 15000));
        Host.shoot(profile, "language-" + app.language + "-profile");
        profile.editProfileButton.performClick();
        profile.languageText.performClick();
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(position);
        SecurityManager kept = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission permission) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        boolean exited = false;
        try {
            Host.idleUntil(profile::isFinishing, 15000);
        } catch (SecurityException exit) {
            exited = true;
        } finally {
            System.setSecurityManager(kept);
        }
        assertTrue(exited);
        assertTrue(Host.follow(5000) instanceof SplashActivity);
        MenuActivity restarted = Host.follow(15000);
        Host.idle(1000);
        Host.shoot(restarted, "language-" + app.language + "-menu");
        return restarted;
    }

    /** The page that the profile's knowledge radar loads, fetched. */
    private static String radar(ProfileActivity profile) throws Exception {
        assertTrue(Host.idleUntil(() -> profile.findViewById(R.id.webview_profile_knowledge) != null
                && shadowOf((WebView) profile.findViewById(R.id.webview_profile_knowledge)).getLastLoadedUrl() != null, 15000));
        try (InputStream in = new URL(shadowOf((WebView) profile.findViewById(R.id.webview_profile_knowledge)).getLastLoadedUrl()).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** Fails if the dialog shows RoundBaseDialog's loading views (its wheel or its bar). */
    private static void assertNoLoading(Dialog dialog) {
        for (int id : new int[] {R.id.progress_view_fragment_challenge, R.id.determinateBar}) {
            View loading = dialog.findViewById(id);
            assertTrue("a loading view shows", loading == null || !loading.isShown());
        }
    }

    /** The texts of the root's views of the ids, one space between. */
    private static String texts(View root, int... ids) {
        StringBuilder texts = new StringBuilder();
        for (int id : ids) {
            texts.append(texts.length() > 0 ? " " : "").append(((TextView) root.findViewById(id)).getText());
        }
        return texts.toString();
    }

    /** Whether the middle of the view shows the picture's colour, rgb(200, 40, 120), as encoded. */
    private static boolean isPink(View view) {
        if (view.getWidth() == 0) {
            return false;
        }
        Bitmap drawn = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(drawn));
        return isPink(drawn.getPixel(view.getWidth() / 2, view.getHeight() / 2));
    }

    private static boolean isPink(int colour) {
        return Math.abs(Color.red(colour) - 200) < 16 && Math.abs(Color.green(colour) - 40) < 16 && Math.abs(Color.blue(colour) - 120) < 16;
    }
}
