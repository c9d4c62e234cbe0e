/*
 * Abstract record bound to ServiceStateHolder.serviceInstance. Its CREATOR rebuilds
 * GameCatalogEntry objects from a Parcel by making an empty entry and reading its fields from the
 * source.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.db.Record;

public abstract class ParcelableEntityB extends Record {
	public static final Parcelable.Creator<GameCatalogEntry> CREATOR = new Parcelable.Creator() {
		public Object createFromParcel(Parcel source) {
			Record r = new GameCatalogEntry();
			r.readFromParcel(source);
			return r;
		}

		public Object[] newArray(int size) {
			return new GameCatalogEntry[size];
		}
	};
	
	public ParcelableEntityB(){
		super(ServiceStateHolder.serviceInstance);

		GameQuestionUserAnswerTable table = (GameQuestionUserAnswerTable)this.table;
	}
	
}
