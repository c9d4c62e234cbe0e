/*
 * Switches the capture screen of the callback's activity into review mode and then shows the saved
 * photo. The return, accept and cancel buttons and the picture view appear, while the capture
 * button and the live preview are removed.
 */
package com.zenmeren.wikiquiz.components;

import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

import java.io.File;
import java.io.IOException;

public final class PictureLoadRunnable implements Runnable {

    public final ActivityCallback activityCallback;

    public PictureLoadRunnable(ActivityCallback activityCallback) {
        this.activityCallback = activityCallback;
    }

    @Override
    public final void run() {
        ActivityCallback activityCallback = this.activityCallback;
        activityCallback.activity.returnButton.setVisibility(View.VISIBLE);
        activityCallback.activity.acceptButton.setVisibility(View.VISIBLE);
        activityCallback.activity.cancelButton.setVisibility(View.VISIBLE);
        activityCallback.activity.takenPictureView.setVisibility(View.VISIBLE);
        activityCallback.activity.captureButton.setVisibility(View.GONE);
        activityCallback.activity.previewView.setVisibility(View.GONE);
        Bitmap b = null;
        try {
            // The photo is read from imageTask.jpg in the activity's output directory through its
            // content resolver, so that file must already be written when this runs.
            b = MediaStore.Images.Media.getBitmap(activityCallback.activity.getContentResolver(), Uri.fromFile(new File(activityCallback.activity.getOutputDirectory(), "imageTask.jpg")));
        } catch (IOException e) {
            // A missing or unreadable file surfaces as an unchecked exception thrown from run.
            throw new RuntimeException(e);
        }
        activityCallback.activity.takenPictureView.setImageBitmap(b);
    }
}
