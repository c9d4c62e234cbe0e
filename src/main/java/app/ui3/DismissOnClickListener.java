package app.ui3;

import android.content.DialogInterface;

/**
 * Dismisses the dialog that was clicked.
 */
public final class DismissOnClickListener implements DialogInterface.OnClickListener {

    /**
     * Shared by any dialog whose button should just close it.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
