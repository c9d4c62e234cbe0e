/*
 * Runs one of two jobs, chosen by kind. Kind 0 cancels a capture session under the session's lock
 * and passes the force flag on. Any other kind refreshes an installation client's persisted entry.
 * It reads the entry under a static in-process lock plus a cross-process lock, then registers or
 * fetches a token outside those locks. It writes the result back under the same locks, then
 * notifies fid listeners, caches the fid and reports an exception or the reached state. force
 * makes the token fetch run even when the stored token has not expired.
 */
package app.async2;

import core.AppInstance;
import installations.InstallationClient;
import installations.InstallationException;
import listeners.FidListener;
import locks.CrossProcessLock;
import persistence.PersistedEntry;

import java.io.IOException;
import java.util.Iterator;

public final class InstallationTask implements Runnable {

    public final int kind;
    public final Object target;
    public final boolean force;

    public InstallationTask(int kind, Object target, boolean force) {
        this.kind = kind;
        this.target = target;
        this.force = force;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                CaptureSessionImpl session = (CaptureSessionImpl) target;
                boolean force = this.force;
                // cancelSession runs under session.lock, the same lock SessionConfigurer holds
                // around openSession, so cancelling cannot interleave with opening.
                synchronized (session.lock) {
                    session.cancelSession(force);
                }
                break;
            }
            default:
                InstallationClient target = (InstallationClient) this.target;
                boolean b = this.force;

                // LOCK is static, so persisted reads and writes are serialized across all clients
                // in this process, and the cross-process lock extends this to other processes.
                Object object = InstallationClient.LOCK;
                target.getClass();
                PersistedEntry prefsWithGivenKey;
                synchronized (object) {
                    AppInstance app = target.app;
                    app.checkNotDeleted();
                    // acquire may return null, and the read then goes ahead with only the
                    // in-process lock.
                    CrossProcessLock lock = CrossProcessLock.acquire(app.applicationContext);
                    try {
                        prefsWithGivenKey = target.persistedInstallation.readEntry();
                        if (lock != null) {
                            lock.release();
                        }
                    } catch (Throwable th) {
                        // The lock is also released on the error path before rethrowing, so a
                        // failed read never leaves it held.
                        if (lock != null) {
                            lock.release();
                        }
                        throw th;
                    }
                }
                // entry keeps the stored value, while prefsWithGivenKey is reused for the updated
                // one; the two are compared below to detect a fid change.
                PersistedEntry entry = prefsWithGivenKey;
                try {
                    // Status 5 or 3 leads to a fresh registration. Any other status fetches a
                    // token, unless force is false and the token is still valid; in that case the
                    // task returns without writing or notifying.
                    if (!(entry.getRegistrationStatus() != 5) || (entry.getRegistrationStatus() == 3)) {
                        prefsWithGivenKey = target.registerInstallation(entry);
                    } else {
                        if (!b) {
                            if (!target.utils.isAuthTokenExpired(entry)) {
                                return;
                            }
                        }
                        prefsWithGivenKey = target.fetchAuthToken(entry);
                    }
                } catch (InstallationException e) {
                    target.triggerOnException(e);
                    return;
                }
                // The network calls above ran outside both locks, so they are reacquired just for
                // the write.
                synchronized (object) {
                    AppInstance app = target.app;
                    app.checkNotDeleted();
                    CrossProcessLock lock = CrossProcessLock.acquire(app.applicationContext);
                    try {
                        target.persistedInstallation.insertOrUpdateEntry(prefsWithGivenKey);
                        if (lock != null) {
                            lock.release();
                        }
                    } catch (Throwable th) {
                        if (lock != null) {
                            lock.release();
                        }
                        throw th;
                    }
                }
                synchronized (target) {
                    // Listeners fire only on a real change: a stored fid A replaced by B calls
                    // onFidChanged on each listener, while A to A calls none.
                    if (target.fidListeners.size() != 0 && !entry.fid.equals(prefsWithGivenKey.fid)) {
                        Iterator it = target.fidListeners.iterator();
                        while (it.hasNext()) {
                            ((FidListener) it.next()).onFidChanged();
                        }
                    }
                }
                // Only status 4 updates cachedFid, under the client's own monitor, which also
                // guards the listener set.
                if (prefsWithGivenKey.getRegistrationStatus() == 4) {
                    String str = prefsWithGivenKey.fid;
                    synchronized (target) {
                        target.cachedFid = str;
                    }
                }
                if (prefsWithGivenKey.getRegistrationStatus() == 5) {
                    target.triggerOnException(new InstallationException());
                } else {
                    int i = prefsWithGivenKey.fidState;
                    // A fidState of 1 or 2 is reported as an IOException asking for a retry; any
                    // other fidState delivers the new entry as the reached state.
                    if ((i == 2) || (i == 1)) {
                        target.triggerOnException(new IOException("Installation ID could not be validated with the Firebase servers (maybe it was deleted). Firebase Installations will need to create a new Installation ID and auth token. Please retry your last request."));
                    } else {
                        target.triggerOnStateReached(prefsWithGivenKey);
                    }
                }
                return;
        }
    }
}
