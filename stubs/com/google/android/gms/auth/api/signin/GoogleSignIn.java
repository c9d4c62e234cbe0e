// Stand-in for play-services-auth's GoogleSignIn (sign-in is a service that cannot be had here):
// reads the result the sign-in screen sends back.
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;

public final class GoogleSignIn {

    private GoogleSignIn() {
    }

    /**
     * The account in the sign-in result; a missing intent or account fails with the status sent
     * back, or an internal error.
     */
    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        if (data == null) {
            return Task.forException(new ApiException(Status.RESULT_INTERNAL_ERROR));
        }
        Status status = data.getParcelableExtra("googleSignInStatus");
        GoogleSignInAccount account = data.getParcelableExtra("googleSignInAccount");
        // Only the account decides; the library also fails when the status is not a success, even
        // with an account.
        if (account == null) {
            return Task.forException(new ApiException(status == null ? Status.RESULT_INTERNAL_ERROR : status));
        }
        return Task.forResult(account);
    }
}
