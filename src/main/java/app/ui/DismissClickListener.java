package app.ui;

import android.content.DialogInterface;

/**
 * Listener encargado de cerrar un cuadro de dialogo.
 *
 */
public final class DismissClickListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
