/*
 * Record base built on MainSingleton.instance, with columns being the record's table cast to
 * ShortcutSchema; the cast throws ClassCastException at construction if the table is of another
 * type. CREATOR rebuilds ShortcutItem objects from a Parcel. getName returns the value under
 * columns.resourceColumn as a String.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.db.Record;

public abstract class NamedEntityBase extends Record
{
    public final ShortcutSchema columns;

    public NamedEntityBase() {
        super(MainSingleton.instance);
        columns = (ShortcutSchema) table;
    }

    public final static Parcelable.Creator<ShortcutItem> CREATOR = new Parcelable.Creator() {
        @Override
        public Object createFromParcel(Parcel parcel) {
            ShortcutItem question = new ShortcutItem();
            question.readFromParcel(parcel);
            return question;
        }

        @Override
        public Object[] newArray(int size) {
            return new ShortcutItem[size];
        }
    };

    public final String getName()
    {
        return (String) values.get(columns.resourceColumn);
    }
}
