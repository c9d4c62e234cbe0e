/*
 * Shows the outcome of a registration request on the registry screen, chosen by the result code.
 */
package app.login.handlers;

import logging.Logger2;
import app.ui.DialogUtils;
import ui.dialog.CompletionDialog;
import app.ui.Strings;

import com.zenmeren.wikiquiz.login.RegistryActivity;
import com.parfois.linky.R;

public final class RegistryResultTask implements Runnable {

    public final int code;
    public final RegistryActivity activity;

    public RegistryResultTask(RegistryActivity activity, int code) {
        this.code = code;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch (this.code) {
            // Code 0 is treated as maintenance: it is logged and the maintenance dialog is shown.
            case 0:
                Logger2.info("[RegistryActivity] appInMaintenance");
                DialogUtils.showMaintenanceDialog(this.activity);
                break;
            // Every other code, including negative ones, shows a completion dialog titled with the
            // register-request text and carrying the validation message.
            default:
                String requestTitle = Strings.getString(R.string.TR_REGISTER_REQUEST);
                String validationMessage = Strings.getString(R.string.TR_REGISTER_VALIDATION);
                CompletionDialog dialog = new CompletionDialog(this.activity, requestTitle, validationMessage, null, -1L, true);
                try {
                    // An exception from show is only printed, so a failed display never escapes
                    // the runnable.
                    dialog.dialog.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }
}
