package app.notification;

import java.util.Date;
import java.util.HashMap;

public final class NotificationData {

	/**
	 * Long.MIN_VALUE marks an id as unset; only the ids shown checked elsewhere are documentId,
	 * which is passed on only when positive.
	 */
	public long notificationId = Long.MIN_VALUE;

	/** Type of notification */
	public String type = "";
	/** Generic title of the notification */
	public String genericTitle = "";
	/** Generic message of the notification */
	public String genericMessage = "";
	/** Image url attached to the notification */
	public String imageUrl;
	/**
	 * Unlike the other string fields, title, imageUrl and the deep link fields start as null and
	 * are left out of the stored JSON when still null.
	 */
	public String title;
	public boolean seen;
	public Date date;

	/** Document id */
	public long documentId = Long.MIN_VALUE;
	public long commentId = Long.MIN_VALUE;
	/**
	 * Always put in the intent, even when zero.
	 */
	public long userWorldId;
	public int worldId = Integer.MIN_VALUE;

	/** Document name */
	public String documentName;

	/** Game id associated with the notification */
	public long gameId = Long.MIN_VALUE;

	/** Level id associated with the notification */
	public long levelId = Long.MIN_VALUE;

	/** Achievement id associated with the notification */
	public long achievementId = Long.MIN_VALUE;

	/** Question id associated with the notification */
	public long questionId = Long.MIN_VALUE;

	/** Reason */
	public String reason = "";

	/** Comment associated with the notification */
	public String comment = "";

	/** Old comment associated with the notification */
	public String oldComment;

	/** Extras associated with this notification */
	public HashMap<Long, String> extras;

	/** Icon associated with this notification */
	public String icon = "";

	/** Item id associated with this notification */
	public long itemId = Long.MIN_VALUE;

	/**
	 * Sub type of the notification.
	 *
	 * Used by deep links notifications (INTERNAL_LINK).
	 */
	public String subType ;

	/**
	 * Shortcut tab id of the notification.
	 *
	 * Used by deep links notifications (INTERNAL_LINK).
	 */
	public String shortcutTabId ;

	/**
	 * Resource of the notification.
	 *
	 * Used by deep links notifications (INTERNAL_LINK).
	 */
	public String resource ;

	public NotificationData() {
		super();
	}

	/**
	 * True only for the listed types; the poster loads a large image only for these, so a new type
	 * that should carry an image must be added here. A null type throws here.
	 */
	public final boolean isDisplayable() {
		return type.equals("GENERIC") ||
			type.equals("GENERIC_BROADCAST") ||
			type.equals("IMAGE") ||
			type.equals("NEW_CHALLENGE") ||
			type.equals("CHALLENGE_FINISHED") ||
			type.equals("CHAT_NEW_MESSAGE") ||
			type.equals("PUBLICATION_LIKED") ||
			type.equals("PUBLICATION_COMMENT_NEW") ||
			type.equals("PUBLICATION_COMPLETED") ||
			type.equals("PUBLICATION_VIEWED") ||
			type.equals("PUBLICATION_FAVOURITE") ||
			type.equals("COMMENT_MENTION") ||
			type.equals("COMMENT_LIKED") ||
			type.equals("FOLLOWER_NEW") ||
			type.equals("FOLLOWING_PUBLICATION_NEW") ||
			type.equals("FOLLOWING_PUBLICATION_LIKED") ||
			type.equals("FOLLOWING_COMMENT_LIKED") ||
			type.equals("FOLLOWING_PUBLICATION_COMMENT_NEW") ||
			type.equals("FOLLOWING_PUBLICATION_FAVOURITE") ||
			type.equals("INTERNAL_LINK");
	}

}
