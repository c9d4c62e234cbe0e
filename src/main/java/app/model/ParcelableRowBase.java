/*
 * Record base built on World.instance, with columns being the record's table cast to
 * WorldPrivacyTable. The static CREATOR turns a Parcel into a new UserPrivacyRecord through
 * readFromParcel, and newArray sizes UserPrivacyRecord arrays.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.db.Record;

public abstract class ParcelableRowBase extends Record
{
    public final WorldPrivacyTable columns;

    public ParcelableRowBase() {
        super(World.instance);
        columns = (WorldPrivacyTable) table;
    }

    public final static Parcelable.Creator<UserPrivacyRecord> CREATOR = new Parcelable.Creator() {
        @Override
        public Object createFromParcel(Parcel in) {
            UserPrivacyRecord result = new UserPrivacyRecord();
            result.readFromParcel(in);
            return result;
        }

        @Override
        public Object[] newArray(int size) {
            return new UserPrivacyRecord[size];
        }
    };
}
