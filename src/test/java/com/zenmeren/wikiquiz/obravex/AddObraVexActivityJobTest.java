/*
 * Drives the flow for adding an external work, starting from a logged-in menu. It opens the
 * library page's add button and checks that every option shows an image and a readable label. It
 * then takes the external-content option, which opens the Coco screen and, on top of it,
 * AddObraVexActivity. An address that matches nothing must raise the error view, and a matching
 * one must fill the title and card and enable saving. The saved result is handed back to the Coco
 * screen, whose form is named and saved as a draft, and the test ends once the my-contents section
 * lists a draft with that name.
 */
package com.zenmeren.wikiquiz.obravex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.parfois.linky.R;
import com.zenmeren.wikiquiz.chat.ChatFragmentJobTest;
import com.zenmeren.wikiquiz.docs.coco.CocoObraVexActivity;
import com.zenmeren.wikiquiz.docs.coco.CreateDocAnimationActivity;
import com.zenmeren.wikiquiz.menu.MenuActivity;
import com.zenmeren.wikiquizapp.Host;

import app.challenges.MyContentsFragment;
import app.challenges.MyContentsFragmentJobTest;
import model2.Content;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

/**
 * Job 9: an external work from the library's add button (FabMenu): the sites that works can come
 * from, the work at a typed address previewed by the stand-in (an unknown one refused), then saved
 * with a name, which the creation animation reports; it is listed in the my-contents tab among
 * the user's drafts.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp")
public class AddObraVexActivityJobTest {

    @Test
    public void anExternalWorkIsPreviewedSavedAndListed() throws Exception {
        // Each run logs in afresh, and this one menu instance is used later to reach both the
        // library page and the grouped section.
        MenuActivity menu = (MenuActivity) Host.toMenu("ana", "secret1");
        Host.idle(1000);

        // The grouped tab shows the icon of the world's grouped section.
        assertTrue("the grouped tab has no icon", Host.idleUntil(() -> app.challenges.PlayFragmentJobTest.drawn(
                menu.tabLayout.getTabAt(menu.tabLayout.getTabCount() - 1).getCustomView().findViewById(R.id.icon)), 5000));
        View page = MyContentsFragmentJobTest.libraryPage(menu);
        page.findViewById(R.id.fabBase).performClick();
        Host.idle(500);
        Host.shoot(menu, "obravex-add-menu");
        // The add button and each option show a shape, and the options' words read on the dimmed page.
        int[] fabs = {R.id.fabBase, R.id.fab_draft, R.id.fab_article, R.id.fab_camera, R.id.fab_gallery, R.id.fab_doc, R.id.fab_content_external};
        int[] labels = {R.id.tv_draft, R.id.tv_article, R.id.tv_camera, R.id.tv_gallery, R.id.tv_doc, R.id.tv_content_external};
        for (int id : fabs) {
            assertTrue(((android.widget.ImageView) page.findViewById(id)).getDrawable() != null);
        }
        for (int id : labels) {
            android.widget.TextView label = page.findViewById(id);
            // Labels that are not on screen pass without a check; visible ones need a contrast
            // ratio of at least 4.5.
            assertTrue(label.getText() + " can't be read", !label.isShown() || Host.contrast(label) >= 4.5);
        }
        page.findViewById(R.id.container_content_external).performClick();
        // The two follow calls take screens in the order they start: first the Coco screen, then
        // the external-work screen it opens. The typed assignments rely on that order.
        CocoObraVexActivity coco = Host.follow(5000);
        AddObraVexActivity external = Host.follow(5000);
        // At least two sites must have loaded before the screenshot is taken.
        assertTrue("the sites come from the stand-in", Host.idleUntil(() -> external.adapter.items.size() >= 2, 10000));
        Host.idle(500);
        Host.shoot(external, "obravex-providers");

        // An address that no site holds gets the app's message.
        external.urlEditText.setText("https://nowhere.example.org/x");
        // Each lookup sets the text and then fires the editor's done action, as a keyboard submit
        // would.
        external.urlEditText.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertTrue("an unknown address is refused", Host.idleUntil(() -> external.urlErrorView.getVisibility() == View.VISIBLE, 10000));
        Host.shoot(external, "obravex-unknown");

        // A site's address: its work is previewed and can be taken on.
        external.urlEditText.setText("https://video.example.org/watch/42");
        external.urlEditText.onEditorAction(EditorInfo.IME_ACTION_DONE);
        // An enabled save button is the sign that the preview arrived, so the title and card are
        // read only after it and a further half-second idle.
        assertTrue("the work is previewed", Host.idleUntil(() -> external.saveButton.isEnabled(), 10000));
        Host.idle(500);
        assertEquals("Harbour at dawn", external.titleTypeView.getText().toString());
        // Its card shows the work's title and description.
        assertEquals("Harbour at dawn", ((TextView) external.findViewById(R.id.ph_card_title)).getText().toString());
        assertEquals("A short film of the harbour waking up", ((TextView) external.findViewById(R.id.ph_card_other)).getText().toString());
        Host.shoot(external, "obravex-preview");
        external.saveButton.performClick();
        assertTrue(external.isFinishing());
        // Robolectric does not pass an activity's result back to the screen that started it. The
        // external screen's result code and intent are therefore delivered to the Coco screen by
        // hand, followed by 2.5 s of main-looper time.
        shadowOf(coco).receiveResult(external.getIntent(), shadowOf(external).getResultCode(), shadowOf(external).getResultIntent());
        ShadowLooper.idleMainLooper(2500, TimeUnit.MILLISECONDS);

        // The name gets the last four digits of System.nanoTime, so a reading ending in 5671234
        // gives "Harbour film 1234". This makes a draft left by an earlier run unlikely to be
        // matched by draft().
        String name = "Harbour film " + System.nanoTime() % 10000;
        coco.presenter.form.nameInput.setText(name);
        Host.idle(300);
        Host.shoot(coco, "obravex-form");
        coco.presenter.form.saveDraftView1.performClick();
        // Each poll also advances the main looper by 100 ms so that delayed posts from the save
        // can run. The returned flag is ignored because the next line asserts the state itself.
        Host.idleUntil(() -> {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            return coco.isFinishing();
        }, 8000);
        assertTrue("the work is sent and its screen closes", coco.isFinishing());
        CreateDocAnimationActivity animation = Host.follow(5000);
        Host.idle(500);
        Host.shoot(animation.dialog.dialog.getWindow().getDecorView(), "obravex-sent");

        MyContentsFragment contents = (MyContentsFragment) ChatFragmentJobTest.openGroupedSection(menu, "Mis contenidos");
        assertTrue("the new work is listed", Host.idleUntil(() -> draft(contents, name) != null, 10000));
        Host.idle(500);
        Host.shoot(menu, "obravex-listed");
    }

    /**
     * Returns the first draft in the drafts adapter whose name equals the given one, or null when
     * none does. Every item is cast to Content, so an item of any other type would fail here.
     */
    private static Content draft(MyContentsFragment contents, String name) {
        for (Object item : contents.draftsFragment.draftAdapter.items) {
            if (name.equals(((Content) item).getName())) {
                return (Content) item;
            }
        }
        return null;
    }
}
