/*
 * Checks, under Robolectric, that opening the menu activity with a cached home folder puts a
 * DocumentManagerFragment on screen whose only stacked list shows that folder's two subfolders.
 * The helper seeds shared state before the activity is built. It clears LocalStore.instance,
 * stores a token and session, and saves a world whose single tab points at folder 50, plus a
 * theme. It then places the folder in DocumentRepository's map under that id. The test takes the
 * top of folderStack and checks its folder id, root flag and adapter count.
 */
package app.documents;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.fragment.app.Fragment;

import app.analytics.LocalStore;
import app.model.ColorEntity;
import app.model.Folder;
import app.model.QuizSettings;
import app.ui.JsonParser;
import app.ui.SessionManager;

import com.zenmeren.wikiquiz.menu.MenuActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The menu's documents tab shows the cached home folder as a list of its subfolders. */
@RunWith(RobolectricTestRunner.class)
public class DocumentManagerFragmentTest {

    /**
     * Visual-mode block shared by every generated folder; each folder's JSON embeds it unchanged.
     */
    private static final String VISUAL = "{\"icon_type\":1,\"show_lines\":false,\"show_more_info\":false,"
            + "\"tile_is_parent_color\":false,\"show_tile_background\":true,\"show_background_image\":false,"
            + "\"tile_background_opacity\":1,\"parent_color_veil\":false,\"show_title\":true,\"icon_tint\":\"FFFFFF\"}";

    /**
     * Builds one folder's JSON with the given id and name, a fixed color, order 1 and parent 0.
     * children is spliced in raw as further members, so it must be valid JSON members with no
     * leading or trailing comma, e.g. "total_folder_children":0.
     */
    private static String folder(long id, String name, String children) {
        return "{\"id\":" + id + ",\"name\":\"" + name + "\",\"color\":\"668ae8\",\"order\":1,\"parent_id\":0,"
                + "\"visual_mode\":" + VISUAL + ",\"global_version\":1," + children + "}";
    }

    private static DocumentManagerFragment openMenuWithHomeFolder() throws Exception {
        // Drops the static store instance so state left by another test in the same run is not
        // reused.
        LocalStore.instance = null;
        SessionManager.storeValue("world-token-1");
        SessionManager.saveSession(7L, "ana", "secret");
        QuizSettings world = new QuizSettings();
        // The world token equals the value stored above, and its only tab names folder_tab_id 50,
        // the id under which the home folder is cached below.
        JsonParser.parseWorld(world, new JSONObject("{\"id\":3,\"token\":\"world-token-1\",\"name\":\"World\","
                + "\"world_tabs\":[{\"id\":6,\"type\":6,\"folder_tab_id\":50,\"name\":\"Docs\",\"sort\":1,\"visible\":true}]}"));
        world.save();
        world.saveRelations();
        ColorEntity theme = new ColorEntity();
        JsonParser.parseTheme(theme, new JSONObject("{\"color_1\":\"336699\",\"color_2\":\"225588\","
                + "\"color_3\":\"114477\",\"color_4\":\"003366\",\"color_5\":\"ffffff\",\"login_text_color\":\"000000\"}"));
        theme.save();

        // Home declares two folder children and zero documents; its folders array holds Alpha (11)
        // and Beta (12), each with no children of its own.
        Folder home = new Folder(new JSONObject(folder(50, "Home",
                "\"total_folder_children\":2,\"total_document_children\":0,\"folders\":["
                        + folder(11, "Alpha", "\"total_folder_children\":0") + ","
                        + folder(12, "Beta", "\"total_folder_children\":0") + "]")), false, "");
        // Placed directly in the repository's folders map under id 50, before the menu is built,
        // so it is already there when the fragment looks for it.
        DocumentRepository.getInstance().folders.put(50L, home);

        MenuActivity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
        // Runs pending main-looper work so fragment transactions posted during setup finish before
        // the fragment list is searched.
        shadowOf(Looper.getMainLooper()).idle();
        // Returns the first DocumentManagerFragment among the activity's fragments; otherwise the
        // failure message lists what was found.
        for (Fragment f : menu.getSupportFragmentManager().getFragments()) {
            if (f instanceof DocumentManagerFragment) {
                return (DocumentManagerFragment) f;
            }
        }
        throw new AssertionError("no document manager in the menu: " + menu.getSupportFragmentManager().getFragments());
    }

    @Test
    public void homeFolderListsItsSubfolders() throws Exception {
        DocumentManagerFragment manager = openMenuWithHomeFolder();
        // The top of folderStack is its last element; with a single entry that is the home list.
        DocumentListFragment3 home = manager.folderStack.get(manager.folderStack.size() - 1);
        assertEquals(1, manager.folderStack.size());
        assertEquals(50L, home.folder.getId().longValue());
        assertTrue(home.isRootFolder);
        // Two items, matching the two subfolders, since home declares no documents.
        assertEquals(2, home.documentList.getAdapter().getItemCount());
    }
}
