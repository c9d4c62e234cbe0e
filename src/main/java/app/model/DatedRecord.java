/*
 * Abstract record that reads a remote id, a date and a name from the inherited values map through
 * SharedDocLinkTable columns. Each getter casts the stored object and returns null when its column
 * is unset.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

import app.db.ForeignKeyRef;
import app.db.Record;

/**
 * Record bound to SharedDocLinkTableImpl.instance with a SharedDocLinkTable schema; the creator builds
 * ShareLink.
 */
public abstract class DatedRecord extends Record {

	public static final Parcelable.Creator<ShareLink> CREATOR =
	        new Parcelable.Creator<ShareLink>() {
	    public ShareLink createFromParcel(Parcel sourceParcel) {
	    	ShareLink instance = new ShareLink();
	    	instance.readFromParcel(sourceParcel);
	        return instance;
	    }

	    public ShareLink[] newArray(int size) {
	        return new ShareLink[size];
	    }
	};
	
	public final SharedDocLinkTable schema;

	public DatedRecord() {
		super(SharedDocLinkTableImpl.instance);
		schema = (SharedDocLinkTable) table; 
	}
	
	/**
	 * The oid column holds a ForeignKeyRef rather than a number, so the id is unwrapped from it.
	 * When no reference is stored, the result is null.
	 */
	public final Long getRemoteId() {
		ForeignKeyRef ref = ((ForeignKeyRef) values.get(schema.oidColumn));
	    return (ref == null) ? null : ref.getId();
	}

	public final Date getDate() {
		Object date = values.get(schema.shareLinkExpirationDateColumn);
		return (Date) date;
	}

	public final String getName() {
		Object name = values.get(schema.shareLinkNameColumn);
		return (String) name;
	}
}
