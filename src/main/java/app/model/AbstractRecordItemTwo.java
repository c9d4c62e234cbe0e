/*
 * Abstract record base tied to AppInstanceHolder.instance, which exposes its table typed as a
 * DocumentQuestionCategoryTable. Its Parcelable creator unparcels UserSettingsTable objects
 * through readFromParcel.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;
import app.db.Record;

public abstract class AbstractRecordItemTwo extends Record {
	public static final Parcelable.Creator<UserSettingsTable> CREATOR = new Parcelable.Creator<UserSettingsTable>() {
        @Override
        public UserSettingsTable createFromParcel(Parcel in) {
            final UserSettingsTable b = new UserSettingsTable();
            b.readFromParcel(in);
            return b;
        }

        @Override
        public UserSettingsTable[] newArray(int size) {
            return new UserSettingsTable[size];
        }
    };

	/**
	 * Like any field initializer, this runs after super(...) returns, so the cast applies to
	 * whatever table is then in this.table; any other table type throws ClassCastException.
	 */
	public final DocumentQuestionCategoryTable typedRecord = (DocumentQuestionCategoryTable) this.table;

	public AbstractRecordItemTwo() {
		super(AppInstanceHolder.instance);
	}
}
