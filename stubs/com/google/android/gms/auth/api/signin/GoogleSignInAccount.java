// Stand-in for play-services-auth's GoogleSignInAccount (sign-in is a service that cannot be had
// here): a signed-in account, carried in an Intent.
package com.google.android.gms.auth.api.signin;

import android.os.Parcel;
import android.os.Parcelable;

public class GoogleSignInAccount implements Parcelable {
    /** The id token, which the app's server checks. */
    public final String t;

    public GoogleSignInAccount(String idToken) {
        this.t = idToken;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only the id token is parcelled; the library's parcel carries the whole account.
        dest.writeString(t);
    }

    public static final Creator<GoogleSignInAccount> CREATOR = new Creator<GoogleSignInAccount>() {
        @Override
        public GoogleSignInAccount createFromParcel(Parcel in) {
            return new GoogleSignInAccount(in.readString());
        }

        @Override
        public GoogleSignInAccount[] newArray(int size) {
            return new GoogleSignInAccount[size];
        }
    };
}
