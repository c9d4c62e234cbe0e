package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.db.Record;

/**
 * Base record bound to Tournament.instance. The shared CREATOR rebuilds EntityInfoParcelable
 * instances from a Parcel.
 */
public abstract class ParcelableRecord extends Record {
    public static final Parcelable.Creator<EntityInfoParcelable> CREATOR = new Parcelable.Creator<EntityInfoParcelable>() {
        @Override
        public final EntityInfoParcelable createFromParcel(Parcel parcel) {
            EntityInfoParcelable record = new EntityInfoParcelable();
            record.readFromParcel(parcel);
            return record;
        }

        @Override
        public final EntityInfoParcelable[] newArray(int size) {
            return new EntityInfoParcelable[size];
        }
    };
    /**
     * This field initializer runs after super(...), so table is already set here. The cast throws
     * ClassCastException if table is not a RankingDocumentGameTable.
     */
    public final RankingDocumentGameTable typedRecord = (RankingDocumentGameTable) table;

    public ParcelableRecord() {
        super(Tournament.instance);
    }
}
