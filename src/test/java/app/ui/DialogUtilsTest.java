/*
 * Checks DialogUtils under Robolectric. showConfirmDialog shows nothing when given the application
 * context; on a live activity it shows an AlertDialog whose positive button runs the listener
 * exactly once. showFinishDialog's positive button leaves the activity finishing. Each click is
 * followed by idling the main looper so posted work runs before the assertion.
 */
package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Confirm dialogs show only on a live activity; the finish dialog's accept closes the activity. */
@RunWith(RobolectricTestRunner.class)
public class DialogUtilsTest {

    @Test
    public void confirmShowsOnlyOnAnActivityAndRunsTheListenerOnAccept() {
        // A one-element array lets the lambda count clicks, since captured locals must be
        // effectively final.
        final int[] confirmed = {0};
        DialogInterface.OnClickListener onConfirm = (dialog, which) -> confirmed[0]++;

        DialogUtils.showConfirmDialog(RuntimeEnvironment.getApplication(), "Delete?", onConfirm);
        // No dialog is recorded for the application context, which is not an activity.
        assertNull(ShadowDialog.getLatestDialog());

        Activity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        DialogUtils.showConfirmDialog(activity, "Delete?", onConfirm);
        // The latest dialog is the one just shown on the activity; its positive button is clicked
        // next.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, confirmed[0]);
    }

    @Test
    public void finishDialogAcceptFinishesTheActivity() {
        Activity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        DialogUtils.showFinishDialog(activity, "Session expired");
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // isFinishing is true once the accept's work has run on the looper.
        assertTrue(activity.isFinishing());
    }
}
