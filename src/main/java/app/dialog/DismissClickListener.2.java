package app.dialog;

import android.view.View;

/**
 * Closes the connection dialog it was built with.
 */
public final class DismissClickListener implements View.OnClickListener {

    public final NetworkConnectionDialog dialog;

    public DismissClickListener(final NetworkConnectionDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
