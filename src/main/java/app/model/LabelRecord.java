/*
 * Abstract record bound to StatsTable.instance that exposes the icon column, read through the
 * WorldAvatarTable cast, as a string label. Its CREATOR rebuilds ShareLinkOrder objects from a
 * Parcel.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.db.Record;

public abstract class LabelRecord extends Record {
    public final WorldAvatarTable schema = (WorldAvatarTable) table;
    public LabelRecord() { super(StatsTable.instance); }
    public static final Parcelable.Creator<ShareLinkOrder> CREATOR = new Parcelable.Creator() {

        @Override
        public final Object createFromParcel(Parcel in) {
            Record linkOrder = new ShareLinkOrder();
            linkOrder.readFromParcel(in);
            return linkOrder;
        }

        @Override
        public final Object[] newArray(int size) {
            return new ShareLinkOrder[size];
        }
    };

    public final String getLabelValue() {
        // A non-String value in the icon column makes this cast throw ClassCastException.
        return (String) values.get(schema.iconColumn);
    }
}
