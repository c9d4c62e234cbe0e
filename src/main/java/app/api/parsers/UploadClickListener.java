/*
 * Click handler that asks the host context, which must implement SheetHostCallbacks, to show
 * loading. It then builds a RandomExternalAssetsDialog for the sheet's uploader from its asset id
 * and current assetUrl, and stores it as uploadDialog.
 */
package app.api.parsers;

import android.view.View;

import app.dialog.RandomExternalAssetsDialog;
import app.ui.ExternalAssetUploader;

public final class UploadClickListener implements View.OnClickListener {

    public final PublishBottomSheet owner;

    public UploadClickListener(PublishBottomSheet owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        PublishBottomSheet sheet = owner;
        PublishBottomSheet.SheetHostCallbacks host = (PublishBottomSheet.SheetHostCallbacks) sheet.context;
        host.showLoading();
        ExternalAssetUploader uploader = sheet.publisher;
        String url = uploader.assetUrl;
        uploader.uploadDialog = new RandomExternalAssetsDialog(
                uploader.context, uploader, uploader.assetId, url);
    }
}
