/*
 * Profile-style accessors over a record stored through ActiveConnection.instance. Every getter and
 * setter reads or writes the values map by a QuestionCategoryTable column.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.db.ForeignKeyRef;
import app.db.Record;

/**
 * Record subclass whose table must be a QuestionCategoryTable; getters read the values map by
 * that schema's columns, so column names here do not match getter names.
 */
public abstract class ProfileEntity extends Record {
    /**
     * The inherited table, cast to QuestionCategoryTable. Construction fails with
     * ClassCastException if it is another type.
     */
    public final QuestionCategoryTable schema;

    /**
     * Parcels are rebuilt as ColorGroup objects filled by Record.readFromParcel.
     */
    public static final Parcelable.Creator<ColorGroup> CREATOR = new Parcelable.Creator<ColorGroup>() {
        @Override
        public final ColorGroup createFromParcel(Parcel parcel) {
            ColorGroup group = new ColorGroup();
            ((Record) group).readFromParcel(parcel);
            return group;
        }

        @Override
        public final ColorGroup[] newArray(int size) {
            return new ColorGroup[size];
        }
    };

    public ProfileEntity() {
        super(ActiveConnection.instance);
        this.schema = (QuestionCategoryTable) this.table;
    }

    public final String getName() {
        return (String) values.get(schema.nameColumn);
    }

    /**
     * Reads nameColumn like getName, so setEmail also changes what getName returns.
     */
    public final String getEmail() {
        return (String) values.get(schema.nameColumn);
    }

    public final Long getUserId() {
        ForeignKeyRef ref = ((ForeignKeyRef) values.get(schema.worldIdColumn));
        if (ref == null) {
            return null;
        }
        Long l = ref.getId();
        return l;
    }

    public final Integer getAge() {
        return (Integer) values.get(schema.pendingQuestionsColumn);
    }

    public final Float getScore() {
        return (Float) values.get(schema.progressColumn);
    }

    public final Integer getLevel() {
        return (Integer) values.get(schema.sortOrderColumn);
    }

    public final void setEmail(String email) {
        values.put(schema.nameColumn, email);
    }

    public final void setUserId(Long userId) {
        // Stores the id as a ForeignKeyRef on worldIdColumn, which getUserId unwraps; null clears
        // it.
        values.put(schema.worldIdColumn, userId == null ? null : new ForeignKeyRef(userId, schema));
    }
}
