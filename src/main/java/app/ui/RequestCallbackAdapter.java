/*
 * Passes ImagePicker results to an ExternalAssetUploader: a picked path goes to the uploader's
 * view and closes the uploader's dialogs, and an error shows a toast.
 */
package app.ui;

import android.widget.Toast;

import com.parfois.linky.R;

public final class RequestCallbackAdapter implements ImagePicker.ImagePickerCallback {

    public final ExternalAssetUploader uploader;

    public RequestCallbackAdapter(ExternalAssetUploader uploader) {
        this.uploader = uploader;
    }

    @Override
    public final void onImagePicked(final String filePath) {
        // Posted to the uploader's handler, so the view is told before both dialogs are dismissed,
        // all on that handler's thread.
        uploader.handler.post(new Runnable() {
            @Override
            public final void run() {
                uploader.view.onAssetChosen(filePath);
                if (uploader.uploadDialog != null) {
                    uploader.uploadDialog.dismiss();
                }

                if (uploader.progressDialog != null) {
                    uploader.progressDialog.dismiss();
                }

            }
        });

    }

    @Override
    public final void onImageError() {
        // Reads the raw resource text, which does not pass through Strings translation.
        Toast.makeText(uploader.context, uploader.context.getResources().
                getText(R.string.TR_ERROR_NO_HA_PODIDO_TOMARSE_LA_IMAGEN), Toast.LENGTH_SHORT).show();
    }

}
