/*
 * Validates the login form and either starts a login or shows the problems in a toast.
 */
package app.login.handlers;

import android.view.View;

import app.ui.Strings;
import text.StringUtils;

import com.zenmeren.wikiquiz.login.RegistryActivity;
import com.parfois.linky.R;

public final class LoginSubmitListener implements View.OnClickListener {

    public final RegistryActivity activity;

    public LoginSubmitListener(RegistryActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {

        // Both values are trimmed and stored on the activity, so whitespace-only input counts as
        // empty.
        activity.userName = activity.usernameField.getText().toString().trim();
        activity.userPassword = activity.passwordField.getText().toString().trim();

        StringBuilder errors = new StringBuilder();
        if (StringUtils.isEmpty(activity.userName)) {
            errors.append(Strings.getString(R.string.TR_DEBE_INTRODUCIR_SU_USUARIO)).append(" ");
        }
        if (StringUtils.isEmpty(activity.userPassword)) {
            errors.append(Strings.getString(R.string.TR_DEBE_INTRODUCIR_LA_CONTRASENA)).append(" ");
        }

        // With both fields empty, the toast shows both messages, each followed by a space.
        if (errors.length() == 0) {
            String qualifiedPhone;
            // A chosen country is joined to the user name with an underscore: country 34 and user
            // 600111222 send 34_600111222. A blank country sends the name alone.
            if (!StringUtils.isBlank(activity.selectedCountry)) {
                qualifiedPhone = activity.selectedCountry + "_" + activity.userName;
            } else {
                qualifiedPhone = activity.userName;
            }
            activity.loginWithCredentials(qualifiedPhone, activity.userPassword);
        } else {
            activity.showToast(errors.toString());
        }
    }
}
