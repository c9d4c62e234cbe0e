/*
 * Abstract record built with Badge.instance and seen through a ThemeBackgroundTable. CREATOR
 * rebuilds ThemeBackgroundEntity objects from a Parcel.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;
import app.db.ForeignKeyRef;
import app.db.Record;

public abstract class ParcelableRefBase extends Record {
    /** Special creator to deserialize the object. */
    public static final Parcelable.Creator<ThemeBackgroundEntity> CREATOR = new Parcelable.Creator<ThemeBackgroundEntity>() {
        @Override
        public ThemeBackgroundEntity createFromParcel(Parcel in) {
            ThemeBackgroundEntity entity = new ThemeBackgroundEntity();
            entity.readFromParcel(in);
            return entity;
        }

        @Override
        public ThemeBackgroundEntity[] newArray(int size) {
            return new ThemeBackgroundEntity[size];
        }
    };

    public final ThemeBackgroundTable columns;

    public ParcelableRefBase() {
        super(Badge.instance);

        // This cast needs this.table to be a ThemeBackgroundTable; otherwise the constructor
        // throws ClassCastException.
        this.columns = (ThemeBackgroundTable) this.table;
    }

    /**
     * Returns null when nothing is stored under the id column; otherwise it returns the id held by
     * that ForeignKeyRef.
     */
    public final Long currentId() {
        Long id = null;
        ForeignKeyRef key = (ForeignKeyRef) this.values.get(this.columns.id);
        if (key != null) {
            id = key.getId();
        }
        return id;
    }
}
