/*
 * Base record for individual_game_resume rows. The constructor binds it to
 * IndividualGameResumeTableImpl.instance and keeps that table cast to IndividualGameResumeTable.
 * This lets the three getters look up points, correct-answer and incorrect-answer counts by their
 * Column keys. CREATOR restores CategoryDetail records from a Parcel.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;
import app.db.Record;

/** Model record base: 'IndividualGameResume'. */
public abstract class IndividualGameResumeBase extends Record {

	/** Horizontal table. */
	public final IndividualGameResumeTable resumeTable;

	/** Constructor. */
	public IndividualGameResumeBase() {
		super(IndividualGameResumeTableImpl.instance);
		resumeTable = (IndividualGameResumeTable)table;
	}

	/** Parcelable interface. */
	public static final Parcelable.Creator<CategoryDetail> CREATOR = new Parcelable.Creator() {

		@Override
		public Record createFromParcel(Parcel in) {
			// This is the same record type IndividualGameResumeTable.createRow builds from a
			// cursor.
			Record row = new CategoryDetail();
			row.readFromParcel(in);
			return row;
		}

		@Override
		public Record[] newArray(int size) {
			return new CategoryDetail[size];
		}
	};

	/**
	 * Getter for 'points'.
	 *
	 */
	public final Integer getPoints() {
		return (Integer)values.get(resumeTable.points);
	}

	/**
	 * Getter for 'correct_answers'.
	 *
	 */
	public final Integer getCorrectAnswers() {
		return (Integer)values.get(resumeTable.correctAnswers);
	}

	/**
	 * Getter for 'incorrect_answers'.
	 *
	 */
	public final Integer getIncorrectAnswers() {
		return (Integer)values.get(resumeTable.incorrectAnswers);
	}
}
