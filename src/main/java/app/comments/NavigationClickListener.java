/*
 * Dispatches clicks on an id chosen at construction and casts the stored target to the type each
 * case expects. The cases cover accepting a photo, opening the camera, dismissing dialogs, the
 * like button with a one-time login prompt, comment and notification rows, and opening the
 * notification list. The photo-accept case reads the photoFile that ClickActionListener's capture
 * case stores, so a capture must happen first. A target of the wrong type fails with a
 * ClassCastException at click time.
 */
package app.comments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import app.comments2.CommentAdapter;
import app.dialog.ChooseExternalAssetDialog;
import app.dialog.NetworkConnectionDialog;
import app.dialog.RoundBaseDialog;
import app.documents.DocumentActionBar;
import app.documents.DocumentListFragment3;
import app.documents.DocumentRepository;
import app.documents.EditCommentDialog;
import model2.Content;
import app.model.QuizSettings;
import app.notification.NotificationData;
import app.session.SocketHelper;
import app.ui.ExternalAssetUploader;

import com.zenmeren.wikiquiz.components.TakePictureActivity;
import com.zenmeren.wikiquiz.lists.NotificationsAdapter;
import com.zenmeren.wikiquiz.lists.NotificationsListActivity;
import com.zenmeren.wikiquiz.menu.MenuActivity;
import com.linkedin.android.spyglass.ui.MentionsEditText;

import app.model.ColorParser;

import keyboard.KeyboardUtils;

public final class NavigationClickListener implements View.OnClickListener{
    public final Object action;
    /**
     * Selects the case: 0 to 9 have their own branches, and any other value opens the notification
     * list from a MenuActivity.
     */
    public final int createEmpty;
    
    public NavigationClickListener(int emptyDetectorView, Object target) {
        this.createEmpty = emptyDetectorView;
        this.action = target;
    }

    @Override
    public final void onClick(View view) {
        int id = this.createEmpty;
        Object obj = this.action;
        switch (id) {
            case 0: {
                TakePictureActivity takePictureActivity = (TakePictureActivity) obj;

                Intent resultIntent = new Intent();
                // The directory and the file name are returned separately under directory and
                // name, and RESULT_OK is set before finish so that the caller receives them.
                resultIntent.putExtra("directory", takePictureActivity.getOutputDirectory());
                String name = takePictureActivity.photoFile.getName();
                resultIntent.putExtra("name", name);
                takePictureActivity.setResult(Activity.RESULT_OK, resultIntent);
                takePictureActivity.finish();

                break;
            }
            case 1: {
                UploadFileFragment fragment = (UploadFileFragment) obj;

                Intent cameraIntent = new Intent(fragment.getActivity(),
                TakePictureActivity.class);
                // The camera screen is started through the fragment's cameraResultLauncher, so its
                // result goes to that launcher's callback.
                fragment.cameraResultLauncher.launch(cameraIntent);
                break;
            }
            case 2: {
                NetworkConnectionDialog dialog = (NetworkConnectionDialog) obj;

                dialog.dismiss();
                break;
            }
            case 3: {
                ExternalAssetUploader uploader = (ExternalAssetUploader)
                ((ChooseExternalAssetDialog.OnAssetSourceListener) obj);

                RoundBaseDialog progressDialog = uploader.progressDialog;
                if(progressDialog != null)
                progressDialog.dismiss();
                
                // After the optional progress dialog is dismissed, the uploader's view shows its
                // own progress indicator.
                uploader.view.showProgress();
                break;
            }
            case 4: {
                DocumentListFragment3 fragment = (DocumentListFragment3) obj;

                // Ids 4 and 5 both only toggle the list mode.
                fragment.toggleListMode();
                break;
            }
            case 5: {
                DocumentListFragment3 fragment = (DocumentListFragment3) obj;

                fragment.toggleListMode();
                break;
            }
            case 6: {
                DocumentActionBar actionBar = (DocumentActionBar) obj;

                Context context = actionBar.context;
                // The login prompt appears only when the user is not logged in, login is enabled
                // and the static loginPromptShown flag is still false. Because that flag is
                // static, the prompt shows at most once per process across all action bars.
                if (!ColorParser.isLoggedIn(context) && !DocumentActionBar.loginPromptShown
                && QuizSettings.getInstance().isLoginEnabled()) {
                    actionBar.loginPromptReason = 12;

                    SocketHelper dataManager = actionBar.dataManager;

                    // The context is cast to SocketHelper.SyncListener and set on the data
                    // manager, so the host must implement that interface.
                    dataManager.syncListener = (SocketHelper.SyncListener) context;
                    DocumentActionBar.loginPromptShown = true;
                    actionBar.showNoConnectionDialog();
                } else{
                    // Users who are logged in or have already been prompted toggle the like
                    // directly.
                    actionBar.toggleLike();
                }
                break;
            }
            case 7: {
                EditCommentDialog dialog = (EditCommentDialog) obj;

                MentionsEditText input = dialog.commentInput;
                try{
                   KeyboardUtils.hideKeyboard(KeyboardUtils.
                    getInputMethodManager(input.getContext()), input);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Closes the edit dialog after hiding the keyboard, without sending anything.
                dialog.dismiss();
                break;
            }
            case 8: {
                CommentAdapter.CommentViewHolder holder = 
                (CommentAdapter.CommentViewHolder) obj;

                CommentAdapter adapter = holder.adapter;

                Context context = adapter.context;
                ((CommentAdapter.CommentActionListener) context)
                .onCommentClick(holder.comment);
                break;
            }
            case 9: {
                NotificationsAdapter.NotificationViewHolder holder = 
                (NotificationsAdapter.NotificationViewHolder) obj;

                NotificationData notification = holder.notification;
                NotificationsAdapter adapter = holder.adapter;
                
                boolean seen = notification.seen;                
                if(!seen){
                  NotificationsAdapter.NotificationNavigator navigator = 
                  (NotificationsAdapter.NotificationNavigator) adapter.context;

                  navigator.openItem(notification.notificationId);
                }
                holder.notification.seen = true;

                adapter.notifyItemChanged(holder.position);

                long documentId = holder.notification.documentId;

                // After the same seen handling as in ActionClickListener's notification case, the
                // document is looked up in the repository.
                Content document = DocumentRepository.getInstance().getDocument(documentId);

                if (document == null) {
                    // When the document is not found, origin and awaitingLoad are reset before
                    // loadDocument is called with the adapter.
                    adapter.origin = null;
                    adapter.awaitingLoad = false;
                    DocumentRepository.getInstance().loadDocument(documentId, adapter);
                } else {
                    // A document that is already available opens at once, with null as the second
                    // argument.
                    adapter.openPublication(document, null);
                }
                break;
            }
            default: {
                MenuActivity menuActivity = (MenuActivity) obj;

                Intent intent = new Intent(menuActivity, NotificationsListActivity.class);
                menuActivity.startActivity(intent);
                break;
            }

        }
    }    
}
