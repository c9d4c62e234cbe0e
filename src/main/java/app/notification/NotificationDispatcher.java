/*
 * Shows pending notifications one at a time through a single shared instance. show builds an
 * Intent aimed at SplashActivity with common extras plus extras chosen by type. It also saves the
 * whole notification as JSON in shared preferences under one key, then hands the intent and data
 * to NotificationPoster. cancel drops an entry from the pending map and then calls showNext, which
 * shows one remaining entry if any are left.
 */
package app.notification;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.zenmeren.wikiquiz.main.SplashActivity;

import java.io.StringWriter;
import java.util.HashMap;

import com.google.gson.Gson;

/**
 * Dispatches the pending notifications, using the poster to display them.
 */
public final class NotificationDispatcher {

	/**
	 * Single shared instance, so the pending map and the poster are the same for every caller.
	 */
	public static final NotificationDispatcher instance = new NotificationDispatcher();

	/** Poster to be used to display the notifications */
	public final NotificationPoster poster = new NotificationPoster();

	/** Pending notifications to display */
	public final HashMap<Long, NotificationData> pending = new HashMap<>();

	/**
	 * Cancels the notification.
	 */
	public final void cancel(Context context, long id) {
		// An id that is not pending changes nothing and shows nothing.
		if (pending.containsKey(id)) {
			pending.remove(id);
			// After the removal, one of the remaining entries is posted; if the map is now empty,
			// nothing is shown.
			showNext(context);
		}
	}

	/**
	 * Displays the given notification.
	 *
	 * @param context context
	 */
	public final void show(Context context, NotificationData notification) {
		Intent intent = new Intent();
		intent.setClass(context, SplashActivity.class);
		intent.putExtra("EXTRA_NOTIFICATION_TYPE", notification.type);
		intent.putExtra("EXTRA_NOTIFICATION_ID", notification.notificationId);
		intent.putExtra("EXTRA_NOTIFICATION_WI", notification.worldId);
		// documentId starts at Long.MIN_VALUE, so the extra is added only for a real positive id,
		// and a receiver must treat its absence as no document.
		if (notification.documentId > 0) {
			intent.putExtra("EXTRA_DOCUMENT_ID", notification.documentId);
		}
		intent.putExtra("EXTRA_USER_WORLD_ID", notification.userWorldId);


		// Every call overwrites the same "notification" key, so only the most recently shown
		// notification survives in preferences.
		SharedPreferences.Editor preferences =
			context.getSharedPreferences("preferences_notifications", Context.MODE_PRIVATE).edit();

		Gson serializer = new Gson();
		StringWriter stringWriter = new StringWriter();

		// Null fields are omitted from the JSON rather than written as null (Gson's default); a
		// write failure is thrown as JsonIOException.
		serializer.toJson(notification, NotificationData.class, stringWriter);

		preferences.putString("notification", stringWriter.toString());
		// commit writes synchronously, so the JSON is stored before the notification is posted
		// below.
		preferences.commit();

		// Types not listed here, for example "IMAGE", get only the common extras added above.
		switch (notification.type) {
			case "GENERIC":
			case "GENERIC_BROADCAST":
				intent.putExtra("EXTRA_NOTIFICATION_GENERIC_TITLE", notification.genericTitle);
				intent.putExtra("EXTRA_NOTIFICATION_GENERIC_MESSAGE", notification.genericMessage);
				break;
			case "LEVEL_DOWN":
			case "LEVEL_UP":
				intent.putExtra("EXTRA_NOTIFICATION_LEVEL_ID", notification.levelId);
				break;
			case "ACHIEVEMENT":
				intent.putExtra("EXTRA_NOTIFICATION_ACHIEVEMENT", notification.achievementId);
				break;
			case "CHALLENGE_FINISHED":
			case "NEW_CHALLENGE":
				intent.putExtra("EXTRA_NOTIFICATION_GAME_ID", notification.gameId);
				break;
			case "QUESTION_ACCEPTED":
			case "QUESTION_REJECTED":
				intent.putExtra("EXTRA_NOTIFICATION_QUESTION_ID", notification.questionId);
				break;
			case "COMMENT_EDITED":
				// No break here: COMMENT_EDITED falls through, so an edited comment carries the
				// old comment plus every extra of COMMENT_DELETED.
				intent.putExtra("EXTRA_NOTIFICATION_OLD_COMMENT", notification.oldComment);
			case "COMMENT_DELETED":
				intent.putExtra("EXTRA_NOTIFICATION_REASON", notification.reason);
				intent.putExtra("EXTRA_NOTIFICATION_COMMENT", notification.comment);
				intent.putExtra("EXTRA_NOTIFICATION_CI", notification.commentId);
				intent.putExtra("EXTRA_NOTIFICATION_GENERIC_MESSAGE", notification.genericMessage);
				intent.putExtra("EXTRA_NOTIFICATION_DOCUMENT_NAME", notification.documentName);
				break;
			case "INTERNAL_LINK":
				intent.putExtra("icon", notification.icon);
				intent.putExtra("EXTRA_NOTIFICATION_GENERIC_MESSAGE", notification.genericMessage);
				intent.putExtra("EXTRA_NOTIFICATION_GENERIC_TITLE", notification.genericTitle);
				intent.putExtra("sub_type", notification.subType);
				intent.putExtra("resource", notification.resource);
				intent.putExtra("shortcut_tab_id", notification.shortcutTabId);
				break;
			case "CHAT_NEW_MESSAGE":
				intent.putExtra("icon", notification.icon);
				intent.putExtra("EXTRA_NOTIFICATION_GENERIC_MESSAGE", notification.genericMessage);
				intent.putExtra("rI", notification.itemId);
				intent.putExtra("EXTRA_NOTIFICATION_ID", notification.notificationId);
				break;
			case "WORLD_COMPLETED":
				intent.putExtra("icon", notification.icon);
				intent.putExtra("EXTRA_NOTIFICATION_GENERIC_MESSAGE", notification.genericMessage);
				break;
		}

		// The poster adds flags to this intent and uses it as the tap target.
		poster.post(context, intent, notification);
	}

	/**
	 * Show the next notification in the queue.
	 *
	 * @param context context
	 */
	public final void showNext(Context context) {
		if (pending.size() > 0) {
			// HashMap iteration order is unspecified, so this is not necessarily the oldest
			// pending entry.
			show(context, pending.values().iterator().next());
		}
	}
}
