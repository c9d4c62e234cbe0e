/*
 * Drives DeepLinkHandler.openDocumentWithConnectionCheck inside a bare Robolectric
 * AppCompatActivity and reads the outcome from two places: the shadow activity's queue of started
 * intents and ShadowDialog's latest dialog. Each test builds a Content of one type string, calls
 * the handler with the same argument list, and checks which screen was started and with what
 * extra, or which alert was shown. The calls differ only in the document and in the seventh
 * argument, which only the third test sets to true.
 */
package documents;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.zenmeren.wikiquiz.docs.details.ImageDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import model2.Content;

/** Opening a document starts the detail screen of its type; a missing one says it is not accessible. */
@RunWith(RobolectricTestRunner.class)
public class DeepLinkHandlerTest {

    @Test
    public void imageDocumentOpensTheImageDetailScreen() {
        // setup() takes the activity through create, start and resume, so it can start other
        // activities and show dialogs.
        Activity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        Content image = new Content(null, 0, "IMAGE");
        image.values.put(image.keys.externalColumn, false);

        DeepLinkHandler.openDocumentWithConnectionCheck(false, activity, image, 4, 0, 0, false, null, false, false, false);

        // getNextStartedActivity removes and returns the oldest intent the activity started, or
        // null if none, so this must be the first screen the handler started.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(ImageDetailActivity.class.getName(), started.getComponent().getClassName());
        // The document travels as a Parcelable extra under "DOCUMENT"; comparing ids shows the
        // same document arrived, not that it is the same object.
        assertEquals(image.getDocumentId(), ((Content) started.getParcelableExtra("DOCUMENT")).getDocumentId());
    }

    @Test
    public void testOrPollWithoutItsOwnQuizOpensNothing() {
        Activity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // Both types run against one activity, so the POLL check also proves that the TEST call
        // left no intent in the queue.
        for (String type : new String[] {"TEST", "POLL"}) {
            Content document = new Content(null, 0, type);
            document.values.put(document.keys.externalColumn, false);

            DeepLinkHandler.openDocumentWithConnectionCheck(false, activity, document, 4, 0, 0, false, null, false, false, false);

            assertNull(shadowOf(activity).getNextStartedActivity());
        }
    }

    @Test
    public void missingDocumentShowsNotAccessibleUnlessAConfirmationWasAsked() {
        Activity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();

        // With the seventh argument true and no document, no dialog is shown; the null holds
        // because nothing else in this test has shown one yet.
        DeepLinkHandler.openDocumentWithConnectionCheck(false, activity, null, 4, 0, 0, true, null, false, false, false);
        assertNull(ShadowDialog.getLatestDialog());

        DeepLinkHandler.openDocumentWithConnectionCheck(false, activity, null, 4, 0, 0, false, null, false, false, false);
        // The same call with that argument false shows the alert; the cast holds only because the
        // handler builds an androidx AlertDialog.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The text is read from the dialog's standard message view and matched as a literal
        // Spanish string, so changing that string resource breaks this check.
        assertEquals("Documento no accesible",
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
