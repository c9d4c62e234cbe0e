/*
 * Handles the close icon of CompletionDialog. It dismisses the dialog and, when an item id was
 * given, cancels the matching notification through NotificationDispatcher.
 */
package ui.dialog;

import android.content.Context;
import android.view.View;

import app.notification.NotificationDispatcher;
import app.ui3.BaseActivity;

public final class CloseDialogListener implements View.OnClickListener {
    public final CompletionDialog dialog;
    public final long itemId;
    public final Context context;

    @Override
    public final void onClick(View view) {
        try {
            // Any exception from dismiss is printed and swallowed, so the notification cancel
            // below still runs.
            this.dialog.dialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // -1 marks that there is no notification to cancel.
        if (this.itemId != -1L) {
            NotificationDispatcher.instance.cancel(this.context, this.itemId);
        }

    }

    public CloseDialogListener(CompletionDialog dialog, long itemId, BaseActivity context) {
        this.dialog = dialog;
        this.itemId = itemId;
        this.context = context;
    }
}
