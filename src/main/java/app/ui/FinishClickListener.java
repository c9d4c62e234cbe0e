package app.ui;

import android.app.Activity;
import android.content.DialogInterface;

/**
 * Listener que cierra una actividad dada cuando se pulsa sobre el botón.
 *
 */
public final class FinishClickListener implements DialogInterface.OnClickListener {
    public final Activity activity;

    /**
     * Holds the activity for as long as the dialog lives.
     */
    public FinishClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        activity.finish();
    }
}
