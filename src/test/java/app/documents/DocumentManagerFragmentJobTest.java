package app.documents;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.fragment.app.Fragment;

import app.analytics.LocalStore;
import app.model.ColorEntity;
import app.model.QuizSettings;
import app.ui.JsonParser;
import app.ui.SessionManager;

import com.zenmeren.wikiquiz.menu.MenuActivity;
import com.zenmeren.wikiquizapp.Host;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** Job 6: the documents tab lists the stand-in's library, opens a subfolder and goes back. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp")
public class DocumentManagerFragmentJobTest {

    static MenuActivity openMenu() throws Exception {
        Host.awaitStandIn();
        LocalStore.instance = null;
        SessionManager.storeValue("demo");
        SessionManager.saveSession(1L, "ana", "secret1");
        QuizSettings world = new QuizSettings();
        JsonParser.parseWorld(world, new JSONObject("{\"id\":1,\"token\":\"demo\",\"name\":\"Demo world\","
                + "\"world_tabs\":[{\"id\":6,\"type\":6,\"folder_tab_id\":10,\"name\":\"Docs\",\"sort\":1,\"visible\":true}]}"));
        world.save();
        world.saveRelations();
        ColorEntity theme = new ColorEntity();
        JsonParser.parseTheme(theme, new JSONObject("{\"color_1\":\"336699\",\"color_2\":\"225588\","
                + "\"color_3\":\"114477\",\"color_4\":\"003366\",\"color_5\":\"ffffff\",\"login_text_color\":\"000000\"}"));
        theme.save();
        MenuActivity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
        Host.idle(300);
        return menu;
    }

    static DocumentManagerFragment documentsTab(MenuActivity menu) {
        for (Fragment f : menu.getSupportFragmentManager().getFragments()) {
            if (f instanceof DocumentManagerFragment) {
                return (DocumentManagerFragment) f;
            }
        }
        throw new AssertionError("no documents tab in the menu: " + menu.getSupportFragmentManager().getFragments());
    }

    static DocumentListFragment3 top(DocumentManagerFragment manager) {
        return manager.folderStack.isEmpty() ? null : manager.folderStack.get(manager.folderStack.size() - 1);
    }

    static void shootView(View view, String name) throws Exception {
        int w = (int) (411 * view.getResources().getDisplayMetrics().density);
        int h = (int) (780 * view.getResources().getDisplayMetrics().density);
        view.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, w, h);
        android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(w, h, android.graphics.Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(android.graphics.Color.WHITE);
        view.draw(new android.graphics.Canvas(bitmap));
        java.io.File file = new java.io.File("target/screens/" + name + ".png");
        file.getParentFile().mkdirs();
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(file)) {
            bitmap.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    @Test
    public void libraryOpensASubfolderAndGoesBack() throws Exception {
        MenuActivity menu = openMenu();
        DocumentManagerFragment manager = documentsTab(menu);

        assertTrue("the library's folders come from the stand-in", Host.idleUntil(() -> top(manager) != null
                && top(manager).folder.getId() == 10L && top(manager).documentList.getAdapter() != null
                && top(manager).documentList.getAdapter().getItemCount() >= 2, 20000));
        Host.idle(500);
        shootView(manager.getView(), "documents-library-fragment");
        Host.shoot(menu, "documents-library");
        System.out.println("stack " + manager.folderStack.size() + " items " + top(manager).documentList.getAdapter().getItemCount());

        // The first tile is the "Reading" subfolder: it opens with its documents.
        androidx.recyclerview.widget.RecyclerView list = top(manager).documentList;
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertTrue("the subfolder opens with its documents", Host.idleUntil(() -> top(manager) != null
                && top(manager).folder.getId() == 11L && top(manager).documentList.getAdapter() != null
                && top(manager).documentList.getAdapter().getItemCount() >= 8, 20000));
        Host.idle(500);
        shootView(manager.getView(), "documents-subfolder-fragment");
        androidx.recyclerview.widget.RecyclerView rv = top(manager).documentList;
        System.out.println("rv h=" + rv.getHeight() + " children=" + rv.getChildCount() + " lm=" + rv.getLayoutManager() + " shown=" + rv.isShown() + " attached=" + rv.isAttachedToWindow()
            + " frag view parent=" + top(manager).getView().getParent() + " frags=" + manager.getChildFragmentManager().getFragments());
        for (int i = 0; i < rv.getChildCount(); i++) { View c = rv.getChildAt(i); android.widget.TextView t = c.findViewById(com.parfois.linky.R.id.tv_item_document_name);
            System.out.println(" child " + c.getClass().getSimpleName() + " " + c.getLeft() + "," + c.getTop() + "," + c.getWidth() + "x" + c.getHeight() + " alpha=" + c.getAlpha() + " vis=" + c.getVisibility() + " text=" + (t == null ? null : t.getText() + "/" + t.isShown())); }
        for (DocumentListFragment3 f : manager.folderStack) System.out.println(" stack folder " + f.folder.getId() + " added=" + f.isAdded() + " view=" + (f.getView() != null && f.getView().isShown()));
        System.out.println("stack " + manager.folderStack.size() + " items " + top(manager).documentList.getAdapter().getItemCount());

        // Back: the header's arrow returns to the library.
        top(manager).getView().findViewById(com.parfois.linky.R.id.img_header_fragment_doc_back_arrow).performClick();
        assertTrue("back returns to the library", Host.idleUntil(() -> top(manager) != null
                && top(manager).folder.getId() == 10L, 10000));
        Host.idle(500);
        shootView(manager.getView(), "documents-back-fragment");
        System.out.println("stack " + manager.folderStack.size() + " items " + top(manager).documentList.getAdapter().getItemCount());
    }
}
