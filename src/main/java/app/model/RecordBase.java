/*
 * Abstract record that reads a level, a parent id, a title and an icon from the inherited values
 * map through DocumentShareTimeTable columns. Each getter casts the stored object and returns null
 * when its column is unset.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.db.ForeignKeyRef;
import app.db.Record;

/**
 * Record bound to AnswerStore.instance; the parcel creator builds ChatRoomStore
 * instances.
 */
public abstract class RecordBase extends Record {

	public static final Parcelable.Creator<ChatRoomStore> CREATOR =
	        new Parcelable.Creator<ChatRoomStore>() {
	    public ChatRoomStore createFromParcel(Parcel sourceParcel) {
	    	ChatRoomStore instance = new ChatRoomStore();
	    	instance.readFromParcel(sourceParcel);
	        return instance;
	    }

	    public ChatRoomStore[] newArray(int size) {
	        return new ChatRoomStore[size];
	    }
	};
	
	public final DocumentShareTimeTable schema;

	public RecordBase() {
		super(AnswerStore.instance);
		// A typed alias of the inherited table, cast once so the getters can use the
		// DocumentShareTimeTable column fields.
		schema = (DocumentShareTimeTable) table; 
	}
	
	public final Integer getLevel() {
		Object level = values.get(schema.daysColumn);
		return (Integer) level;
	}
	

	public final Long getParentId() {
		// The oid column holds a ForeignKeyRef; its id is unwrapped, and the result is null when
		// no reference is stored.
		ForeignKeyRef ref = ((ForeignKeyRef) values.get(schema.oidColumn));
	    return (ref == null) ? null : ref.getId();
	}

	public final String getTitle() {
		Object title = values.get(schema.sizeColumn);
		return (String) title;
	}

	public final String getIcon() {
		Object icon = values.get(schema.titleColumn);
		return (String) icon;
	}
}
