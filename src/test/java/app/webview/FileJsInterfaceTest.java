/*
 * Checks FileJsInterface.registerBlobUrl, which takes a blob address, a MIME type, base64 data and
 * a Content-Disposition header. For a PDF, it decodes the data and writes it into the app's
 * external documents folder under a name taken from the header, then posts one notification. For
 * other types, it only records the blob in its blobs map, with an extension derived from the type.
 * A call that follows another within half a second is dropped.
 */
package app.webview;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.NotificationManager;
import android.os.Environment;
import android.util.Base64;

import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The web view's download bridge: a PDF blob handed over by the page is saved and announced. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FileJsInterfaceTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void pdfBlobIsSavedUnderItsDispositionNameAndNotified() throws Exception {
        // Granted so that the bridge is allowed to post its notification.
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        byte[] pdf = "%PDF-1.4 test".getBytes("UTF-8");
        FileJsInterface bridge = new FileJsInterface(app);

        // The header's filename carries a leading path step and a space. The saved name below
        // keeps only the last part, replaces the space with an underscore and adds .pdf.
        bridge.registerBlobUrl("blob:x/1", "application/pdf",
                "data:application/pdf;base64," + Base64.encodeToString(pdf, Base64.NO_WRAP),
                "attachment; filename=\"../Mi informe\"");

        File saved = new File(app.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS), "Mi_informe.pdf");
        assertTrue(saved.exists());
        assertArrayEquals(pdf, Files.readAllBytes(saved.toPath()));
        NotificationManager manager = app.getSystemService(NotificationManager.class);
        // Exactly one notification announces the saved file.
        assertEquals(1, shadowOf(manager).getAllNotifications().size());
    }

    @Test
    public void otherTypesAreOnlyRegisteredAndRepeatsWithinHalfASecondIgnored() {
        FileJsInterface bridge = new FileJsInterface(app);
        String data = Base64.encodeToString(new byte[] {1, 2}, Base64.NO_WRAP);

        // The two calls come well within half a second of each other, so the second one, although
        // a PDF, is ignored entirely: it is neither recorded nor saved.
        bridge.registerBlobUrl("blob:x/2", "image/png", data, "attachment; filename=photo");
        bridge.registerBlobUrl("blob:x/3", "application/pdf", data, "attachment; filename=again");

        // For image/png, the bare name from the header gains the .png extension.
        assertEquals("photo.png", bridge.blobs.get("blob:x/2").fileName);
        assertFalse(bridge.blobs.containsKey("blob:x/3"));
        File documents = app.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS);
        // Only PDFs are written out, so the image leaves no file behind in the documents folder.
        assertFalse(new File(documents, "photo.png").exists());
    }
}
