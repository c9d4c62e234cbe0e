package com.zenmeren.wikiquiz.components;

import androidx.camera.core.ImageCapture;
import androidx.camera.core.ImageCaptureException;

/**
 * Holds the activity for image capture callbacks: a saved picture is shown for review on the UI
 * thread; a failed capture closes the screen as cancelled.
 */
public final class ActivityCallback implements ImageCapture.OnImageSavedCallback {
    public final TakePictureActivity activity;

    public ActivityCallback(TakePictureActivity takePictureActivity) {
        this.activity = takePictureActivity;
    }

    @Override
    public final void onImageSaved(ImageCapture.OutputFileResults outputFileResults) {
        activity.runOnUiThread(new PictureLoadRunnable(this));
    }

    @Override
    public final void onError(ImageCaptureException exception) {
        activity.runOnUiThread(new CancelResultRunnable(this));
    }
}
