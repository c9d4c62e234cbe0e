package app.challenges;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import androidx.appcompat.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.zenmeren.wikiquiz.chat.ChatFragmentJobTest;
import com.zenmeren.wikiquiz.docs.coco.CocoDocumentActivity;
import com.zenmeren.wikiquiz.menu.MenuActivity;
import com.zenmeren.wikiquizapp.Host;

import app.api.parsers.DocumentDetailActivity;
import app.model.Folder;
import documents.DeepLinkHandler;
import model2.Content;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * Job 9: the my-contents tab lists the user's own documents; a document made with the add
 * button's "document" (CocoDocumentActivity: a picked file, uploaded and saved as a draft) is listed.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp")
public class MyContentsFragmentJobTest {

    @Test
    public void ownDocumentsListedAndANewDocumentJoinsThem() throws Exception {
        MenuActivity menu = (MenuActivity) Host.toMenu("ana", "secret1");
        Host.idle(1000);
        MyContentsFragment contents = (MyContentsFragment) ChatFragmentJobTest.openGroupedSection(menu, "My contents");
        assertTrue("the publications come from the stand-in", Host.idleUntil(() -> published(contents) != null && published(contents).size() > 0, 10000));
        Host.idle(500);
        Host.shoot(menu, "contents-list");
        int before = drafts(contents).size();

        // The add button's "document" (FabMenu) opens the document screen, which asks for a file.
        CocoDocumentActivity.launch(menu, null, "TYPE_CREATE", Folder.rootFolder);
        CocoDocumentActivity coco = Host.follow(5000);
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "report.pdf");
        Files.write(file.toPath(), "%PDF-1.4 report".getBytes(StandardCharsets.UTF_8));
        ShadowActivity.IntentForResult picker = shadowOf(coco).getNextStartedActivityForResult();
        shadowOf(coco).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        Host.idle(1000);
        coco.presenter.form.nameInput.setText("Quarterly report");
        Host.shoot(coco, "contents-new-document");
        coco.presenter.form.saveDraftView1.performClick();
        Host.idleUntil(() -> {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            return false;
        }, 6000);
        Host.shoot(coco, "contents-published");

        contents.contentsReceiver.onReceive(menu, new Intent("FINISHED_UPLOAD"));
        assertTrue("the new document is listed", Host.idleUntil(() -> drafts(contents).size() == before + 1
                && "Quarterly report".equals(((Content) drafts(contents).get(0)).getName()), 10000));
        Host.idle(500);
        Host.shoot(menu, "contents-list-after");

        // Editing one's own document (as the document screen's edit does) offers its deletion;
        // once confirmed it is gone from the list.
        Content made = (Content) drafts(contents).get(0);
        DeepLinkHandler.openDocumentByType(menu, made, "TYPE_EDIT");
        DocumentDetailActivity editor = Host.follow(5000);
        Host.idle(1000);
        editor.presenter.form.deleteButton1.performClick();
        Host.idle(300);
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Host.idleUntil(() -> {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            return false;
        }, 4000);
        contents.contentsReceiver.onReceive(menu, new Intent("FINISHED_UPLOAD"));
        assertTrue("the deleted document is gone", Host.idleUntil(() -> drafts(contents).size() == before
                && !drafts(contents).contains(made), 10000));
    }

    private static java.util.List<?> drafts(MyContentsFragment contents) {
        return contents.draftsFragment.draftAdapter.items;
    }

    private static ArrayList<Content> published(MyContentsFragment contents) {
        return contents.publicationsFragment.documents;
    }
}
