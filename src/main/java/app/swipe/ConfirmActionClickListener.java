/*
 * Handles a tap on a notification's confirm button: it marks the item seen, redraws its row, then
 * opens a GenericDialog with the notification's title and generic message, localized accept and
 * cancel labels, and the given ShortcutItem as callback. The adapter's context is cast to
 * NotificationsAdapter.NotificationNavigator, so that context must implement it.
 */
package app.swipe;

import android.content.Context;
import android.view.View;

import app.dialog.GenericDialog;
import app.notification.NotificationData;
import app.ui.Strings;

import com.zenmeren.wikiquiz.lists.NotificationsAdapter;
import com.parfois.linky.R;

import app.model.ShortcutItem;

/**
 * Displays a dialog when a user clicks confirmation buttons in a notification item
 */
public final class ConfirmActionClickListener implements View.OnClickListener {

	// Objects
	public final NotificationsAdapter adapter;
	public final NotificationData item;
	public final int position;
	public final ShortcutItem callback;

	public ConfirmActionClickListener(final NotificationsAdapter adapter, final NotificationData item,
	final int position, final ShortcutItem callback) {
		this.adapter = adapter;
		this.item = item;
		this.position = position;
		this.callback = callback;
	}

	@Override
	public final void onClick(final View v) {
		// Mark the notification as read once
		if (!item.seen) {
			((NotificationsAdapter.NotificationNavigator) adapter.context).openItem(item.notificationId);
		}
		// The flag is set after the check, so openItem runs only on the first tap and later taps
		// go straight to the dialog.
		item.seen = true;
		// Rebinds only the row at the position captured at construction, so its seen state is
		// redrawn.
		adapter.notifyItemChanged(position);

		final String title = item.title;
		final String message = item.genericMessage;
		final Context context = adapter.context;
		final String acceptText = Strings.getString(R.string.TR_ACEPTAR);
		final String cancelText = Strings.getString(R.string.TR_CANCELAR);
		new GenericDialog(context, title, message, acceptText, cancelText, callback).show();
	}
}
