/*
 * Routes a click to one of many unrelated screen actions, chosen by the integer action fixed at
 * construction. onClick switches on that number, casts the stored target to the type its branch
 * expects and calls into it. The actions include closing a picture screen, opening a document
 * picker, dismissing dialogs or presenters, confirming a comment deletion, opening a
 * notification's document, starting search, picking a country and showing a password dialog. Every
 * number without its own case, including negatives, falls to the default branch, which treats the
 * target as an ActionHandler. A target whose type does not match its action makes the cast throw
 * ClassCastException on click.
 */
package app.comments;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.zenmeren.wikiquiz.components.TakePictureActivity;
import com.zenmeren.wikiquiz.lists.NotificationsAdapter;
import com.zenmeren.wikiquiz.menu.MenuActivity;
import com.zenmeren.wikiquiz.profile.ProfileActivity;
import com.zenmeren.wikiquiz.search.SearchActivity;
import com.parfois.linky.R;

import app.challenges.SelectCountryDialog;
import app.comments2.CommentAdapter;
import app.comments2.DeleteCommentClickListener;
import app.dialog.DocumentationGameDialog;
import app.dialog.NetworkConnectionDialog;
import app.docs.detail.DocumentDetailsView;
import app.docs.detail.DocumentInfoSheet;
import app.documents.DocumentListFragment3;
import app.documents.DocumentRepository;
import model2.Content;
import app.notification.NotificationData;
import app.profile.dialogs.ChangePasswordDialog;
import app.ui.Strings;
import app.utils.ActionHandler;
import app.ui.DialogUtils;

public final class ActionClickListener2 implements View.OnClickListener {
    /**
     * The object the chosen branch casts and acts on; its runtime type must match what the case
     * for action expects, e.g. action 13 needs a NetworkConnectionDialog.
     */
    public final Object target;
    /**
     * Case selector read on every click; each value from 0 to 17 has its own branch, and any other
     * value reaches the default.
     */
    public final int action;

    public ActionClickListener2(int action, Object target) {
        this.action = action;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                TakePictureActivity takePictureActivity = (TakePictureActivity) target;
                int valueResult = TakePictureActivity.DEFAULT_MODE;
                // The picture screen closes as cancelled with an empty Intent, so the screen that
                // launched it receives RESULT_CANCELED and no data.
                takePictureActivity.setResult(Activity.RESULT_CANCELED, new Intent());
                takePictureActivity.finish();
                break;
            case 1:
                UploadFileFragment uploadFileFragment = (UploadFileFragment) target;
                boolean useDocument = UploadFileFragment.useDocumentTask;
                Intent intentDoc = new Intent(Intent.ACTION_OPEN_DOCUMENT);
                // Any mime type is accepted;
                // EXTRA_ALLOW_MULTIPLE lets the picker return several documents.
                intentDoc.setType("*/*");
                intentDoc.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
                // CATEGORY_OPENABLE limits the picker to documents that can be opened as a stream.
                intentDoc.addCategory(Intent.CATEGORY_OPENABLE);
                // The picked documents come back through the fragment's documentResultLauncher,
                // not through this listener.
                uploadFileFragment.documentResultLauncher.launch(intentDoc);
                break;
            case 2:
                DocumentationGameDialog documentationGameDialog = (DocumentationGameDialog) target;
                // A failure while dismissing is only printed, so the done callback below still
                // runs.
                try {
                    documentationGameDialog.dialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The null check is on callback, the object the call goes through.
                if (documentationGameDialog.callback != null) {
                    documentationGameDialog.callback.onDone();
                    break;
                }
                break;
            // Cases 3, 4 and 9 do the same thing: they call onDismiss only when the fragment has a
            // presenter, and otherwise the click does nothing.
            case 3:
                DocumentListFragment3 documentFragment = (DocumentListFragment3) target;
                if (documentFragment.documentPresenter != null) {
                    documentFragment.documentPresenter.onDismiss();
                    break;
                }
                break;
            case 4:
                DocumentListFragment3 documentListFragment3 = (DocumentListFragment3) target;
                if (documentListFragment3.documentPresenter != null) {
                    documentListFragment3.documentPresenter.onDismiss();
                    break;
                }

                break;
            // Cases 5 to 8 call onDismiss with no presenter check, so the fragment's
            // documentPresenter must already be set when the view is clicked.
            case 5:
                DocumentListFragment3 documentFragment2 = (DocumentListFragment3) target;
                Boolean value5 = DocumentListFragment3.savedListMode;
                documentFragment2.documentPresenter.onDismiss();
                break;
            case 6:
                DocumentListFragment3 docFragment = (DocumentListFragment3) target;
                Boolean value6 = DocumentListFragment3.savedListMode;
                docFragment.documentPresenter.onDismiss();
                break;
            case 7:
                DocumentListFragment3 documentListFragment2 = (DocumentListFragment3) target;
                Boolean value7 = DocumentListFragment3.savedListMode;
                documentListFragment2.documentPresenter.onDismiss();
                break;
            case 8:
                DocumentListFragment3 documentListFragment4 = (DocumentListFragment3) target;
                Boolean defaultListMode = DocumentListFragment3.savedListMode;
                documentListFragment4.documentPresenter.onDismiss();
                break;
            case 9:
                DocumentListFragment3 documentListFragment = (DocumentListFragment3) target;
                if (documentListFragment.documentPresenter != null) {
                    documentListFragment.documentPresenter.onDismiss();
                    break;
                }
                break;
            case 10:
                DocumentDetailsView documentDetailsView = (DocumentDetailsView) target;
                // Reuses the back button: callOnClick runs the listener already set on iv_back
                // inside the view's root, so this click behaves like pressing back.
                if (documentDetailsView != null) {
                    ImageView ivBack = (ImageView) documentDetailsView.rootView.findViewById(R.id.iv_back);
                    ivBack.callOnClick();
                    break;
                }

                break;
            case 11:
                DocumentInfoSheet documentInfoSheet = (DocumentInfoSheet) target;
                documentInfoSheet.sheetBehavior.setState(4);
                break;
            case 12:
                // Deletion waits for confirmation. The dialog uses the adapter's context and the
                // same string for its title and confirm button, and only its positive button runs
                // DeleteCommentClickListener with this holder.
                final CommentAdapter.CommentViewHolder holder = (CommentAdapter.CommentViewHolder) target;
                CommentAdapter adapter = holder.adapter;
                String title = Strings.getString(R.string.TR_ELIMINAR);
                String message = Strings.getString(R.string.TR_SEGURO_QUE_QUIERES_ELIMINAR_COMENTARIO);
                String positiveButton = Strings.getString(R.string.TR_ELIMINAR);
                String negativeButton = Strings.getString(R.string.TR_CANCELAR);
                DialogUtils.showConfirmDialog(adapter.context, title, message, positiveButton, negativeButton,
                        new DeleteCommentClickListener(holder));
                break;
            case 13:
                NetworkConnectionDialog networkConnectionDialog = (NetworkConnectionDialog) target;
                networkConnectionDialog.dismiss();
                break;
            case 14:
                NotificationsAdapter.NotificationViewHolder notificationViewHolder = (NotificationsAdapter.NotificationViewHolder) target;
                NotificationData notificationData = notificationViewHolder.notification;
                NotificationsAdapter notificationsAdapter = notificationViewHolder.adapter;
                // The navigator hook runs only for an unread notification, and in that case the
                // adapter's context must implement NotificationNavigator or the cast throws.
                if (!notificationData.seen) {
                    ((NotificationsAdapter.NotificationNavigator) notificationsAdapter.context)
                            .openItem(notificationData.notificationId);
                }
                // The notification is marked read on every click and its row is redrawn, so a
                // second click skips openItem.
                notificationViewHolder.notification.seen = true;
                notificationsAdapter.notifyItemChanged(notificationViewHolder.position);

                long documentId = notificationViewHolder.notification.documentId;
                // A document already in the repository opens at once. Otherwise the adapter
                // records the MAKE_COMMENT origin, clears awaitingLoad and is passed to
                // loadDocument as the receiver of the loaded document.
                Content content = DocumentRepository.getInstance().getDocument(documentId);
                if (content != null) {
                    notificationsAdapter.openPublication(content, "MAKE_COMMENT");
                } else {
                    notificationsAdapter.origin = "MAKE_COMMENT";
                    notificationsAdapter.awaitingLoad = false;
                    DocumentRepository.getInstance().loadDocument(documentId, notificationsAdapter);
                }
                break;
            case 15:
                MenuActivity menuActivity = (MenuActivity) target;
                Intent intentSearch = new Intent(menuActivity, SearchActivity.class);
                menuActivity.startActivity(intentSearch);
                // Called right after startActivity so the fade animations apply to this
                // transition.
                menuActivity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                break;
            case 16:
                SelectCountryDialog selectCountryDialog = (SelectCountryDialog) target;
                AdapterView spinner = selectCountryDialog.countrySpinner;
                // All three conditions must hold: something is selected, a callback is set and the
                // position is not 0. For example, position 0 ignores the click, while position 3
                // with a callback calls onDone.
                if (spinner.getSelectedItem() != null && selectCountryDialog.callback != null
                        && spinner.getSelectedItemPosition() != 0)
                    selectCountryDialog.callback.onDone();
                break;
            case 17:
                ProfileActivity activity = (ProfileActivity) target;
                int defaultIndex = ProfileActivity.DEFAULT_INDEX;
                // A new password dialog is built and shown on every click.
                new ChangePasswordDialog(activity).show();
                break;
            default:
                // Reached by any action outside 0 to 17; the target must be an ActionHandler,
                // whose execute does the work.
                ActionHandler actionHandler = (ActionHandler) target;
                actionHandler.execute();
        }
    }
}
