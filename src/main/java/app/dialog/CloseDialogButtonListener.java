/*
 * Click handler for the level-up dialog's accept button: it dismisses the dialog and prints any
 * exception from dismiss. It then calls the callback if one is set, even when dismissing failed.
 */
package app.dialog;

import android.view.View;

import app.json.Callback;

public final class CloseDialogButtonListener implements View.OnClickListener {
    public final LevelUpDialog dialog;

    public CloseDialogButtonListener(LevelUpDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        try {
            dialog.dialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
        Callback callback = dialog.callback;
        if (callback != null) {
            callback.onDone();
        }
    }
}
