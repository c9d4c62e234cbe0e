/*
 * Feeds image-picker results into the upload sheet. A failure shows an error toast, clears the
 * uploading flag and returns the sheet to state 1. A success posts an ImageLoadTask to the sheet's
 * handler to draw the preview, and it records the path with newSelection set.
 */
package app.upload;

import app.ui.ImagePicker;

import com.parfois.linky.R;

public final class ImagePickCallback implements ImagePicker.ImagePickerCallback {
    public final UploadSheet uploadSheet;

    public ImagePickCallback(UploadSheet sheet) {
      this.uploadSheet = sheet;
    }

    @Override
    public void onImageError() {
      UploadSheet ups = this.uploadSheet;
      android.content.Context ctx = ups.context;
      android.widget.Toast.makeText(ctx, ctx.getResources().getText(R.string.TR_ERROR_NO_HA_PODIDO_TOMARSE_LA_IMAGEN), android.widget.Toast.LENGTH_SHORT).show();
      ups.isUploading = false;
      ups.setState(1);
    }

    @Override
    public void onImagePicked(String filePath) {
      UploadSheet ups = this.uploadSheet;
      ups.handler.post(new ImageLoadTask(ups, filePath));
      ups.filePath = filePath;
      ups.newSelection = true;
    }
  }
