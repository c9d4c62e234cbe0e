/*
 * Opens a capture session when a completer-based future is set up. resolve passes the stored
 * device, session config, surfaces and the given completer to the session's openSession while
 * holding the session's lock.
 */
package app.async2;

import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraDevice;

import cameraimpl.SessionConfig;

import java.util.List;

import completer.Completers.Completer;
import completer.Completers.Resolver;

public final class SessionConfigurer implements Resolver {

    public final CaptureSessionImpl session;
    public final List surfaces;
    public final SessionConfig sessionConfig;
    public final CameraDevice device;

    public SessionConfigurer(CameraDevice device, CaptureSessionImpl session, SessionConfig sessionConfig, List surfaces) {
        this.session = session;
        this.surfaces = surfaces;
        this.sessionConfig = sessionConfig;
        this.device = device;
    }

    @Override
    public final String resolve(Completer completer) throws CameraAccessException {
        CaptureSessionImpl session = this.session;
        List surfaces = this.surfaces;
        SessionConfig sessionConfig = this.sessionConfig;
        CameraDevice device = this.device;

        // Holding session.lock keeps opening from interleaving with cancelSession, which
        // InstallationTask runs under the same lock. The returned string names the operation and
        // the session.
        synchronized (session.lock) {
            session.openSession(device, sessionConfig, completer, surfaces);
            return "openCaptureSession[session=" + session + "]";
        }
    }
}
