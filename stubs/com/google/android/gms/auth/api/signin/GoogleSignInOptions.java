// Stand-in for play-services-auth's GoogleSignInOptions (sign-in is a service that cannot be had
// here): the options a sign-in request is built from. Member names are the ones the app's inlined
// builder uses.
package com.google.android.gms.auth.api.signin;

import android.accounts.Account;

import com.google.android.gms.common.api.Scope;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class GoogleSignInOptions {
    /** Profile, email, OpenID and games-lite scopes. */
    public static final Scope D = new Scope("profile");
    public static final Scope C = new Scope("email");
    public static final Scope E = new Scope("openid");
    public static final Scope F = new Scope("https://www.googleapis.com/auth/games_lite");

    /** The default sign-in options: the OpenID scope and the profile. */
    public static final GoogleSignInOptions B;

    static {
        ArrayList<Scope> scopes = new ArrayList<>();
        scopes.add(E);
        scopes.add(D);
        B = new GoogleSignInOptions(3, scopes, null, false, false, false, null, null, new HashMap(), null);
    }

    public final int version;
    /** Requested scopes. */
    public final ArrayList<Scope> s;
    /** Account to sign in with, or null. */
    public final Account t;
    /** Whether an id token is requested. */
    public final boolean u;
    /** Whether a server auth code is requested. */
    public final boolean v;
    /** Whether the code must give a refresh token. */
    public final boolean w;
    /** Server client id. */
    public final String x;
    /** Hosted domain. */
    public final String y;
    /** Extensions, as a list. */
    public final ArrayList z;
    /** Log session id. */
    public final String A;

    public GoogleSignInOptions(int version, ArrayList<Scope> scopes, Account account, boolean idTokenRequested,
            boolean serverAuthCodeRequested, boolean forceCodeForRefreshToken, String serverClientId,
            String hostedDomain, HashMap extensions, String logSessionId) {
        this.version = version;
        this.s = scopes;
        this.t = account;
        this.u = idTokenRequested;
        this.v = serverAuthCodeRequested;
        this.w = forceCodeForRefreshToken;
        this.x = serverClientId;
        this.y = hostedDomain;
        this.z = new ArrayList(extensions.values());
        this.A = logSessionId;
    }

    /** The extensions of a list, keyed by their position. */
    public static HashMap N(List extensions) {
        // Keyed by position here; the library keys each extension by its type, so two of one type
        // keep only the last.
        HashMap map = new HashMap();
        if (extensions != null) {
            for (int i = 0; i < extensions.size(); i++) {
                map.put(i, extensions.get(i));
            }
        }
        return map;
    }
}
