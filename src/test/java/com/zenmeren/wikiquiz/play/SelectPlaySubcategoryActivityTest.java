/*
 * Opens the subcategory picker with the extras a parent pick sends (id, name, colour, image and a
 * select type) and checks how it handles a CATEGORY_ITEM answer. Before each test, open stores the
 * login and builds a fresh activity. Each test then hands onSuccess a parsed body and idles the
 * main looper. A non-empty list hides the loading container and fills the adapter. An empty one
 * shows a dialog whose positive button finishes the activity.
 */
package com.zenmeren.wikiquiz.play;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import app.data.result.ServiceResult;
import app.network.parsers.ResponseParser;
import app.ui.Strings;

import com.parfois.linky.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The subcategory picker opens with its parent's extras and lists the CATEGORY_ITEM answer. */
@RunWith(RobolectricTestRunner.class)
public class SelectPlaySubcategoryActivityTest {

    /**
     * Rebuilt before every test by open, so no answer from one test reaches the next.
     */
    private SelectPlaySubcategoryActivity picker;

    @Before
    public void open() throws Exception {
        // The login is stored first, because setup runs the activity's creation at once and it
        // reads the stored session.
        StoredLogin.store("{\"id\":3,\"token\":\"world-token-1\",\"name\":\"World\"}",
                "{\"id\":7,\"user_world_id\":7,\"username\":\"ana\",\"login_username\":\"ana\"}");
        // The colour goes as an int with full alpha, 0xFF224488, matching the parent's colour
        // string 224488 used in the answers.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SelectPlaySubcategoryActivity.class)
                .putExtra("PARENT_CATEGORY_OID", 13L).putExtra("PARENT_CATEGORY_NAME", "History")
                .putExtra("PARENT_CATEGORY_COLOR", 0xFF224488).putExtra("PARENT_CATEGORY_IMAGE", "his.png")
                .putExtra("SELECT_TYPE", 5588);
        picker = Robolectric.buildActivity(SelectPlaySubcategoryActivity.class, intent).setup().get();
    }

    @Test
    public void subcategoriesAnswerFillsList() {
        ServiceResult answer = (ServiceResult) new ResponseParser(1).parseBody("{\"success\":true,\"result\":{\"categories\":["
                + "{\"category\":{\"id\":21,\"name\":\"Rome\",\"color\":\"224488\",\"order\":1}},"
                + "{\"category\":{\"id\":22,\"name\":\"Egypt\",\"color\":\"224488\",\"order\":2}}]}}");

        picker.onSuccess(answer, "CATEGORY_ITEM");
        shadowOf(Looper.getMainLooper()).idle();

        // The answer leaves the loading container INVISIBLE, not GONE, and the check expects
        // exactly that.
        assertEquals(View.INVISIBLE, picker.loadingContainer.getVisibility());
        assertEquals(2, picker.adapter.items.size());
    }

    @Test
    public void emptyAnswerSaysSoAndCloses() {
        // An empty categories array still parses as a success, just with nothing to list.
        ServiceResult answer = (ServiceResult) new ResponseParser(1).parseBody("{\"success\":true,\"result\":{\"categories\":[]}}");

        picker.onSuccess(answer, "CATEGORY_ITEM");
        shadowOf(Looper.getMainLooper()).idle();

        Dialog dialog = ShadowDialog.getLatestDialog();
        // The expected message comes from the app's own string lookup, so the check holds in
        // whatever language Strings resolves.
        assertEquals(Strings.getString(R.string.TR_NO_EXISTEN_CATEGORIAS),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // button1 is the dialog's positive button; its click finishes the picker, which shows only
        // after the looper has run.
        dialog.findViewById(android.R.id.button1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(picker.isFinishing());
    }
}
