/*
 * Tests the world form, where a token is typed or taken from a link. One test starts the app
 * through Host, reaches the form and sends an unknown token to the server. The other three build
 * the activity directly after offline() has cleared the store and dropped the network, so a send
 * gets only as far as the connection notice. The tests read the outcomes from ShadowToast,
 * ShadowDialog and the activity's fields.
 */
package com.zenmeren.wikiquiz.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import app.analytics.LocalStore;
import app.app.TranslatedApplication;
import app.model.ShortcutItem;
import app.ui.Strings;

import android.widget.TextView;

import com.parfois.linky.R;
import com.zenmeren.wikiquizapp.Host;
import com.zenmeren.wikiquiz.WikiQuizApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The world form: a typed token (spaces dropped) or a link's token is sent; an empty one is refused. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp")
public class WorldFormActivityTest {

    /**
     * The store singleton is cleared so it reads this test's application afresh.
     */
    private static void offline() {
        LocalStore.instance = null;
        // Nothing is to leave the test: with no network the request is held back.
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
    }

    /** From the start: the form shows its field and button; an unknown token gets the app's message. */
    @Test
    public void unknownTokenGetsTheAppsMessage() throws Exception {
        // The first follow's result is not used; only the second one is the form.
        Host.launch();
        Host.follow(15000);
        WorldFormActivity form = Host.follow(15000);
        Host.shoot(form, "start-world-form");
        // The accept button's text must reach a contrast of 4.5.
        assertTrue("ACEPTAR can't be read", Host.contrast((TextView) form.findViewById(R.id.btn_world_form_accept)) >= 4.5);

        form.tokenInput.setText("nosuchworld");
        form.findViewById(R.id.btn_world_form_accept).performClick();

        // The wait excludes ProgressDialog, so it ends only on the error dialog, within 15000 ms.
        assertTrue(Host.idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && !(ShadowDialog.getLatestDialog() instanceof ProgressDialog), 15000));
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals(Strings.getString(R.string.TR_ERROR_INESPERADO_OBTENIENDO_EL_MUNDO), message.getText().toString());
        // After the error no further activity has been started.
        assertNull(shadowOf(form).getNextStartedActivity());
    }

    @Test
    public void blankTokenShowsToastAndSendsNothing() {
        offline();
        WorldFormActivity form = Robolectric.buildActivity(WorldFormActivity.class).setup().get();
        // Without a link, the token field is shown.
        assertEquals(View.VISIBLE, form.findViewById(R.id.container_token).getVisibility());

        form.tokenInput.setText("   ");
        form.findViewById(R.id.btn_world_form_accept).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // A blank token gets a toast, and no dialog opens at all, which proves no send started.
        assertEquals(Strings.getString(R.string.TR_DEBE_INTRODUCIR_UN_CODIGO_DE_MUNDO), ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void typedSpacesAreDroppedAndTokenIsSubmitted() {
        offline();
        WorldFormActivity form = Robolectric.buildActivity(WorldFormActivity.class).setup().get();

        // The input drops spaces as they are typed, so "ab c d" is held as "abcd".
        form.tokenInput.setText("ab c d");
        assertEquals("abcd", form.tokenInput.getText().toString());
        form.findViewById(R.id.btn_world_form_accept).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // Submitting got as far as the connection check: offline, the notice replaces the progress.
        Dialog latest = ShadowDialog.getLatestDialog();
        assertTrue(latest.isShowing());
        // A progress dialog would mean the request was still running; the notice takes its place.
        assertFalse(latest instanceof ProgressDialog);
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void linkSubmitsAtOnceAndKeepsShortcut() {
        offline();
        Intent link = new Intent(Intent.ACTION_VIEW,
                Uri.parse("wikiquiz://world?world_token=tok1&resource=docs&sub_type=pdf"));
        WorldFormActivity form = Robolectric.buildActivity(WorldFormActivity.class, link).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("tok1", form.worldToken);
        // A link submits at once, so the field and the button are hidden.
        assertEquals(View.GONE, form.findViewById(R.id.container_token).getVisibility());
        assertEquals(View.GONE, form.findViewById(R.id.btn_world_form_accept).getVisibility());
        ShortcutItem shortcut = ((WikiQuizApplication) TranslatedApplication.instance).pendingShortcut;
        assertEquals("docs", shortcut.values.get(shortcut.columns.resourceColumn));
        assertEquals("pdf", shortcut.values.get(shortcut.columns.subTypeColumn));
        // The immediate submit reached the offline notice.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
