/*
 * Abstract record base tied to the Ranking table's static instance. Its Parcelable creator
 * rebuilds parcelled data as ExtendedRecord objects through readFromParcel.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;
import app.db.Record;

public abstract class AbstractDocumentItem extends Record {

	public static final Parcelable.Creator<ExtendedRecord> CREATOR = new Parcelable.Creator<ExtendedRecord>() {
        @Override
        public ExtendedRecord createFromParcel(Parcel in) {
            final ExtendedRecord b = new ExtendedRecord();
            b.readFromParcel(in);
            return b;
        }

        @Override
        public ExtendedRecord[] newArray(int size) {
            return new ExtendedRecord[size];
        }
    };
	
	public AbstractDocumentItem() {
		// Ranking.instance is read each time a record is built, so whatever that static holds at
		// that moment becomes the table handed to Record.
		super(Ranking.instance);
		final GameUserTable typedRecord = (GameUserTable) this.table;
	}
}
