/*
 * Drives the menu and several screens against pages served from a local HTTPS address. It checks
 * that the web tab and the page screen load their URLs, that a new-layout world's bot button opens
 * the bot page, that the publish sheet's photo suggestions and photo search end in an upload, and
 * that a task's camera path ends in a cancelled capture. Each test signs in through Host.toMenu
 * and reaches screens by clicks or intents. It waits with Host.idle, Host.idleUntil or by
 * advancing the main looper, and saves screenshots with Host.shoot before asserting. State is read
 * from public fields such as tabLayout, webView, remoteUrl and the adapters, and helpers from
 * other test classes open documents and rows.
 */
package com.zenmeren.wikiquiz.external_url;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.parfois.linky.R;
import com.zenmeren.wikiquiz.menu.MenuActivity;
import com.zenmeren.wikiquizapp.Host;

import app.api.parsers.PublishBottomSheet;
import app.challenges.MyContentsFragmentJobTest;
import app.comments.UploadFileFragment;
import app.dialog.RandomExternalAssetsDialog;
import app.documents.DocumentListFragment3;
import app.webview.ExternalUrlFragment;

import com.zenmeren.wikiquiz.components.TakePictureActivity;
import com.zenmeren.wikiquiz.docs.coco.CocoDocumentActivity;
import com.zenmeren.wikiquiz.docs.details.PollDetailActivityTest;
import com.zenmeren.wikiquiz.docs.details.TaskDetailActivity;
import com.zenmeren.wikiquiz.utils.ExternalAssetActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;

import ui.tabs.BottomSheetTabsFragment;

/** Job 14: the external pages that the stand-in names, from the menu's tab and in their own screen. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp")
public class ExternalURLActivityJobTest {

    /**
     * The port comes from the standin.port system property when set, else 8443; every URL
     * assertion below starts with BASE, so a server on another port needs that property set.
     */
    private static final String BASE = "https://127.0.0.1:" + System.getProperty("standin.port", "8443");

    @Test
    public void externalTabAndPageScreenLoadTheStandInPages() throws Exception {
        MenuActivity menu = (MenuActivity) Host.toMenu("ana", "secret1");
        Host.idle(1000);

        // The "Web" tab (21) stands among the grouped tabs: the last tab opens them, a tap picks it.
        menu.tabLayout.getTabAt(menu.tabLayout.getTabCount() - 1).select();
        Host.idle(500);
        BottomSheetTabsFragment sheet = (BottomSheetTabsFragment) menu.getSupportFragmentManager().findFragmentByTag("GROUPED_TABS");
        RecyclerView icons = sheet.iconRecyclerView;
        // With two type-21 tabs the last wins; with none, web stays -1 and the steps below have no
        // row to use.
        int web = -1;
        for (int i = 0; i < sheet.tabs.size(); i++) {
            if (sheet.tabs.get(i).getType() == 21) {
                web = i;
            }
        }
        // Scrolling first makes the row get laid out, because findViewHolderForAdapterPosition
        // returns null for rows that are not laid out.
        icons.scrollToPosition(web);
        Host.idle(300);
        icons.findViewHolderForAdapterPosition(web).itemView.findViewById(R.id.tabItemLayout).performClick();
        Host.idle(1000);
        ExternalUrlFragment tab = null;
        // The last ExternalUrlFragment in the manager is kept; if none was added, tab stays null
        // and reading its webView below fails.
        for (Fragment f : menu.getSupportFragmentManager().getFragments()) {
            if (f instanceof ExternalUrlFragment) {
                tab = (ExternalUrlFragment) f;
            }
        }
        Host.shoot(menu, "external-tab");
        // The shadow records the last URL passed to the web view, so this checks what was
        // requested, not what was rendered.
        String tabUrl = shadowOf(tab.webView).getLastLoadedUrl();
        assertEquals(BASE + "/page", tabUrl);

        // The page screen of the other tab (22), opened by its id.
        Intent site = new Intent(RuntimeEnvironment.getApplication(), ExternalURLActivity.class).putExtra("item_id", 22);
        // item_id 22 picks the other external tab; the activity turns that id into page.url,
        // checked next together with the URL it loaded.
        ExternalURLActivity page = Host.start(site);
        Host.shoot(page, "external-page");
        assertEquals(BASE + "/site", page.url);
        assertEquals(BASE + "/site", shadowOf(page.webView).getLastLoadedUrl());

        // The bot is a new-layout world's (its login names url_chatbot): this classic world
        // names none, so the menu offers no bot button.
        assertEquals(View.GONE, menu.findViewById(R.id.activity_menu_bot).getVisibility());
    }

    @Test
    public void theBotButtonOfANewLayoutWorldOpensTheBotPage() throws Exception {
        // The "bots" world is a new-layout world: its login names the chat bot's page, so the
        // menu offers the bot button.
        MenuActivity menu = (MenuActivity) Host.toMenu("bots", "ana", "secret1");
        Host.idle(1000);
        Host.shoot(menu, "bot-menu");
        View bot = menu.findViewById(R.id.activity_menu_bot);
        assertEquals(View.VISIBLE, bot.getVisibility());
        // With the bot's fifth share, each label reads whole, its button level with the others.
        for (int id : new int[] {R.id.activity_menu_profile, R.id.activity_menu_chat, R.id.activity_menu_search, R.id.activity_menu_notifications}) {
            TextView label = menu.findViewById(id);
            assertEquals(label.getText() + " reads whole", label.length(), label.getLayout().getLineEnd(0));
            assertEquals(label.getText() + " is level", bot.getTop(), label.getTop());
        }
        bot.performClick();
        ExternalURLBotIAActivity page = Host.follow(5000);
        Host.shoot(page, "bot-page");
        // The bot screen is read only through its views here: the web view is found by id and
        // cast.
        String url = shadowOf((android.webkit.WebView) page.findViewById(R.id.webview)).getLastLoadedUrl();
        assertEquals(BASE + "/bot", url);
        page.findViewById(R.id.btnBack).performClick();
        // btnBack finishes the activity directly, so isFinishing is true without any idling.
        assertTrue(page.isFinishing());
    }

    @Test
    public void aCataloguePhotoPickedInThePublishSheetIsUploaded() throws Exception {
        MenuActivity menu = (MenuActivity) Host.toMenu("ana", "secret1");
        Host.idle(1000);

        // The library's add button offers "document", whose screen carries the publish sheet.
        CocoDocumentActivity coco = MyContentsFragmentJobTest.documentWithFile(menu, "notes.pdf");
        Host.idle(1000);
        Host.shoot(coco, "publish-document");
        PublishBottomSheet sheet = coco.presenter.form;

        // The sheet opened, its image's pencil asks for the source; the catalogue opens photo search.
        sheet.editInfoView.performClick();
        Host.idle(500);
        Host.shoot(coco, "publish-sheet");

        // The suggestions icon before the pencil was ever tapped: the suggestions show, the
        // loading that led to them is hidden, and a pick sets the cover.
        RandomExternalAssetsDialog suggestions = suggestions(sheet, "publish-suggestions");
        ((RecyclerView) suggestions.contentView.findViewById(R.id.rv_random_images)).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_external_asset_image).performClick();
        // A pick counts as done once remoteUrl points under /files/asset- and the suggestions are
        // closed. cover keeps this URL so the later search upload can be told apart from it.
        assertTrue(Host.idleUntil(() -> sheet.remoteUrl != null && sheet.remoteUrl.contains("/files/asset-") && !suggestions.dialog.isShowing(), 10000));
        String cover = sheet.remoteUrl;
        sheet.pencilIcon.performClick();
        Host.idle(300);
        Host.shoot(sheet.publisher.progressDialog.dialog.getWindow().getDecorView(), "publish-image-source");
        // iv_icon_unsplash is the catalogue choice in the image-source dialog; tapping it starts
        // ExternalAssetActivity, which Host.follow picks up.
        sheet.publisher.progressDialog.contentView.findViewById(R.id.iv_icon_unsplash).performClick();
        ExternalAssetActivity search = Host.follow(5000);
        // Two topic tags and more than two photos show that the first load has finished.
        assertTrue(Host.idleUntil(() -> search.tagAdapter.getItemCount() == 2 && search.imageAdapter.getItemCount() > 2, 10000));
        Host.idle(500);
        Host.shoot(search, "photo-search-topics");

        // A search by word: after the field's 400 ms pause, only the photos whose title holds it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        search.searchField.setText("forest");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertTrue(Host.idleUntil(() -> search.imageAdapter.getItemCount() == 2, 10000));
        Host.idle(500);
        Host.shoot(search, "photo-search-forest");
        // A word that no photo's title holds empties the list instead of leaving the forest photos.
        search.searchField.setText("zzqx");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertTrue(Host.idleUntil(() -> search.imageAdapter.getItemCount() == 0, 10000));
        search.searchField.setText("forest");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertTrue(Host.idleUntil(() -> search.imageAdapter.getItemCount() == 2, 10000));

        // The photo picked closes the search; the sheet's uploader has it copied into the world's
        // files and the sheet shows the copy.
        search.imageList.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_external_asset_image).performClick();
        assertTrue(search.isFinishing());
        // The new remoteUrl must differ from cover, so it is the uploaded copy of the searched
        // photo and not the earlier suggestion.
        assertTrue(Host.idleUntil(() -> sheet.remoteUrl != null && sheet.remoteUrl.contains("/files/asset-") && !sheet.remoteUrl.equals(cover), 10000));
        // A bitmap of width 1 or less fails, so the image view must hold a decoded picture of real
        // size.
        assertTrue("the sheet shows the photo", Host.idleUntil(() -> sheet.unsplashImage.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) sheet.unsplashImage.getDrawable()).getBitmap().getWidth() > 1, 10000));
        Host.idle(500);
        Host.shoot(coco, "publish-sheet-photo");

        // After the pencil, the suggestions again; a tap on their close closes them.
        RandomExternalAssetsDialog again = suggestions(sheet, "publish-suggestions-again");
        again.contentView.findViewById(R.id.iv_close).performClick();
        Host.idle(300);
        assertTrue("the close closes the suggestions", !again.dialog.isShowing());
    }

    /** Taps the sheet's suggestions icon; the suggestions show with their close and refresh, the loading hidden. */
    private static RandomExternalAssetsDialog suggestions(PublishBottomSheet sheet, String screen) throws Exception {
        // uploadDialog is read after the click, since it is the click that requests the
        // suggestions.
        sheet.randomIcon.performClick();
        RandomExternalAssetsDialog dialog = sheet.publisher.uploadDialog;
        // The suggestions come back, and the dialog shows 500 ms later.
        assertTrue(Host.idleUntil(() -> dialog.adapter.getItemCount() > 0, 10000));
        // Advancing the main looper by 600 ms covers the 500 ms delay before the dialog shows,
        // without waiting in real time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertTrue(dialog.dialog.isShowing());
        Host.shoot(dialog.dialog.getWindow().getDecorView(), screen);
        // GONE means the loading view was removed once the results arrived, not just covered by
        // them.
        assertEquals(View.GONE, dialog.loadingContainer.getVisibility());
        for (int id : new int[] {R.id.iv_close, R.id.iv_refresh}) {
            View control = dialog.contentView.findViewById(id);
            assertTrue("close and refresh show", control.isShown() && control.getWidth() > 0 && control.getHeight() > 0);
        }
        return dialog;
    }

    @Test
    public void theTasksCameraReachesTheNoCameraPath() throws Exception {
        // The camera permission is granted up front, so the path reached is the capture failing,
        // not a permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        MenuActivity menu = (MenuActivity) Host.toMenu("ana", "secret1");
        DocumentListFragment3 activities = PollDetailActivityTest.documentsFolder(menu, "Activities");
        // The task list is ready once some row shows the text Tarea, its Spanish button label.
        assertTrue("the task row's button reads Spanish", Host.idleUntil(() -> Host.withText(activities.documentList, "Tarea") != null, 5000));
        PollDetailActivityTest.tapRow(activities.documentList, "Weekly task");
        TaskDetailActivity task = Host.follow(5000);
        Host.idle(1000);
        Host.shoot(task, "task-detail");
        // A PollDetailActivityTest helper asserts that the task screen's content fits the screen
        // width.
        PollDetailActivityTest.fitsTheWidth(task);

        // The task asks for a file: its slider, swiped to the end, opens the upload sheet, whose
        // attach button offers the camera.
        View slider = task.findViewById(R.id.swipe_btn_upload_file);
        // The swipe is DOWN at x=1, MOVE to width-1 and UP there, all at mid-height and with
        // downTime 0, at event times 0, 10 and 20; on a 900 px slider it runs from 1 to 899.
        float y = slider.getHeight() / 2f;
        slider.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, y, 0));
        slider.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, slider.getWidth() - 1, y, 0));
        slider.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, slider.getWidth() - 1, y, 0));
        Host.idle(500);
        // The upload sheet is found by its tag; it only exists once the swipe has run through to
        // the end.
        UploadFileFragment upload = (UploadFileFragment) task.getSupportFragmentManager().findFragmentByTag("fragment_upload_file");
        upload.uploadFileLayout.performClick();
        Host.idle(300);
        Host.shoot(upload.bottomSheetDialog.getWindow().getDecorView(), "task-attach-options");
        assertEquals("Cerrar", ((TextView) upload.bottomSheetDialog.findViewById(R.id.button_close)).getText().toString());
        upload.bottomSheetDialog.findViewById(R.id.layout_camera).performClick();
        TakePictureActivity camera = Host.follow(5000);
        Host.shoot(camera, "camera");

        // With no camera the capture fails: the screen closes as cancelled, the review controls
        // never shown, and the task's sheet lists no file.
        camera.captureButton.performClick();
        // isFinishing is polled for up to 5 s after the capture click.
        assertTrue("the camera screen closes", Host.idleUntil(camera::isFinishing, 5000));
        // The result code is read from the shadow; RESULT_CANCELED means the screen returned no
        // picture.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(camera).getResultCode());
        assertEquals(View.GONE, camera.acceptButton.getVisibility());
        assertTrue(upload.selectedFiles.isEmpty());
    }
}
