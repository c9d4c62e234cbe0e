/*
 * Abstract record bound to AppContext.instance that reads time, owner and score values through the
 * columns of DocumentationDifficultyTable. Its CREATOR rebuilds Notification2 objects from a
 * Parcel.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.db.ForeignKeyRef;
import app.db.Record;

public abstract class BaseRecord extends Record {
    /**
     * Field initializers run after the super constructor returns, so this casts whatever table
     * that constructor left; a table of another type throws ClassCastException during
     * construction.
     */
    public final DocumentationDifficultyTable schema = (DocumentationDifficultyTable) table;
    public BaseRecord() { super(AppContext.instance); }

    public final Long getTime() {
        return (Long) values.get(schema.completionTimeColumn);
    }

    public final Long getOwnerId() {
        ForeignKeyRef key = (ForeignKeyRef) values.get(schema.idColumn15);
        // The owner column holds a foreign-key reference; an absent value yields null rather than
        // an id.
        return key == null ? null : key.getId();
    }

    public final Long getScore() {
        return (Long) values.get(schema.pointsColumn);
    }

    public static final Parcelable.Creator<Notification2> CREATOR = new Parcelable.Creator<Notification2>() {

        @Override
        public final Notification2 createFromParcel(Parcel in) {
            Notification2 n = new Notification2();
            n.readFromParcel(in);
            return n;
        }

        @Override
        public final Notification2[] newArray(int size) {
            return new Notification2[size];
        }
    };
}
