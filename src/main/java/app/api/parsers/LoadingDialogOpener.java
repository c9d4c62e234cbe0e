/*
 * Click handler that creates a ChooseExternalAssetDialog for the sheet's uploader and stores it as
 * progressDialog. It attaches a DialogCancelListener and shows the dialog, following the same
 * steps ArticleStateRunnable uses for a waiting image.
 */
package app.api.parsers;

import android.view.View;

import app.dialog.ChooseExternalAssetDialog;
import app.ui.DialogCancelListener;
import app.ui.ExternalAssetUploader;

public final class LoadingDialogOpener implements View.OnClickListener {

    public final PublishBottomSheet owner;

    public LoadingDialogOpener(PublishBottomSheet owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        PublishBottomSheet sheet = owner;
        ExternalAssetUploader uploader = sheet.publisher;
        (uploader.progressDialog = new ChooseExternalAssetDialog(uploader.context, uploader))
                .setOnCancelListener(new DialogCancelListener(uploader));
        uploader.progressDialog.show();
    }
}
