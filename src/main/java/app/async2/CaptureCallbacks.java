/*
 * Turns one CameraCallback into a camera2 capture callback appended to a list: a wrapped callback
 * is unwrapped and added as is, and any other is added inside a CaptureCallbackAdapter.
 */
package app.async2;

import java.util.ArrayList;

import cameraimpl.CameraCallback;
import cameraimpl.CombinedCameraCallback;

public final class CaptureCallbacks {
    public static void collectCallback(CameraCallback callback, ArrayList arrayList) {
        if (callback instanceof CombinedCameraCallback) {
            // a combined callback ends in a NullPointerException
            ((CombinedCameraCallback) callback).getClass();
            throw null;
        }
        // The list is raw, so each element is added without a type check.
        if (callback instanceof CaptureCallbackWrapper) {
            arrayList.add(((CaptureCallbackWrapper) callback).captureCallback);
        } else {
            arrayList.add(new CaptureCallbackAdapter(callback));
        }
    }
}
