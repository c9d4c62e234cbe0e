/*
 * Fans each camera device state event out to a list of callbacks, filtered once at construction.
 * Events reach the callbacks in list order; an exception thrown by one stops delivery to those
 * after it.
 */
package app.async2;

import android.hardware.camera2.CameraDevice;

import java.util.ArrayList;

/**
 * A {@link CameraDevice.StateCallback} that forwards every event to the
 * given callbacks, leaving out any {@link ExcludedCallback}.
 */
public final class CompositeDeviceStateCallback extends CameraDevice.StateCallback {

    public final ArrayList<CameraDevice.StateCallback> callbacks = new ArrayList<>();

    /**
     * The raw list is cast unchecked, so any element that is not a StateCallback throws while
     * iterating. Callbacks added to the public list later skip the ExcludedCallback filter.
     */
    public CompositeDeviceStateCallback(ArrayList src) {
        for (CameraDevice.StateCallback cb : (ArrayList<CameraDevice.StateCallback>) src) {
            if (!(cb instanceof ExcludedCallback)) {
                callbacks.add(cb);
            }
        }
    }

    @Override
    public final void onOpened(CameraDevice camera) {
        for (CameraDevice.StateCallback cb : callbacks) cb.onOpened(camera);
    }

    @Override
    public final void onDisconnected(CameraDevice camera) {
        for (CameraDevice.StateCallback cb : callbacks) cb.onDisconnected(camera);
    }

    @Override
    public final void onClosed(CameraDevice camera) {
        for (CameraDevice.StateCallback cb : callbacks) cb.onClosed(camera);
    }

    @Override
    public final void onError(CameraDevice camera, int error) {
        for (CameraDevice.StateCallback cb : callbacks) cb.onError(camera, error);
    }
}
