/*
 * Record bound to LevelTableImpl.instance. It reads a label, a count and a description from the
 * icon, level rank and name columns of its LevelTable, and reads or writes a world id foreign key.
 * The parcel creator yields ColorParser objects.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.db.ForeignKeyRef;
import app.db.Record;

public abstract class ItemRecord extends Record {
    public final LevelTable table;

    public ItemRecord() {
        super(LevelTableImpl.instance);
        // The cast throws at construction if the bound table is not a LevelTable.
        table = (LevelTable) super.table;
    }

    public final String getLabel() {
        return (String)values.get(table.iconColumn);
    }

    public final Integer getCount() {
        return (Integer)values.get(table.levelRankColumn);
    }

    public final String getDescription() {
        return (String)values.get(table.nameColumn);
    }

    public final Long getRelatedId() {
        ForeignKeyRef ref = (ForeignKeyRef)values.get(table.worldIdColumn);
        return ref == null ? null : ref.getId();
    }

    public final void setRelatedId(Long value) {
        // A non-null id is stored wrapped in a ForeignKeyRef paired with this record's LevelTable.
        // Null is stored as null, which getRelatedId returns as null.
        values.put(table.worldIdColumn, value == null ? null : new ForeignKeyRef(value, table));
    }

    public static final Parcelable.Creator<ColorParser> CREATOR = new Parcelable.Creator() {
        @Override
        public final ColorParser createFromParcel(Parcel parcel) {
            ColorParser parser = new ColorParser();
            parser.readFromParcel(parcel);
            return parser;
        }

        @Override
        public final ColorParser[] newArray(int size) {
            return new ColorParser[size];
        }
    };

}
