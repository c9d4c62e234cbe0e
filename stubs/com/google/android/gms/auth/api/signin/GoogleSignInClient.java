// Stand-in for play-services-auth's GoogleSignInClient (sign-in is a service that cannot be had
// here): the client built from the sign-in options; nobody is signed in, so signing out has
// nothing to end.
package com.google.android.gms.auth.api.signin;

import android.content.Context;

import com.google.android.gms.tasks.Task;

public class GoogleSignInClient {
    public final Context context;
    public final GoogleSignInOptions options;

    public GoogleSignInClient(Context context, GoogleSignInOptions options) {
        this.context = context;
        this.options = options;
    }

    /** Which sign-in the device offers; without a sign-in service, none (mode 1). */
    public int getMode() {
        return 1;
    }

    public Task<Void> signOut() {
        // Completes at once and clears nothing; the library clears the stored account.
        return Task.forResult(null);
    }
}
