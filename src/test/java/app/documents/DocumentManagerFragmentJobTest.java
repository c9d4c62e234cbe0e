/*
 * Job 6 drives the documents tab through its folder pages and the search screen in one Robolectric
 * run. It also offers static helpers that other job tests reuse to reach that tab: openDocuments,
 * openSection, documentsTab, top and shows. Navigation is read from
 * DocumentManagerFragment.folderStack, whose last DocumentListFragment3 is the visible folder
 * page. shows() is the poll condition for "this folder id is on top with at least n rows". Each
 * step clicks a real view, idles the main looper and waits on such a condition before the next, so
 * the steps depend on the order they run in.
 */
package app.documents;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.KeyEvent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.graphics.ColorUtils;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.Strings;
import app.ui2.DocumentViewHolder3;

import com.parfois.linky.R;
import com.zenmeren.wikiquiz.menu.MenuActivity;
import com.zenmeren.wikiquiz.search.SearchActivity;
import com.zenmeren.wikiquizapp.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * Job 6: the documents tab lists the stand-in's library, shows a folder's information, opens a
 * subfolder and goes back (the header's arrow and the device's back key); the search finds a
 * document by a word of its title and none for a word that no title has.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp")
public class DocumentManagerFragmentJobTest {

    /**
     * From the app's start to the menu, then the documents section: the menu shows four tabs and
     * "Más", whose sheet lists the others.
     */
    public static MenuActivity openDocuments() throws Exception {
        // Defaults to the account ana. CommentsFragmentJobTest calls the two-argument form with
        // its own account.
        return openDocuments("ana", "secret1");
    }

    /**
     * Logs in through Host.toMenu and idles so the menu's tabs exist, then opens the DOCUMENTOS
     * section from the More sheet.
     */
    public static MenuActivity openDocuments(String username, String password) throws Exception {
        MenuActivity menu = (MenuActivity) Host.toMenu(username, password);
        Host.idle(500);
        return openSection(menu, "DOCUMENTOS");
    }

    /** Opens the section of the "Más" sheet with that name. */
    public static MenuActivity openSection(MenuActivity menu, String section) {
        // MenuActivity.tabLayout is static. Its last tab is the More entry that opens the grouped
        // sheet.
        MenuActivity.tabLayout.getTabAt(MenuActivity.tabLayout.getTabCount() - 1).select();
        Host.idle(500);
        // The sheet is found by its GROUPED_TABS tag. It must be attached after the idle, or
        // reading its field below throws.
        ui.tabs.BottomSheetTabsFragment sheet = (ui.tabs.BottomSheetTabsFragment) menu.getSupportFragmentManager().findFragmentByTag("GROUPED_TABS");
        RecyclerView sections = sheet.iconRecyclerView;
        // Only rows the RecyclerView has bound have holders. A null holder here throws instead of
        // being skipped.
        for (int i = 0; i < sections.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder holder = sections.findViewHolderForAdapterPosition(i);
            android.widget.TextView name = holder.itemView.findViewById(R.id.tv_tab_name);
            // contentEquals compares the label's CharSequence as text, so a styled label still
            // matches the plain name.
            if (name != null && section.contentEquals(name.getText())) {
                holder.itemView.findViewById(R.id.tabItemLayout).performClick();
                Host.idle(500);
                return menu;
            }
        }
        // Reached only when no bound row carries that name.
        throw new AssertionError("the More sheet lists no " + section + " section");
    }

    /**
     * Returns the first DocumentManagerFragment among the attached fragments. The failure message
     * lists the fragments that were there instead.
     */
    public static DocumentManagerFragment documentsTab(MenuActivity menu) {
        for (Fragment f : menu.getSupportFragmentManager().getFragments()) {
            if (f instanceof DocumentManagerFragment) {
                return (DocumentManagerFragment) f;
            }
        }
        throw new AssertionError("no documents tab in the menu: " + menu.getSupportFragmentManager().getFragments());
    }

    public static DocumentListFragment3 top(DocumentManagerFragment manager) {
        // Null for an empty stack, so callers can poll before the first page is pushed.
        return manager.folderStack.isEmpty() ? null : manager.folderStack.get(manager.folderStack.size() - 1);
    }

    /** True once the top page shows the folder with at least that many rows. */
    public static boolean shows(DocumentManagerFragment manager, long folderId, int rows) {
        DocumentListFragment3 page = top(manager);
        // Each part is checked in order, so no page, another folder id or an adapter not yet set
        // give false instead of throwing. Example: shows(manager, 11L, 8) holds once folder 11 is
        // on top with eight or more rows.
        return page != null && page.folder.getId() == folderId && page.documentList.getAdapter() != null
                && page.documentList.getAdapter().getItemCount() >= rows;
    }

    @Test
    public void libraryOpensASubfolderAndSearchFindsByTitle() throws Exception {
        MenuActivity menu = openDocuments();
        DocumentManagerFragment manager = documentsTab(menu);

        // The library (folder 10) lists its two subfolders.
        assertTrue("the library's folders come from the stand-in", Host.idleUntil(() -> shows(manager, 10L, 2), 20000));
        // The loading skeleton has rows too: the stand-in's answer replaces it.
        Host.idle(3000);
        Host.shoot(menu, "documents-library");
        // Each tile names its folder.
        View tile = top(manager).documentList.findViewHolderForAdapterPosition(0).itemView;
        // Row 0 of folder 10 is the Reading folder, whose tile is kept to open it later.
        assertNotNull("the first tile names its folder", Host.withText(tile, "Reading"));
        // Its "i" shows the folder's information: its name and the image that the stand-in serves.
        tile.findViewById(R.id.tv_item_folder_button_icon).performClick();
        Host.idle(500);
        // The tile's info icon has opened the folder description dialog, taken as the latest
        // dialog.
        Dialog info = ShadowDialog.getLatestDialog();
        assertNotNull("the folder's information names it", Host.withText(info.getWindow().getDecorView(), "Reading"));
        // withText is called again to get the label view itself for the 4.5 contrast check.
        assertTrue("the folder's name can't be read in its information", Host.contrast((TextView) Host.withText(info.getWindow().getDecorView(), "Reading")) >= 4.5);
        ImageView image = info.findViewById(R.id.img_dialog_folder_description_image);
        // The loader hands its images over in batches after a delay on the app's clock.
        assertTrue("the folder's image is shown", Host.idleUntil(() -> {
            // Each poll advances the main looper by 100 ms so the loader's delayed delivery runs.
            // The image counts as shown once its drawable's class is PicassoDrawable, compared by
            // simple name.
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            return "PicassoDrawable".equals(image.getDrawable().getClass().getSimpleName());
        }, 10000));
        Host.shoot(info.getWindow().getDecorView(), "documents-folder-info");
        // spins walks the dialog's whole view tree looking for a shown progress indicator.
        assertTrue("a spinner stays over the folder's information", !spins(info.getWindow().getDecorView()));
        info.findViewById(R.id.img_header_dialog_folder_description_icon_close).performClick();
        Host.idle(300);

        // Its first tile opens the "Reading" subfolder with its documents, once, its name in the
        // header.
        int before = manager.folderStack.size();
        tile.performClick();
        // Folder 11 must show at least eight documents. The header then names it with its count,
        // as "Reading (8)".
        assertTrue("the subfolder opens with its documents", Host.idleUntil(() -> shows(manager, 11L, 8), 20000));
        Host.idle(300);
        assertEquals(before + 1, manager.folderStack.size());
        DocumentListFragment3 reading = top(manager);
        assertNotNull("the header names the folder", Host.withText(reading.getView(), "Reading (8)"));
        assertTrue("the header's name can't be read on the folder's colour", Host.contrast((TextView) Host.withText(reading.getView(), "Reading (8)")) >= 4.5);
        Host.shoot(menu, "documents-subfolder");
        // The header's mode button shows the documents in full, the first one selected with its
        // player's controls; a second tap lists them again.
        View listMode = reading.getView().findViewById(R.id.img_header_fragment_change_list_mode);
        // The same header button switches to the full view and back. It is clicked again below to
        // return to the list.
        listMode.performClick();
        // The wait needs both the full-view holder type and a non-null controls object on its
        // player controller.
        assertTrue("the selected document has its controls", Host.idleUntil(() -> reading.currentViewHolder instanceof DocumentViewHolder3
                && ((DocumentViewHolder3) reading.currentViewHolder).videoPlayerController.controls != null, 10000));
        Host.shoot(menu, "documents-subfolder-full");
        everyRowPictured(menu, reading, "documents-subfolder-full-");
        // Its info bar counts what the store holds, as the document's screen does: carla's rating
        // of the Welcome article, not the "--" of the record's stored zeros.
        DocumentInfoBarHolder counts = ((DocumentViewHolder3) reading.currentViewHolder).infoBarController;
        assertEquals("Welcome article", counts.document.getName());
        assertNotEquals("--", counts.feedbackFaceText.getText().toString());
        listMode.performClick();
        Host.idle(500);

        // The folder's search finds its document by a word of the title.
        reading.searchIconPrimary.performClick();
        // The search icon toggles the search field: here it opens it, and after the search it
        // closes it.
        Host.idle(300);
        // Its hint reads on the band (measured as a text in the hint's colour).
        TextView field = reading.searchInput;
        // To measure the hint's contrast, the field briefly shows its hint as text in the hint
        // colour. The typed colour is then restored before the search word is set.
        android.content.res.ColorStateList typed = field.getTextColors();
        field.setTextColor(field.getHintTextColors());
        field.setText(field.getHint());
        assertTrue("the search's hint can't be read on its band", Host.contrast(field) >= 4.5);
        field.setTextColor(typed);
        reading.searchInput.setText("handbook");
        // A keyboard's Go key reaches the listener with no KeyEvent: it must not throw.
        reading.searchInput.onEditorAction(EditorInfo.IME_ACTION_GO);
        reading.searchInput.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Exactly one row may remain, so the filter keeps only titles that hold "handbook".
        assertTrue("the folder's search finds it", Host.idleUntil(() -> reading.documentList.getAdapter().getItemCount() == 1, 10000));
        Host.idle(300);
        assertNotNull(Host.withText(reading.documentList, "Employee handbook"));
        // The typed word reads on the band, whole in its row; the band is not Material's sample purple.
        assertTrue("the typed word can't be read on the search band", Host.contrast(field) >= 4.5);
        // The height the text needs is its laid-out height plus the compound paddings above and
        // below. Example: 40 + 12 + 12 = 64 px needs a field at least 64 px tall, with the field
        // inside its parent.
        int needs = field.getLayout().getHeight() + field.getCompoundPaddingTop() + field.getCompoundPaddingBottom();
        assertTrue("the typed word is cut off: " + needs + " px in " + field.getHeight() + " (" + field.getCompoundPaddingTop() + "+" + field.getLayout().getHeight() + "+" + field.getCompoundPaddingBottom() + ")",
                needs <= field.getHeight() && field.getTop() >= 0 && field.getBottom() <= ((View) field.getParent()).getHeight());
        // Draws the app bar into an offscreen bitmap and reads one pixel 2 px inside its right
        // edge and 2 px below the search container's top, on the band.
        android.graphics.Bitmap band = android.graphics.Bitmap.createBitmap(reading.appBarLayout.getWidth(), reading.appBarLayout.getHeight(), android.graphics.Bitmap.Config.ARGB_8888);
        reading.appBarLayout.draw(new android.graphics.Canvas(band));
        assertNotEquals("the search band is Material's sample purple", 0xFF6200EE, band.getPixel(band.getWidth() - 2, reading.searchContainer.getTop() + 2));
        Host.shoot(menu, "documents-folder-search");
        // A second tap closes the search, and the unfiltered folder must show its eight rows
        // again.
        reading.searchIconPrimary.performClick();
        assertTrue("closing it lists the folder again", Host.idleUntil(() -> shows(manager, 11L, 8), 10000));

        // The header's back arrow returns to the library.
        top(manager).getView().findViewById(R.id.img_header_fragment_doc_back_arrow).performClick();
        // The arrow pops the page: folder 10 is on top again and the stack is back to its earlier
        // depth.
        assertTrue("back returns to the library", Host.idleUntil(() -> shows(manager, 10L, 2), 10000));
        assertEquals(before, manager.folderStack.size());

        // The device's back key in the subfolder goes up to the library too, the menu left open.
        top(manager).documentList.findViewHolderForAdapterPosition(0).itemView.performClick();
        // Tile 0 of the library opens the Reading subfolder again, this time to be left with the
        // back key.
        assertTrue("the subfolder opens again", Host.idleUntil(() -> shows(manager, 11L, 8), 20000));
        back(menu);
        // The back key must pop the folder page and leave the menu running.
        assertTrue("back in the subfolder closed the menu", !menu.isFinishing());
        assertTrue("back in the subfolder returns to the library", Host.idleUntil(() -> shows(manager, 10L, 2), 10000));
        assertEquals(before, manager.folderStack.size());
        Host.shoot(menu, "documents-back-key");
        // After it, a row of the subfolder's full view opens its document.
        top(manager).documentList.findViewHolderForAdapterPosition(0).itemView.performClick();
        // Opened again after the back key, the subfolder's full view must still select its first
        // document.
        assertTrue("the subfolder opens again", Host.idleUntil(() -> shows(manager, 11L, 8), 20000));
        DocumentListFragment3 again = top(manager);
        again.getView().findViewById(R.id.img_header_fragment_change_list_mode).performClick();
        assertTrue("the full view selects its first document", Host.idleUntil(() -> again.currentViewHolder instanceof DocumentViewHolder3, 10000));
        Host.shoot(menu, "documents-full-after-back");
        ((DocumentViewHolder3) again.currentViewHolder).nameText.performClick();
        // Tapping the selected row's name must start an activity within 10 s.
        assertNotNull("the row opens its document", Host.nextStarted(10000));
        // The full view is switched off before the back key returns to the library.
        again.getView().findViewById(R.id.img_header_fragment_change_list_mode).performClick();
        back(menu);
        assertTrue("back returns to the library", Host.idleUntil(() -> shows(manager, 10L, 2), 10000));

        // The "Activities" subfolder (polls, tests, tasks, paths, a game) in full too.
        top(manager).documentList.findViewHolderForAdapterPosition(1).itemView.performClick();
        // Library row 1 is the Activities folder, id 12, which must show at least seven rows.
        assertTrue("the activities open", Host.idleUntil(() -> shows(manager, 12L, 7), 20000));
        DocumentListFragment3 activities = top(manager);
        activities.getView().findViewById(R.id.img_header_fragment_change_list_mode).performClick();
        everyRowPictured(menu, activities, "documents-activities-full-");
        activities.getView().findViewById(R.id.img_header_fragment_change_list_mode).performClick();
        activities.getView().findViewById(R.id.img_header_fragment_doc_back_arrow).performClick();
        assertTrue("back returns to the library", Host.idleUntil(() -> shows(manager, 10L, 2), 10000));

        // The menu's search opens the search screen with the user's last searches.
        menu.findViewById(R.id.activity_menu_search).performClick();
        // The menu's search button must start SearchActivity.
        SearchActivity search = Host.follow(5000);
        assertTrue("last searches are listed", Host.idleUntil(() -> search.searchesContainer.getVisibility() == View.VISIBLE
                && !search.tagAdapter.tags.isEmpty(), 10000));
        Host.shoot(search, "search-last-searches");

        // Searching with nothing typed asks nothing; typing then shows the titles that hold the
        // text, more of them than there were last searches.
        search.searchText.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // A single letter matches many titles, so the suggestions must include the handbook and
        // outnumber the recent searches.
        type(search, "o");
        assertTrue("suggestions come", Host.idleUntil(() -> search.suggestions.contains("Employee handbook")
                && search.suggestions.size() > search.recentSearches.size(), 10000));
        Host.shoot(search, "search-suggestions");

        // Clearing the field brings the last searches back in their own layout.
        type(search, "");
        // An empty field brings back the last searches, which the tag adapter marks by setting
        // highlighted. The word typed next clears that flag.
        assertTrue("last searches again", Host.idleUntil(() -> search.tagAdapter.highlighted
                && search.searchesContainer.getVisibility() == View.VISIBLE, 10000));
        Host.idle(300);
        type(search, "handbook");
        assertTrue("suggestions again", Host.idleUntil(() -> !search.tagAdapter.highlighted
                && search.tagAdapter.tags.contains("Employee handbook"), 10000));

        // Searching finds that document, which a tap opens.
        search.searchText.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The search action must show the results scroll with exactly one document.
        assertTrue("the search finds it", Host.idleUntil(() -> search.resultsScroll.getVisibility() == View.VISIBLE
                && search.documents.size() == 1, 10000));
        assertEquals("Employee handbook", search.documents.get(0).getName());
        Host.idle(300);
        Host.shoot(search, "search-results");
        RecyclerView results = search.findViewById(R.id.rv_finder_results);
        // The click goes to the row's item_document view, as in the folder lists, to open the
        // document.
        results.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.item_document).performClick();
        assertNotNull("the found document opens", Host.nextStarted(10000));

        // A word that no title has finds nothing, and the screen says so.
        search.searchText.setText("zebra");
        // The text is set without type(), since the search action follows at once and no
        // suggestion delay has to pass.
        search.searchText.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Both an empty result list and the no-results text in popularTitle are required.
        assertTrue("nothing is found", Host.idleUntil(() -> search.documents.isEmpty()
                && Strings.getString(R.string.TR_NO_RESULTS_FOUND).equals(search.popularTitle.getText().toString()), 10000));
        Host.shoot(search, "search-none");

        // The "Biblioteca" section shows the folder that the world gives it.
        openSection(menu, "BIBLIOTECA");
        // The documents fragment is looked up again after the section switch, then polled for
        // folder 10 and its Reading tile.
        DocumentManagerFragment library = documentsTab(menu);
        assertTrue("the library section shows its folder", Host.idleUntil(() -> shows(library, 10L, 2)
                && Host.withText(top(library).documentList, "Reading") != null, 20000));
        Host.shoot(menu, "documents-library-section");
        // Back in the library leaves the menu, as before.
        back(menu);
        // On the library's root page, unlike in the subfolder, back finishes the menu.
        assertTrue("back in the library leaves the menu", menu.isFinishing());
    }

    /**
     * Each document that the stand-in's store.json holds in a folder shown in full is listed and
     * shows a picture or a colour at the middle of its picture area, not the blank white that a
     * document without a picture or category gets. Only those: other test classes, in other forks
     * on the same stand-in, add documents to the folder meanwhile (MyContentsFragmentJobTest's
     * drafts, with no cover, land in Activities).
     */
    private static void everyRowPictured(MenuActivity menu, DocumentListFragment3 page, String shots) throws Exception {
        // The adapter's items give each row's name. The documents in the store file are checked
        // one by one, and those in other folders are skipped.
        java.util.List<model2.Content> items = ((app.smartlist.SmartListAdapter) page.documentList.getAdapter()).items;
        for (com.fasterxml.jackson.databind.JsonNode stored : new standin.Store("stubs/server/store.json").list("documents")) {
            if (stored.path("folder_id").asLong() != page.folder.getId()) {
                continue;
            }
            String name = stored.path("name").asText();
            // The row is the first item with the stored name. -1 fails the assertion below.
            int row = items.stream().map(model2.Content::getName).collect(java.util.stream.Collectors.toList()).indexOf(name);
            assertTrue(name + " is not listed", row >= 0);
            page.documentList.scrollToPosition(row);
            // Polls because the row's holder and picture view exist only after scrolling and
            // binding, and the image arrives later still.
            boolean pictured = Host.idleUntil(() -> {
                // The loader hands its images over after a delay on the app's clock.
                org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
                RecyclerView.ViewHolder holder = page.documentList.findViewHolderForAdapterPosition(row);
                View picture = holder == null ? null : holder.itemView.findViewById(R.id.container_document);
                // A missing holder, a hidden picture view or one with no height is not ready yet.
                // createBitmap would throw for a zero height.
                if (picture == null || !picture.isShown() || picture.getHeight() == 0) {
                    return false;
                }
                Bitmap drawn = Bitmap.createBitmap(picture.getWidth(), picture.getHeight(), Bitmap.Config.ARGB_8888);
                picture.draw(new Canvas(drawn));
                // The centre pixel is composited over white, so a transparent pixel counts as
                // white. Only a colour other than opaque white passes; a fully transparent centre
                // becomes white and fails.
                return ColorUtils.compositeColors(drawn.getPixel(drawn.getWidth() / 2, drawn.getHeight() / 2), Color.WHITE) != Color.WHITE;
            }, 10000);
            // Host.shoot runs before the assertion, so it also runs for a row that fails.
            Host.shoot(menu, shots + row);
            assertTrue("row " + row + " (" + name + ") shows a picture or a colour", pictured);
        }
        // Scrolls back to the top so later steps find row 0 bound.
        page.documentList.scrollToPosition(0);
        Host.idle(300);
    }

    /** Whether a progress spinner shows under the view. */
    private static boolean spins(View view) {
        // ProgressWheel counts as a spinner as well as ProgressBar. isShown requires the view and
        // all its ancestors to be visible.
        if ((view instanceof android.widget.ProgressBar || view instanceof com.pnikosis.materialishprogress.ProgressWheel) && view.isShown()) {
            return true;
        }
        // Depth-first over the children, stopping at the first shown spinner.
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                if (spins(((android.view.ViewGroup) view).getChildAt(i))) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The device's back key, pressed and let go. */
    private static void back(MenuActivity menu) {
        // Dispatched straight to the activity as a down then up pair, then idled so the stack
        // change or finish shows.
        menu.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        menu.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        Host.idle(500);
    }

    /** Types the text and lets the 400 ms that the screen waits after a keystroke pass. */
    private static void type(SearchActivity search, String text) {
        // Advancing the main looper 500 ms covers the 400 ms wait with a 100 ms margin.
        search.searchText.setText(text);
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
    }
}
