package app.documents;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.inputmethod.EditorInfo;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.analytics.LocalStore;
import app.model.ColorEntity;
import app.model.QuizSettings;
import app.ui.JsonParser;
import app.ui.SessionManager;
import app.ui.Strings;

import com.parfois.linky.R;
import com.zenmeren.wikiquiz.menu.MenuActivity;
import com.zenmeren.wikiquiz.search.SearchActivity;
import com.zenmeren.wikiquizapp.Host;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Job 6: the documents tab lists the stand-in's library, opens a subfolder and goes back; the
 * search finds a document by a word of its title and none for a word that no title has.
 */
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

    /** True once the top page shows the folder with at least that many rows. */
    static boolean shows(DocumentManagerFragment manager, long folderId, int rows) {
        DocumentListFragment3 page = top(manager);
        return page != null && page.folder.getId() == folderId && page.documentList.getAdapter() != null
                && page.documentList.getAdapter().getItemCount() >= rows;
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
    public void libraryOpensASubfolderAndSearchFindsByTitle() throws Exception {
        MenuActivity menu = openMenu();
        DocumentManagerFragment manager = documentsTab(menu);

        // The library (folder 10) lists its two subfolders.
        assertTrue("the library's folders come from the stand-in", Host.idleUntil(() -> shows(manager, 10L, 2), 20000));
        Host.idle(300);
        shootView(manager.getView(), "documents-library");

        // Its first tile opens the "Reading" subfolder with its documents, once.
        int before = manager.folderStack.size();
        top(manager).documentList.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertTrue("the subfolder opens with its documents", Host.idleUntil(() -> shows(manager, 11L, 8), 20000));
        Host.idle(300);
        assertEquals(before + 1, manager.folderStack.size());
        shootView(manager.getView(), "documents-subfolder");

        // The header's back arrow returns to the library.
        top(manager).getView().findViewById(R.id.img_header_fragment_doc_back_arrow).performClick();
        assertTrue("back returns to the library", Host.idleUntil(() -> shows(manager, 10L, 2), 10000));
        assertEquals(before, manager.folderStack.size());

        // The menu's search opens the search screen with the user's last searches.
        menu.findViewById(R.id.activity_menu_search).performClick();
        SearchActivity search = Host.follow(5000);
        assertTrue("last searches are listed", Host.idleUntil(() -> search.searchesContainer.getVisibility() == View.VISIBLE
                && !search.tagAdapter.tags.isEmpty(), 10000));
        Host.shoot(search, "search-last-searches");

        // Typing a word shows the titles that hold it.
        search.searchText.setText("handbook");
        // The screen waits 400 ms after the last keystroke before it asks.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
        assertTrue("suggestions come", Host.idleUntil(() -> search.suggestions.contains("Employee handbook"), 10000));
        Host.shoot(search, "search-suggestions");

        // Searching finds that document.
        search.searchText.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertTrue("the search finds it", Host.idleUntil(() -> search.resultsScroll.getVisibility() == View.VISIBLE
                && search.documents.size() == 1, 10000));
        assertEquals("Employee handbook", search.documents.get(0).getName());
        Host.shoot(search, "search-results");

        // A word that no title has finds nothing, and the screen says so.
        search.searchText.setText("zebra");
        search.searchText.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertTrue("nothing is found", Host.idleUntil(() -> search.documents.isEmpty()
                && Strings.getString(R.string.TR_NO_RESULTS_FOUND).equals(search.popularTitle.getText().toString()), 10000));
        Host.shoot(search, "search-none");
    }
}
