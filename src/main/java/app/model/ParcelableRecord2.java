/*
 * Abstract record bound to the AppSettings.instance table, which it exposes as a UserTokenTable
 * through columns. Its CREATOR rebuilds EmptyTab records by calling readFromParcel on a fresh
 * instance.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;
import app.db.Record;

public abstract class ParcelableRecord2 extends Record {
    public final UserTokenTable columns;

    public static final Parcelable.Creator<EmptyTab> CREATOR = new Parcelable.Creator() {
        @Override // android.os.Parcelable.Creator
        public final EmptyTab createFromParcel(Parcel parcel) {
            EmptyTab emptyTab = new EmptyTab();
            emptyTab.readFromParcel(parcel);
            return emptyTab;
        }

        @Override // android.os.Parcelable.Creator
        public final EmptyTab[] newArray(int i) {
            return new EmptyTab[i];
        }
    };

    public ParcelableRecord2() {
        // The record is bound to AppSettings.instance, so that table must be built first.
        super(AppSettings.instance);
        // The cast throws ClassCastException if that table is not a UserTokenTable.
        this.columns = (UserTokenTable) this.table;
    }
}
