/*
 * Delivers a loaded document list and position to a DocManagerFragment2 when run. It marks the
 * fragment loaded, opens and clears any pending shortcut held by the application, and moves
 * currentFolder to the repository's cached folder for the current parent id when one exists. It
 * then passes a copy of the list to a DocumentListFragment2 taken from attachedFragments.
 */
package app.documents;

import app.app.TranslatedApplication;

import com.zenmeren.wikiquiz.WikiQuizApplication;

import java.util.ArrayList;

import app.model.Folder;
import app.model.ShortcutItem;

// Applies the loaded documents to the topmost attached list fragment
public final class RefreshFolderTask implements Runnable {
    /**
     * The task's only target; every step below reads or changes this fragment.
     */
    public final DocManagerFragment2 fragment;
    public final ArrayList documents;
    public final int position;

    public RefreshFolderTask(DocManagerFragment2 fragment, ArrayList documents, int position) {
        this.fragment = fragment;
        this.documents = documents;
        this.position = position;
    }

    @Override
    public final void run() {
        // The flag is only ever set to true here, never cleared.
        if (!this.fragment.loaded) {
            this.fragment.loaded = true;
        }
        // Open a pending shortcut, if any
        ShortcutItem shortcut = ((WikiQuizApplication) TranslatedApplication.instance).pendingShortcut;
        if (shortcut != null) {
            // The shortcut is cleared right after it is opened, so it opens only once.
            DocumentNavigator.openShortcut(this.fragment.C(), shortcut, -1, true);
            ((WikiQuizApplication) TranslatedApplication.instance).pendingShortcut = null;
        }

        // Looks up the parent id of currentFolder; when the cache has no folder for it, both
        // currentFolder and Folder.rootFolder keep their values.
        Folder folder = DocumentRepository.getInstance().getFolder(this.fragment.currentFolder.getParentId());
        if (folder != null) {
            this.fragment.currentFolder = folder;
            Folder.rootFolder = folder;
        }

        // The list fragment receives a copy, so it never shares the task's own list.
        ArrayList list = new ArrayList(this.documents);
        ((DocumentListFragment2) androidx.activity.n_2.d(this.fragment.attachedFragments, 1)).showLikedDocuments(list, this.position);
        ((DocumentListFragment2) androidx.activity.n_2.d(this.fragment.attachedFragments, 1)).firstLoad = true;
        // More documents are requested only when lastPosition is above 0; a value of 0 skips the
        // request.
        if (((DocumentListFragment2) androidx.activity.n_2.d(this.fragment.attachedFragments, 1)).lastPosition > 0) {
            ((DocumentListFragment2) androidx.activity.n_2.d(this.fragment.attachedFragments, 1)).askDocuments();
        }

    }
}
