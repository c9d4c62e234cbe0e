/*
 * Record base class tied to SchemaHolder.instance that keeps its table cast to DocumentAuthorTable
 * and offers a Parcelable creator producing JsonItem objects.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;
import app.db.Record;

public abstract class ParcelableModel extends Record {

    public final DocumentAuthorTable typedRecord;
    public static final Parcelable.Creator<JsonItem> CREATOR = new Parcelable.Creator<JsonItem>() {
        @Override
        public JsonItem createFromParcel(Parcel in) {
            JsonItem item = new JsonItem();
            item.readFromParcel(in);
            return item;
        }

        @Override
        public JsonItem[] newArray(int size) {
            return new JsonItem[size];
        }
    };
    public ParcelableModel()
    {
        super(SchemaHolder.instance);
        // Construction throws ClassCastException if the table is not a DocumentAuthorTable.
        typedRecord = (DocumentAuthorTable)this.table;
    }
}
