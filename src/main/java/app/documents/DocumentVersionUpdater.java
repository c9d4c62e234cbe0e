/*
 * Applies a freshly loaded Folder to a DocumentManagerFragment when run. The first run only marks
 * the fragment as loading. A later run checks the version: when online and the stored
 * documentation version differs from the folder's, it shows a message, unwinds the child back
 * stack and folderStack, and rebuilds from the root folder. Every run then stores the folder's
 * version, schedules a refresh, hides the overlay and opens a pending shortcut once. It also
 * points currentFolder at the repository's copy when one is found, and hands the folder's children
 * and documents to the top page of folderStack.
 */
package app.documents;

import documents.DeepLinkHandler;
import java.util.ArrayList;

import com.zenmeren.wikiquiz.WikiQuizApplication;
import com.parfois.linky.R;

import app.analytics.LocalStore;
import app.app.TranslatedApplication;
import model2.Content;
import app.model.Folder;
import app.model.ShortcutItem;
import app.ui.DialogUtils;
import app.ui.Strings;
import app.model.ColorParser;

public final class DocumentVersionUpdater implements Runnable {
   public final DocumentManagerFragment fragment;
   public final Folder document;
   /**
    * Always true in this class, so refreshDocuments below always receives false.
    */
   public final boolean allowRefresh;

   public DocumentVersionUpdater(DocumentManagerFragment fragment, Folder document) {
      this.fragment = fragment;
      this.document = document;
      this.allowRefresh = true;
   }

   @Override
   public final void run() {
      DocumentManagerFragment fragment = this.fragment;
      boolean loading = fragment.isLoading;
      Folder document = this.document;
      // isLoading is read before it is set, so only a run that finds it already true can reach the
      // version check. A stored version that is not a decimal integer makes parseInt throw
      // NumberFormatException out of run.
      if(!loading) {
         fragment.isLoading = true;
      } else if(fragment.getContext() != null && ColorParser.isConnected(fragment.getContext()) && LocalStore.getInstance().getDocumentationVersion() != null
            && Integer.parseInt(LocalStore.getInstance().getDocumentationVersion()) != document.getDocVersion().intValue()) {
         // The stored documentation version differs: unwind the navigation and reload from the home folder
         DialogUtils.showMessageDialog(fragment.getActivity(), Strings.getString(R.string.TR_LA_DOCUMENTACION_HA_CAMBIADO));
         // Each pass pops one back-stack entry and drops the last folderStack page to match. The
         // count is read again on each pass. An IllegalStateException from popping is swallowed,
         // so the loop goes on.
         int i = 0;
         while(true) {
            int backStackSize = fragment.getChildFragmentManager().getBackStackEntryCount();
            if(i >= backStackSize) {
               break;
            }
            try {
               fragment.getChildFragmentManager().popBackStack();
            } catch (IllegalStateException e) {
            }
            if(fragment.folderStack.size() >= 1) {
               ArrayList<DocumentListFragment3> stack = fragment.folderStack;
               stack.remove(stack.size() - 1);
            }
            i++;
         }
         // Folder.rootFolder is static, so every reader of it sees this reset.
         Folder.rootFolder = fragment.currentFolder = fragment.rootFolder;
         fragment.addFolderFragment();
      }

      // Stored as a decimal string, the form that the check above parses back.
      LocalStore.getInstance().putString("KEY_DOCUMENTATION_VERSION", Integer.toString(document.getDocVersion().intValue()));
      fragment.scheduleRefresh();
      fragment.hideProgressOverlay();
      // The shortcut is cleared after it opens, so a later run does not open it again.
      ShortcutItem shortcut = ((WikiQuizApplication)TranslatedApplication.instance).pendingShortcut;
      if(shortcut != null) {
         DeepLinkHandler.openShortcut(fragment.getContext(), shortcut, -1, true);
         ((WikiQuizApplication)TranslatedApplication.instance).pendingShortcut = null;
      }

      long lastDocumentId = fragment.lastDocumentId;
      long folderId = document.getParentId();
      ArrayList<Content> documents = document.documents;
      ArrayList<Folder> children = document.folders;
      boolean allowRefresh = this.allowRefresh;
      // Both branches refresh the top page the same way. Only when lastDocumentId equals the
      // folder's parent id is it reset to -1 and updateFolderState called afterwards.
      if(lastDocumentId == folderId) {
         fragment.lastDocumentId = -1L;
         Folder updated = DocumentRepository.getInstance().getFolder(fragment.currentFolder.getParentId());
         if(updated != null) {
            fragment.currentFolder = updated;
            Folder.rootFolder = updated;
         }

         // An empty folderStack makes get(size - 1) throw. The catch takes that and any refresh
         // error and skips the rest of the block.
         try {
            ArrayList<DocumentListFragment3> stack = fragment.folderStack;
            DocumentListFragment3 page = stack.get(stack.size() - 1);
            int colorValue = document.getColorValue();
            page.folder = document;
            page.parentTileColor = colorValue;
            page.refreshDocuments(!allowRefresh, children, documents);
            page.hideProgressOverlay();
         } catch (Exception e) {
         }

         fragment.updateFolderState();
      } else {
         Folder updated = DocumentRepository.getInstance().getFolder(fragment.currentFolder.getParentId());
         if(updated != null) {
            fragment.currentFolder = updated;
            Folder.rootFolder = updated;
         }

         try {
            ArrayList<DocumentListFragment3> stack = fragment.folderStack;
            DocumentListFragment3 page = stack.get(stack.size() - 1);
            int colorValue = document.getColorValue();
            page.folder = document;
            page.parentTileColor = colorValue;
            page.refreshDocuments(!allowRefresh, children, documents);
            page.hideProgressOverlay();
         } catch (Exception e) {
         }
      }

      ((DocumentListFragment3)androidx.activity.n_2.d(fragment.folderStack, 1)).autoScroll = true;
      fragment.canOpenFolder = true;
   }
}
