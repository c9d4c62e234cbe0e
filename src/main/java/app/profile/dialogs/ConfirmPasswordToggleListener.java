/*
 * Toggles whether the repeat-password field on WelcomeActivity is masked. The activity's
 * repeatPasswordHidden flag records the current state, and each tap flips it. The field's
 * transformation method and the showRepeatPasswordIcon image change in the same step, so the flag,
 * the text and the icon stay in agreement.
 */
package app.profile.dialogs;

import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;

import com.zenmeren.wikiquiz.profile.WelcomeActivity;
import com.parfois.linky.R;

import app.ui.ImageLoader2;

public final class ConfirmPasswordToggleListener implements View.OnClickListener {
    public final WelcomeActivity activity;

    public ConfirmPasswordToggleListener(WelcomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        WelcomeActivity context = this.activity;
        
        if (context.repeatPasswordHidden) {
            EditText passwordInput = context.repeatPasswordInput;
            // A null transformation method shows the typed characters as they are.
            passwordInput.setTransformationMethod(null);
            context.repeatPasswordHidden = false;
            // The text is now readable, so the icon switches to the eye_off image.
            ImageLoader2.loadImageWithPlaceholder("LOGIN_EYE_OFF_ICON", context.showRepeatPasswordIcon, R.drawable.eye_off);
        } else {
            EditText passwordInput = context.repeatPasswordInput;
            // Masking is restored with a new PasswordTransformationMethod instance each time the
            // field is hidden.
            passwordInput.setTransformationMethod(new PasswordTransformationMethod());
            context.repeatPasswordHidden = true;
            ImageLoader2.loadImageWithPlaceholder("LOGIN_EYE_ON_ICON", context.showRepeatPasswordIcon, R.drawable.eye_on);
        }
    }
}
