/*
 * Adapts camera2 session capture events to a CameraCaptureCallback, forwarding only completion and
 * failure. The other session events keep the superclass behaviour.
 */
package app.async2;

import app.documents.DocumentsFragment;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CaptureFailure;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.TotalCaptureResult;

import app.model.ColorParser;
import cameracore.CameraCaptureCallback;

/**
 * Passes {@link CameraCaptureSession.CaptureCallback} completion and
 * failure events on to a {@link CameraCaptureCallback}.
 */
public final class ForwardingCaptureCallback extends CameraCaptureSession.CaptureCallback {
    public final CameraCaptureCallback callback;

    /**
     * The null check fails fast at construction, so the forwarding methods can use callback
     * without checking it.
     */
    public ForwardingCaptureCallback(CameraCaptureCallback cameraCaptureCallback) {
        if (cameraCaptureCallback == null) throw new NullPointerException("cameraCaptureCallback is null");
        this.callback = cameraCaptureCallback;
    }

    @Override
    public final void onCaptureCompleted(CameraCaptureSession session, CaptureRequest request, TotalCaptureResult result) {
        super.onCaptureCompleted(session, request, result);
        // The request's tag and the total result are wrapped together before forwarding, after the
        // superclass hook runs.
        callback.onCaptureCompleted(new DocumentsFragment(request.getTag(), result));
    }

    @Override
    public final void onCaptureFailed(CameraCaptureSession session, CaptureRequest request, CaptureFailure failure) {
        super.onCaptureFailed(session, request, failure);
        // A new ColorParser is built with no arguments, so no detail from the CaptureFailure
        // reaches the callback.
        callback.onCaptureFailed(new ColorParser());
    }
}
