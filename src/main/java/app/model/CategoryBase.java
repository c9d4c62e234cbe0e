/*
 * Gives record subclasses typed access to their values through AnswerTable columns. The
 * constructor hands Session.instance to Record and keeps the inherited table, cast to AnswerTable.
 * setPoints and the four getters put and get values keyed by those Column objects, and CREATOR
 * rebuilds QuestionResponse records from a Parcel.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;
import app.db.Record;

/** Model record base: 'Category'. */
public abstract class CategoryBase extends Record {

	/** Horizontal table. */
	public final AnswerTable columns;

	/** Constructor. */
	public CategoryBase() {
		// Whatever table Record receives here must be an AnswerTable, or the cast below throws
		// ClassCastException.
		super(Session.instance);
		columns = (AnswerTable)table;
	}

	/** Parcelable interface. */
	public static final Parcelable.Creator<QuestionResponse> CREATOR = new Parcelable.Creator() {

		@Override
		public Record createFromParcel(Parcel in) {
			Record row = new QuestionResponse();
			row.readFromParcel(in);
			return row;
		}

		@Override
		public Record[] newArray(int size) {
			return new QuestionResponse[size];
		}
	};

	/**
	 * Setter for 'points'.
	 *
	 */
	public final void setPoints(Integer value) {
		values.put(columns.points, value);
	}

	/**
	 * Getter for 'question_id'.
	 *
	 */
	public final Long getQuestionId() {
		return (Long)values.get(columns.questionId);
	}

	/**
	 * Getter for 'reponse_time'.
	 *
	 */
	public final Long getResponseTime() {
		return (Long)values.get(columns.responseTime);
	}

	/**
	 * Getter for 'answer_type'.
	 *
	 */
	public final Integer getAnswerType() {
		return (Integer)values.get(columns.answerType);
	}

	/**
	 * Getter for 'points'.
	 *
	 */
	public final Integer getPoints() {
		return (Integer)values.get(columns.points);
	}
}
