/*
 * Toggles whether the password field shows its text, using the activity's isActive flag as the
 * shared state.
 */
package app.login.handlers;

import android.text.method.PasswordTransformationMethod;
import android.view.View;

import app.ui.ImageLoader2;

import com.zenmeren.wikiquiz.login.RegistryActivity;
import com.parfois.linky.R;

public final class PasswordVisibilityToggleListener implements View.OnClickListener {

    public final RegistryActivity activity;

    public PasswordVisibilityToggleListener(RegistryActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.isActive = !activity.isActive;
        // True means visible: a null transformation shows plain text and the eye-off icon is
        // loaded. False reapplies masking with the eye-on icon, and each icon is keyed by name
        // with a bundled drawable passed alongside.
        if (activity.isActive) {
            activity.passwordField.setTransformationMethod(null);
            ImageLoader2.loadImageWithPlaceholder("LOGIN_EYE_OFF_ICON", activity.showPasswordIcon, R.drawable.eye_off);
        } else {
            activity.passwordField.setTransformationMethod(new PasswordTransformationMethod());
            ImageLoader2.loadImageWithPlaceholder("LOGIN_EYE_ON_ICON", activity.showPasswordIcon, R.drawable.eye_on);
        }
    }
}
