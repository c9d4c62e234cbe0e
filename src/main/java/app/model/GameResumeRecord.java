/*
 * Record bound to DocumentationGameResumeTable.instance. Its getters read the qualification, total
 * points and correct answers straight from the values map, each null when the value is absent. The
 * parcel creator rebuilds GameResult objects by calling readFromParcel on a new instance.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.db.Record;

public abstract class GameResumeRecord extends Record {
    public final GameResumeTable resumeTable;

    public GameResumeRecord() {
        super(DocumentationGameResumeTable.instance);
        // Throws ClassCastException at construction if the bound table is not a GameResumeTable.
        resumeTable = (GameResumeTable) super.table;
    }

    public final Double getQualification() {
        // The stored value must be a Double; any other number type fails this cast.
        return (Double)values.get(resumeTable.qualification);
    }

    public final Long getTotalPoints() {
        return (Long)values.get(resumeTable.totalPoints);
    }

    public final Long getCorrectAnswers() {
        return (Long)values.get(resumeTable.correctAnswers);
    }

    // The result dialog reads the same three values under these names.
    public final Double getScore() { return getQualification(); }
    public final Long getPoints() { return getTotalPoints(); }
    public final Long getCorrectCount() { return getCorrectAnswers(); }

    public static final Parcelable.Creator<GameResult> CREATOR = new Parcelable.Creator() {
        @Override
        public final GameResult createFromParcel(Parcel parcel) {
            GameResult result = new GameResult();
            result.readFromParcel(parcel);
            return result;
        }

        @Override
        public final GameResult[] newArray(int size) {
            return new GameResult[size];
        }
    };
}
