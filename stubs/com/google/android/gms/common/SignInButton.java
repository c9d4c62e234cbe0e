// Stand-in for play-services-base's SignInButton (sign-in is a service that cannot be had here):
// a plain button, with the label the real one draws, that the login screen shows and listens to.
package com.google.android.gms.common;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

public final class SignInButton extends Button {

    public SignInButton(Context context, AttributeSet attrs) {
        // A plain Button; the library's SignInButton is a FrameLayout wrapping a styled button.
        super(context, attrs);
        setText("Sign in with Google");
    }
}
