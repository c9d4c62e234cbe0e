/*
 * Record over the FolderVisualModeTable found in InstanceHolder.instance, with one getter per
 * column that casts the stored value; a value of another type in that column throws
 * ClassCastException. Getter names differ from the columns they read: for example, getLabel reads
 * backgroundImageColumn and isActive reads parentColorVeilColumn. CREATOR rebuilds parceled
 * records as TileSettings instances filled by readFromParcel.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.db.Record;

public abstract class QuizRecordBase extends Record {

    public final FolderVisualModeTable schema;

    public QuizRecordBase() {
        super(InstanceHolder.instance);
        this.schema = (FolderVisualModeTable) table;
    }

    public final String getLabel() { return (String) values.get(schema.backgroundImageColumn); }

    public final Float getWeight() { return (Float)values.get(schema.tileBackgroundOpacityColumn); }

    public final String getCode() { return (String) values.get(schema.canvasColorColumn); }

    public final String getKind() { return (String) values.get(schema.iconTintColumn); }

    public final Boolean isActive() { return (Boolean) values.get(schema.parentColorVeilColumn); }

    public final Boolean isVisible() { return (Boolean) values.get(schema.showBackgroundImageColumn); }

    public static final Parcelable.Creator<TileSettings> CREATOR = new Parcelable.Creator() {
        @Override
        public Object createFromParcel(Parcel in)
        {
            Record record = new TileSettings();
            record.readFromParcel(in);
            return record;
        }

        @Override
        public Object[] newArray(int size)
        {
            return new TileSettings[size];
        }
    };
}
