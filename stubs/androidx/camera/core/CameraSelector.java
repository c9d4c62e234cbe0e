// Stand-in for CameraX's CameraSelector (the camera is a device that cannot be had here): which
// lens a use case wants.
package androidx.camera.core;

public final class CameraSelector {
    public static final int LENS_FACING_FRONT = 0;
    public static final int LENS_FACING_BACK = 1;

    private final int lensFacing;

    CameraSelector(int lensFacing) {
        this.lensFacing = lensFacing;
    }

    public int getLensFacing() {
        return lensFacing;
    }

    public static final class Builder {
        /**
         * Without requireLensFacing the lens defaults to back in this stub, whereas CameraX's
         * Builder then applies no lens filter at all.
         */
        private int lensFacing = LENS_FACING_BACK;

        public Builder requireLensFacing(int lensFacing) {
            this.lensFacing = lensFacing;
            return this;
        }

        public CameraSelector build() {
            return new CameraSelector(lensFacing);
        }
    }
}
