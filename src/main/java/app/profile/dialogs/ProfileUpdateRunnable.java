/*
 * Applies the server's answer to a change-email dialog. A successful UPDATE_USER saves the
 * returned user record, copies the typed email into the profile activity's user, rebinds the
 * screen and dismisses the dialog. An incorrect-password answer marks the dialog's password row as
 * an error. Any other failure shows the server message, or a generic update-error text.
 */
package app.profile.dialogs;

import android.app.Activity;
import android.view.View;

import com.zenmeren.wikiquiz.profile.ProfileActivity;
import com.parfois.linky.R;

import app.data.result.ServiceResult;
import app.db.Record;
import app.ui.DialogUtils;
import app.ui.Strings;
import keyboard.KeyboardUtils;
import session.LoginResult;
import text.StringUtils;

public final class ProfileUpdateRunnable implements Runnable {
    public final ChangeEmailDialog dialog;
    public final ServiceResult response;
    public final String action;

    public ProfileUpdateRunnable(ChangeEmailDialog dialog, ServiceResult response, String action) {
        this.dialog = dialog;
        this.response = response;
        this.action = action;
    }

    @Override
    public void run() {
        // A null response counts as failure and falls through to the generic message.
        boolean success = response != null && response.success;

        if (success) {
            switch (action) {
                case "UPDATE_USER":
                    // For UPDATE_USER the response must be a LoginResult, or the cast throws.
                    Record receivedUser = ((LoginResult) response).user;
                    receivedUser.markPersisted();
                    receivedUser.save();
                    try {
                        // The lookup and cast sit in a try block. If the context does not lead to
                        // a ProfileActivity, the error is only printed and the dialog is still
                        // dismissed.
                        Activity activity = KeyboardUtils.findActivity(this.dialog.context);
                        ProfileActivity profileActivity = ((ProfileActivity) activity);
                        profileActivity.user.setEmail(this.dialog.emailInput.getText().toString());
                        profileActivity.bindUser(profileActivity.user);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    this.dialog.dismiss();
                default:
                    break;
            }
        } else  if (response != null && "Incorrect password. Please check and try again".equals(response.message)) {
            this.dialog.passwordError.setText("Incorrect password");
            this.dialog.passwordError.setVisibility(View.VISIBLE);
            this.dialog.passwordLayout.setBackgroundResource(R.drawable.rounded_corner_error);
        }else {
            String message = (response != null && !(StringUtils.isBlank(response.message)))
                    ? response.message
                    : Strings.getString(R.string.TR_ERROR_ACTUALIZANDO_DATOS_DE_USUARIO);

            DialogUtils.showMessageDialog(this.dialog.context, message);
        }
    }
}
