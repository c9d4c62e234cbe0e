/*
 * Shows an attention dialog with only an accept button, telling the user that their tracking data
 * has already been synchronised.
 */
package app.challenges;

import android.content.Context;

import com.parfois.linky.R;

import app.dialog.AttentionDialog;
import app.ui.Strings;

public final class SyncedDataDialogRunnable implements Runnable {
	public final Context context;

	public SyncedDataDialogRunnable(Context context) {
		this.context = context;
	}
	@Override public final void run() {
		final String title = Strings.getString(R.string.TR_ATENCION);
		final String message = Strings.getString(R.string.TR_YA_HEMOS_SINCRONIZADO_TUS_DATOS_DE_SEGUIMIENTO);
		// null is passed as the second argument of createWithAccept, and the dialog is shown at
		// once on the stored context.
		AttentionDialog.createWithAccept(context, null, title, message).show();
	}
}
