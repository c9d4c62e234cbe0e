/*
 * Positive-button handler for the call dialog. It keeps the phone number and context, and on click
 * it posts a DialPhoneRunnable that reads both fields.
 */
package app.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;

public final class CallDialogClickListener implements DialogInterface.OnClickListener {

	final String phone;

	final Context context;

	public CallDialogClickListener(Context context, String string) {
		this.phone = string;
		this.context = context;
	}

	@Override
	public final void onClick(DialogInterface dialogInterface, int i) {
		// The no-argument Handler binds to the clicking thread's looper, so dialing runs after the
		// click dispatch returns.
		new Handler().post(new DialPhoneRunnable(this));
	}

}
