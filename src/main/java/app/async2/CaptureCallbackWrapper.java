/*
 * Wraps a camera2 CaptureCallback so it can be passed where a CameraCallback is expected, and
 * rejects a null callback at construction.
 */
package app.async2;

import android.hardware.camera2.CameraCaptureSession;

import cameraimpl.CameraCallback;

public final class CaptureCallbackWrapper extends CameraCallback {
    public final CameraCaptureSession.CaptureCallback captureCallback;

    public CaptureCallbackWrapper(CameraCaptureSession.CaptureCallback captureCallback) {
        if (captureCallback == null) {
            throw new NullPointerException("captureCallback is null");
        }
        this.captureCallback = captureCallback;
    }
}
