/*
 * Future callback that reports two pending flags, held in an o_2 object shared with its owner,
 * exactly once and then clears them. Success and failure both call the owner's d().e(...) only
 * when a flag is set; failure also passes the error on to the completer.
 */
package androidx.camera.core;

import completer.Completers;
import futures.FutureCallback;

public final class s0_2 implements FutureCallback {
    public final r0_2 c;
    public final r0_2.o_2 a;
    public final Completers.Completer b;

    public s0_2(r0_2 owner, r0_2.o_2 flags, Completers.Completer completer) {
        this.c = owner;
        this.a = flags;
        this.b = completer;
    }

    @Override
    public final void onSuccess(Object obj) {
        z1_2 owner = this.c;
        r0_2.o_2 flags = this.a;
        if (flags.b || flags.c) {
            owner.d().e(flags.b, flags.c);
            // Clearing both flags after the report keeps a later callback that shares this o_2
            // from reporting them again.
            flags.b = false;
            flags.c = false;
        }
    }

    @Override
    public final void onFailure(Throwable th) {
        z1_2 owner = this.c;
        r0_2.o_2 flags = this.a;
        if (flags.b || flags.c) {
            owner.d().e(flags.b, flags.c);
            flags.b = false;
            flags.c = false;
        }
        // The exception reaches the completer only after the flags are reported and reset.
        this.b.setException(th);
    }
}
