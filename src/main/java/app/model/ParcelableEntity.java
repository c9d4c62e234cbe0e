package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.db.Record;

/**
 * Base record bound to SharedInstanceHolderThree.instance. The shared CREATOR rebuilds
 * DocTypeInfoParcelable instances from a Parcel.
 */
public abstract class ParcelableEntity extends Record {
    public static final Parcelable.Creator<DocTypeInfoParcelable> CREATOR = new Parcelable.Creator<DocTypeInfoParcelable>() {
        @Override
        public final DocTypeInfoParcelable createFromParcel(Parcel parcel) {
            DocTypeInfoParcelable record = new DocTypeInfoParcelable();
            record.readFromParcel(parcel);
            return record;
        }

        @Override
        public final DocTypeInfoParcelable[] newArray(int size) {
            return new DocTypeInfoParcelable[size];
        }
    };

    public ParcelableEntity() {
        super(SharedInstanceHolderThree.instance);
        // The cast throws ClassCastException if the bound table is not a UserPointTable.
        UserPointTable typedTable = (UserPointTable) table;
    }
}
