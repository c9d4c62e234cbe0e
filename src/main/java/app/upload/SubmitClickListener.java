/*
 * Handles submit by clearing the uploading flag and returning the sheet to state 1. Only an
 * embedded sheet then hands uploadTask to listener.onSubmit and resets.
 */
package app.upload;

import android.view.View;

public final class SubmitClickListener implements View.OnClickListener {
      public final UploadSheet uploadSheet;

      public SubmitClickListener(UploadSheet sheet) {
        this.uploadSheet = sheet;
      }

      @Override
      public void onClick(View v) {
        UploadSheet ups = this.uploadSheet;
        ups.isUploading = false;
        ups.setState(1);
        if (ups.embedded) {
          ups.listener.onSubmit(ups.uploadTask);
          ups.resetBottomSheet();
        }
      }
    }
