/*
 * Accepts every camera capture session state event and returns at once, including both
 * configuration outcomes.
 */
package app.async2;

import android.hardware.camera2.CameraCaptureSession;
import android.view.Surface;

/**
 * A {@link CameraCaptureSession.StateCallback} that ignores all events.
 */
public final class NoOpSessionCallback extends CameraCaptureSession.StateCallback {
    /**
     * Configuration success and failure are both dropped, so no result of session setup reaches
     * anyone through this object.
     */
    @Override public final void onConfigured(CameraCaptureSession session) { /* discarded */ }
    @Override public final void onConfigureFailed(CameraCaptureSession session) { /* discarded */ }
    @Override public final void onReady(CameraCaptureSession session) { /* discarded */ }
    @Override public final void onActive(CameraCaptureSession session) { /* discarded */ }
    @Override public final void onCaptureQueueEmpty(CameraCaptureSession session) { /* discarded */ }
    @Override public final void onClosed(CameraCaptureSession session) { /* discarded */ }
    @Override public final void onSurfacePrepared(CameraCaptureSession session, Surface surface) { /* discarded */ }
}
