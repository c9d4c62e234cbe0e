/*
 * Applies the result of a user-update request to a change-password dialog when run. A successful
 * "UPDATE_USER" result is cast to LoginResult. If a new password was typed, its hashed form is
 * stored locally and in the session. The user is then saved, and the dialog is replaced by a
 * confirmation. A failure either flags the old-password field or shows a message dialog.
 */
package app.profile.dialogs;

import android.content.Context;
import android.view.View;
import android.widget.EditText;

import com.parfois.linky.R;

import app.data.result.ServiceResult;
import app.ui.DialogUtils;
import app.ui.SessionManager;
import app.ui.Strings;
import app.analytics.LocalStore;
import app.model.UserWorld;
import session.LoginResult;
import text.StringUtils;
import app.model.ColorParser;

public final class UserUpdateTask implements Runnable {

    public final ChangePasswordDialog sheet;
    public final ServiceResult        response;
    public final String               action;

    public UserUpdateTask(ChangePasswordDialog sheet, ServiceResult response, String action) {
        this.sheet    = sheet;
        this.response = response;
        this.action   = action;
    }

    @Override
    public final void run() {

        ChangePasswordDialog sheet = this.sheet;
        ServiceResult response    = this.response;

        // A null response takes the failure branch and, with no message to read, falls through to
        // the generic error text.
        if (response != null && response.success) {
            String action = this.action;
            action.getClass();
            
            
            if (action.equals("UPDATE_USER")) {
                // The cast assumes any successful "UPDATE_USER" response is a LoginResult; other
                // successful actions do nothing.
                LoginResult sessionHolder = (LoginResult) response;
                UserWorld     user          = sessionHolder.user;
                if (!StringUtils.isEmpty(sheet.newPasswordInput.getText().toString())) {
                    EditText newEditText = sheet.newPasswordInput;
                    String   newPwd      = newEditText.getText().toString();
                    // The password value on the user is set to null before save, so only the
                    // hashed copies below hold it.
                    user.values.put(user.schema.password, null);
                    SessionManager loginManager = SessionManager.getInstance();
                    String password = newEditText.getText().toString();
                    loginManager.getClass();
                    LocalStore.getInstance().putString("KEY_USER_PASSWORD", ColorParser.hash(password, true));

                    SessionManager sessionManager = SessionManager.getInstance();
                    long userId             = user.getUserId();
                    String alias            = user.getAlias();
                    String hashedPwd        = ColorParser.hash(sheet.newPasswordInput.getText().toString(), true);
                    sessionManager.getClass();
                    // The session gets the same hashed value as the local store, keyed by the
                    // user's id and alias.
                    SessionManager.saveSession(userId, alias, hashedPwd);
                }
                // Saving happens whether or not a new password was entered.
                user.save();
                user.saveRelations();
                Context context = sheet.getContext();
                PasswordChangedDialog dialog = new PasswordChangedDialog(context);
                dialog.show();
                sheet.dismiss();
            }
        } else {
            // Only this exact server message is treated as a wrong old password and shown inline
            // rather than as a dialog.
            if (response != null && "Incorrect password. Please check and try again".equals(response.message)) {
               
                sheet.oldPasswordError.setText("Incorrect password");
                sheet.oldPasswordError.setVisibility(View.VISIBLE);
                sheet.oldPasswordLayout.setBackgroundResource(R.drawable.rounded_corner_error);
            } else {
                String message;
                if (response != null && !StringUtils.isEmpty(response.message)) {
                    message = response.message;
                } else {
                    message = Strings.getString(R.string.TR_ERROR_ACTUALIZANDO_DATOS_DE_USUARIO);
                }
                // An empty server message falls back to the localized generic update-error string.
                DialogUtils.showMessageDialog(sheet.context, message);
            }
        }
    }
}
