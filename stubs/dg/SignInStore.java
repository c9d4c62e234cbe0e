// Stand-in for play-services-auth's store of the signed-in Google account (sign-in is a service
// that cannot be had here): one per process, holding the account of the last sign-in. Without a
// sign-in service nothing stores an account, so it stays empty.
package dg;

import android.content.Context;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

public final class SignInStore {
    private static SignInStore instance;

    /** The signed-in account, or null; read under the store's lock. */
    public GoogleSignInAccount account;

    private SignInStore() {
    }

    public static synchronized SignInStore getInstance(Context context) {
        if (instance == null) {
            instance = new SignInStore();
        }
        return instance;
    }
}
