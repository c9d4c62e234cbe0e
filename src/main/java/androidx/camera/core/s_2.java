/*
 * Callback for CameraX initialization that completes the completer with null on success. On
 * failure it logs the error and, under the shared lock t_2.m, calls t_2.j() only if t_2.n still
 * refers to this callback's owner; then it fails the completer.
 */
package androidx.camera.core;

import android.util.Log;

import completer.Completers;
import futures.FutureCallback;

public final class s_2 implements FutureCallback {
    public final Completers.Completer a;
    public final t_2 b;

    public s_2(t_2 owner, Completers.Completer completer) {
        this.a = completer;
        this.b = owner;
    }

    @Override
    public final void onSuccess(Object obj) {
        this.a.set(null);
    }

    @Override
    public final void onFailure(Throwable th) {
        Log.w("CameraX", "CameraX initialize() failed", th);
        Object lock = t_2.m;
        synchronized (lock) {
            // The identity check leaves a different instance in t_2.n untouched; the inner
            // synchronized on the same lock does not deadlock, since Java monitors are reentrant.
            if (t_2.n == this.b) {
                synchronized (lock) {
                    t_2.j();
                }
            }
        }
        this.a.setException(th);
    }
}
