/*
 * Static helpers that build Intents for the app's screens and launch them from the given Context
 * or Activity, packing arguments as string-keyed extras. Several methods also pass data through
 * static fields, such as SessionState.instance.config and ChatActivity.chatUsers, and set them
 * before startActivity. The profile openers check connectivity first; when offline they show a
 * NetworkConnectionDialog instead of navigating. Methods that start for a result use fixed request
 * codes, and two of them set result 7812 and finish the caller.
 */
package app.ui;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.zenmeren.wikiquiz.chat.ChatActivity;
import com.zenmeren.wikiquiz.lists.CommentLikedUserListActivity;
import com.zenmeren.wikiquiz.lists.ContentCompletedUserListActivity;
import com.zenmeren.wikiquiz.lists.ContentFavUserListActivity;
import com.zenmeren.wikiquiz.lists.ContentLikedUserListActivity;
import com.zenmeren.wikiquiz.lists.ContentSeenUserListActivity;
import com.zenmeren.wikiquiz.login.WorldFormActivity;
import com.zenmeren.wikiquiz.main.SplashActivity;
import com.zenmeren.wikiquiz.menu.MenuActivity;
import com.zenmeren.wikiquiz.play.ChallengeGameActivity;
import com.zenmeren.wikiquiz.play.IndividualGameActivity;
import com.zenmeren.wikiquiz.play.SelectPlayCategoryActivity;
import com.zenmeren.wikiquiz.play.SelectPointsActivity;
import com.zenmeren.wikiquiz.profile.ProfileActivity;
import com.zenmeren.wikiquiz.profile.WelcomeActivity;
import com.zenmeren.wikiquiz.wikiquiz.AddQuestionActivity;
import com.zenmeren.wikiquiz.wikiquiz.RightQuestionActivity;
import com.parfois.linky.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;

import app.dialog.NetworkConnectionDialog;
import app.model.ChatRoom;
import model2.Content;
import app.model.ColorEntity;
import app.model.ColorGroup;
import app.model.ProfileBase;
import app.model.UserWorld;
import app.notification.NotificationData;
import app.play.ui.SessionState;
import text.StringUtils;
import app.ui3.BaseActivity;
import app.model.ColorParser;

public final class IntentNavigator {

	/**
	 * Starts the question editor, then sets result 7812 and finishes the caller; setResult must
	 * come before finish for the code to reach the activity below.
	 */
	public static void openAddQuestion(Activity activity, long categoryId, String categoryName, int categoryColor, String categoryIcon) {
		Intent intent = new Intent(activity, AddQuestionActivity.class);
		intent.putExtra("CATEGORY_ID", categoryId);
		intent.putExtra("CATEGORY_NAME", categoryName);
		intent.putExtra("CATEGORY_COLOR", categoryColor);
		intent.putExtra("CATEGORY_ICON", categoryIcon);
		activity.startActivity(intent);
		activity.setResult(7812);
		activity.finish();
	}

	/**
	 * Starts a challenge game with EXTRA_IS_REQUEST set to false.
	 */
	public static void openChallengeGame(Context context) {
		Intent intent = new Intent(context, ChallengeGameActivity.class);
		intent.putExtra("EXTRA_IS_REQUEST", false);
		context.startActivity(intent);
	}

	/**
	 * Builds a placeholder category with id 0, the random-category label, and the colors and icon
	 * from ColorEntity.findInstance(). It stores that category in SessionState.instance.config
	 * before launching the game. The context is cast to Activity to start for request code 1, so
	 * it must be an Activity.
	 */
	public static void openIndividualGame(
			Context context, Content content, Long gameIdNullable, boolean isDailyQuiz, boolean isPathGame,
			boolean isAssessment, boolean hasPathGame, boolean hasPathTest) {
		ColorGroup questionCategory = new ColorGroup();
		questionCategory.setId(0L);
		questionCategory.setName(Strings.getString(R.string.TR_CATEGORIA_ALEATORIA));

		String colorString = ColorEntity.findInstance().getColorCode();
		questionCategory.values.put(questionCategory.schema.colorColumn, colorString);

		String darkColorString = ColorEntity.findInstance().getDarkColor();
		questionCategory.values.put(questionCategory.schema.darkColorColumn, darkColorString);

		String iconString = ColorEntity.findInstance().getIcon();
		questionCategory.values.put(questionCategory.schema.iconColumn, iconString);

		SessionState.instance.config = questionCategory;
		Intent intent = new Intent(context, IndividualGameActivity.class);
		Bundle bundle = new Bundle();
		bundle.putParcelable("DOCUMENT", content);
		bundle.putBoolean("IS_REVISION", isDailyQuiz);
		bundle.putBoolean("IS_PATH_GAME", isPathGame);
		bundle.putBoolean("IS_ASSESSMENT", isAssessment);
		bundle.putBoolean("HAS_PATH_GAME", hasPathGame);
		bundle.putBoolean("HAS_PATH_TEST", hasPathTest);
		// Only the first own test and the first own game go into the bundle; empty lists add
		// nothing.
		if (content.getOwnTests().size() > 0) {
			bundle.putParcelable("PATH_GAME_OWN_TEST", (Parcelable) content.getOwnTests().get(0));
		}
		if (content.getOwnGames().size() > 0) {
			bundle.putParcelable("PATH_GAME_OWN_GAME", (Parcelable) content.getOwnGames().get(0));
		}
		// GAME_ID is added only when an id is given; a null leaves the key absent.
		if (gameIdNullable != null) {
			bundle.putLong("GAME_ID", gameIdNullable);
		}

		intent.putExtras(bundle);
		((Activity)context).startActivityForResult(intent, 1);
	}

	public static void sendEmail(Context context, String email, String subject) {
		// ACTION_SENDTO with a bare mailto: URI limits the candidates to mail apps; the recipient
		// and subject are added only when non-empty.
		Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
		emailIntent.setData(Uri.parse("mailto:"));
		if (!StringUtils.isEmpty(email)) {
			emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{email});
		}
		if (!StringUtils.isEmpty(subject)) {
			emailIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
		}
		Intent chooser = Intent.createChooser(emailIntent, "Enviar correo con");
		// With no mail app installed, the chooser launch fails with ActivityNotFoundException and
		// a short toast is shown instead.
		try {
			context.startActivity(chooser);
		} catch (ActivityNotFoundException e) {
			Toast.makeText(context, "No hay aplicaciones de correo disponibles", Toast.LENGTH_SHORT).show();
		}
	}

	public static void openIndividualGameForResult(Activity activity) {
		Intent intent = new Intent(activity, IndividualGameActivity.class);
		activity.startActivityForResult(intent, 0);
	}

	public static void openMenu(Context context) {
		Intent intent = new Intent(context, MenuActivity.class);
		// 67108864 is Intent.FLAG_ACTIVITY_CLEAR_TOP, so activities above an existing menu
		// activity in the task are finished.
		intent.addFlags(67108864);
		context.startActivity(intent);
	}

	/**
	 * Forwards a notification to the menu. The common fields go in for every type, then the switch
	 * adds the fields specific to that type; types not listed get only the common extras.
	 */
	public static void openMenuWithNotification(SplashActivity context, NotificationData notificationData) {
		Intent intent = new Intent(context, MenuActivity.class);
		intent.putExtra("EXTRA_NOTIFICATION_TYPE", notificationData.type);
		intent.putExtra("EXTRA_NOTIFICATION_ID", notificationData.notificationId);
		intent.putExtra("EXTRA_NOTIFICATION_WI", notificationData.worldId);
		// A document id of zero or less is treated as absent and left out.
		if (notificationData.documentId > 0) {
			intent.putExtra("EXTRA_DOCUMENT_ID", notificationData.documentId);
		}
		intent.putExtra("EXTRA_USER_WORLD_ID", notificationData.userWorldId);
		String type = notificationData.type;
		switch (type) {
			case "COMMENT_EDITED":
				intent.putExtra("EXTRA_NOTIFICATION_OLD_COMMENT", notificationData.oldComment);
				// an edited comment also carries the fields of a deleted one
			case "COMMENT_DELETED":
				intent.putExtra("EXTRA_NOTIFICATION_REASON", notificationData.reason);
				intent.putExtra("EXTRA_NOTIFICATION_COMMENT", notificationData.comment);
				intent.putExtra("EXTRA_NOTIFICATION_DOCUMENT_NAME", notificationData.documentName);
				intent.putExtra("EXTRA_NOTIFICATION_CI", notificationData.commentId);
				break;
			case "LEVEL_UP":
			case "LEVEL_DOWN":
				intent.putExtra("EXTRA_NOTIFICATION_LEVEL_ID", notificationData.levelId);
				break;
			case "QUESTION_REJECTED":
			case "QUESTION_ACCEPTED":
				intent.putExtra("EXTRA_NOTIFICATION_QUESTION_ID", notificationData.questionId);
				break;
			// Achievements reuse the levelId field under their own extra key.
			case "ACHIEVEMENT":
				intent.putExtra("EXTRA_NOTIFICATION_ACHIEVEMENT", notificationData.levelId);
				break;
			case "GENERIC_BROADCAST":
			case "GENERIC":
				intent.putExtra("EXTRA_NOTIFICATION_GENERIC_TITLE", notificationData.genericTitle);
				intent.putExtra("EXTRA_NOTIFICATION_GENERIC_MESSAGE", notificationData.genericMessage);
				break;
			case "CHALLENGE_FINISHED":
			case "NEW_CHALLENGE":
				intent.putExtra("EXTRA_NOTIFICATION_GAME_ID", notificationData.gameId);
				break;
			case "INTERNAL_LINK":
				intent.putExtra("icon", notificationData.icon);
				intent.putExtra("EXTRA_NOTIFICATION_GENERIC_MESSAGE", notificationData.genericMessage);
				intent.putExtra("EXTRA_NOTIFICATION_GENERIC_TITLE", notificationData.genericTitle);
				intent.putExtra("sub_type", notificationData.subType);
				intent.putExtra("shortcut_tab_id", notificationData.shortcutTabId);
				intent.putExtra("resource", notificationData.resource);
				break;
			case "CHAT_NEW_MESSAGE":
				intent.putExtra("icon", notificationData.icon);
				intent.putExtra("EXTRA_NOTIFICATION_GENERIC_MESSAGE", notificationData.genericMessage);
				intent.putExtra("rI", notificationData.itemId);
				break;
			case "WORLD_COMPLETED":
				intent.putExtra("icon", notificationData.icon);
				intent.putExtra("EXTRA_NOTIFICATION_GENERIC_MESSAGE", notificationData.genericMessage);
				break;
			default:
				break;
		}
		context.startActivity(intent);
	}

	/**
	 * A blank number shows nothing. Otherwise the message placeholder is filled with the number,
	 * the accept button dials through CallDialogClickListener, and the null negative listener just
	 * closes the dialog.
	 */
	public static void showCallDialog(Context context, String phone) {
		if (!StringUtils.isBlank(phone)) {
			AlertDialog.Builder builder = new AlertDialog.Builder(context);
			builder.setTitle(Strings.getString(R.string.TR_CALL_TELEFONO_TITLE));
			String string = Strings.getString(R.string.TR_CALL_TELEFONO_MSG_PLACEHOLDER);
			builder.setMessage(String.format(string, phone));
			builder.setPositiveButton(Strings.getString(R.string.TR_ACEPTAR), new CallDialogClickListener(context, phone));
			builder.setNegativeButton(Strings.getString(R.string.TR_CANCELAR), null);
			builder.create().show();
		}
	}

	/**
	 * Opens a profile with no header change, chat room or header color, starting it for request
	 * code 1875 only when ColorParser.isOnline reports a connection.
	 */
	public static void openProfile(Activity activity, long userId) {
		Intent intent = new Intent(activity, ProfileActivity.class);
		intent.putExtra("USER_ID_PROFILE", userId);
		intent.putExtra("CHANGE_HEADER", false);
		intent.putExtra("CHAT_ROOM_ID", (Serializable)null);
		intent.putExtra("HEADER_COLOR", (Serializable)null);
		if (ColorParser.isOnline(activity)) {
			activity.startActivityForResult(intent, 1875);
			return;
		}
		// When offline, an acknowledgement dialog is shown instead, and its cancel button simply
		// dismisses it.
		String messageText = Strings.getString(R.string.TR_NO_ES_POSIBLE_REALIZAR_ESTA_ACCION_SIN_CONEXION_A_INTERNET);
		String buttonText = Strings.getString(R.string.TR_ACEPTAR);
		NetworkConnectionDialog dialog = new NetworkConnectionDialog(activity, messageText, buttonText);
		dialog.setCancelListener(new DialogDismissOnClick(dialog));
		dialog.show();
	}

	/**
	 * Uses the same online check as openProfile, but also passes the header flag, chat room id,
	 * icon and full name; null arguments are stored as null extras.
	 */
	public static void openProfileWithHeader(Activity context, long userId, boolean isContentDetails, Long chatRoomId, boolean createBlurAnimation, String iconNullable, String fullNameNullable) {
		Intent intent = new Intent(context, ProfileActivity.class);
		intent.putExtra("USER_ID_PROFILE", userId);
		intent.putExtra("CHANGE_HEADER", isContentDetails);
		intent.putExtra("CHAT_ROOM_ID", chatRoomId);
		intent.putExtra("HEADER_COLOR", (Serializable)null);
		intent.putExtra("icon", iconNullable);
		intent.putExtra("full_name", fullNameNullable);
		if (ColorParser.isOnline(context)) {
			context.startActivityForResult(intent, 1875);
			// overridePendingTransition must follow the start call directly to replace the default
			// animation with a fade.
			if (createBlurAnimation) {
				context.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
				return;
			}
			return;
		}
		String messageText = Strings.getString(R.string.TR_NO_ES_POSIBLE_REALIZAR_ESTA_ACCION_SIN_CONEXION_A_INTERNET);
		String buttonText = Strings.getString(R.string.TR_ACEPTAR);
		NetworkConnectionDialog dialog = new NetworkConnectionDialog(context, messageText, buttonText);
		dialog.setCancelListener(new DialogDismissOnClickAfterTransition(dialog));
		dialog.show();
	}

	/**
	 * Only the user id extra is set before the same online check and request code 1875.
	 */
	public static void openProfileSimple(Activity activity, long userId) {
		Intent intent = new Intent(activity, ProfileActivity.class);
		intent.putExtra("USER_ID_PROFILE", userId);
		if (ColorParser.isOnline(activity)) {
			activity.startActivityForResult(intent, 1875);
			return;
		}
		String messageText = Strings.getString(R.string.TR_NO_ES_POSIBLE_REALIZAR_ESTA_ACCION_SIN_CONEXION_A_INTERNET);
		String buttonText = Strings.getString(R.string.TR_ACEPTAR);
		NetworkConnectionDialog dialog = new NetworkConnectionDialog(activity, messageText, buttonText);
		dialog.setCancelListener(new DialogDismissOnClickSimple(dialog));
		dialog.show();
	}

	/**
	 * Like openAddQuestion without the category name: starts RightQuestionActivity, reports 7812
	 * and finishes the caller.
	 */
	public static void openRightQuestion(Activity context, long categoryId, int categoryColor, String categoryIcon) {
		Intent intent = new Intent(context, RightQuestionActivity.class);
		intent.putExtra("CATEGORY_ID", categoryId);
		intent.putExtra("CATEGORY_COLOR", categoryColor);
		intent.putExtra("CATEGORY_ICON", categoryIcon);
		context.startActivity(intent);
		context.setResult(7812);
		context.finish();
	}

	public static void openSelectPlayCategory(Activity context) {
		Intent intent = new Intent(context, SelectPlayCategoryActivity.class);
		intent.putExtra("SELECT_CATEGORY_TYPE", 5577);
		context.startActivityForResult(intent, 5555);
	}

	public static void openSelectPoints(Activity context) {
		Intent intent = new Intent(context, SelectPointsActivity.class);
		context.startActivityForResult(intent, 8855);
	}

	public static void openLink(Context context, String link) {
		if (!StringUtils.isBlank(link)) {
			if (!link.startsWith("https://") && !link.startsWith("http://")) {
				link = "http://".concat(link);
			}
			context.startActivity(Intent.createChooser(new Intent("android.intent.action.VIEW", Uri.parse(link)), Strings.getString(R.string.TR_ABRIR_CON)));
		}
	}

	/**
	 * Maps listType 1 to 5 to the seen, liked, favourite, completed and comment-liked user list
	 * screens, each receiving the content as DOCUMENT.
	 */
	public static void openUserList(int listType, Context context, Content content) {
		Intent intent;
		switch (listType) {
			case 1:
				intent = new Intent(context, ContentSeenUserListActivity.class);
				break;
			case 2:
				intent = new Intent(context, ContentLikedUserListActivity.class);
				break;
			case 3:
				intent = new Intent(context, ContentFavUserListActivity.class);
				break;
			case 4:
				intent = new Intent(context, ContentCompletedUserListActivity.class);
				break;
			case 5:
				intent = new Intent(context, CommentLikedUserListActivity.class);
				break;
			default:
				intent = null;
				break;
		}
		intent.putExtra("DOCUMENT", content);
		context.startActivity(intent);
	}

	public static void openWelcome(Activity context, boolean isExpired) {
		Intent intent = new Intent(context, WelcomeActivity.class);
		intent.putExtra("EXPIRED", isExpired);
		intent.putExtra("IS_PROFILE", false);
		context.startActivityForResult(intent, 11);
	}

	/**
	 * Opens the world form with a fade in and fade out instead of the default transition.
	 */
	public static void openWorldForm(BaseActivity context) {
		Intent intent = new Intent(context, WorldFormActivity.class);
		context.startActivity(intent);
		context.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
	}

	/**
	 * Copies the room's id, type, user pointers, unread count, icon, title and write permission
	 * into extras. The values-map entries are cast directly, so their stored types must be Long,
	 * String and Boolean.
	 */
	public static void openChat(Context context, ChatRoom room, boolean isFromSpecificNotification, boolean showProfileFirst) {
		Intent intent = new Intent(context, com.zenmeren.wikiquiz.chat.ChatActivity.class);
		// As in openMenu, this flag finishes activities above an existing chat activity in the
		// task.
		intent.addFlags(67108864);
		intent.putExtra("CHAT_ROOM_ID", room.getId());
		intent.putExtra("TYPE", room.getType());
		intent.putExtra("USER_POINTER", (Long)room.values.get(room.schema.user_pointer));
		intent.putExtra("OTHER_USER_POINTER", (Long)room.values.get(room.schema.other_user_pointer));
		intent.putExtra("TOTAL_UNREAD_MESSAGES", room.getUnreadCount());
		intent.putExtra("SHOW_PROFILE_FIRST", showProfileFirst);
		intent.putExtra("CHAT_ICON", (String)room.values.get(room.schema.icon));
		intent.putExtra("CHAT_TITLE", room.getName());
		// CHAT_COLOR is set only when the room has a color string, which ColorParser turns into an
		// int.
		if (!StringUtils.isEmpty(room.getColor())) {
			intent.putExtra("CHAT_COLOR", ColorParser.parseColor(room.getColor()));
		}
		intent.putExtra("CAN_WRITE", (Boolean)room.values.get(room.schema.write_enabled));
		// Only the first message in the room's list is forwarded as LAST_MESSAGE.
		if (room.getMessages().size() != 0) {
			intent.putExtra("LAST_MESSAGE", (Parcelable) room.getMessages().get(0));
		}
		// Type 4 rooms are flagged as receiving assistance unless the chat was opened from a
		// specific notification.
		if (room.getType().equals(4) && !isFromSpecificNotification) {
			intent.putExtra("IS_RECEIVING_ASSISTANCE", true);
		}
		// The room's users go through the static ChatActivity.chatUsers field, so it is set before
		// the activity starts.
		ChatActivity.chatUsers = room.getUsers();
		context.startActivity(intent);
	}

	/**
	 * Looks for an existing private room with the first user in chatUsers and opens it through
	 * openChat. Otherwise it starts ChatActivity without a room, with TYPE 1 and the users in
	 * ChatActivity.chatUsers. chatUsers must hold at least one UserWorld.
	 */
	public static void openChatOrList(Context context, ArrayList chatUsers, boolean showProfileFirst) {
		ChatRoom foundRoom = null;
		ProfileBase profileBase = (UserWorld) chatUsers.get(0);
		ArrayList<ChatRoom> arrayList = ChatRoom.rooms;
		if (arrayList != null) {
			Iterator<ChatRoom> it = arrayList.iterator();
			while (true) {
				if (!it.hasNext()) {
					break;
				}
				ChatRoom next = it.next();
				// A room matches when it is private and contains the user's challenge id, and that
				// id differs from the value of d_2.a(); the first match in ChatRoom.rooms wins.
				if (next.isPrivate() && profileBase.getChallengeId().longValue() != androidx.activity.result.d_2.a() && next.containsUser(profileBase.getChallengeId())) {
					foundRoom = next;
					break;
				}
			}
		}
		// A null ChatRoom.rooms cache is handled the same as no match.
		if (foundRoom == null) {
			Intent intent = new Intent(context, ChatActivity.class);
			ChatActivity.chatUsers = chatUsers;
			intent.putParcelableArrayListExtra("ROOM_LIST", null);
			intent.putExtra("SHOW_PROFILE_FIRST", showProfileFirst);
			intent.putExtra("TYPE", 1);
			context.startActivity(intent);
			return;
		}
		openChat(context, foundRoom, false, showProfileFirst);
	}

}
