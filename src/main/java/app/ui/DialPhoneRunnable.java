/*
 * Runnable posted by CallDialogClickListener that opens the dialer with that listener's phone
 * number prefilled. ACTION_DIAL only shows the number; it does not place the call.
 */
package app.ui;

import android.content.Intent;
import android.net.Uri;

public final class DialPhoneRunnable implements Runnable {

	private final CallDialogClickListener listener;

	public DialPhoneRunnable(CallDialogClickListener clickListener) {
		this.listener = clickListener;
	}

	@Override
	public final void run() {
		CallDialogClickListener clickListener = this.listener;
		// Surrounding whitespace is trimmed, so " 555 " becomes tel:555.
		clickListener.context.startActivity(new Intent("android.intent.action.DIAL", Uri.parse("tel:" + clickListener.phone.trim())));
	}

}
