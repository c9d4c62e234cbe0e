package app.challenges;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import androidx.appcompat.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import android.view.View;

import com.parfois.linky.R;
import com.zenmeren.wikiquiz.chat.ChatFragmentJobTest;
import com.zenmeren.wikiquiz.docs.coco.CocoDocumentActivity;
import com.zenmeren.wikiquiz.menu.MenuActivity;
import com.zenmeren.wikiquiz.obravex.AddObraVexActivity;
import com.zenmeren.wikiquizapp.Host;

import app.api.parsers.DocumentDetailActivity;
import app.documents.DocumentManagerFragment;
import app.documents.DocumentManagerFragmentJobTest;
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
 * Job 9: a document made with the library's add button's "document" (CocoDocumentActivity: a
 * picked file, uploaded and saved as a draft) is listed in the my-contents tab with the user's own
 * documents; deleted, it is gone.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp")
public class MyContentsFragmentJobTest {

    @Test
    public void aDocumentFromTheAddButtonIsListedThenDeleted() throws Exception {
        MenuActivity menu = (MenuActivity) Host.toMenu("ana", "secret1");
        Host.idle(1000);

        // The library's add button (FabMenu) offers "document", which opens the document screen;
        // it asks for a file.
        DocumentManagerFragment library = (DocumentManagerFragment) ChatFragmentJobTest.openGroupedSection(menu, "Documents");
        assertTrue("the library offers its add button", Host.idleUntil(() -> DocumentManagerFragmentJobTest.top(library) != null
                && DocumentManagerFragmentJobTest.top(library).uploadFab != null, 10000));
        View page = DocumentManagerFragmentJobTest.top(library).rootView;
        page.findViewById(R.id.fabBase).performClick();
        Host.idle(500);
        Host.shoot(menu, "contents-add-menu");

        // Its "external" entry leads to the sites whose links can be added.
        page.findViewById(R.id.container_content_external).performClick();
        Host.follow(5000);
        AddObraVexActivity external = Host.follow(5000);
        assertTrue("the sites come from the stand-in", Host.idleUntil(() -> external.adapter.items.size() >= 2, 10000));
        Host.shoot(external, "contents-external-providers");

        page.findViewById(R.id.fabBase).performClick();
        Host.idle(500);
        page.findViewById(R.id.container_doc).performClick();
        CocoDocumentActivity coco = Host.follow(5000);
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "report.pdf");
        Files.write(file.toPath(), "%PDF-1.4 report".getBytes(StandardCharsets.UTF_8));
        ShadowActivity.IntentForResult picker = shadowOf(coco).getNextStartedActivityForResult();
        shadowOf(coco).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        Host.idle(1000);
        String name = "Quarterly report " + System.nanoTime() % 10000;
        coco.presenter.form.nameInput.setText(name);
        Host.shoot(coco, "contents-new-document");
        coco.presenter.form.saveDraftView1.performClick();
        Host.idleUntil(() -> {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            return false;
        }, 6000);

        // The my-contents tab lists the publications and the drafts, the new one among them.
        MyContentsFragment contents = (MyContentsFragment) ChatFragmentJobTest.openGroupedSection(menu, "My contents");
        assertTrue("the publications come from the stand-in", Host.idleUntil(() -> published(contents) != null && published(contents).size() > 0, 10000));
        assertTrue("the new document is listed", Host.idleUntil(() -> draft(contents, name) != null, 10000));
        Host.idle(500);
        Host.shoot(menu, "contents-list");

        // Editing one's own document (as the document screen's edit does) offers its deletion;
        // once confirmed it is gone from the list.
        Content made = draft(contents, name);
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
        assertTrue("the deleted document is gone", Host.idleUntil(() -> draft(contents, name) == null, 10000));
    }

    private static java.util.List<?> drafts(MyContentsFragment contents) {
        return contents.draftsFragment.draftAdapter.items;
    }

    private static Content draft(MyContentsFragment contents, String name) {
        for (Object item : drafts(contents)) {
            if (name.equals(((Content) item).getName())) {
                return (Content) item;
            }
        }
        return null;
    }

    private static ArrayList<Content> published(MyContentsFragment contents) {
        return contents.publicationsFragment.documents;
    }
}
