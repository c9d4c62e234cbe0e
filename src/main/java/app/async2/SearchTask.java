/*
 * Carries one deferred UI step as a Runnable, picking its behaviour from kind and casting target
 * and argument to the types that kind expects. Kind 4 hands a result to a chat fragment, and kind
 * 5 applies freshly loaded items to the document manager's top list. Kind 6 reports a registration
 * error, kind 7 reacts to a version error, and kind 8 binds one related-content result into the
 * next slot of a view holder. Whoever builds the task must pair each kind with matching target and
 * argument types, or run() throws ClassCastException. Any other kind makes run() do nothing.
 */
package app.async2;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.l_2;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.app.TranslatedApplication;
import app.documents.DocumentListFragment3;
import app.documents.DocumentManagerFragment;
import documents.DeepLinkHandler;
import app.documents.DocumentRepository;
import model2.Content;
import app.model.Folder;
import app.model.ShortcutItem;
import app.ui.DialogUtils;
import app.ui.Strings;
import app.ui2.DocumentViewHolder2;
import app.ui3.BaseActivity;

import com.zenmeren.wikiquiz.WikiQuizApplication;
import com.zenmeren.wikiquiz.chat.ChatFragment;
import com.zenmeren.wikiquiz.login.RegistryActivity;
import com.parfois.linky.R;

import logging.Logger2;
import app.data.result.ServiceResult;
import app.data.content.ContentResponse;
import text.StringUtils;

import java.util.ArrayList;

public final class SearchTask implements Runnable {
  public final int kind;
  public final Object target;
  public final Object argument;

  /**
   * The argument order is target first, then kind, unlike the field order.
   */
  public SearchTask(Object target, int kind, Object argument) {
    this.kind = kind;
    this.target = target;
    this.argument = argument;
  }

  @Override
  public final void run() {
    switch (this.kind) {
      case 4:
        ChatFragment.handleResult((ChatFragment) this.target, (l_2) this.argument);
        return;
      case 5:
        // For kind 5, target is a DocumentManagerFragment and argument is the ArrayList of loaded
        // items.
        DocumentManagerFragment documentManagerFragment = (DocumentManagerFragment) this.target;
        ArrayList loadedItems = (ArrayList) this.argument;
        if (!documentManagerFragment.isLoading) {
          documentManagerFragment.isLoading = true;
        }
        // A shortcut left pending on the application object is opened once, then cleared so a
        // later run does not open it again.
        ShortcutItem shortcutItem = ((WikiQuizApplication) TranslatedApplication.instance).pendingShortcut;
        if (shortcutItem != null) {
          DeepLinkHandler.openShortcut(documentManagerFragment.getContext(), shortcutItem, -1, true);
          ((WikiQuizApplication) TranslatedApplication.instance).pendingShortcut = null;
        }
        // The current folder is looked up again by id in the repository. If the lookup returns
        // null, the old currentFolder and Folder.rootFolder are kept. Otherwise both take the
        // fresh object.
        Folder folder = DocumentRepository.getInstance().getFolder(documentManagerFragment.currentFolder.getId());
        if (folder != null) {
          documentManagerFragment.currentFolder = folder;
          Folder.rootFolder = folder;
        }
        // The adapter gets a new list holding the loaded items, not the argument list itself.
        ArrayList items = new ArrayList(loadedItems);
        ((DocumentListFragment3) androidx.activity.n_2.d(documentManagerFragment.folderStack, 1)).setupAdapter(items);
        ((DocumentListFragment3) androidx.activity.n_2.d(documentManagerFragment.folderStack, 1)).autoScroll = true;
        // Folder opening is allowed only once the adapter has its items and auto-scroll is set.
        documentManagerFragment.canOpenFolder = true;
        if (((DocumentListFragment3) androidx.activity.n_2.d(documentManagerFragment.folderStack, 1)).pendingCount > 0) {
          ((DocumentListFragment3) androidx.activity.n_2.d(documentManagerFragment.folderStack, 1)).getClass();
          return;
        }
        return;
      case 6:
        // For kind 6, the progress dialog is dismissed before any message is shown, so the two
        // never appear together.
        RegistryActivity registryActivity = (RegistryActivity) this.target;
        l_2 errorResult = (l_2) this.argument;
        int none = RegistryActivity.NONE;
        registryActivity.dismissProgressDialog();
        // A non-empty message from the result is shown as is. A null result or an empty message
        // falls back to the localized authentication error string.
        if (errorResult != null && !StringUtils.isEmpty((String) errorResult.s)) {
          registryActivity.showOkDialog(registryActivity, (String) errorResult.s);
          return;
        } else {
          registryActivity.showOkDialog(registryActivity, Strings.getString(R.string.TR_ERROR_REALIZANDO_AUTENTIFICACION_DE_USUARIO));
          return;
        }
      case 7:
        // For kind 7, argument is a ServiceResult. The versionError flag is only written to the
        // debug log; the update dialog is shown whatever its value.
        BaseActivity baseActivity = (BaseActivity) this.target;
        ServiceResult serviceResult = (ServiceResult) this.argument;
        boolean translationsLoading = BaseActivity.translationsLoading;
        baseActivity.getClass();
        Logger2.debug("[WikiquizActionBarActivity] received version_error: ", Boolean.toString(serviceResult.versionError));
        DialogUtils.showUpdateDialog(baseActivity);
        return;
      case 8:
        // For kind 8, argument is a ContentResponse whose content fills one of eleven fixed view
        // groups in the holder's itemView.
        DocumentViewHolder2 documentViewHolder2 = (DocumentViewHolder2) this.target;
        ContentResponse taskDetail = (ContentResponse) this.argument;
        ArrayList completedIds = DocumentViewHolder2.completedIds;
        documentViewHolder2.getClass();
        Content content = taskDetail.content;
        // selectedIndex is incremented before use, so each run fills the next slot. From 0 the
        // first result goes to slot 1 (the views ending in 101), and the next goes to slot 2
        // (ending in 102). The order in which results arrive decides which content lands in which
        // slot.
        int slot = ++documentViewHolder2.selectedIndex;
        View view = documentViewHolder2.itemView;
        // Once the index passes 11, no case matches and nothing is bound, but the index still
        // grows on every run.
        switch (slot) {
          case 1:
            documentViewHolder2.bindRelated(content, (ConstraintLayout) view.findViewById(R.id.layout_resources_resource101), (ImageView) view.findViewById(R.id.image_view_resources_image101), (TextView) view.findViewById(R.id.text_view_resources_title101), (ImageView) view.findViewById(R.id.image_view_resources_icon_type101), (TextView) view.findViewById(R.id.text_view_resources_duration101));
            break;
          case 2:
            documentViewHolder2.bindRelated(content, (ConstraintLayout) view.findViewById(R.id.layout_resources_resource102), (ImageView) view.findViewById(R.id.image_view_resources_image102), (TextView) view.findViewById(R.id.text_view_resources_title102), (ImageView) view.findViewById(R.id.image_view_resources_icon_type102), (TextView) view.findViewById(R.id.text_view_resources_duration102));
            break;
          case 3:
            documentViewHolder2.bindRelated(content, (ConstraintLayout) view.findViewById(R.id.layout_resources_resource103), (ImageView) view.findViewById(R.id.image_view_resources_image103), (TextView) view.findViewById(R.id.text_view_resources_title103), (ImageView) view.findViewById(R.id.image_view_resources_icon_type103), (TextView) view.findViewById(R.id.text_view_resources_duration103));
            break;
          case 4:
            documentViewHolder2.bindRelated(content, (ConstraintLayout) view.findViewById(R.id.layout_resources_resource104), (ImageView) view.findViewById(R.id.image_view_resources_image104), (TextView) view.findViewById(R.id.text_view_resources_title104), (ImageView) view.findViewById(R.id.image_view_resources_icon_type104), (TextView) view.findViewById(R.id.text_view_resources_duration104));
            break;
          case 5:
            documentViewHolder2.bindRelated(content, (ConstraintLayout) view.findViewById(R.id.layout_resources_resource105), (ImageView) view.findViewById(R.id.image_view_resources_image105), (TextView) view.findViewById(R.id.text_view_resources_title105), (ImageView) view.findViewById(R.id.image_view_resources_icon_type105), (TextView) view.findViewById(R.id.text_view_resources_duration105));
            break;
          case 6:
            documentViewHolder2.bindRelated(content, (ConstraintLayout) view.findViewById(R.id.layout_resources_resource106), (ImageView) view.findViewById(R.id.image_view_resources_image106), (TextView) view.findViewById(R.id.text_view_resources_title106), (ImageView) view.findViewById(R.id.image_view_resources_icon_type106), (TextView) view.findViewById(R.id.text_view_resources_duration106));
            break;
          case 7:
            documentViewHolder2.bindRelated(content, (ConstraintLayout) view.findViewById(R.id.layout_resources_resource107), (ImageView) view.findViewById(R.id.image_view_resources_image107), (TextView) view.findViewById(R.id.text_view_resources_title107), (ImageView) view.findViewById(R.id.image_view_resources_icon_type107), (TextView) view.findViewById(R.id.text_view_resources_duration107));
            break;
          case 8:
            documentViewHolder2.bindRelated(content, (ConstraintLayout) view.findViewById(R.id.layout_resources_resource108), (ImageView) view.findViewById(R.id.image_view_resources_image108), (TextView) view.findViewById(R.id.text_view_resources_title108), (ImageView) view.findViewById(R.id.image_view_resources_icon_type108), (TextView) view.findViewById(R.id.text_view_resources_duration108));
            break;
          case 9:
            documentViewHolder2.bindRelated(content, (ConstraintLayout) view.findViewById(R.id.layout_resources_resource109), (ImageView) view.findViewById(R.id.image_view_resources_image109), (TextView) view.findViewById(R.id.text_view_resources_title109), (ImageView) view.findViewById(R.id.image_view_resources_icon_type109), (TextView) view.findViewById(R.id.text_view_resources_duration109));
            break;
          case 10:
            documentViewHolder2.bindRelated(content, (ConstraintLayout) view.findViewById(R.id.layout_resources_resource110), (ImageView) view.findViewById(R.id.image_view_resources_image110), (TextView) view.findViewById(R.id.text_view_resources_title110), (ImageView) view.findViewById(R.id.image_view_resources_icon_type110), (TextView) view.findViewById(R.id.text_view_resources_duration110));
            break;
          case 11:
            documentViewHolder2.bindRelated(content, (ConstraintLayout) view.findViewById(R.id.layout_resources_resource111), (ImageView) view.findViewById(R.id.image_view_resources_image111), (TextView) view.findViewById(R.id.text_view_resources_title111), (ImageView) view.findViewById(R.id.image_view_resources_icon_type111), (TextView) view.findViewById(R.id.text_view_resources_duration111));
            break;
        }
        return;
    }
  }
}
