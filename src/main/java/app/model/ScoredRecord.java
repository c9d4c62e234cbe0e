/*
 * Abstract chat-message record whose getters read the caption, room id, send date, type and user
 * id from ChatMessageTable columns in the inherited values map. A set of alias getters exposes
 * those same values under other names. getRecordId resolves an id from a stored reference, or from
 * the related thread when no reference is stored.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

import app.db.ForeignKeyRef;
import app.db.Record;

/**
 * Record bound to ChatMessageTableImpl.instance with a ChatMessageTable schema; the creator builds
 * ChatMessage.
 */
public abstract class ScoredRecord extends Record {

	public static final Parcelable.Creator<ChatMessage> CREATOR =
	        new Parcelable.Creator<ChatMessage>() {
	    public ChatMessage createFromParcel(Parcel sourceParcel) {
	    	ChatMessage instance = new ChatMessage();
	    	instance.readFromParcel(sourceParcel);
	        return instance;
	    }

	    public ChatMessage[] newArray(int size) {
	        return new ChatMessage[size];
	    }
	};
	
	public final ChatMessageTable schema;

	public ScoredRecord() {
		super(ChatMessageTableImpl.instance);
		schema = (ChatMessageTable) table; 
	}
	
	public final Long getRecordId() {
		// Example: with no stored reference and a related thread whose getChatId() is 7, the
		// result is 7; with neither, the result is null.
		ForeignKeyRef ref = ((ForeignKeyRef) values.get(schema.idColumn18));
	    if (ref == null) {
	    	// Falls back to the id of the related parent record
	    	ChatThread thread = (ChatThread) getRelation(schema.parentRelation);
	    	if (thread != null) {
	    		return thread.getChatId();
	    	}
	    	else {
	    		return null;
	    	}
	    }
	    return ref.getId();
	}

	public final String getCaption() {
		Object caption = values.get(schema.payloadColumn);
		return (String) caption;
	}

	public final Long getTotal() {
		// roomIdColumn stores a Long, which is returned here and through the room alias getters
		// below.
		Object total = values.get(schema.roomIdColumn);
		return (Long) total;
	}

	public final Date getDate() {
		Object date = values.get(schema.sendDateColumn);
		return (Date) date;
	}

	public final Integer getOrder() {
		Object order = values.get(schema.typeColumn);
		return (Integer) order;
	}

	// The chat screens read the room, the sender and the text under these names.
	public final Long getRoomId() { return getTotal(); }
	public final Long getChatRoomId() { return getTotal(); }
	public final Long getUserId() { return getPoints(); }
	public final String getText() { return getCaption(); }
	public final Long getAuthorId() { return getPoints(); }
	public final Integer getType() { return getOrder(); }

	/**
	 * Read from userIdColumn; getUserId and getAuthorId both return this value.
	 */
	public final Long getPoints() {
		Object points = values.get(schema.userIdColumn);
		return (Long) points;
	}
}
