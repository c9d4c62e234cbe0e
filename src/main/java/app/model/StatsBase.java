/*
 * Record base bound to the table in ActiveSession.instance, with typed getters over
 * DocumentGameTable columns and a CREATOR that rebuilds QuizResult objects from a Parcel. Each
 * getter casts the stored value, so a value of another type throws ClassCastException.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

import app.db.Record;

public abstract class StatsBase extends Record
{
	public final DocumentGameTable schema;

public StatsBase() {
	super(ActiveSession.instance);
	schema = (DocumentGameTable)this.table;
}

public static final Parcelable.Creator<QuizResult> CREATOR = new Parcelable.Creator<QuizResult>(){
	public QuizResult createFromParcel(Parcel source) {
		QuizResult e = new QuizResult();
		e.readFromParcel(source);
		return e;
	}
	public QuizResult[] newArray(int size) {
		return new QuizResult[size];
	}};
	/**
	 * Reads answeredCorrectly as a Long.
	 */
	public final Long getId2()
	{
		DocumentGameTable tbl = this.schema;
		return (Long)this.values.get(tbl.answeredCorrectly);
	}
	

	/**
	 * Reads the endDate column.
	 */
	public final Date getCreatedDate()
	{
		DocumentGameTable tbl = this.schema;
		return (Date)this.values.get(tbl.endDate);
	}
	
	/**
	 * Reads qualification, which setAmount writes.
	 */
	public final Double getAmount()
	{
		DocumentGameTable tbl = this.schema;
		return (Double)this.values.get(tbl.qualification);
	}
	
	/**
	 * Reads the totalPoints column.
	 */
	public final Long getCount()
	{
		DocumentGameTable tbl = this.schema;
		return (Long)this.values.get(tbl.totalPoints);
	}
	
	public final void setAmount(Double value)
	{
		DocumentGameTable tbl = this.schema;
		this.values.put(tbl.qualification, value);
	}
	
}
