/*
 * Delivers payload to target in one of seven ways chosen by kind: storing a crop rect and
 * refreshing flash state, reporting a capture failure, scheduling image work, passing a capture to
 * a listener, showing a version-error dialog, opening a resource, or centering a map. Each branch
 * casts both fields to the types it expects, so kind and the argument types must be matched by
 * whoever builds the runnable. Any kind above 5 runs the map branch.
 */
package app.async2;

import android.graphics.Rect;

import androidx.camera.core.d1_2;
import androidx.camera.core.h1_2;

import app.model.ColorParser;
import app.ui.DialogUtils;

import com.zenmeren.wikiquiz.login.RegistryActivity;

import cameracore.CameraCaptureCallback;
import cameracore.ImageSource;
import entities.Location;
import entities.Resource;
import logging.Logger2;
import app.docs.detail.MapFragment;
import places.PlaceDetail;
import resourcelist.ResourceItemView;
import versioning.VersionResponse;

/**
 * Runnable that hands {@code payload} to {@code target} in one of several
 * ways, selected by {@code kind}.
 */
public final class CallbackRunnable implements Runnable {

    public final int kind;
    public final Object target;
    public final Object payload;

    /**
     * No checks at construction; a type mismatch fails only when run is called.
     */
    public CallbackRunnable(Object target, int kind, Object payload) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                DocumentPageFragment outer = (DocumentPageFragment) target;
                // The rect is assigned before the state refresh runs.
                outer.cropRect = (Rect) payload;
                outer.updateFlashState();
                break;
            }
            case 1: {
                ((CameraCaptureCallback) target).onCaptureFailed((ColorParser) payload);
                break;
            }
            case 2: {
                androidx.camera.core.r0_2.i_2 outer = (androidx.camera.core.r0_2.i_2) target;
                androidx.camera.core.b1_2 image = (androidx.camera.core.b1_2) payload;
                androidx.camera.core.r0_2.l_2 inner =
                        (androidx.camera.core.r0_2.d) outer.e;
                // No image work is done inline here; a new d1_2 built from the image and the inner
                // object's captured values is handed to execute on k of the outer instance.
                inner.this$0.k.execute(new d1_2(
                        image, inner.val$a, image.i().c(),
                        inner.val$b, inner.val$c));
                break;
            }
            case 3: {
                h1_2 capture = (h1_2) target;
                ((ImageSource.ResultListener) payload).onResult(capture);
                break;
            }
            case 4: {
                RegistryActivity activity = (RegistryActivity) target;
                VersionResponse response = (VersionResponse) payload;
                Logger2.log("[RegistryActivity] received version_error: ", Boolean.toString(response.versionError));
                // The dialog is shown whatever the logged flag says; the flag is only written to
                // the log.
                DialogUtils.showVersionError(activity);
                break;
            }
            case 5: {
                ResourceItemView view = (ResourceItemView) target;
                Resource resource = (Resource) payload;
                view.host.openResource(resource);
                break;
            }
            default: {
                MapFragment map = (MapFragment) target;
                PlaceDetail detail = (PlaceDetail) payload;
                Location location = detail.location;
                // A place without a location leaves the map where it is.
                if (location != null) {
                    map.centerOn(location.getLatitude(), location.getLongitude());
                }
                break;
            }
        }
    }
}
