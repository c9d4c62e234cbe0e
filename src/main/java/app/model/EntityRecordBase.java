/*
 * Keeps the record's table typed as schema. The cast throws ClassCastException if the table held
 * by Achievement.instance is not a ThemeBackgroundImageTable. CREATOR rebuilds parceled records as
 * ExtraRecord instances by constructing one and letting readFromParcel fill its fields from the
 * Parcel.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.db.Record;

/**
 * Record over ThemeBackgroundImageTable obtained from Achievement.instance, which must exist before
 * construction.
 */
public abstract class EntityRecordBase extends Record {
    public final ThemeBackgroundImageTable schema;

    public EntityRecordBase() {
        super(Achievement.instance);
        this.schema = (ThemeBackgroundImageTable) table;
    }

    public static final Parcelable.Creator<ExtraRecord> CREATOR = new Parcelable.Creator() {
        @Override
        public Object createFromParcel(Parcel in)
        {
            Record record = new ExtraRecord();
            record.readFromParcel(in);
            return record;
        }

        @Override
        public Object[] newArray(int size)
        {
            return new ExtraRecord[size];
        }
    };
}
