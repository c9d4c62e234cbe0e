// Stand-in for CameraX's UseCase (androidx.camera is served only in versions whose resources
// aapt 1 rejects; the camera is a device): something a camera is bound to.
package androidx.camera.core;

public abstract class UseCase {
}
