/*
 * Shows or masks the old-password field on WelcomeActivity. The oldPasswordHidden flag holds the
 * current state, and each tap inverts it. The transformation method and the showOldPasswordIcon
 * image are swapped together, so the field, the flag and the icon stay consistent.
 */
package app.profile.dialogs;

import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;

import com.zenmeren.wikiquiz.profile.WelcomeActivity;
import com.parfois.linky.R;

import app.ui.ImageLoader2;

public final class LoginPasswordToggleListener implements View.OnClickListener {
    public final WelcomeActivity activity;

    public LoginPasswordToggleListener(WelcomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        WelcomeActivity context = this.activity;
        
        if (context.oldPasswordHidden) {
            EditText passwordInput = context.oldPasswordInput;
            // With no transformation method the password is shown in plain text.
            passwordInput.setTransformationMethod(null);
            context.oldPasswordHidden = false;
            // The eye_off image signals that the password is currently readable.
            ImageLoader2.loadImageWithPlaceholder("LOGIN_EYE_OFF_ICON", context.showOldPasswordIcon, R.drawable.eye_off);
        } else {
            EditText passwordInput = context.oldPasswordInput;
            // A fresh PasswordTransformationMethod is created on every hide to mask the text
            // again.
            passwordInput.setTransformationMethod(new PasswordTransformationMethod());
            context.oldPasswordHidden = true;
            ImageLoader2.loadImageWithPlaceholder("LOGIN_EYE_ON_ICON", context.showOldPasswordIcon, R.drawable.eye_on);
        }
    }
}
