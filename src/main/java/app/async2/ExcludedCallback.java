/*
 * Serves where a CameraDevice.StateCallback is required but no reaction is wanted: opening,
 * disconnection and errors are all dropped.
 */
package app.async2;

import android.hardware.camera2.CameraDevice;

/**
 * A {@link CameraDevice.StateCallback} that ignores all events; CompositeDeviceStateCallback leaves
 * it out.
 */
public final class ExcludedCallback extends CameraDevice.StateCallback {
    @Override public final void onOpened(CameraDevice camera) { /* discarded */ }
    @Override public final void onDisconnected(CameraDevice camera) { /* discarded */ }
    @Override public final void onError(CameraDevice camera, int error) { /* discarded */ }
}
