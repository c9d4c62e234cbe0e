package com.zenmeren.wikiquiz.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;

import app.analytics.LocalStore;
import app.model.ColorEntity;
import app.model.QuizSettings;
import app.model.UserWorld;
import app.ui.JsonParser;
import app.ui.SessionManager;
import app.ui.Strings;

import android.widget.TextView;

import com.parfois.linky.R;
import com.zenmeren.wikiquiz.menu.MenuActivity;
import com.zenmeren.wikiquizapp.Host;

import java.util.HashMap;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The login form refuses empty fields; filled ones are trimmed and sent, with the chosen country in front. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp")
public class RegistryActivityTest {

    /** Offline, with a world and its theme stored as the world form leaves them. */
    private static void worldWithTheme() throws Exception {
        LocalStore.instance = null;
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        SessionManager.storeValue("world-token-1");
        QuizSettings world = new QuizSettings();
        JsonParser.parseWorld(world, new JSONObject("{\"id\":3,\"token\":\"world-token-1\",\"name\":\"World\"}"));
        world.save();
        world.saveRelations();
        ColorEntity theme = new ColorEntity();
        JsonParser.parseTheme(theme, new JSONObject("{\"color_1\":\"336699\",\"color_3\":\"224466\",\"login_text_color\":\"FFFFFF\"}"));
        ColorEntity.colorInstance = theme;
    }

    private static RegistryActivity open(HashMap<String, String> countries) throws Exception {
        worldWithTheme();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RegistryActivity.class)
                .putExtra("countries", countries);
        RegistryActivity login = Robolectric.buildActivity(RegistryActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return login;
    }

    /** From the start: a wrong password gets the app's own message, and no session is kept. */
    @Test
    public void wrongPasswordGetsTheAppsMessage() throws Exception {
        RegistryActivity login = (RegistryActivity) Host.toLogin();
        login.usernameField.setText("ana");
        login.passwordField.setText("wrong");
        login.findViewById(R.id.btn_login).performClick();

        // The app tries both password hashes before it gives up.
        assertTrue(Host.idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && !(ShadowDialog.getLatestDialog() instanceof ProgressDialog), 15000));
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals(Strings.getString(R.string.TR_ERROR_REALIZANDO_AUTENTIFICACION_DE_USUARIO), message.getText().toString());
        assertFalse(SessionManager.isLoggedIn());
    }

    /** Job 1: the login's back drops the world it came from; the world form takes a world again. */
    @Test
    public void backDropsTheWorldAndReturnsToTheWorldForm() throws Exception {
        RegistryActivity login = (RegistryActivity) Host.toLogin();
        assertTrue(QuizSettings.getInstance() != null);
        login.findViewById(R.id.view_back).performClick();
        WorldFormActivity form = Host.follow(5000);
        assertTrue(QuizSettings.getInstance() == null);
        form.tokenInput.setText("demo");
        form.findViewById(R.id.btn_world_form_accept).performClick();
        assertTrue(Host.follow(15000) instanceof RegistryActivity);
    }

    /**
     * From the start: a world that offers Google sign-in shows its button in place of the form;
     * the stand-in signs nobody in, so its answer takes the app's failure path and no session starts.
     */
    @Test
    public void googleSignInSignsNobodyIn() throws Exception {
        RegistryActivity login = (RegistryActivity) Host.toLogin("google");
        Host.shoot(login, "start-login-google");
        assertEquals(View.VISIBLE, login.findViewById(R.id.sign_in_button).getVisibility());
        assertEquals(View.GONE, login.findViewById(R.id.layout_registry_buttons).getVisibility());

        login.findViewById(R.id.sign_in_button).performClick();
        ShadowActivity.IntentForResult asked = shadowOf(login).getNextStartedActivityForResult();
        assertEquals(7477, asked.requestCode);
        shadowOf(login).receiveResult(asked.intent, Activity.RESULT_CANCELED, null);
        Host.idle(500);

        assertFalse(login.isFinishing());
        assertFalse(SessionManager.isLoggedIn());
    }

    /** From the start: a new user registers, accepting the privacy policy, and lands in the menu. */
    @Test
    public void newUserRegistersAndReachesMenu() throws Exception {
        RegistryActivity login = (RegistryActivity) Host.toLogin();
        login.findViewById(R.id.btn_registry_account).performClick();
        Host.idleUntil(() -> login.loadingDialog != null && login.loadingDialog.dialog.isShowing(), 15000);
        Host.shoot(login, "start-login");
        Host.shoot(login.loadingDialog.dialog.getWindow().getDecorView(), "start-registry");
        RegistryDialog form = login.loadingDialog;
        TextView register = form.dialog.findViewById(R.id.tv_dialog_legal_accept);
        assertTrue("the theme tints the form's button", !(register instanceof com.google.android.material.button.MaterialButton) && Host.contrast(register) >= 4.5);
        // The form reads Spanish before login, and a name in use gets the app's message in it.
        assertTrue(Host.withText(form.dialog.getWindow().getDecorView(), "Nombre de usuario *") != null);
        // Under its title, the form's box shows the world's privacy policy text.
        assertTrue(Host.withText(form.dialog.getWindow().getDecorView(), "Política de privacidad") != null);
        String policy = shadowOf(form.autoRegistryWebView).getLastLoadDataWithBaseURL().data;
        assertTrue("the form shows the world's privacy policy: " + policy, policy != null
                && policy.contains("El equipo guarda tu nombre, tu correo y tus resultados para llevar el quiz."));
        form.usernameField.setText("ana");
        form.passwordField.setText("Secret#2024");
        form.gdprCheckBox.setChecked(true);
        form.dialog.findViewById(R.id.tv_dialog_legal_accept).performClick();
        assertTrue(Host.idleUntil(() -> ShadowDialog.getLatestDialog() != form.dialog && ShadowDialog.getLatestDialog().isShowing()
                && !(ShadowDialog.getLatestDialog() instanceof ProgressDialog), 15000));
        assertEquals("El nombre de usuario ya está en uso",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
        ShadowDialog.getLatestDialog().dismiss();
        String name = "dana" + System.nanoTime() % 100000;
        form.usernameField.setText(name);
        form.passwordField.setText("Secret#2024");
        form.gdprCheckBox.setChecked(true);
        form.dialog.findViewById(R.id.tv_dialog_legal_accept).performClick();

        MenuActivity menu = Host.follow(15000);
        assertEquals(name, SessionManager.getLoginUsername());
        assertEquals(14, menu.tabs.size());
        // The stand-in kept the acceptance: the user it answers has accepted the world's version.
        UserWorld user = UserWorld.getInstance();
        assertEquals(Integer.valueOf(1), user.values.get(user.schema.acceptedVersionPrivacyPolicy));
        // The user has the language that the app asked in, English: the menu and the profile read
        // in it (the world's texts), none in the texts' own Spanish.
        Host.idle(1000);
        Host.shoot(menu, "start-registry-menu");
        for (String text : new String[] {"Profile", "Search", "My points", "Challenge", "Play", "Friends", "More", "Camera", "Web link"}) {
            assertTrue(text, Host.withText(menu.getWindow().getDecorView(), text) != null);
        }
        menu.findViewById(R.id.activity_menu_profile).performClick();
        Activity profile = Host.follow(15000);
        assertTrue(Host.idleUntil(() -> Host.withText(profile.getWindow().getDecorView(), "Followers") != null, 15000));
        Host.shoot(profile, "start-registry-profile");
        for (String text : new String[] {"Points", "Rank", "Time", "Edit", "Close"}) {
            assertTrue(text, Host.withText(profile.getWindow().getDecorView(), text) != null);
        }
        // Beyond the menu too: the chat list, with no room yet, says so in English.
        profile.finish();
        Host.idle(500);
        com.zenmeren.wikiquiz.chat.ChatFragment chat = (com.zenmeren.wikiquiz.chat.ChatFragment)
                com.zenmeren.wikiquiz.chat.ChatFragmentJobTest.openGroupedSection(menu, "Chat");
        assertTrue(Host.idleUntil(() -> Host.withText(chat.getView(), "You have not chatted with anyone") != null, 10000));
        assertEquals("Search", chat.searchInput.getHint().toString());
        Host.shoot(menu, "start-registry-chat");
    }

    @Test
    public void emptyFieldsAreNamedInOneToast() throws Exception {
        RegistryActivity login = open(null);
        login.usernameField.setText("   ");
        login.findViewById(R.id.btn_login).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(Strings.getString(R.string.TR_DEBE_INTRODUCIR_SU_USUARIO) + " "
                + Strings.getString(R.string.TR_DEBE_INTRODUCIR_LA_CONTRASENA) + " ", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
    }

    @Test
    public void filledFieldsAreTrimmedAndSent() throws Exception {
        RegistryActivity login = open(null);
        login.usernameField.setText(" ana ");
        login.passwordField.setText(" Secret#2024 ");
        login.findViewById(R.id.btn_login).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("ana", login.userName);
        assertEquals("Secret#2024", login.userPassword);
        assertEquals(null, ShadowToast.getTextOfLatestToast());
        // Offline, the send stops at the connection notice.
        Dialog notice = ShadowDialog.getLatestDialog();
        assertTrue(notice.isShowing());
    }

    @Test
    public void countriesOpenThePickerFirst() throws Exception {
        HashMap<String, String> countries = new HashMap<>();
        countries.put("ES", "Spain");
        RegistryActivity login = open(countries);

        assertTrue(login.countryDialog.dialog.isShowing());
        // Position 0 is the "choose a country" placeholder.
        login.countryDialog.countrySpinner.setSelection(1);
        login.onDone();
        assertEquals("ES", login.selectedCountry);
        assertFalse(login.countryDialog.dialog.isShowing());
    }

    @Test
    public void missingThemeShowsErrorInsteadOfForm() throws Exception {
        worldWithTheme();
        ColorEntity.colorInstance = null;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RegistryActivity.class);
        RegistryActivity login = Robolectric.buildActivity(RegistryActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(null, login.usernameField);
    }
}
