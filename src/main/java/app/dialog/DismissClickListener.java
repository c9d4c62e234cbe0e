package app.dialog;

import android.view.View;

/**
 * Click handler that dismisses the given PathCompleteDialog.
 */
public final class DismissClickListener implements View.OnClickListener {
    public final PathCompleteDialog dialog;

    public DismissClickListener(PathCompleteDialog dialog) {
        this.dialog =  dialog;
    }

    @Override
    public final void onClick(View view) {
        this.dialog.dismiss();
    }
}
