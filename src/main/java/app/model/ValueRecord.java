/*
 * Record bound to Avatar.instance and viewed through its ResourceRecord table. Its one getter
 * reads the sort order column as a Long amount, and the parcel creator rebuilds SimpleRecord
 * objects.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.db.Record;

public abstract class ValueRecord extends Record {
    public final ResourceRecord table;

    public ValueRecord() {
        super(Avatar.instance);
        // The cast throws at construction if the bound table is not a ResourceRecord.
        table = (ResourceRecord) super.table;
    }

    public final Long getAmount() {
        return (Long)values.get(table.sortOrder);
    }

    public static final Parcelable.Creator<SimpleRecord> CREATOR = new Parcelable.Creator() {

        @Override
        public final SimpleRecord createFromParcel(Parcel parcel) {
            SimpleRecord record = new SimpleRecord();
            record.readFromParcel(parcel);
            return record;
        }

        @Override
        public final SimpleRecord[] newArray(int size) {
            return new SimpleRecord[size];
        }
    };

}
