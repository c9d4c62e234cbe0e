/*
 * Abstract record whose fields live in the inherited values map, keyed by schema columns. Each
 * getter looks up one column and casts the stored object to its return type. An unset column gives
 * null, and a value of another type throws ClassCastException.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

import app.db.Record;

/**
 * Record bound to PathTableImpl.instance; its getters read PathTable columns and the creator
 * builds LessonUnit.
 */
public abstract class AttemptRecord extends Record {

	/**
	 * Used whenever a LessonUnit is read back from a Parcel: it creates an empty instance and lets
	 * readFromParcel fill its values.
	 */
	public static final Parcelable.Creator<LessonUnit> CREATOR =
	        new Parcelable.Creator<LessonUnit>() {
	    public LessonUnit createFromParcel(Parcel sourceParcel) {
	    	LessonUnit instance = new LessonUnit();
	    	instance.readFromParcel(sourceParcel);
	        return instance;
	    }

	    public LessonUnit[] newArray(int size) {
	        return new LessonUnit[size];
	    }
	};
	
	public final PathTable schema;


	public AttemptRecord() {
		super(PathTableImpl.instance);
		// A typed alias of the inherited table, cast once so the getters can reach PathTable's
		// column fields without casting on every call.
		schema = (PathTable) table;
	}

	
	public final Integer getRank() {
		Object rank = values.get(schema.blockerDaysIntervalColumn);
		return (Integer)rank;
	}

	public final Date getDate() {
		Object date = values.get(schema.blockerStartsDateColumn);
		return (Date) date;
	}

	public final Integer getAttempts() {
		Object attempts = values.get(schema.blockerTypeColumn);
		return (Integer)attempts;
	}


	public final String getName() {
		Object title = values.get(schema.courseTitleColumn);
		return (String) title;
	}

	public final Integer getTotalCount() {
		Object totalCount = values.get(schema.coverColumn);
		return (Integer) totalCount;
	}


	public final Date getExpiryDate() {
		Object points = values.get(schema.etaColumn);
		return (Date) points;
	}
	
	public final Integer getCorrectCount() {
		Object correctCount = values.get(schema.modeColumn);
		return (Integer)correctCount;		
	}

	public final String getCode() {
		Object id = values.get(schema.pathIdColumn);
		return (String)id;
	}
}
