/*
 * Handles the cancel button: it clears the sheet's uploading flag, returns the sheet to state 1,
 * and then resets the bottom sheet, in that order.
 */
package app.upload;

import android.view.View;

public final class CancelClickListener implements View.OnClickListener {
      public final UploadSheet uploadSheet;

      public CancelClickListener(UploadSheet sheet) {
        this.uploadSheet = sheet;
      }

      @Override
      public void onClick(View v) {
        UploadSheet ups = this.uploadSheet;
        ups.isUploading = false;
        ups.setState(1);
        ups.resetBottomSheet();
      }
    }
