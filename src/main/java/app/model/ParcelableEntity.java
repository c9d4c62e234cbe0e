/*
 * Abstract Record base whose constructor casts its table to UserPointTable, so a shared table of
 * another type fails at construction with ClassCastException.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.db.Record;

/**
 * Base record bound to SharedInstanceHolderThree.instance. The shared CREATOR rebuilds
 * UserPoint instances from a Parcel.
 */
public abstract class ParcelableEntity extends Record {
    public static final Parcelable.Creator<UserPoint> CREATOR = new Parcelable.Creator<UserPoint>() {
        @Override
        public final UserPoint createFromParcel(Parcel parcel) {
            // A fresh UserPoint reads its state from the Parcel, which must be read back in the
            // order it was written.
            UserPoint record = new UserPoint();
            record.readFromParcel(parcel);
            return record;
        }

        @Override
        public final UserPoint[] newArray(int size) {
            return new UserPoint[size];
        }
    };

    public ParcelableEntity() {
        super(SharedInstanceHolderThree.instance);
        UserPointTable typedTable = (UserPointTable) table;
    }
}
