/*
 * Exposes WorldTabTable columns as typed getters, and CREATOR rebuilds parceled records as
 * FragmentFactory objects by creating one and letting readFromParcel fill it. Getter names do not
 * follow their columns: getAttempts reads sortColumn, getEndTime reads worldTabIdColumn and
 * isCompleted reads visibleColumn. If WorldTabTableImpl.instance holds a table that is not a
 * WorldTabTable, the constructor cast throws ClassCastException.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.db.Record;

/**
 * Record over WorldTabTable from WorldTabTableImpl; each getter casts one column, so stored types
 * must match.
 */
public abstract class ScoreRecordBase extends Record {

    public final WorldTabTable schema;

    public ScoreRecordBase() {
        super(WorldTabTableImpl.instance);
        this.schema = (WorldTabTable) table;
    }

    public final String getName() { return (String) values.get(schema.nameColumn); }

    public final Integer getType() { return (Integer)values.get(schema.typeColumn); }

    public final Integer getAttempts() { return (Integer)values.get(schema.sortColumn); }

    public final Long getFolderId() { return (Long)values.get(schema.folderTabIdColumn); }

    public final Long getEndTime() { return (Long)values.get(schema.worldTabIdColumn); }

    public final Boolean isCompleted() { return (Boolean) values.get(schema.visibleColumn); }

    public static final Parcelable.Creator<FragmentFactory> CREATOR = new Parcelable.Creator() {
        @Override
        public Object createFromParcel(Parcel in)
        {
            Record record = new FragmentFactory();
            record.readFromParcel(in);
            return record;
        }

        @Override
        public Object[] newArray(int size)
        {
            return new FragmentFactory[size];
        }
    };
}
