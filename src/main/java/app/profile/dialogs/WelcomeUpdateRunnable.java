/*
 * Handles the result of a user-update service call once it finishes, first dismissing the
 * activity's progress dialog. On a successful UPDATE_USER result it saves the returned user and,
 * if a new password was typed, stores its hash locally and in the session. On failure it shows the
 * server's message, or a generic error text.
 */
package app.profile.dialogs;

import com.zenmeren.wikiquiz.profile.WelcomeActivity;
import com.parfois.linky.R;

import app.data.result.ServiceResult;
import app.ui.SessionManager;
import app.ui.Strings;
import app.analytics.LocalStore;
import app.model.ColorParser;
import app.model.UserWorld;
import session.LoginResult;
import text.StringUtils;

public final class WelcomeUpdateRunnable implements Runnable {

    public final WelcomeActivity activity;
    public final ServiceResult response;
    public final String action;

    public WelcomeUpdateRunnable(WelcomeActivity activity, ServiceResult response, String action) {
        this.activity = activity;
        this.response = response;
        this.action = action;
    }

    @Override
    public void run() {
        this.activity.dismissProgressDialog();

        // A null response, or a success flag that is null or false, counts as failure.
        boolean success = this.response != null && Boolean.TRUE.equals(this.response.success);

        if (success) {
            // Only UPDATE_USER is handled, so any other action does nothing further after the
            // progress dialog closes.
            switch (this.action) {
                case "UPDATE_USER":
                    // The cast assumes an UPDATE_USER response is always a LoginResult.
                    UserWorld receivedUser = ((LoginResult) this.response).user;

                    // A blank new-password field means the password was not changed, so no hash is
                    // stored.
                    if (!StringUtils.isBlank(this.activity.newPasswordInput.getText().toString())) {
                        // The password on the returned user is set to null, and the hash is kept
                        // in the local store and the session.
                        receivedUser.updatePassword(null);

                        String newPassword = this.activity.newPasswordInput.getText().toString();
                        LocalStore.getInstance().putString("KEY_USER_PASSWORD", ColorParser.hashPassword(newPassword, true));

                        SessionManager.getInstance().saveSession(
                                receivedUser.getUserId(),
                                receivedUser.getAlias(),
                                ColorParser.hashPassword(this.activity.newPasswordInput.getText().toString(),
                                        true));
                    }

                    receivedUser.markPersisted();
                    receivedUser.save();

                    // The same blank check decides the ending: a confirmation dialog after a
                    // password change, otherwise the activity just finishes.
                    if (!StringUtils.isBlank(this.activity.newPasswordInput.getText().toString())) {
                        this.activity.showFinishDialog(this.activity, Strings.getString(R.string.TR_CONTRASENYA_ACTUALIZADA));
                    } else {
                        this.activity.finish();
                    }
            }
        } else {
            // A blank server message falls back to the generic update-error string.
            String message = (this.response != null && !(StringUtils.isBlank(this.response.message)))
                    ? this.response.message
                    : Strings.getString(R.string.TR_ERROR_ACTUALIZANDO_DATOS_DE_USUARIO);

            this.activity.showOkDialog(this.activity, message);
        }

    }
}
