/*
 * Abstract record bound to App.instance that reads its title column, through the LegalInfoTable
 * cast, as a text value. Its CREATOR rebuilds LabeledEntity objects from a Parcel.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.db.Record;

public abstract class TextRecord extends Record {
    /**
     * Initialized after the super constructor returns, so a table of another type throws
     * ClassCastException when any subclass is built.
     */
    public final LegalInfoTable x = (LegalInfoTable) table;
    public TextRecord() { super(App.instance); }

    public static final Parcelable.Creator<LabeledEntity> CREATOR = new Parcelable.Creator<LabeledEntity>() {

        @Override
        public final LabeledEntity createFromParcel(Parcel in) {
            LabeledEntity labeledEntity = new LabeledEntity();
            labeledEntity.readFromParcel(in);
            return labeledEntity;
        }

        @Override
        public final LabeledEntity[] newArray(int size) {
            return new LabeledEntity[size];
        }
    };
    public final String getTextValue() {
        return (String) values.get(x.titleColumn);
    }
}
