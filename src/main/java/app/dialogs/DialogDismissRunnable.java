/*
 * Delayed task that, once the points animation has played, reports completion to the dialog's
 * callback if one is set and then dismisses the inner Android dialog.
 */
package app.dialogs;

public final class DialogDismissRunnable implements Runnable {
    public final PointsResultCallback owner;

    public DialogDismissRunnable(final PointsResultCallback owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        final PointsResultCallback owner11 = owner;
        if (owner11.dialog.callback != null) {
            owner11.dialog.callback.onDone();
        }
        owner11.dialog.dialog.dismiss();
    }
}
