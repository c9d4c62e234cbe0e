package com.zenmeren.wikiquiz.docs.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.Service;
import android.content.Intent;
import android.os.Environment;
import android.view.View;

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
        repository.loadFolderContents(11L, id -> { });
        assertTrue(Host.idleUntil(() -> repository.getFolder(11L) != null, 10000));
        Folder reading = repository.getFolder(11L);
        Content photo = null;
        for (Content document : reading.getAllDocuments()) {
            if ("Shop photo".equals(document.getName())) {
                photo = document;
            }
        }
        DeepLinkHandler.openDocument(photo, menu, 6, false);
        ImageDetailActivity detail = Host.follow(5000);
        DocumentActionBar actions = detail.bottomSheet.detailsViews;
        assertEquals(View.VISIBLE, actions.downloadContainer.getVisibility());
        assertFalse(actions.content.isDownloaded());

        // Without room the download is refused: the notice's Aceptar shows and closes it.
        actions.downloadButton.performClick();
        Host.idle(500);
        Dialog noRoom = ShadowDialog.getLatestDialog();
        View accept = noRoom.findViewById(R.id.container_download_docs_attention_accept_view);
        assertTrue(accept.isShown() && accept.getHeight() > 0);
        Host.shoot(noRoom.getWindow().getDecorView(), "download-no-room");
        accept.performClick();
        Host.idle(300);
        assertFalse(noRoom.isShowing());

        // With room, the download: the confirmation (and the data-connection question when off
        // Wi-Fi) accepted.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 50000, 50000);
        actions.downloadButton.performClick();
        Host.idle(500);
        acceptLatestDialog();
        Host.idle(500);
        if (ShadowDialog.getLatestDialog().isShowing()) {
            acceptLatestDialog();
        }
        runStartedService(FileDownloaderService.class);
        assertTrue(Host.idleUntil(() -> actions.content.isDownloaded(), 10000));
        assertTrue(Files.readAllBytes(actions.content.getLocalFile().toPath()).length > 0);
        Host.idle(1000);
        actions.updateDownloadIcon();
        assertEquals(View.VISIBLE, actions.downloadButtonSelector.getVisibility());
        Host.shoot(detail, "download-done");

        // Erase: the same button on a downloaded document asks, then erases its files.
        actions.downloadButton.performClick();
        Host.idle(500);
        ShadowDialog.getLatestDialog().findViewById(R.id.container_download_docs_attention_accept_view).performClick();
        runStartedService(EraseDownloadsService.class);
        assertTrue(Host.idleUntil(() -> !actions.content.isDownloaded(), 10000));
        Host.shoot(detail, "download-erased");
    }

    private static void acceptLatestDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.container_download_docs_attention_accept_view).performClick();
    }

    /** Runs the service that the app started, as Android would. */
    private static <T extends Service> void runStartedService(Class<T> type) {
        // Bound and started with the same intent: the binding's entry is passed over.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        while (started != null && !type.getName().equals(started.getComponent().getClassName())) {
            started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        }
        Robolectric.buildService(type, started).create().startCommand(0, 1);
    }
}
