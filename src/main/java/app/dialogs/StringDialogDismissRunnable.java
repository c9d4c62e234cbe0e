/*
 * Delayed task for the custom-animation path: once the animation's run time has passed, it reports
 * completion to the dialog's callback, if set, and dismisses the inner dialog.
 */
package app.dialogs;

public final class StringDialogDismissRunnable implements Runnable {
    public final StringPointsResultCallback owner;

    public StringDialogDismissRunnable(final StringPointsResultCallback owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        final StringPointsResultCallback owner11 = owner;
        if (owner11.dialog.callback != null) {
            owner11.dialog.callback.onDone();
        }
        owner11.dialog.dialog.dismiss();
    }
}
