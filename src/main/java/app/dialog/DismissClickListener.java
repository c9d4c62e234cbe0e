package app.dialog;

import android.view.View;

/**
 * Click handler that dismisses the given dialog (a path-complete or a connection dialog).
 */
public final class DismissClickListener implements View.OnClickListener {
    public final RoundBaseDialog dialog;

    public DismissClickListener(RoundBaseDialog dialog) {
        this.dialog =  dialog;
    }

    @Override
    public final void onClick(View view) {
        this.dialog.dismiss();
    }
}
