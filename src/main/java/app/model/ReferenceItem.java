/*
 * Parcelable pair of a label and a timestamp.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

public final class ReferenceItem implements Parcelable {
    public String label;
    public long timestamp;

    public ReferenceItem() {}

    @Override public final int describeContents() { return 0; }

    /**
     * The string is written before the long, and the Parcel constructor must read them in that
     * same order or the values are misread.
     */
    @Override public final void writeToParcel(Parcel dest, int parcelableFlags) {
        dest.writeString(label);
        dest.writeLong(timestamp);
    }

    public ReferenceItem(Parcel source) {
        label = source.readString();
        timestamp = source.readLong();
    }

    /**
     * CREATOR delegates to the Parcel constructor, so all reading happens there.
     */
    public static final Parcelable.Creator<ReferenceItem> CREATOR = new Parcelable.Creator<ReferenceItem>() {
        @Override
        public final ReferenceItem createFromParcel(Parcel source) {
            return new ReferenceItem(source);
        }

        @Override
        public final ReferenceItem[] newArray(int size) {
            return new ReferenceItem[size];
        }
    };
}
