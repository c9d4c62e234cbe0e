/*
 * Image-picker callback that sends the picked file to PhotoEditorActivity instead of previewing
 * it, and records no path on the sheet. Errors are handled as in the plain picker: a toast, the
 * uploading flag cleared, and the sheet returned to state 1.
 */
package app.upload;

import android.app.Activity;

import app.ui.ImagePicker;

import com.zenmeren.wikiquiz.photoeditor.PhotoEditorActivity;
import com.parfois.linky.R;

public final class PhotoEditorCallback implements ImagePicker.ImagePickerCallback {
    public final UploadSheet uploadSheet;

    public PhotoEditorCallback(UploadSheet sheet) {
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
      // The sheet's context must be an Activity here, or the cast throws ClassCastException.
      PhotoEditorActivity.start((Activity)this.uploadSheet.context, filePath);
    }
  }
