/*
 * Extends ImagePicker and also implements its callback. Its own callback methods only log an event
 * name, and the delegate passed to the constructor is handed to ImagePicker.
 */
package app.ui;

import android.app.Activity;
import android.os.Bundle;

import logging.Logger2;

public final class ImageFileRequest extends ImagePicker implements ImagePicker.ImagePickerCallback {

    public ImageFileRequest(Activity activity, ImagePickerCallback requestDelegate, Bundle instance) {
        super(activity, requestDelegate, instance);
    }

    @Override
    public final void onImagePicked(String imagePath) {
        Logger2.log("on_get_image_file");
    }

    @Override
    public final void onImageError() {
        Logger2.log("on_get_image_error");
    }

}
