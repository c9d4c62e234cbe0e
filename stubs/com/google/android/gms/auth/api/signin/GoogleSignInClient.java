// Stand-in for play-services-auth's GoogleSignInClient (sign-in is a service that cannot be had
// here): the client built from the sign-in options; nobody is signed in, so signing out has
// nothing to end.
package com.google.android.gms.auth.api.signin;

import com.google.android.gms.tasks.Task;

public class GoogleSignInClient {
    public Task<Void> signOut() {
        return Task.forResult(null);
    }
}
