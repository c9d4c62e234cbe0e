// Stand-in for CameraX's ImageAnalysis (the camera is a device that cannot be had here): a use
// case that hands frames to an analyzer; no frames come without a camera.
package androidx.camera.core;

/**
 * Has no setAnalyzer in this stub, unlike CameraX's ImageAnalysis.
 */
public final class ImageAnalysis extends UseCase {

    public static final class Builder {
        public ImageAnalysis build() {
            return new ImageAnalysis();
        }
    }
}
