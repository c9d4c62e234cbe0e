package app.challenges;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import androidx.appcompat.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

import com.parfois.linky.R;
import com.zenmeren.wikiquiz.chat.ChatFragmentJobTest;
import com.zenmeren.wikiquiz.docs.coco.CocoDocumentActivity;
import com.zenmeren.wikiquiz.docs.coco.CocoImageActivity;
import com.zenmeren.wikiquiz.docs.coco.CocoVideoActivity;
import com.zenmeren.wikiquiz.docs.coco.CreateArticleActivity;
import com.zenmeren.wikiquiz.docs.coco.CreateDocAnimationActivity;
import com.zenmeren.wikiquiz.docs.details.PollDetailActivityTest;
import com.zenmeren.wikiquiz.docs.details.WebDetailActivity;
import com.zenmeren.wikiquiz.docs.download.FileDownloaderService;
import com.zenmeren.wikiquiz.menu.MenuActivity;
import com.zenmeren.wikiquiz.photoeditor.PhotoEditorActivity;
import com.zenmeren.wikiquizapp.Host;

import app.api.parsers.DocumentDetailActivity;
import app.api.parsers.PublishBottomSheet;
import app.content.type.ContentType;
import model2.Content;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.HttpsURLConnection;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * Job 9: a document made with the library's add button's "document" (CocoDocumentActivity: a
 * picked file, uploaded and published) is listed in the my-contents tab with the user's own
 * documents, opens (its PDF downloaded), and deleted from its screen's "Editar" it is gone. An
 * article written in the editor page and saved is listed too; a photo edited and a video are sent,
 * and the photo draft reopened shows the photo.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp")
public class MyContentsFragmentJobTest {

    /**
     * The page of the library's folder that takes uploads (Activities: the library itself holds
     * folders, and a folder with folders lists them, not documents) once it offers its add button.
     */
    public static View libraryPage(MenuActivity menu) {
        app.documents.DocumentListFragment3 folder = PollDetailActivityTest.documentsFolder(menu, "Activities");
        assertTrue("the folder offers its add button", Host.idleUntil(() -> folder.uploadFab != null, 30000));
        View page = folder.rootView;
        assertTrue("the add button lies above the menu's upload sheet", aboveSheet(menu, page.findViewById(R.id.fabBase)));
        return page;
    }

    /** Shown, and wholly above the header of the menu's upload sheet (which peeks above the tabs). */
    public static boolean aboveSheet(MenuActivity menu, View view) {
        return view.isShown() && view.getHeight() > 0 && windowY(view) + view.getHeight() <= windowY(menu.findViewById(R.id.bottom_sheet_upload_documents));
    }

    /** The document screen from the library's add button, given back the file that it asks for. */
    public static CocoDocumentActivity documentWithFile(MenuActivity menu, String name) throws Exception {
        View page = libraryPage(menu);
        page.findViewById(R.id.fabBase).performClick();
        Host.idle(500);
        page.findViewById(R.id.container_doc).performClick();
        CocoDocumentActivity coco = Host.follow(5000);
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        Files.write(file.toPath(), ("%PDF-1.4 " + name).getBytes(StandardCharsets.UTF_8));
        ShadowActivity.IntentForResult picker = shadowOf(coco).getNextStartedActivityForResult();
        // The picker, answered here, is also on the app's started list: taken off it, so that a later
        // follow does not build it.
        assertSame(picker.intent, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        shadowOf(coco).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        return coco;
    }

    @Test
    public void aDocumentFromTheAddButtonIsListedThenDeleted() throws Exception {
        MenuActivity menu = (MenuActivity) Host.toMenu("ana", "secret1");
        Host.idle(1000);
        // Ana looks at Activities (the folder that takes uploads), then shares into it.
        app.documents.DocumentListFragment3 folder = PollDetailActivityTest.documentsFolder(menu, "Activities");
        // The menu's upload sheet peeks its header above the tabs: its "+" opens the sheet's
        // options, in ana's Spanish (the world's es texts), and "Enlace web" shows the form with the
        // link's field.
        View plus = menu.findViewById(R.id.iv_upload_docs_circle);
        assertTrue("the sheet's header peeks above the tabs", plus.isShown()
                && windowY(plus) + plus.getHeight() <= windowY(menu.findViewById(R.id.activity_menu_bottom_bar)));
        Host.shoot(menu, "menu-upload-sheet-peek");
        plus.performClick();
        Host.idle(1000);
        List<String> options = shownTexts(menu.findViewById(R.id.bottom_sheet_upload_documents), new ArrayList<>());
        assertTrue(options.toString(), options.containsAll(Arrays.asList("Cámara", "Fotos y video", "Documento", "Enlace web")));
        View webLink = menu.findViewById(R.id.container_4);
        assertTrue("the sheet stays open with its options", onScreen(menu, webLink));
        Host.shoot(menu, "menu-upload-sheet-options");
        // "Fotos y video" then "Subir un vídeo": the clip the gallery hands back goes to the form,
        // named already; "Enviar" uploads it into the folder that the form preselects.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        File clip = new File(RuntimeEnvironment.getApplication().getCacheDir(), "trip.mp4");
        Files.write(clip.toPath(), "clip".getBytes(StandardCharsets.UTF_8));
        menu.findViewById(R.id.container_2).performClick();
        shadowOf((android.app.AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(1);
        ShadowActivity.IntentForResult picker = shadowOf(menu).getNextStartedActivityForResult();
        shadowOf(menu).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(clip)));
        Host.nextStarted(100);
        android.widget.Spinner folders = menu.uploadSheet.typeSpinner;
        assertTrue("the video's form offers the folders", Host.idleUntil(() -> onScreen(menu, menu.uploadSheet.nameInput)
                && folders.getAdapter() != null && folders.getAdapter().getCount() > 0, 10000));
        String into = ((app.model.Folder) folders.getSelectedItem()).getLabel();
        String video = "Trip video " + System.nanoTime() % 10000;
        menu.uploadSheet.nameInput.setText(video);
        assertTrue("a named video in a folder can be sent", menu.uploadSheet.sendButton.isEnabled());
        Host.shoot(menu, "menu-upload-sheet-video-filled");
        menu.uploadSheet.sendButton.performClick();
        TextView header = menu.uploadSheet.uploadTitle;
        assertTrue("the video is uploaded", Host.idleUntil(() -> {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            return "Enhorabuena".equals(header.getText().toString()) && menu.uploadSheet.hintText.isShown();
        }, 10000));
        Host.shoot(menu, "menu-upload-sheet-video-sent");
        // The "+" closes the sheet to its header, which reads the sheet's own title again.
        plus.performClick();
        Host.idle(1000);
        assertEquals("the closed sheet's header", "Selecciona contenido", header.getText().toString());
        plus.performClick();
        Host.idle(1000);
        webLink.performClick();
        Host.idle(1000);
        assertTrue("the link's form shows", onScreen(menu, menu.uploadSheet.urlInput) && onScreen(menu, menu.uploadSheet.nameInput));
        Host.shoot(menu, "menu-upload-sheet-web-link");
        List<String> formLabels = shownTexts(menu.uploadSheet.previewContainer, new ArrayList<>());
        assertTrue("a field has no label: " + formLabels, formLabels.containsAll(Arrays.asList("Como lo etiquetarias *", "Deja un comentario")));
        // "Como lo etiquetarias" offers the store's tags: a tap on one chooses it.
        RecyclerView tags = menu.uploadSheet.fileList;
        assertTrue("the form offers the store's tags", Host.idleUntil(() -> Host.withText(tags, "safety") != null, 10000));
        Host.withText(tags, "safety").performClick();
        Host.idle(300);
        // "Donde lo quieres guardar" offers the folders that the stand-in names; with a name, a
        // link, "Enviar" sends the link into the folder preselected.
        String link = "Team guide " + System.nanoTime() % 10000;
        menu.uploadSheet.nameInput.setText(link);
        menu.uploadSheet.urlInput.setText("https://example.org/guide");
        assertEquals("the link goes where the video went", into, ((app.model.Folder) folders.getSelectedItem()).getLabel());
        assertTrue("a named link in a folder can be sent", menu.uploadSheet.sendButton.isEnabled());
        Host.shoot(menu, "menu-upload-sheet-web-link-filled");
        menu.uploadSheet.sendButton.performClick();
        assertTrue("the link is sent", Host.idleUntil(() -> {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            return "Enhorabuena".equals(header.getText().toString()) && menu.uploadSheet.hintText.isShown();
        }, 10000));
        Host.shoot(menu, "menu-upload-sheet-sent");
        plus.performClick();
        Host.idle(1000);
        assertEquals("the closed sheet's header", "Selecciona contenido", header.getText().toString());
        Host.shoot(menu, "menu-upload-sheet-closed");
        // The folder that the sheet preselects, the one shown (a folder that holds folders shows
        // those, not its own documents), lists both once the sends have refreshed it, and its
        // header counts what it lists.
        assertEquals("the sheet preselects the folder shown", folder.folder.getLabel(), into);
        RecyclerView activities = folder.documentList;
        assertTrue("the folder shown never lists the sends", Host.idleUntil(() -> {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            return folder.documents.stream().anyMatch(d -> link.equals(d.getName()));
        }, 10000));
        activities.scrollToPosition(activities.getAdapter().getItemCount() - 1);
        Host.idle(1000);
        assertNotNull("the header counts what the folder lists", Host.withText(folder.getView(), into + " (" + activities.getAdapter().getItemCount() + ")"));
        assertTrue("the chosen folder lists the link", Host.withText(activities, link) != null);
        Content linked = folder.documents.stream().filter(d -> link.equals(d.getName())).findFirst().get();
        assertEquals("the chosen tag was sent", "safety", linked.values.get(linked.keys.tagsColumn));
        assertTrue("the chosen folder lists the video", Host.withText(activities, video) != null);
        // The clip went to the stand-in (MultipartUploadService), which named it by its address.
        Content sent = folder.documents.stream().filter(d -> video.equals(d.getName())).findFirst().get();
        assertTrue(sent.getUrl(), ContentType.VIDEO.equals(sent.getContentType()) && String.valueOf(sent.getUrl()).matches("https://.*/files/\\d+/.*\\.mp4"));
        Host.shoot(menu, "menu-upload-sheet-link-listed");
        // The my-contents tab lists the drafts and the publications.
        MyContentsFragment before = (MyContentsFragment) ChatFragmentJobTest.openGroupedSection(menu, "Mis contenidos");
        assertTrue("the drafts come from the stand-in", Host.idleUntil(() -> drafts(before).size() > 0, 10000));

        // The library's add button (FabMenu) offers "document", which opens the document screen;
        // it asks for a file.
        CocoDocumentActivity coco = documentWithFile(menu, "report.pdf");
        Host.idle(1000);
        String name = "Quarterly report " + System.nanoTime() % 10000;
        coco.presenter.form.nameInput.setText(name);
        // "Editar publicación" opens the form's fields: it offers the tags of the store's documents.
        coco.presenter.form.editInfoView.performClick();
        assertTrue("the form offers the store's tags", Host.idleUntil(() -> shownTexts(coco.presenter.form.tagList, new ArrayList<>())
                .containsAll(Arrays.asList("onboarding", "reading", "policies", "safety")), 10000));
        Host.shoot(coco, "contents-new-document-tags");
        coco.presenter.form.editInfoView.performClick();
        Host.idle(500);
        Host.shoot(coco, "contents-new-document");
        // The new document's form shows what creating offers, each once and with its label.
        List<String> labels = shownTexts(coco.presenter.form.rootView, new ArrayList<>());
        assertEquals(labels.toString(), 1, Collections.frequency(labels, "Guardar en borradores"));
        assertTrue(labels.toString(), labels.contains("Publicar") && Collections.disjoint(labels,
                Arrays.asList("Publish", "Program", "Programar publicacion", "Cancel1", "Edit1", "Delete1", "Eliminar", "Cancelar", "Cancel", "Fecha", "Hora")));
        // "Publicar" opens the choice of when; "Publicar ahora" publishes it.
        PublishBottomSheet form = coco.presenter.form;
        form.publishArea1.performClick();
        assertTrue("publish now is offered", Host.idleUntil(() -> "start_upload".equals(form.publishArea1.getTag()), 10000));
        assertEquals("Publicar ahora", form.publishLabel1.getText().toString());
        Host.idle(500);
        Host.shoot(coco, "contents-new-document-when");
        showsItsFill(form.programButton);
        form.publishArea1.performClick();
        CreateDocAnimationActivity shown = Host.follow(10000);
        assertEquals(name, shown.docName);
        Host.idleUntil(() -> {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            return false;
        }, 6000);

        // The folder whose add button made it lists it.
        RecyclerView madeIn = PollDetailActivityTest.documentsFolder(menu, "Activities").documentList;
        assertTrue("the folder lists the new document", Host.idleUntil(() -> Host.withText(madeIn, name) != null
                || madeIn.canScrollVertically(1) && !madeIn.post(() -> madeIn.scrollBy(0, madeIn.getHeight() / 2)), 20000));
        Host.shoot(menu, "contents-new-document-listed");

        // Back in the my-contents tab, the new one is among them.
        MyContentsFragment contents = (MyContentsFragment) ChatFragmentJobTest.openGroupedSection(menu, "Mis contenidos");
        assertTrue("the new document is listed", Host.idleUntil(() -> publication(contents, name) != null, 10000));
        // Its file went to the stand-in (MultipartUploadService), which named it by its address.
        assertTrue(publication(contents, name).getUrl(), publication(contents, name).getUrl().matches("https://.*/files/\\d+/report\\.pdf"));
        ((TabLayout) contents.getView().findViewById(R.id.tablayout_my_contents)).getTabAt(1).select();
        Host.idle(500);
        Host.shoot(menu, "contents-list");

        // One's own PDF publication, tapped once, is downloaded once (FileDownloaderService) and
        // its copy, the bytes that were sent, opens once.
        int bound = shadowOf(RuntimeEnvironment.getApplication()).getBoundServiceConnections().size();
        PollDetailActivityTest.tapRow(contents.publicationsFragment.recyclerView, name);
        // The download service runs as Android would run it (the app's start asked for others).
        Intent[] download = new Intent[1];
        assertTrue("the download is asked for", Host.idleUntil(() -> (download[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null
                && download[0].getBooleanExtra("INDIVIDUAL_DOWNLOAD", false), 10000));
        Host.idle(1000);
        // Each ask binds the service: the list seen before asks nothing.
        assertEquals("the download is asked for once", bound + 1, shadowOf(RuntimeEnvironment.getApplication()).getBoundServiceConnections().size());
        Robolectric.buildService(FileDownloaderService.class, download[0]).create().startCommand(0, 1);
        Intent pdf = Host.nextStarted(10000);
        assertEquals(WebDetailActivity.class.getName(), pdf.getComponent().getClassName());
        assertEquals(name, ((Content) pdf.getParcelableExtra("DOCUMENT")).getName());
        assertEquals("the document opens once", null, Host.nextStarted(1000));
        File copy = new File(pdf.getStringExtra("TARGET_URL"));
        assertEquals("the copy holds the bytes sent", "%PDF-1.4 report.pdf", new String(Files.readAllBytes(copy.toPath()), StandardCharsets.ISO_8859_1));
        WebDetailActivity reader = Host.start(pdf);
        Host.shoot(reader, "contents-own-pdf");
        assertEquals(View.VISIBLE, reader.pageView.image.getVisibility());

        // Its screen offers its author "Editar", which opens it for editing, where it can be
        // deleted; once confirmed the list drops it by itself.
        View edit = reader.bottomSheet.infoSheet.infoFragment.getView().findViewById(R.id.btn_edit_content);
        assertTrue("the author's edit button shows", Host.idleUntil(() -> {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            return edit.getVisibility() == View.VISIBLE;
        }, 10000));
        assertEquals("Editar", ((TextView) edit).getText().toString());
        Host.shoot(reader, "contents-own-pdf-edit");
        edit.performClick();
        DocumentDetailActivity editor = Host.follow(5000);
        Host.idle(1000);
        // Its form offers publishing the changes, deleting and cancelling, each once.
        List<String> editing = shownTexts(editor.presenter.form.rootView, new ArrayList<>());
        for (String label : Arrays.asList("Publicar cambios", "Eliminar", "Cancelar")) {
            assertEquals(editing.toString(), 1, Collections.frequency(editing, label));
        }
        Host.shoot(editor, "contents-own-pdf-editing");
        // Each shows the fill that the form gives it (CANCELAR white), not the theme's tint.
        PublishBottomSheet editing2 = editor.presenter.form;
        for (View button : new View[] {editing2.editButton1, editing2.deleteButton1, editing2.cancelButton1}) {
            showsItsFill(button);
        }
        editor.presenter.form.deleteButton1.performClick();
        Host.idle(300);
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Host.idleUntil(() -> {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            return false;
        }, 4000);
        assertTrue("the deleted document is gone", Host.idleUntil(() -> publication(contents, name) == null, 10000));
    }

    @Test
    public void aDocumentWhoseFileFailsToUploadShowsTheError() throws Exception {
        MenuActivity menu = (MenuActivity) Host.toMenu("ana", "secret1");
        Host.idle(1000);
        CocoDocumentActivity coco = documentWithFile(menu, "lost.pdf");
        Host.idle(1000);
        coco.presenter.form.nameInput.setText("Lost report");
        // The picked file is gone when it is sent, so its upload fails.
        new File(coco.presenter.form.documentUrl).delete();
        PublishBottomSheet form = coco.presenter.form;
        form.publishArea1.performClick();
        assertTrue(Host.idleUntil(() -> "start_upload".equals(form.publishArea1.getTag()), 10000));
        form.publishArea1.performClick();
        String error = app.ui.Strings.getString(R.string.TR_SE_HA_PRODUCIDO_UN_ERROR_AL_SUBIR_EL_DOCUMENTO);
        assertTrue("the failed upload is not shown", Host.idleUntil(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog() != null
                && org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing()
                && Host.withText(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView(), error) != null, 10000));
        assertFalse("a document without its file was made", coco.isFinishing());
    }

    @Test
    public void anArticleWrittenInTheEditorIsSavedAndListed() throws Exception {
        MenuActivity menu = (MenuActivity) Host.toMenu("ana", "secret1");
        assertTrue("the socket logs in", Host.socketLogsIn(30000));
        View page = libraryPage(menu);
        page.findViewById(R.id.fabBase).performClick();
        Host.idle(500);
        page.findViewById(R.id.container_article).performClick();
        CreateArticleActivity article = Host.follow(5000);

        // The screen binds its socket to an editing session and shows the session's editor page.
        assertTrue("the editor page is loaded", Host.idleUntil(() -> shadowOf(article.webView).getLastLoadedUrl() != null, 10000));
        String editor = shadowOf(article.webView).getLastLoadedUrl();
        assertTrue(editor, editor.contains("/editor/article/" + article.editorToken + "?"));

        // The page (the web view's part) is opened, then written in: title and text, as its form
        // sends them; the article can be saved once both are there.
        String form = fetch(editor);
        assertTrue("nothing written, nothing to save", Host.idleUntil(() -> !article.saveButton.isClickable(), 10000));
        Matcher action = Pattern.compile("action=\"([^\"]*)\"").matcher(form);
        assertTrue(form, action.find());
        String title = "Field notes " + System.nanoTime() % 10000;
        fetch(new URL(new URL(editor), action.group(1)) + "?mode=EDITING&cover=&title=" + URLEncoder.encode(title, "UTF-8")
                + "&html=" + URLEncoder.encode("<p>What we saw on the trip.</p>", "UTF-8"));
        assertTrue("the page's article can be saved", Host.idleUntil(() -> article.saveButton.isClickable(), 10000));
        Host.shoot(article, "contents-article-editor");

        // The page asks for an image: the screen offers its sources; one from the device (a
        // file the test hands back) goes to the page, which puts it in the article.
        fetch(new URL(new URL(editor), action.group(1)) + "?mode=WAITING_ASSET_IMAGE");
        assertTrue("the image sources are offered", Host.idleUntil(() -> article.externalContentDialog.progressDialog != null
                && article.externalContentDialog.progressDialog.dialog.isShowing(), 10000));
        Host.idle(300);
        Host.shoot(article.externalContentDialog.progressDialog.dialog.getWindow().getDecorView(), "contents-article-image-sources");
        article.externalContentDialog.progressDialog.contentView.findViewById(R.id.iv_icon_my_device).performClick();
        shadowOf((android.app.AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(0);
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "trip.png");
        Files.write(picture.toPath(), new byte[] {(byte) 0x89, 'P', 'N', 'G'});
        ShadowActivity.IntentForResult gallery = shadowOf(article).getNextStartedActivityForResult();
        shadowOf(article).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        Host.nextStarted(100);
        assertTrue("the image is in the article", Host.idleUntil(() -> {
            try {
                return fetch(editor).contains(";base64,iVBORw");
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        }, 10000));

        // "Continue" takes the article from the editor into the form that saves it.
        article.saveButton.performClick();
        assertTrue("the article comes from the editor", Host.idleUntil(() -> title.equals(article.presenter.form.nameInput.getText().toString()), 10000));
        assertTrue(article.presenter.form.articleContent, article.presenter.form.articleContent.startsWith("<p>What we saw on the trip.</p><img src=\"data:image/"));
        ShadowLooper.idleMainLooper(2500, TimeUnit.MILLISECONDS);
        Host.idle(1000);
        Host.shoot(article, "contents-article-form");

        // Saved as a draft: the creation is shown (CreateDocAnimationActivity), then it is listed.
        article.presenter.form.saveDraftView1.performClick();
        CreateDocAnimationActivity shown = Host.follow(10000);
        assertEquals(title, shown.docName);
        assertTrue("the creation is shown", shown.dialog.dialog.isShowing());
        Host.idle(500);
        Host.shoot(shown.dialog.dialog.getWindow().getDecorView(), "contents-article-created");
        View buttons = shown.dialog.contentView.findViewById(R.id.container_buttons_attention_dialog);
        assertFalse("the notice without a button ends in a button row", buttons.isShown() && buttons.getHeight() > 0);
        MyContentsFragment contents = (MyContentsFragment) ChatFragmentJobTest.openGroupedSection(menu, "Mis contenidos");
        assertTrue("the article is listed", Host.idleUntil(() -> draft(contents, title) != null, 10000));
        assertEquals(ContentType.ARTICLE, draft(contents, title).getContentType());
    }

    @Test
    public void aPhotoEditedAndAVideoFromTheAddButtonAreSentAndListed() throws Exception {
        MenuActivity menu = (MenuActivity) Host.toMenu("ana", "secret1");
        Host.idle(1000);
        View page = libraryPage(menu);

        // "Fotos y video" asks which; a photo is picked from the gallery (a file the test
        // hands back) and opens in the photo editor, which takes a text and hands the photo back.
        page.findViewById(R.id.fabBase).performClick();
        Host.idle(500);
        page.findViewById(R.id.container_gallery).performClick();
        shadowOf((android.app.AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(0);
        CocoImageActivity image = Host.follow(5000);
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "fair.png");
        Bitmap bitmap = Bitmap.createBitmap(320, 200, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.rgb(40, 120, 200));
        try (FileOutputStream out = new FileOutputStream(photo)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ShadowActivity.IntentForResult gallery = shadowOf(image).getNextStartedActivityForResult();
        shadowOf(image).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        ShadowActivity.IntentForResult editing = shadowOf(image).getNextStartedActivityForResult();
        PhotoEditorActivity editor = Host.follow(1000);
        Host.nextStarted(100);
        editor.findViewById(R.id.photo_edit_add_text).performClick();
        Host.idle(300);
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((EditText) popup.findViewById(R.id.add_text_edit_text)).setText("At the fair");
        // The text takes a colour from the picker (the third swatch, red).
        RecyclerView colors = popup.findViewById(R.id.add_text_color_picker_recycler_view);
        Host.idle(300);
        colors.findViewHolderForAdapterPosition(2).itemView.performClick();
        popup.findViewById(R.id.add_text_done_tv).performClick();
        Host.idle(300);
        assertEquals(Color.parseColor("#E53935"), ((TextView) editor.editorSdk.textRootView.findViewById(R.id.photo_editor_sdk_text_tv)).getCurrentTextColor());
        // An emoji and a sticker, each from its picker, go on the photo too.
        editor.findViewById(R.id.photo_edit_add_emoji).performClick();
        Host.idle(300);
        Host.shoot(editor, "contents-photo-editor-emoji");
        RecyclerView emoji = editor.findViewById(R.id.fragment_main_photo_edit_emoji_rv);
        emoji.findViewHolderForAdapterPosition(0).itemView.performClick();
        editor.findViewById(R.id.photo_edit_add_photo).performClick();
        Host.idle(300);
        RecyclerView stickers = editor.findViewById(R.id.fragment_main_photo_edit_image_rv);
        stickers.findViewHolderForAdapterPosition(0).itemView.performClick();
        Host.idle(300);
        assertEquals(3, editor.editorSdk.addedViews.size());
        Host.shoot(editor, "contents-photo-editor");
        editor.findViewById(R.id.photo_edit_done).performClick();
        shadowOf(image).receiveResult(editing.intent, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
        Host.idle(1000);
        assertTrue("the edited photo is shown", Host.idleUntil(() -> {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            return image.imageView.getDrawable().getIntrinsicWidth() > 100;
        }, 10000));
        String photoName = "Fair photo " + System.nanoTime() % 10000;
        image.presenter.form.nameInput.setText(photoName);
        Host.shoot(image, "contents-new-photo");
        image.presenter.form.saveDraftView1.performClick();
        CreateDocAnimationActivity photoShown = Host.follow(10000);
        assertEquals(photoName, photoShown.docName);

        // "Cámara" offers the same choice; a video is recorded (the file the test hands back).
        page.findViewById(R.id.fabBase).performClick();
        Host.idle(500);
        page.findViewById(R.id.container_camera).performClick();
        shadowOf((android.app.AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(1);
        CocoVideoActivity video = Host.follow(5000);
        // Robolectric's VideoView opens no player, so it never hands itself to its controls as a
        // device's does once the video opens.
        video.mediaController.setMediaPlayer(video.videoView);
        ShadowActivity.IntentForResult camera = shadowOf(video).getNextStartedActivityForResult();
        Host.nextStarted(100);
        Files.write(new File(video.videoPicker.videoPath).toPath(), new byte[] {0, 0, 0, 24, 'f', 't', 'y', 'p', 'm', 'p', '4', '2'});
        shadowOf(video).receiveResult(camera.intent, Activity.RESULT_OK, new Intent());
        Host.idle(1000);
        assertTrue("the video plays with its controls", video.videoView.isPlaying() && video.mediaController.isShowing());
        String videoName = "Fair video " + System.nanoTime() % 10000;
        video.presenter.form.nameInput.setText(videoName);
        Host.shoot(video, "contents-new-video");
        video.presenter.form.saveDraftView1.performClick();
        CreateDocAnimationActivity videoShown = Host.follow(10000);
        assertEquals(videoName, videoShown.docName);

        // Both files went to the stand-in and both drafts are listed with their kinds.
        MyContentsFragment contents = (MyContentsFragment) ChatFragmentJobTest.openGroupedSection(menu, "Mis contenidos");
        assertTrue("the photo and the video are listed", Host.idleUntil(() -> draft(contents, photoName) != null && draft(contents, videoName) != null, 10000));
        assertEquals(ContentType.IMAGE, draft(contents, photoName).getContentType());
        assertEquals(ContentType.VIDEO, draft(contents, videoName).getContentType());
        Host.idle(500);
        Host.shoot(menu, "contents-list-made");
        assertTrue(draft(contents, videoName).getUrl(), draft(contents, videoName).getUrl().matches("https://.*/files/\\d+/.*\\.mp4"));

        // The photo draft reopened shows the photo that was sent, from the address it was given.
        PollDetailActivityTest.tapRow(contents.getView().findViewById(R.id.recycler_draft), photoName);
        CocoImageActivity reopened = Host.follow(5000);
        assertTrue("the sent photo is shown again", Host.idleUntil(() -> {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            return reopened.imageView.getDrawable() instanceof BitmapDrawable
                    && ((BitmapDrawable) reopened.imageView.getDrawable()).getBitmap().getWidth() > 100;
        }, 10000));
        Host.shoot(reopened, "contents-photo-reopened");
    }

    /** The page at the address, as the web view would load it. */
    private static String fetch(String address) throws Exception {
        HttpsURLConnection connection = (HttpsURLConnection) new URL(address).openConnection();
        try (InputStream in = connection.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** Shown, and within the menu's screen. */
    private static boolean onScreen(Activity activity, View view) {
        return view.isShown() && windowY(view) >= 0 && windowY(view) + view.getHeight() <= activity.getWindow().getDecorView().getHeight();
    }

    private static int windowY(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        return at[1];
    }

    /** The button shows the fill that the form gives it, not the theme's tint over it. */
    private static void showsItsFill(View button) {
        int fill = ((android.graphics.drawable.GradientDrawable) button.getBackground().getCurrent()).getColors()[0];
        Bitmap drawn = Bitmap.createBitmap(button.getWidth(), button.getHeight(), Bitmap.Config.ARGB_8888);
        button.draw(new android.graphics.Canvas(drawn));
        assertEquals(((TextView) button).getText() + " is tinted", Integer.toHexString(fill), Integer.toHexString(drawn.getPixel(button.getWidth() / 2, button.getHeight() / 8)));
    }

    /** The texts of the views under the root that are shown. */
    private static List<String> shownTexts(View root, List<String> texts) {
        if (root instanceof TextView && root.isShown()) {
            texts.add(((TextView) root).getText().toString());
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            shownTexts(((ViewGroup) root).getChildAt(i), texts);
        }
        return texts;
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

    private static Content publication(MyContentsFragment contents, String name) {
        for (Content item : contents.publicationsFragment.documents == null ? new ArrayList<Content>() : contents.publicationsFragment.documents) {
            if (name.equals(item.getName())) {
                return item;
            }
        }
        return null;
    }
}
