/*
 * Abstract record base tied to ApplicationStateHolder.applicationInstance, which exposes its table
 * typed as an AchievementTable. Its Parcelable creator unparcels DefaultRecord objects through
 * readFromParcel.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;
import app.db.Record;

public abstract class AbstractRecordItem extends Record {

	public static final Parcelable.Creator<DefaultRecord> CREATOR = new Parcelable.Creator<DefaultRecord>() {

        @Override
        public DefaultRecord createFromParcel(Parcel in) {
            final DefaultRecord b = new DefaultRecord();
            b.readFromParcel(in);
            return b;
        }

        @Override
        public DefaultRecord[] newArray(int size) {
            return new DefaultRecord[size];
        }
    };

	/**
	 * Field initializers run after the super constructor returns, so this cast sees the table then
	 * held in this.table; a table of any other type throws ClassCastException.
	 */
	public final AchievementTable schema = (AchievementTable) this.table;

	public AbstractRecordItem() {
		super(ApplicationStateHolder.applicationInstance);
	}
}
