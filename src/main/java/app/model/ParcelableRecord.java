/*
 * Abstract Record base that exposes its table as a RankingDocumentGameTable through typedRecord.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.db.Record;

/**
 * Base record bound to Tournament.instance. The shared CREATOR rebuilds UserSummary
 * instances from a Parcel.
 */
public abstract class ParcelableRecord extends Record {
    public static final Parcelable.Creator<UserSummary> CREATOR = new Parcelable.Creator<UserSummary>() {
        @Override
        public final UserSummary createFromParcel(Parcel parcel) {
            // Each call builds a new UserSummary, which reads its own fields from the Parcel in
            // the order they were written.
            UserSummary record = new UserSummary();
            record.readFromParcel(parcel);
            return record;
        }

        @Override
        public final UserSummary[] newArray(int size) {
            return new UserSummary[size];
        }
    };
    /**
     * Field initializers run after super(Tournament.instance), so table is already set here; a
     * table of another type throws ClassCastException on construction.
     */
    public final RankingDocumentGameTable typedRecord = (RankingDocumentGameTable) table;

    public ParcelableRecord() {
        super(Tournament.instance);
    }
}
