/*
 * Serves as one step in a future chain that opens a capture session, in one of two modes fixed by
 * the constructor. Mode 0 holds a camera, a session and a config combiner. It fails if the session
 * is in state 8 and checks that the camera is in state 4. Then it builds the config and returns
 * the session's own open future. Mode 1 holds a session, a config and a device. Under the session
 * lock it maps the session state to an index and proceeds only at index 2, where it returns a
 * DialogFactory-backed future built with the incoming list. Every other index gives an
 * already-failed future.
 */
package app.async2;

import app.dialog.DialogFactory;
import android.hardware.camera2.CameraDevice;

import java.util.List;
import java.util.concurrent.CancellationException;

import cameraimpl.SessionConfig;
import keyboard.KeyboardUtils;
import completer.Completers;
import futures.AsyncFunction;
import futures.ImmediateFutures;
import listenable.ListenableResult;

public final class SessionOpenFunction implements AsyncFunction {
    public final int mode;
    public final Object payload;
    public final Object extra;
    public final CaptureSessionImpl session;

    /**
     * The first constructor sets mode 0, and payload is the CameraImpl.
     */
    public SessionOpenFunction(CameraImpl payload, CaptureSessionImpl session, SessionConfig.Combiner extra) {
        this.mode = 0;
        this.payload = payload;
        this.session = session;
        this.extra = extra;
    }

    /**
     * The second constructor sets mode 1, and payload is the SessionConfig.
     */
    public SessionOpenFunction(CaptureSessionImpl session, SessionConfig payload, CameraDevice extra) {
        this.mode = 1;
        this.session = session;
        this.payload = payload;
        this.extra = extra;
    }

    @Override
    public final ListenableResult apply(Object obj) {
        CancellationException cancellationException;
        int currentMode = this.mode;
        boolean isOpened = true;
        if (currentMode != 0) {
            CaptureSessionImpl captureSession = this.session;
            SessionConfig sessionConfig = (SessionConfig) this.payload;
            CameraDevice cameraDevice = (CameraDevice) this.extra;
            List list = (List) obj;
            ListenableResult result;
            // The state is checked and the future is chosen while holding the session lock, so the
            // state cannot change between the check and the choice.
            synchronized (captureSession.lock) {
                int stateIndex = CatalogFragment.indexOf(captureSession.state);
                // Indexes 0, 1 and 4 fall through to the IllegalStateException below. Any other
                // index except 2 gives a CancellationException that names the state.
                if (stateIndex != 0 && stateIndex != 1) {
                    if (stateIndex == 2) {
                        return Completers.getFuture(new DialogFactory(cameraDevice, captureSession, sessionConfig, list));
                    }
                    if (stateIndex != 4) {
                        cancellationException = new CancellationException("openCaptureSession() not execute in state: ".concat(CatalogFragment.nameOf(captureSession.state)));
                        return new ImmediateFutures.Failed(cancellationException);
                    }
                }
                IllegalStateException illegalStateException = new IllegalStateException("openCaptureSession() should not be possible in state: ".concat(CatalogFragment.nameOf(captureSession.state)));
                result = new ImmediateFutures.Failed(illegalStateException);
            }
            return result;
        }
        CameraImpl camera = (CameraImpl) this.payload;
        CaptureSessionImpl captureSession = this.session;
        SessionConfig.Combiner combiner = (SessionConfig.Combiner) this.extra;
        List results = (List) obj;
        camera.getClass();
        int sessionState;
        // The state is copied under the lock but tested after release, so the check uses a
        // snapshot.
        synchronized (captureSession.lock) {
            sessionState = captureSession.state;
        }
        if (sessionState == 8) {
            cancellationException = new CancellationException("The capture session has been released before.");
            return new ImmediateFutures.Failed(cancellationException);
        }
        // isOpened stays true only when the camera state is exactly 4, and it is passed to
        // KeyboardUtils.checkState before the config is built.
        if (camera.state != 4) {
            isOpened = false;
        }
        KeyboardUtils.checkState(null, isOpened);
        SessionConfig sessionConfig = combiner.build();
        CameraDevice cameraDevice = camera.cameraDevice;
        // Calling getClass() on the device throws NullPointerException if it is null, before open
        // is reached.
        cameraDevice.getClass();
        return captureSession.open(sessionConfig, cameraDevice);
    }
}
