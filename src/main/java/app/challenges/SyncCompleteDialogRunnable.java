/*
 * Runnable that builds an attention dialog on the captured context from two localized strings and
 * shows it when run; the second argument to createWithAccept is null.
 */
package app.challenges;

import android.content.Context;

import com.parfois.linky.R;

import app.dialog.AttentionDialog;
import app.ui.Strings;

public final class SyncCompleteDialogRunnable implements Runnable {
    public final Context context;

    public SyncCompleteDialogRunnable(Context context) {
        this.context = context;
    }

    @Override
    public void run() {
        String title = Strings.getString(R.string.TR_ATENCION);
        String message = Strings.getString(R.string.TR_YA_HEMOS_SINCRONIZADO_TUS_DATOS_DE_SEGUIMIENTO);
        AttentionDialog.createWithAccept(this.context, null, title, message).show();
    }
}
