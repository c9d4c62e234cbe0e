/*
 * Record bound to ThemeSingleton.instance. It reads a title from the multimedia column and a rank
 * from the type column of its WorldHelpScreenTable, and its parcel creator rebuilds StoryCard
 * objects.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.db.Record;

public abstract class DetailRecord extends Record {

    public final WorldHelpScreenTable columns;

    public DetailRecord() {
        super(ThemeSingleton.instance);
        // The cast throws at construction if the bound table is not a WorldHelpScreenTable.
        columns = (WorldHelpScreenTable) super.table;
    }

    public final String getTitle() {
        return (String)values.get(columns.multimediaColumn);
    }

    public final Integer getRank() {
        return (Integer)values.get(columns.typeColumn);
    }

    public static final Parcelable.Creator<StoryCard> CREATOR = new Parcelable.Creator() {

        @Override
        public final StoryCard createFromParcel(Parcel parcel) {
            StoryCard result = new StoryCard();
            result.readFromParcel(parcel);
            return result;
        }

        @Override
        public final StoryCard[] newArray(int size) {
            return new StoryCard[size];
        }
    };

}
