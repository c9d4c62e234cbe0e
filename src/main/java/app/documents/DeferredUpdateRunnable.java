/*
 * Runs once on the main thread to finish showing a loaded document list on one of two manager
 * fragments. The branch is chosen by kind: 0 casts target to DocumentManagerFragment3, and any
 * other value casts it to DocumentManagerFragment4. Both branches take the same steps in the same
 * order. They mark the owner as loaded, open and then clear any shortcut waiting in the
 * application's sessionStore, and replace the current folder with the cached copy from
 * DocumentRepository when one exists. Last, they hand a copy of items and the position to the list
 * fragment taken from owner.pageStack.
 */
package app.documents;

import documents.DeepLinkHandler;
import java.util.ArrayList;

import app.profile.ui.AbstractProfileFragment;
import app.model.Folder;
import app.model.ShortcutItem;
import com.zenmeren.wikiquiz.WikiQuizApplication;
import app.app.TranslatedApplication;

public final class DeferredUpdateRunnable implements Runnable {

    /**
     * Selects the branch in run. It must match the concrete type of target, or the cast in that
     * branch throws ClassCastException.
     */
    public final int kind;
    public final AbstractProfileFragment target;
    /**
     * Raw list of entries for the list fragment. run passes on a new ArrayList built from it, not
     * this object.
     */
    public final ArrayList items;
    public final int position;


    /**
     * Arguments and fields do not line up in order: stackDepth is stored as kind and total as
     * position. For example, (owner, pages, 3, 0) gives kind 0 and position 3.
     */
    public DeferredUpdateRunnable(AbstractProfileFragment owner, ArrayList pages, int total, int stackDepth) {
        this.kind = stackDepth;
        this.target = owner;
        this.items = pages;
        this.position = total;
    }
    @Override
    public final void run() {
        switch (this.kind){
            case 0:
                DocumentManagerFragment3 owner = (DocumentManagerFragment3) this.target;
                ArrayList tutorialPages =this.items;
                int selectedTab = this.position;
                // The flag only goes from false to true, so a second run leaves it set.
                if (!owner.initialized) {

                    owner.initialized = true;
                }

                // The shortcut is cleared right after it is opened, so a later run, or the other
                // fragment's branch, does not open it again.
                ShortcutItem shortcut = ((WikiQuizApplication) TranslatedApplication.instance).sessionStore;
                if (shortcut != null) {
                    DeepLinkHandler.openShortcut(owner.C(), shortcut, -1, true);
                    ((WikiQuizApplication) TranslatedApplication.instance).sessionStore = null;
                }
                // The repository cache is keyed by getParentId(). On a cache miss, currentFolder
                // and the static Folder.rootFolder keep their old values.
                Folder folder = DocumentRepository.getInstance().getFolder(owner.currentFolder.getParentId());
                if (folder != null) {
                    owner.currentFolder = folder;
                    Folder.rootFolder = folder;
                }
                // The list fragment receives a copy, so changes it makes do not reach items.
                ArrayList documents =new ArrayList(tutorialPages);
                ((DocumentListFragment3) androidx.activity.n_2.d(owner.pageStack, 1)).showDraftDocuments(documents,  selectedTab);
                ((DocumentListFragment3) androidx.activity.n_2.d(owner.pageStack, 1)).firstRun = true;
                if (((DocumentListFragment3) androidx.activity.n_2.d(owner.pageStack, 1)).lastPosition > 0) {
                    ((DocumentListFragment3) androidx.activity.n_2.d(owner.pageStack, 1)).getClass();
                }
                return;
            default:
                // Mirrors case 0 for DocumentManagerFragment4, using isLoaded, showDocumentList
                // and scrollOffset in place of initialized, showDraftDocuments and lastPosition.
                DocumentManagerFragment4 owner2 = (DocumentManagerFragment4) this.target;
                ArrayList tutorialPages2 =this.items;

                int i2 = this.position;
                if (!owner2.isLoaded) {

                    owner2.isLoaded = true;
                }

                ShortcutItem shortcut2 = ((WikiQuizApplication) TranslatedApplication.instance).sessionStore;
                if (shortcut2 != null) {
                    DeepLinkHandler.openShortcut(owner2.C(), shortcut2, -1, true);
                    ((WikiQuizApplication) TranslatedApplication.instance).sessionStore = null;
                }
                Folder folder2 = DocumentRepository.getInstance().getFolder(owner2.currentFolder.getParentId());
                if (folder2 != null) {
                    owner2.currentFolder = folder2;
                    Folder.rootFolder = folder2;
                }
                ArrayList documents2 = new ArrayList(tutorialPages2);
                ((DocumentListFragment4) androidx.activity.n_2.d(owner2.pageStack, 1)).showDocumentList(documents2,  i2);
                ((DocumentListFragment4) androidx.activity.n_2.d(owner2.pageStack, 1)).firstRun = true;
                if (((DocumentListFragment4) androidx.activity.n_2.d(owner2.pageStack, 1)).scrollOffset > 0) {
                    ((DocumentListFragment4) androidx.activity.n_2.d(owner2.pageStack, 1)).getClass();
                }
                return;
        }

    }
}
