/*
 * Applies an uploader's service result on the uploader's handler. A missing or failed result shows
 * a generic error dialog. An upload result or a random-assets result gives the view a url and
 * closes the upload dialog, and other action names change nothing.
 */
package app.ui;

import com.parfois.linky.R;

import app.data.result.ServiceResult;
import responses.PhotosResponse;
import text.StringResponse;

public final class UploadResultRunnable implements Runnable {

    public final ExternalAssetUploader uploader;
    public final ServiceResult response;
    public final String actionName;

    public UploadResultRunnable(ExternalAssetUploader uploader, ServiceResult response,
                                 String actionName) {
        this.uploader = uploader;
        this.response = response;
        this.actionName = actionName;
    }

    @Override
    public final void run() {
        if (response == null || !response.success) {
            DialogUtils.showMessageDialog(uploader.context, Strings.getString(R.string.TR_ERROR_OBTENIENDO_INFORMACION));
        } else {
            if ("UPLOAD_EXTERNAL_ASSET".equals(actionName)) {
                // The result under this action must be a StringResponse, whose value is the url
                // passed to the view.
                StringResponse uploadResponse = (StringResponse) response;
                String url = uploadResponse.value;
                uploader.view.onUploadSuccess(url);
                if (uploader.uploadDialog != null) {
                    uploader.uploadDialog.dismiss();
                }
            } else if ("GET_RANDOM_EXTERNAL_ASSETS".equals(actionName)) {
                PhotosResponse photos = (PhotosResponse) response;
                // The list must contain at least one photo; only the first photo's urlRegular is
                // used.
                String url = photos.photos.get(0).urlRegular;
                uploader.view.onUploadSuccess(url);
                if (uploader.uploadDialog != null) {
                    uploader.uploadDialog.dismiss();
                }
            }
        }
    }

}
