// Stand-in for CameraX's ImageCapture (androidx.camera is served only in versions whose resources
// aapt 1 rejects; the camera is a device): a still capture use case. There is no camera, so
// taking a picture reports that the camera is closed.
package androidx.camera.core;

import java.io.File;
import java.util.concurrent.Executor;

public final class ImageCapture extends UseCase {
    private final int targetRotation;

    ImageCapture(int targetRotation) {
        this.targetRotation = targetRotation;
    }

    public int getTargetRotation() {
        return targetRotation;
    }

    /** Saves the picture to the file and reports to the callback on the executor. */
    public void takePicture(OutputFileOptions outputFileOptions, Executor executor, OnImageSavedCallback callback) {
        // Always reports ERROR_CAMERA_CLOSED and never writes the file, unlike CameraX, which
        // saves the picture and calls onImageSaved.
        executor.execute(() -> callback.onError(new ImageCaptureException(ImageCaptureException.ERROR_CAMERA_CLOSED,
                "No camera is available.", null)));
    }

    /** Where a picture is saved. */
    public static final class OutputFileOptions {
        private final File file;

        public OutputFileOptions(File file) {
            this.file = file;
        }

        public File getFile() {
            return file;
        }
    }

    /** What a saved picture gives back. */
    public static final class OutputFileResults {
    }

    public interface OnImageSavedCallback {
        void onImageSaved(OutputFileResults outputFileResults);

        void onError(ImageCaptureException exception);
    }

    public static final class Builder {
        private int targetRotation;

        public Builder setTargetRotation(int rotation) {
            this.targetRotation = rotation;
            return this;
        }

        public ImageCapture build() {
            return new ImageCapture(targetRotation);
        }
    }
}
