/*
 * Abstract record bound to SharedInstance.instance. Its CREATOR rebuilds PlaceholderTable objects
 * from a Parcel by making an empty instance and reading it from the source.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.db.Record;

public abstract class ParcelableEntityC extends Record {
	public static final Parcelable.Creator<PlaceholderTable> CREATOR = new Parcelable.Creator() {
		public Object createFromParcel(Parcel source) {
			Record r = new PlaceholderTable();
			r.readFromParcel(source);
			return r;
		}

		public Object[] newArray(int size) {
			return new PlaceholderTable[size];
		}
	};
	
	public ParcelableEntityC(){
		super(SharedInstance.instance);

		RankingGroupTable table = (RankingGroupTable)this.table;
	}
	
}
