/*
 * Abstract record bound to ServiceHolder.instance whose CREATOR rebuilds DefaultRecord2 objects
 * from a Parcel.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.db.Record;

public abstract class SimpleRecord2 extends Record {
    public SimpleRecord2() {
        super(ServiceHolder.instance);
        // The cast throws ClassCastException at construction when this.table is not a
        // ReviewQuestionsResumeTable; the local result is not kept.
        ReviewQuestionsResumeTable table = (ReviewQuestionsResumeTable) this.table;
    }

    public static final Parcelable.Creator<DefaultRecord2> CREATOR = new Parcelable.Creator<DefaultRecord2>() {

        @Override
        public final DefaultRecord2 createFromParcel(Parcel in) {
            DefaultRecord2 record = new DefaultRecord2();
            record.readFromParcel(in);
            return record;
        }

        @Override
        public final DefaultRecord2[] newArray(int size) {
            return new DefaultRecord2[size];
        }
    };
}
