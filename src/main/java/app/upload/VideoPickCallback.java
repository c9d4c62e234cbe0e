/*
 * Handles the video picker's result. Cancelling clears the uploading flag and returns the sheet to
 * state 1. A non-empty path is stored, the static uploadType shared by every sheet is set to
 * VIDEO, and the listener is notified.
 */
package app.upload;

import app.content.type.ContentType;
import app.ui.VideoPicker;
import text.StringUtils;

public final class VideoPickCallback implements VideoPicker.ResultCallback {
    public final UploadSheet uploadSheet;

    public VideoPickCallback(UploadSheet sheet) {
      this.uploadSheet = sheet;
    }

    @Override
    public void onCancelled() {
      UploadSheet ups = this.uploadSheet;
      ups.isUploading = false;
      ups.setState(1);
    }

    @Override
    public void onResult(String videoPath) {
      // A null or empty path is ignored, and the sheet's state is not reset.
      if (!StringUtils.isEmpty(videoPath)) {
        UploadSheet ups = this.uploadSheet;
        ups.videoPath = videoPath;
        UploadSheet.uploadType = ContentType.VIDEO;
        ups.listener.onVideoSelected();
      }
    }
  }
