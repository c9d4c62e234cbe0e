/*
 * Dismisses the result dialog's inner window when tapped, printing any failure, and then calls the
 * listener's onDone if a listener is set.
 */
package app.dialog;

import android.view.View;

public final class CancelClickListener implements View.OnClickListener {

    public final GameResultDialog dialog;

    public CancelClickListener(final GameResultDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        try {
            dialog.dialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (dialog.listener != null) {
            dialog.listener.onDone();
        }
    }
}
