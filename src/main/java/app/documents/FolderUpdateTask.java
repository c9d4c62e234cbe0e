/*
 * Applies a document list and position to a DocManagerFragment when run. It marks the fragment
 * loaded and opens any shortcut held in the application's sessionStore. It then swaps
 * currentFolder for the repository's cached folder with the same parent id, if there is one.
 * Finally it gives a copy of the list to the FolderContentFragment obtained from
 * n_2.d(fragmentStack, 1) and sets that page's firstRun.
 */
package app.documents;

import app.app.TranslatedApplication;
import app.model.Folder;
import app.model.ShortcutItem;
import com.zenmeren.wikiquiz.WikiQuizApplication;

import java.util.ArrayList;

public final class FolderUpdateTask implements Runnable {
    public final ArrayList documents;
    public final int position;
    public final DocManagerFragment fragment;

    public FolderUpdateTask(DocManagerFragment fr, ArrayList dc, int pos) {
        this.fragment = fr;
        this.documents = dc;
        this.position = pos;
    }

    @Override
    public final void run() {
        DocManagerFragment f = fragment;
        if (!f.loaded) f.loaded = true;

        ShortcutItem shortcut;
        // Check last received shortcut
        shortcut = ((WikiQuizApplication) TranslatedApplication.instance).sessionStore;
        // sessionStore is cleared right after opening, so the same shortcut is opened only once.
        if (shortcut != null) {
            DocumentNavigator.openShortcut(f.C(), shortcut, -1, true);
            ((WikiQuizApplication) TranslatedApplication.instance).sessionStore = null;
        }

        // The cached folder replaces currentFolder and the static Folder.rootFolder only when
        // found; otherwise the current folder stays.
        Folder rf = DocumentRepository.getInstance().getFolder(f.currentFolder.getParentId());
        if (rf != null) {
            f.currentFolder = rf;
            Folder.rootFolder = rf;
        }

        // A separate list, so adding or removing entries in documents or in the page's list does
        // not affect the other.
        ArrayList docs = new ArrayList<>(documents);
        ((FolderContentFragment) androidx.activity.n_2.d(f.fragmentStack, 1)).showFavourites(docs, position);
        ((FolderContentFragment) androidx.activity.n_2.d(f.fragmentStack, 1)).firstRun = true;
        if (((FolderContentFragment) androidx.activity.n_2.d(f.fragmentStack, 1)).pendingIndex > 0) {
        }
    }
}
