/*
 * Turns a NotificationData and a prepared Intent into a system notification. It builds a
 * bold-title text, wraps the intent in an immutable PendingIntent, configures a builder, and for
 * displayable types with an image URL downloads a large icon. On Android O and later it creates a
 * channel for the type the first time it is seen, then posts with the notification id cast to int.
 * The channel id is the type, or "GENERIC" when the type is empty, and the same rule is used for
 * the builder and the channel so they match.
 */
package app.notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.StyleSpan;

import app.ui.Strings;

import com.parfois.linky.R;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import text.StringUtils;

import androidx.core.app.NotificationCompat;

/** Class that posts the notification */
public final class NotificationPoster {

	public final void post(Context context, Intent intent, NotificationData notification) {
		// Example: title "Hi" and message "There" give "Hi\nThere", and the span from 0 to 2 below
		// bolds "Hi".
		String message = StringUtils.nullToEmpty(notification.genericTitle) + "\n" +
			StringUtils.nullToEmpty(notification.genericMessage);
		SpannableString notificationText = new SpannableString(message);
		// genericTitle must be non-null here because its length is read directly; the field starts
		// as an empty string.
		notificationText.setSpan(
			new StyleSpan(Typeface.BOLD),
			0, notification.genericTitle.length(),
			Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

		NotificationManager notificationManager =
			(NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

		// If SplashActivity is already on top it receives this intent instead of a new instance
		// being started; activities above it are cleared.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);

		// The notification's id as request code, so each notification keeps its own extras.
		PendingIntent pending = PendingIntent.getActivity(
			context, (int)notification.notificationId, intent, PendingIntent.FLAG_IMMUTABLE);

		// The channel is left null here and set from the type further down.
		NotificationCompat.Builder builder = new NotificationCompat.Builder(context, (String) null);
		builder.setSmallIcon(R.drawable.ic_notification);


		// HTML is parsed only in the collapsed title and text; the expanded big text below is
		// built from the raw strings.
		builder.setContentTitle(Html.fromHtml(StringUtils.nullToEmpty(notification.genericTitle)));
		builder.setContentText(Html.fromHtml(StringUtils.nullToEmpty(notification.genericMessage)));
		builder.setContentIntent(pending);

		NotificationCompat.BigTextStyle style = new NotificationCompat.BigTextStyle();
		// An empty big title replaces the content title in the expanded form, leaving the bold
		// first line of the big text as the visible title.
		style.setBigContentTitle("");
		style.bigText(notificationText);
		builder.setStyle(style);

		// These defaults take effect only before Android O; from O on, sound, vibration and light
		// come from the channel.
		builder.setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE | Notification.DEFAULT_LIGHTS);
		// DEFAULT_LIGHTS in the defaults also sets Notification.FLAG_SHOW_LIGHTS.
		builder.setAutoCancel(true);

		// Must equal the id used for channel creation below, or the notification would point at a
		// channel that was never created.
		builder.setChannelId(StringUtils.isEmpty(notification.type) ? "GENERIC" : notification.type);

		// Only displayable types with a non-blank URL get a large icon; the download runs
		// synchronously on the calling thread.
		if (notification.isDisplayable() && !StringUtils.isBlank(notification.imageUrl)) {
			Bitmap bitmap = null;

			try {
				URL url = new URL(notification.imageUrl);
				HttpURLConnection connection = (HttpURLConnection)url.openConnection();
				connection.setDoInput(true);
				connection.connect();
				InputStream input = connection.getInputStream();
				// decodeStream yields null for data it cannot decode, and an IOException also
				// leaves bitmap null, so the notification is still posted without a large icon.
				bitmap = BitmapFactory.decodeStream(input);
			} catch (IOException ignored) {}

			builder.setLargeIcon(bitmap);
		}

		// Notification channels exist only from API 26 (O).
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			String id = StringUtils.isEmpty(notification.type) ? "GENERIC" : notification.type;

			// Creation is skipped once the channel exists, so changes to the name, description,
			// vibration or light below reach only devices where that channel is still missing.
			if (notificationManager.getNotificationChannel(id) == null) {
				String channelName;
				// Null is mapped to empty because switching on a null string throws. An unknown
				// type such as "FOO" falls to default: it gets the generic name but keeps "FOO" as
				// its channel id.
				switch (StringUtils.nullToEmpty(notification.type)) {
					case "GENERIC":
					case "GENERIC_BROADCAST":
					case "IMAGE":
					default:
						channelName = Strings.getString(R.string.TR_NOTIFICATION_GENERIC_TITLE);
						break;
					case "LEVEL_DOWN":
					case "LEVEL_UP":
						channelName = Strings.getString(R.string.TR_NOTIFICATION_LEVEL_TITLE);
						break;
					case "ACHIEVEMENT":
						channelName = Strings.getString(R.string.TR_NOTIFICATION_ACHIEVEMENT_TITLE);
						break;
					case "CHALLENGE_FINISHED":
					case "NEW_CHALLENGE":
						channelName = Strings.getString(R.string.TR_NOTIFICATION_CHALLENGE_TITLE);
						break;
					case "QUESTION_ACCEPTED":
					case "QUESTION_REJECTED":
						channelName = Strings.getString(R.string.TR_NOTIFICATION_QUESTION_TITLE);
						break;
					case "COMMENT_EDITED":
					case "COMMENT_DELETED":
						channelName = Strings.getString(R.string.TR_NOTIFICATION_COMMENT_TITLE);
						break;
					case "INTERNAL_LINK":
						channelName = Strings.getString(R.string.TR_NOTIFICATION_DEEP_LINK_TITLE);
						break;
					case "PUBLICATION_LIKED":
						channelName = Strings.getString(R.string.TR_NOTIFICATION_PUBLICATION_LIKED_TITLE);
						break;
					case "PUBLICATION_COMMENT_NEW":
						channelName = Strings.getString(R.string.TR_NOTIFICATION_PUBLICATION_COMMENT_NEW_TITLE);
						break;
					case "PUBLICATION_COMPLETED":
						channelName = Strings.getString(R.string.TR_NOTIFICATION_PUBLICATION_COMPLETED_TITLE);
						break;
					case "PUBLICATION_VIEWED":
						channelName = Strings.getString(R.string.TR_NOTIFICATION_PUBLICATION_VIEWED_TITLE);
						break;
					case "PUBLICATION_FAVOURITE":
						channelName = Strings.getString(R.string.TR_NOTIFICATION_PUBLICATION_FAVOURITE_TITLE);
						break;
					case "CHAT_NEW_MESSAGE":
						channelName = Strings.getString(R.string.TR_NOTIFICATION_CHAT_NEW_MESSAGE_TITLE);
						break;
					case "COMMENT_MENTION":
						channelName = Strings.getString(R.string.TR_NOTIFICATION_COMMENT_MENTION_TITLE);
						break;
					case "COMMENT_LIKED":
						channelName = Strings.getString(R.string.TR_NOTIFICATION_COMMENT_LIKED_TITLE);
						break;
					case "FOLLOWING_PUBLICATION_NEW":
						channelName = Strings.getString(R.string.TR_NOTIFICATION_FOLLOWING_PUBLICATION_NEW_TITLE);
						break;
					case "FOLLOWING_PUBLICATION_LIKED":
						channelName = Strings.getString(R.string.TR_NOTIFICATION_FOLLOWING_PUBLICATION_LIKED_TITLE);
						break;
					case "FOLLOWING_COMMENT_LIKED":
						channelName = Strings.getString(R.string.TR_NOTIFICATION_FOLLOWING_COMMENT_LIKED_TITLE);
						break;
					case "FOLLOWING_PUBLICATION_COMMENT_NEW":
						channelName = Strings.getString(R.string.TR_NOTIFICATION_FOLLOWING_PUBLICATION_COMMENT_NEW_TITLE);
						break;
					case "FOLLOWING_PUBLICATION_FAVOURITE":
						channelName = Strings.getString(R.string.TR_NOTIFICATION_FOLLOWING_PUBLICATION_FAVOURITE_TITLE);
						break;
					case "FOLLOWER_NEW":
						channelName = Strings.getString(R.string.TR_NOTIFICATION_FOLLOWING_USER_TITLE);
						break;
					case "WORLD_COMPLETED":
						channelName = Strings.getString(R.string.TR_NOTIFICATION_WORLD_COMPLETED_TITLE);
						break;
				}

				NotificationChannel channel = new NotificationChannel(
						id, channelName, NotificationManager.IMPORTANCE_DEFAULT);

				String description;
				// Uses the same case groups as the name switch, so each type's description pairs
				// with its name, and unknown types get the generic one.
				switch (StringUtils.nullToEmpty(notification.type)) {
					case "GENERIC":
					case "GENERIC_BROADCAST":
					case "IMAGE":
					default:
						description = Strings.getString(R.string.TR_NOTIFICATION_GENERIC_DESCRIPTION);
						break;

					case "LEVEL_UP":
					case "LEVEL_DOWN":
						description = Strings.getString(R.string.TR_NOTIFICATION_LEVEL_DESCRIPTION);
						break;
					case "ACHIEVEMENT":
						description = Strings.getString(R.string.TR_NOTIFICATION_ACHIEVEMENT_DESCRIPTION);
						break;
					case "CHALLENGE_FINISHED":
					case "NEW_CHALLENGE":
						description = Strings.getString(R.string.TR_NOTIFICATION_CHALLENGE_DESCRIPTION);
						break;
					case "QUESTION_ACCEPTED":
					case "QUESTION_REJECTED":
						description = Strings.getString(R.string.TR_NOTIFICATION_QUESTION_DESCRIPTION);
						break;
					case "COMMENT_EDITED":
					case "COMMENT_DELETED":
						description = Strings.getString(R.string.TR_NOTIFICATION_COMMENT_DESCRIPTION);
						break;
					case "INTERNAL_LINK":
						description = Strings.getString(R.string.TR_NOTIFICATION_DEEP_LINK_DESCRIPTION);
						break;
					case "PUBLICATION_LIKED":
						description = Strings.getString(R.string.TR_NOTIFICATION_PUBLICATION_LIKED_DESCRIPTION);
						break;

					case "FOLLOWER_NEW":
						description = Strings.getString(R.string.TR_NOTIFICATION_FOLLOWING_USER_DESCRIPTION);
						break;
					case "PUBLICATION_COMMENT_NEW":
						description = Strings.getString(R.string.TR_NOTIFICATION_PUBLICATION_COMMENT_NEW_DESCRIPTION);
						break;
					case "PUBLICATION_COMPLETED":
						description = Strings.getString(R.string.TR_NOTIFICATION_PUBLICATION_COMPLETED_DESCRIPTION);
						break;
					case "PUBLICATION_VIEWED":
						description = Strings.getString(R.string.TR_NOTIFICATION_PUBLICATION_VIEWED_DESCRIPTION);
						break;
					case "PUBLICATION_FAVOURITE":
						description = Strings.getString(R.string.TR_NOTIFICATION_PUBLICATION_FAVOURITE_DESCRIPTION);
						break;
					case "WORLD_COMPLETED":
						description = Strings.getString(R.string.TR_NOTIFICATION_WORLD_COMPLETED_DESCRIPTION);
						break;
					case "CHAT_NEW_MESSAGE":
						description = Strings.getString(R.string.TR_NOTIFICATION_CHAT_NEW_MESSAGE_DESCRIPTION);
						break;
					case "COMMENT_MENTION":
						description = Strings.getString(R.string.TR_NOTIFICATION_COMMENT_MENTION_DESCRIPTION);
						break;
					case "COMMENT_LIKED":
						description = Strings.getString(R.string.TR_NOTIFICATION_COMMENT_LIKED_DESCRIPTION);
						break;
					case "FOLLOWING_PUBLICATION_NEW":
						description = Strings.getString(R.string.TR_NOTIFICATION_FOLLOWING_PUBLICATION_NEW_DESCRIPTION);
						break;
					case "FOLLOWING_PUBLICATION_LIKED":
						description = Strings.getString(R.string.TR_NOTIFICATION_FOLLOWING_PUBLICATION_LIKED_DESCRIPTION);
						break;
					case "FOLLOWING_COMMENT_LIKED":
						description = Strings.getString(R.string.TR_NOTIFICATION_FOLLOWING_COMMENT_LIKED_DESCRIPTION);
						break;
					case "FOLLOWING_PUBLICATION_COMMENT_NEW":
						description = Strings.getString(R.string.TR_NOTIFICATION_FOLLOWING_PUBLICATION_COMMENT_NEW_DESCRIPTION);
						break;
					case "FOLLOWING_PUBLICATION_FAVOURITE":
						description = Strings.getString(R.string.TR_NOTIFICATION_FOLLOWING_PUBLICATION_FAVOURITE_DESCRIPTION);
						break;
				}
				channel.setDescription(description);

				// Alternating off and on times in milliseconds: no delay, vibrate 500, pause 250,
				// vibrate 250, pause 250.
				channel.setVibrationPattern(new long[]{0, 500, 250, 250, 250});
				channel.setLightColor(Color.BLUE);

				notificationManager.createNotificationChannel(channel);
			}
		}

		// The long id is cut to its low 32 bits, so ids differing by a multiple of 2^32 replace
		// each other. For example, the default Long.MIN_VALUE becomes 0.
		notificationManager.notify((int)notification.notificationId, builder.build());
	}
}
