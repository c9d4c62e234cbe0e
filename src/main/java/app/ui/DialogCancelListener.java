/*
 * Passes a dialog's cancel event to the uploader, whose view gets onUploadCancelled when the user
 * backs out of or taps outside the dialog.
 */
package app.ui;

import android.content.DialogInterface;

public final class DialogCancelListener implements DialogInterface.OnCancelListener {

    public final ExternalAssetUploader uploader;

    public DialogCancelListener(ExternalAssetUploader uploader) {
        this.uploader = uploader;
    }

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        uploader.view.onUploadCancelled();
    }

}
