/*
 * Reacts to one editor state message on the article screen: it opens an asset dialog, launches the
 * external-content picker, or cancels a pending operation. Afterwards it enables or greys out the
 * save button according to the connection state. The activity's editorReady and pendingReset flags
 * act as latches. Any message that reaches the third branch while either flag is set clears both
 * flags and emits editor_cancel_operation over the shared socket. That includes a repeat of the
 * same waiting action.
 */
package app.api.parsers;

import android.content.Intent;

import app.dialog.ChooseExternalAssetDialog;
import app.dialog.RandomExternalAssetsDialog;
import app.session.SocketHelper;
import app.ui.DialogCancelListener;
import app.ui.ExternalAssetUploader;

import com.zenmeren.wikiquiz.obravex.AddObraVexActivity;
import com.zenmeren.wikiquiz.docs.coco.CreateArticleActivity;
import com.parfois.linky.R;

public final class ArticleStateRunnable implements Runnable {

    public final CreateArticleActivity activity;
    public final String action;
    public final String imagePath;
    public final String connectionState;
    public final boolean connected;

    public ArticleStateRunnable(CreateArticleActivity activity, String action, String imagePath,
                                 String connectionState, boolean connected) {
        this.activity = activity;
        this.action = action;
        this.imagePath = imagePath;
        this.connectionState = connectionState;
        this.connected = connected;
    }

    @Override
    public void run() {
        CreateArticleActivity act = activity;

        // Only the first asset-waiting message opens a dialog; editorReady is set before the
        // dialog opens, so a second message lands in the cancel branch.
        if (!act.editorReady && (action.equals("WAITING_ASSET_IMAGE") ||
                action.equals("WAITING_ASSET_RANDOM_IMAGE"))) {
            act.editorReady = true;
            // The path is stored on the uploader first because the random-assets branch reads it
            // back from uploader.assetUrl as the dialog's url.
            act.externalContentDialog.assetUrl = imagePath;
            String uploadAction = action;

            if (uploadAction.equals("WAITING_ASSET_RANDOM_IMAGE")) {
                ExternalAssetUploader uploader = act.externalContentDialog;
                String url = uploader.assetUrl;
                // This branch only constructs the random dialog; the choose branch below calls
                // show() itself.
                uploader.uploadDialog = new RandomExternalAssetsDialog(
                        uploader.context, uploader, uploader.assetId, url);
            } else {
                ExternalAssetUploader uploader = act.externalContentDialog;
                (uploader.progressDialog = new ChooseExternalAssetDialog(uploader.context, uploader))
                        .setOnCancelListener(new DialogCancelListener(uploader));
                uploader.progressDialog.show();
            }
        } else if (!act.pendingReset && action.equals("WAITING_EXTERNAL_CONTENT")) {
            act.pendingReset = true;
            act.webView.performHapticFeedback(16, 2);
            Intent intent = new Intent(act, AddObraVexActivity.class);
            intent.putExtra("is_article", true);
            // Opens AddObraVexActivity for a result with request code 8748 and marks the content
            // as an article through the is_article extra.
            act.startActivityForResult(intent, 8748);
        } else if (act.editorReady || act.pendingReset) {
            act.editorReady = false;
            act.pendingReset = false;
            SocketHelper.socket.emit("editor_cancel_operation");
        }

        // Save is clickable only when the state string is exactly CONNECTED and the connected flag
        // is true. This check runs after every branch above, including when no branch matched.
        if (connectionState.equals("CONNECTED") && connected) {
            act.saveButton.setClickable(true);
            act.saveButton.setTextColor(act.userSettings.getMainColor());
        } else {
            act.saveButton.setClickable(false);
            act.saveButton.setTextColor(act.getResources().getColor(R.color.gray));
        }
    }
}
