/*
 * Abstract record tied to SyncHelper.instance with no getters of its own. Its parcel creator
 * rebuilds EmptyEntity objects by filling a fresh instance through readFromParcel.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.db.Record;

public abstract class ContainerRecord extends Record {

	public static final Parcelable.Creator<EmptyEntity> CREATOR =
	        new Parcelable.Creator<EmptyEntity>() {
	    public EmptyEntity createFromParcel(Parcel sourceParcel) {
	    	EmptyEntity instance = new EmptyEntity();
	    	instance.readFromParcel(sourceParcel);
	        return instance;
	    }

	    public EmptyEntity[] newArray(int size) {
	        return new EmptyEntity[size];
	    }
	};

	public ContainerRecord() {
		super(SyncHelper.instance);
		WorldLocaleTable schema = (WorldLocaleTable) table; 
	}
}
