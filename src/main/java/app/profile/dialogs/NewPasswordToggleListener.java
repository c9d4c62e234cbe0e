/*
 * Shows or hides the characters of the new-password field on WelcomeActivity. The
 * newPasswordHidden flag records which state is current, and each tap reverses it. The
 * transformation method and the showNewPasswordIcon image are replaced together, so the visible
 * text, the flag and the icon never disagree.
 */
package app.profile.dialogs;

import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;

import com.zenmeren.wikiquiz.profile.WelcomeActivity;
import com.parfois.linky.R;

import app.ui.ImageLoader2;

public final class NewPasswordToggleListener implements View.OnClickListener {
    public final WelcomeActivity activity;

    public NewPasswordToggleListener(WelcomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        WelcomeActivity context = this.activity;
        
        if (context.newPasswordHidden) {
            EditText passwordInput = context.newPasswordInput;
            // Removing the transformation method reveals the typed password.
            passwordInput.setTransformationMethod(null);
            context.newPasswordHidden = false;
            // The eye_off image marks the state in which the password is readable.
            ImageLoader2.loadImageWithPlaceholder("LOGIN_EYE_OFF_ICON", context.showNewPasswordIcon, R.drawable.eye_off);
        } else {
            EditText passwordInput = context.newPasswordInput;
            // Masking is reapplied with a newly created PasswordTransformationMethod.
            passwordInput.setTransformationMethod(new PasswordTransformationMethod());
            context.newPasswordHidden = true;
            ImageLoader2.loadImageWithPlaceholder("LOGIN_EYE_ON_ICON", context.showNewPasswordIcon, R.drawable.eye_on);
        }
    }
}
