// Stand-in for CameraX's ProcessCameraProvider (androidx.camera is served only in versions whose
// resources aapt 1 rejects; the camera is a device): binds use cases to a lifecycle. It finds no
// camera, so nothing is ever captured.
package androidx.camera.lifecycle;

import android.content.Context;

import androidx.camera.core.CameraSelector;
import androidx.camera.core.UseCase;
import androidx.concurrent.futures.ResolvableFuture;
import androidx.lifecycle.LifecycleOwner;

import com.google.common.util.concurrent.ListenableFuture;


public final class ProcessCameraProvider {
    private static final ProcessCameraProvider INSTANCE = new ProcessCameraProvider();

    public static ListenableFuture<ProcessCameraProvider> getInstance(Context context) {
        ResolvableFuture<ProcessCameraProvider> future = ResolvableFuture.create();
        // The future is resolved before it is returned, so listeners run at once. In this stub
        // bindToLifecycle returns nothing, while CameraX's returns the bound Camera.
        future.set(INSTANCE);
        return future;
    }

    /** Would bind the use cases to the selected camera until the owner is destroyed; there is none. */
    public void bindToLifecycle(LifecycleOwner owner, CameraSelector cameraSelector, UseCase... useCases) {
    }
}
