/*
 * Click handler for the level-up dialog's close icon: it dismisses the dialog and prints any
 * failure. It still notifies the callback afterwards when one is set.
 */
package app.dialog;

import android.view.View;

import app.json.Callback;

public final class CloseDialogListener implements View.OnClickListener {
    public final LevelUpDialog dialog;

    public CloseDialogListener(LevelUpDialog dialog) {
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
