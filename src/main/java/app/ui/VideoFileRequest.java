/*
 * Extends VideoPicker and also implements its ResultCallback. Its own callback methods only log an
 * event name, and the delegate passed to the constructor is handed to VideoPicker.
 */
package app.ui;

import android.app.Activity;
import android.os.Bundle;

import logging.Logger2;

public final class VideoFileRequest extends VideoPicker implements VideoPicker.ResultCallback {

    public VideoFileRequest(Activity activity, ResultCallback requestDelegate, Bundle instance) {
        super(activity, requestDelegate, instance);
    }

    @Override
    public final void onResult(final String videoUrl) {
        Logger2.log("on_get_video_file");
    }

    @Override
    public final void onCancelled() {
        Logger2.log("on_get_video_error");
    }
}
