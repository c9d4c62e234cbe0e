/*
 * Turns camera capture callbacks into the outcome of one completer. A completed capture sets the
 * completer's value to the CaptureResult, while a cancelled or failed capture sets an exception on
 * it instead. If the completer is null, each callback does nothing.
 */
package app.async2;

import cameracore.CameraCaptureCallback;
import cameraimpl.CameraErrors;
import cameracore.CaptureResult;
import completer.Completers;
import app.model.ColorParser;

public final class SessionStateCallback extends CameraCaptureCallback {
    public final Completers.Completer completer;

    public SessionStateCallback(Completers.Completer completer) {
        this.completer = completer;
    }

    @Override
    public final void onCaptureCancelled() {
        Completers.Completer completer = this.completer;
        if (completer != null) {
            // A cancelled capture is reported as an exception with the message "Camera is closed",
            // not as a plain cancellation.
            completer.setException(new androidx.camera.core.i_2("Camera is closed"));
        }
    }

    @Override
    public final void onCaptureCompleted(CaptureResult captureResult) {
        Completers.Completer completer = this.completer;
        if (completer != null) {
            completer.set(captureResult);
        }
    }

    @Override
    public final void onCaptureFailed(ColorParser colorParser) {
        Completers.Completer completer = this.completer;
        if (completer != null) {
            // The ColorParser argument is not read; every failure maps to the same
            // CaptureFailedException.
            completer.setException(new CameraErrors.CaptureFailedException());
        }
    }
}
