// Stand-in for CameraX's Preview (the camera is a device that cannot be had here): the live
// picture, shown by the surface provider it is given.
package androidx.camera.core;

public final class Preview extends UseCase {
    private SurfaceProvider surfaceProvider;

    /** Where the preview frames go. */
    public interface SurfaceProvider {
    }

    /**
     * Only stores the provider in this stub; CameraX also asks it for a surface on which to draw
     * the frames.
     */
    public void setSurfaceProvider(SurfaceProvider surfaceProvider) {
        this.surfaceProvider = surfaceProvider;
    }

    public SurfaceProvider getSurfaceProvider() {
        return surfaceProvider;
    }

    public static final class Builder {
        public Preview build() {
            return new Preview();
        }
    }
}
