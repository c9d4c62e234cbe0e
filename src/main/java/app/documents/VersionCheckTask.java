/*
 * Runs the step that follows loading a documentation folder, for one of two manager fragment types
 * chosen by kind. On later runs, when online and the stored documentation version differs from the
 * folder's sort order, it shows a message, unwinds the back stack and resets to the root folder.
 * Every run then saves the sort order as the new version, schedules a refresh, hides the overlay,
 * opens any pending deep link once, and moves the current folder to the one whose id matches its
 * parent id. Finally it fills the top fragment with the folder's subfolders and documents.
 */
package app.documents;

import documents.DeepLinkHandler;
import java.util.ArrayList;

import com.zenmeren.wikiquiz.WikiQuizApplication;
import com.parfois.linky.R;

import app.analytics.LocalStore;
import app.app.TranslatedApplication;
import app.challenges.BaseQuizFragment;
import app.ui.DialogUtils;
import app.ui.Strings;
import model2.Content;
import app.model.Folder;
import model2.PendingDeepLink;
import app.model.ColorParser;

public final class VersionCheckTask implements Runnable {
    private final BaseQuizFragment target;
    private final Folder document;
    private final boolean animated;
    private final int kind;

    /**
     * kind must match target's class: 0 expects DocumentManagerFragment2 and any other value
     * expects DocManagerFragment3, or the cast in run throws ClassCastException.
     */
    public VersionCheckTask(BaseQuizFragment target, Folder document, boolean animated, int kind) {
        this.kind = kind;
        this.target = target;
        this.document = document;
        this.animated = animated;
    }

    @Override
    public final void run() {
        switch (this.kind) {
        case 0: {
            DocumentManagerFragment2 sel = (DocumentManagerFragment2) this.target;
            Folder document = this.document;
            boolean loadContent = this.animated;

            // The first run only shows the folder and sets the flag, so the version check applies
            // only to later runs.
            if (sel.loaded == false) {
                sel.showFolder();
                sel.loaded = true;
            } else if (sel.getContext() != null && ColorParser.isNetworkAvailable(sel.getContext())
                    && LocalStore.getInstance().getDocumentationVersion() != null
                    && Integer.parseInt(LocalStore.getInstance().getDocumentationVersion()) != document.getSortOrder()) {
                // Reached only with a context, a network, a stored version and a mismatch; for
                // example, stored "12" against sort order 13 triggers the reset. A stored value
                // that is not a decimal integer makes parseInt throw.
                DialogUtils.showMessageDialog(sel.A(), Strings.getString(R.string.TR_LA_DOCUMENTACION_HA_CAMBIADO));

                // the back stack size is read again on every pass
                int i = 0;
                while (true) {
                    ArrayList backStackEntries = sel.B().d;
                    if (i >= (backStackEntries != null ? backStackEntries.size() : 0)) {
                        break;
                    }
                    // An IllegalStateException from popping is ignored so the loop can go on.
                    try {
                        sel.B().P();
                    } catch (IllegalStateException e) {
                        ;
                    }

                    // Keeps backStack in step by dropping its last entry on each pass, and the
                    // size check skips this when the list is already empty.
                    if (sel.backStack.size() >= 1) {
                        sel.backStack.remove(sel.backStack.size() - 1);
                    }
                    i++;
                }

                // After unwinding, the static root and the current folder both point back to the
                // fragment's root before the folder is shown again.
                Folder.rootFolder = sel.rootFolder;
                sel.currentFolder = sel.rootFolder;
                sel.showFolder();
            }

            // Runs on every pass, the first included, so the next run compares against this
            // folder; sort order 7 is saved as "7".
            LocalStore.getInstance().saveValue("KEY_DOCUMENTATION_VERSION", Integer.toString(document.getSortOrder()));
            sel.scheduleRefresh();
            sel.hideProgressOverlay();
            // A pending deep link is opened and then cleared, so a later run does not open it
            // again.
            PendingDeepLink pendingDeepLink = ((WikiQuizApplication) TranslatedApplication.instance).sessionStore;
            if (pendingDeepLink != null) {
                DeepLinkHandler.openShortcut(sel.getContext(), pendingDeepLink, -1, true);
                ((WikiQuizApplication) TranslatedApplication.instance).sessionStore = null;
            }

            // When the pending id equals the folder's parent id it is reset to -1 and the folder
            // and colour are shown again; otherwise the loaded contents go straight into the top
            // fragment.
            if (sel.pendingFolderId == document.getParentId()) {
                sel.pendingFolderId = -1L;
                // The current folder moves to the repository folder with its parent id only when
                // one is found, keeping the static root in step with it.
                Folder folder = DocumentRepository.getInstance().getFolder(sel.currentFolder.getParentId());
                if (folder != null) {
                    sel.currentFolder = folder;
                    Folder.rootFolder = sel.currentFolder;
                }

                sel.showFolder();
                sel.updateFolderColor();
            } else {
                Folder folder = DocumentRepository.getInstance().getFolder(sel.currentFolder.getParentId());
                if (folder != null) {
                    sel.currentFolder = folder;
                    Folder.rootFolder = sel.currentFolder;
                }

                // Any exception here is swallowed, including get(-1) on an empty backStack, which
                // leaves the top fragment unchanged.
                try {
                    ArrayList<DocumentsFragment> fragments = sel.backStack;
                    ArrayList<Folder> folders = document.folders;
                    ArrayList<Content> documents = document.documents;
                    DocumentsFragment lastFragment = fragments.get(fragments.size() - 1);
                    int colorValue = document.getColorValue();
                    lastFragment.folder = document;
                    lastFragment.tileParentColor = colorValue;
                    // The fragment receives the inverse of the animated flag together with the
                    // folder's subfolders and documents.
                    lastFragment.refreshFilters(!loadContent, folders, documents);
                    lastFragment.hideProgressOverlay();
                } catch (Exception e1) {
                    ;
                }
            }

            // The initial-load mark and navigation are only set when at least one fragment is on
            // the stack.
            if (sel.backStack.size() > 0) {
                sel.backStack.get(sel.backStack.size() - 1).initialLoad = true;
                sel.canNavigate = true;
            }
            break;
        }
        default:
            DocManagerFragment3 sel = (DocManagerFragment3) this.target;
            Folder document = this.document;
            boolean loadContent = this.animated;

            // This variant's first run only sets the flag and adds no fragment.
            if (sel.loading == false) {
                sel.loading = true;
            } else if (sel.getContext() != null && ColorParser.isNetworkAvailable(sel.getContext())
                    && LocalStore.getInstance().getDocumentationVersion() != null
                    && Integer.parseInt(LocalStore.getInstance().getDocumentationVersion()) != document.getSortOrder()) {
                // Same version check and reset as case 0, but the reset trims folderFragments and
                // calls addFragment instead of showFolder.
                DialogUtils.showMessageDialog(sel.A(), Strings.getString(R.string.TR_LA_DOCUMENTACION_HA_CAMBIADO));

                // the back stack size is read again on every pass
                int i = 0;
                while (true) {
                    ArrayList backStackEntries = sel.B().d;
                    if (i >= (backStackEntries != null ? backStackEntries.size() : 0)) {
                        break;
                    }
                    try {
                        sel.B().P();
                    } catch (IllegalStateException e) {
                        ;
                    }

                    if (sel.folderFragments.size() >= 1) {
                        sel.folderFragments.remove(sel.folderFragments.size() - 1);
                    }
                    i++;
                }

                Folder.rootFolder = sel.rootFolder;
                sel.currentFolder = sel.rootFolder;
                sel.addFragment();
            }

            // As in case 0, the current sort order becomes the stored version on every run.
            LocalStore.getInstance().saveValue("KEY_DOCUMENTATION_VERSION", Integer.toString(document.getSortOrder()));
            sel.scheduleRefresh();
            sel.hideProgressOverlay();
            PendingDeepLink pendingDeepLink = ((WikiQuizApplication) TranslatedApplication.instance).sessionStore;
            if (pendingDeepLink != null) {
                DeepLinkHandler.openShortcut(sel.getContext(), pendingDeepLink, -1, true);
                ((WikiQuizApplication) TranslatedApplication.instance).sessionStore = null;
            }

            // Both branches move to the parent folder and fill the fragment, swallowing any
            // exception; only a matching lastDocId is reset to -1 and also refreshes the toolbar.
            if (sel.lastDocId == document.getParentId()) {
                sel.lastDocId = -1L;
                Folder folder = DocumentRepository.getInstance().getFolder(sel.currentFolder.getParentId());
                if (folder != null) {
                    sel.currentFolder = folder;
                    Folder.rootFolder = sel.currentFolder;
                }

                try {
                    sel.fillFragment(document, sel.folderFragments, document.folders, document.documents, loadContent);
                } catch (Exception e1) {
                    ;
                }

                sel.updateToolbar();
            } else {
                Folder folder = DocumentRepository.getInstance().getFolder(sel.currentFolder.getParentId());
                if (folder != null) {
                    sel.currentFolder = folder;
                    Folder.rootFolder = sel.currentFolder;
                }

                try {
                    sel.fillFragment(document, sel.folderFragments, document.folders, document.documents, loadContent);
                } catch (Exception e1) {
                    ;
                }
            }

            // Requires at least one entry in folderFragments; get(size - 1) on an empty list
            // throws IndexOutOfBoundsException outside any try block.
            MediaBrowseListHandler lastFragment = sel.folderFragments.get(sel.folderFragments.size() - 1);
            lastFragment.firstLoad = true;
            sel.firstLoad = true;
    }
}
}
