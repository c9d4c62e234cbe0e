package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.db.Record;

/**
 * Base record whose table is cast to AnswerPollTable; the cast fails if
 * AnswerPollTableImpl.instance's table is not of that type.
 */
public abstract class ParcelableRecord3 extends Record {
    public final AnswerPollTable columns = (AnswerPollTable) table;

    public ParcelableRecord3() { super(AnswerPollTableImpl.instance); }

    /**
     * Raw creator: rows read from a parcel are always IntPairRecord.
     */
    public static final Parcelable.Creator<IntPairRecord> CREATOR = new Parcelable.Creator() {

        @Override
        public final Object createFromParcel(Parcel object) {
            Record r = new IntPairRecord();
            r.readFromParcel(object);
            return r;
        }

        @Override
        public final Object[] newArray(int i) {
            return new IntPairRecord[i];
        }
    };
}
