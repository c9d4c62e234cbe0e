/*
 * Walks one image document through a refused download, a real download and an erase, all from its
 * detail screen's action bar. Free storage is set through ShadowStatFs before each download click,
 * because the room check happens on every click. Dialogs are found with
 * ShadowDialog.getLatestDialog, so each lookup must come right after the click that opens that
 * dialog. tapWord presses dialog words through the window. runStartedService runs the services the
 * app queued, because Robolectric only records startService. The download and erase steps share
 * the same actions bar and content object, whose isDownloaded flag picks what the button does.
 */
package com.zenmeren.wikiquiz.docs.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.Service;
import android.content.Intent;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.parfois.linky.R;
import com.zenmeren.wikiquiz.docs.details.ImageDetailActivity;
import com.zenmeren.wikiquiz.menu.MenuActivity;
import com.zenmeren.wikiquizapp.Host;

import app.documents.DocumentActionBar;
import app.documents.DocumentRepository;
import app.model.Folder;
import documents.DeepLinkHandler;
import model2.Content;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowStatFs;

import java.nio.file.Files;

/**
 * Job 15, downloads: without room the download is refused with a notice; with room a document's
 * file comes from the stand-in, shows as downloaded, and is erased.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp")
public class FileDownloaderServiceJobTest {

    @Test
    public void documentFileIsDownloadedShownAndErased() throws Exception {
        // The device has no room for downloads at first.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 0, 0);
        MenuActivity menu = (MenuActivity) Host.toMenu("ana", "secret1");

        // The "Reading" folder as the documents list loads it, and its image document opened.
        DocumentRepository repository = DocumentRepository.getInstance();
        // The callback does nothing; instead the test polls getFolder(11L) for up to 10 s until
        // the asynchronous load fills it.
        repository.loadFolderContents(11L, id -> { });
        assertTrue(Host.idleUntil(() -> repository.getFolder(11L) != null, 10000));
        Folder reading = repository.getFolder(11L);
        Content photo = null;
        // With duplicate names the last match wins. If no document is named Shop photo, photo
        // stays null and is passed to openDocument as it is.
        for (Content document : reading.getAllDocuments()) {
            if ("Shop photo".equals(document.getName())) {
                photo = document;
            }
        }
        DeepLinkHandler.openDocument(photo, menu, 6, false);
        ImageDetailActivity detail = Host.follow(5000);
        DocumentActionBar actions = detail.bottomSheet.detailsViews;
        // Before any download the container is visible and isDownloaded is false, so the click
        // below takes the download branch and not the erase branch used at the end.
        assertEquals(View.VISIBLE, actions.downloadContainer.getVisibility());
        assertFalse(actions.content.isDownloaded());

        // Without room the download is refused: the notice's Aceptar shows and closes it.
        actions.downloadButton.performClick();
        Host.idle(500);
        // getLatestDialog gives the most recently shown dialog, so this must follow the click and
        // the idle that show it.
        Dialog noRoom = ShadowDialog.getLatestDialog();
        View accept = noRoom.findViewById(R.id.container_download_docs_attention_accept_view);
        assertTrue(accept.isShown() && accept.getHeight() > 0);
        Host.shoot(noRoom.getWindow().getDecorView(), "download-no-room");
        // Laid out as its siblings: an icon over the title, centred, and the app's Aceptar.
        ImageView icon = noRoom.findViewById(R.id.icon);
        TextView title = noRoom.findViewById(R.id.tv_dialog_download_attention_title);
        TextView word = noRoom.findViewById(R.id.tv_download_docs_attention_accept_view);
        int[] iconAt = new int[2];
        int[] titleAt = new int[2];
        icon.getLocationInWindow(iconAt);
        title.getLocationInWindow(titleAt);
        // Window coordinates: the icon's bottom edge, iconAt[1] plus its height, must lie at or
        // above the title's top edge.
        assertTrue("the notice shows no icon above its title", icon.isShown() && icon.getHeight() > 0 && icon.getDrawable() != null
                && iconAt[1] + icon.getHeight() <= titleAt[1]);
        int middle = noRoom.getWindow().getDecorView().getWidth() / 2;
        // Centres are compared with a 2-pixel tolerance, using integer halves of the widths. On a
        // 1080 px decor view the middle is 540; an icon at x=500 that is 76 px wide has its centre
        // at 538, a difference of 2, and passes.
        assertTrue("the notice is not centred", Math.abs(iconAt[0] + icon.getWidth() / 2 - middle) <= 2 && Math.abs(titleAt[0] + title.getWidth() / 2 - middle) <= 2);
        assertEquals("the notice's Aceptar is not the app's", menu.getColor(R.color.colorApp), word.getCurrentTextColor());
        tapWord(noRoom, R.id.tv_download_docs_attention_accept_view);
        assertFalse(noRoom.isShowing());

        // With room, the download: the confirmation's Cancelar, touched on its word, closes it and
        // starts nothing; then its Aceptar (and the data-connection question's, when off Wi-Fi).
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 50000, 50000);
        // The stats now report 50000 free and available blocks, and they are registered before
        // this click, so the room check on this click passes.
        actions.downloadButton.performClick();
        Host.idle(500);
        Dialog confirm = ShadowDialog.getLatestDialog();
        Host.shoot(confirm.getWindow().getDecorView(), "download-confirm");
        tapWord(confirm, R.id.tv_download_docs_attention_cancel_view);
        assertFalse(confirm.isShowing());
        // peek leaves the queue untouched, so a null here shows that Cancelar queued no service,
        // and nothing is consumed that runStartedService reads later.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedService());
        actions.downloadButton.performClick();
        Host.idle(500);
        tapWord(ShadowDialog.getLatestDialog(), R.id.tv_download_docs_attention_accept_view);
        // A second question only appears in some network states. Its Aceptar is tapped only when
        // the latest dialog is still showing and contains that word; otherwise the confirmation's
        // Aceptar alone has started the download.
        if (ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.tv_download_docs_attention_accept_view) != null) {
            Host.shoot(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "download-data-connection");
            tapWord(ShadowDialog.getLatestDialog(), R.id.tv_download_docs_attention_accept_view);
        }
        // Robolectric records started services but never runs them, so the queued
        // FileDownloaderService intent is built and started by hand.
        runStartedService(FileDownloaderService.class);
        // isDownloaded turns true once the service has written the local file; the next line
        // checks that the file is not empty.
        assertTrue(Host.idleUntil(() -> actions.content.isDownloaded(), 10000));
        assertTrue(Files.readAllBytes(actions.content.getLocalFile().toPath()).length > 0);
        Host.idle(1000);
        // The icon is refreshed by hand before the selector is checked, so the assertion does not
        // depend on when the screen refreshes it itself.
        actions.updateDownloadIcon();
        assertEquals(View.VISIBLE, actions.downloadButtonSelector.getVisibility());
        Host.shoot(detail, "download-done");
        // The notice that the download is done closes on its Aceptar, touched on the word.
        Dialog done = ShadowDialog.getLatestDialog();
        Host.shoot(done.getWindow().getDecorView(), "download-success");
        tapWord(done, R.id.tv_download_docs_attention_accept_view);
        assertFalse(done.isShowing());

        // Erase: the same button on a downloaded document asks (its Aceptar touched on the word),
        // then erases its files.
        actions.downloadButton.performClick();
        Host.idle(500);
        Host.shoot(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "download-erase-confirm");
        tapWord(ShadowDialog.getLatestDialog(), R.id.tv_download_docs_attention_accept_view);
        // Erasing runs through a second service, which is run by hand from its queued intent in
        // the same way.
        runStartedService(EraseDownloadsService.class);
        assertTrue(Host.idleUntil(() -> !actions.content.isDownloaded(), 10000));
        Host.shoot(detail, "download-erased");
    }

    /** Touches a dialog's word where it is shown, as a finger does: the touch goes to its window. */
    private static void tapWord(Dialog dialog, int wordId) {
        View word = dialog.findViewById(wordId);
        assertTrue(word.isShown() && word.getHeight() > 0);
        int[] at = new int[2];
        word.getLocationInWindow(at);
        // The centre of the word in window coordinates: a word at (100, 400) that is 200×60 gives
        // (200, 430).
        float x = at[0] + word.getWidth() / 2f;
        float y = at[1] + word.getHeight() / 2f;
        // DOWN and UP share the same downTime, and UP comes 50 ms later, so this is a short press
        // well under the long-press delay.
        long now = SystemClock.uptimeMillis();
        View window = dialog.getWindow().getDecorView();
        // Events go to the decor view instead of the word, so the window's own hit testing routes
        // them; a view lying over the word would receive the touch instead.
        window.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        Host.idle(500);
    }

    /** Runs the service that the app started, as Android would. */
    private static <T extends Service> void runStartedService(Class<T> type) {
        // Bound and started with the same intent: the binding's entry is passed over.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        // Queued intents for other classes are consumed and skipped. The loop stops at the first
        // intent naming this class, or leaves started null when the queue runs out.
        while (started != null && !type.getName().equals(started.getComponent().getClassName())) {
            started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        }
        assertNotNull("the app did not start " + type.getSimpleName(), started);
        // create, then one startCommand with flags 0 and start id 1, as for a first start.
        Robolectric.buildService(type, started).create().startCommand(0, 1);
    }
}
