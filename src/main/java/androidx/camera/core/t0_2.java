/*
 * Pass-through step that returns the capture result unchanged and, when r0_2.z is set, logs its
 * auto-exposure, autofocus and white-balance states first.
 */
package androidx.camera.core;

import android.util.Log;

import cameracore.CaptureResult;

public final class t0_2 implements r0_2.f_2.a_2 {
    @Override
    public final Object a(CaptureResult captureResult) {
        // The flag only controls the log line; the returned object is the same in both cases.
        if (r0_2.z) {
            String str = "ImageCapture";
            StringBuilder sb = new StringBuilder("preCaptureState, AE=");
            sb.append(androidx.activity.result.d_2.o(captureResult.getAeState()));
            sb.append(" AF =");
            sb.append(androidx.activity.a0_2.o(captureResult.getAfState()));
            sb.append(" AWB=");
            sb.append(r_2.p(captureResult.getAwbState()));
            Log.d(str, sb.toString());
        }
        return captureResult;
    }
}
