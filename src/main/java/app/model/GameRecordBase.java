/*
 * Record bound to the table in SessionHolder.instance, exposing several of its columns as String
 * getters. Each getter casts the stored value, so a non-String value in that column throws
 * ClassCastException. Getter names do not match their columns: getTitle reads htmlColumn,
 * getIconUrl reads urlColumn, and getImageUrl and getThumbnailUrl both read thumbnailColumn.
 * CREATOR rebuilds parceled records as LinkPreview objects filled by readFromParcel.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.db.Record;

public abstract class GameRecordBase extends Record {

    public final ExternalContentTable schema;

    public GameRecordBase() {
        super(SessionHolder.instance);
        this.schema = (ExternalContentTable) table;
    }

    public final String getTitle() { return (String) values.get(schema.htmlColumn); }

    public final String getSubtitle() { return (String) values.get(schema.logoColumn); }

    public final String getDescription() { return (String) values.get(schema.mediaColumn); }

    public final String getImageUrl() { return (String) values.get(schema.thumbnailColumn); }

    public final String getThumbnailUrl() { return (String) values.get(schema.thumbnailColumn); }

    public final String getIconUrl() { return (String) values.get(schema.urlColumn); }


    public static final Parcelable.Creator<LinkPreview> CREATOR = new Parcelable.Creator() {
        @Override
        public Object createFromParcel(Parcel in)
        {
            Record record = new LinkPreview();
            record.readFromParcel(in);
            return record;
        }

        @Override
        public Object[] newArray(int size)
        {
            return new LinkPreview[size];
        }
    };
}
