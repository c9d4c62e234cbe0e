package com.zenmeren.wikiquiz.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;

import app.analytics.LocalStore;
import app.model.ColorEntity;
import app.model.QuizSettings;
import app.ui.JsonParser;
import app.ui.SessionManager;
import app.ui.Strings;

import com.parfois.linky.R;

import java.util.HashMap;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The login form refuses empty fields; filled ones are trimmed and sent, with the chosen country in front. */
@RunWith(RobolectricTestRunner.class)
public class RegistryActivityTest {

    @Before
    public void worldWithTheme() throws Exception {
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

    private static RegistryActivity open(HashMap<String, String> countries) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RegistryActivity.class)
                .putExtra("countries", countries);
        RegistryActivity login = Robolectric.buildActivity(RegistryActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return login;
    }

    @Test
    public void emptyFieldsAreNamedInOneToast() {
        RegistryActivity login = open(null);
        login.usernameField.setText("   ");
        login.findViewById(R.id.btn_login).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(Strings.getString(R.string.TR_DEBE_INTRODUCIR_SU_USUARIO) + " "
                + Strings.getString(R.string.TR_DEBE_INTRODUCIR_LA_CONTRASENA) + " ", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
    }

    @Test
    public void filledFieldsAreTrimmedAndSent() {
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
    public void countriesOpenThePickerFirst() {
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
    public void missingThemeShowsErrorInsteadOfForm() {
        ColorEntity.colorInstance = null;
        RegistryActivity login = open(null);

        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(null, login.usernameField);
    }
}
