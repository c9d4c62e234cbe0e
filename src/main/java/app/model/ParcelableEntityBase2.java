package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.db.Record;

/**
 * Record base bound to FeedTable's table. columns is the same table object, cast to FeedSchema
 * for typed column access.
 */
public abstract class ParcelableEntityBase2 extends Record
{
    public final FeedSchema columns;

    public ParcelableEntityBase2() {
        super(FeedTable.instance);
        columns = (FeedSchema) table;
    }

    /**
     * Parcel creator that always builds an ActivityFeedItem, whatever subclass is being
     * unparcelled.
     */
    public final static Parcelable.Creator<ActivityFeedItem> CREATOR = new Parcelable.Creator() {
        @Override
        public Object createFromParcel(Parcel in) {
            ActivityFeedItem result = new ActivityFeedItem();
            result.readFromParcel(in);
            return result;
        }

        @Override
        public Object[] newArray(int size) {
            return new ActivityFeedItem[size];
        }
    };
}
