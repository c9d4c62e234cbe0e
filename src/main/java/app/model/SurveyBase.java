/*
 * Record base bound to the table in ProfileStore.instance; the constructor's cast throws if it is
 * another type than UserAchievementTable. CREATOR rebuilds Survey objects from a Parcel.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.db.Record;

public abstract class SurveyBase extends Record 
{
public SurveyBase() 
{
	super(ProfileStore.instance);
	UserAchievementTable schema = (UserAchievementTable)this.table;
}


public static final Parcelable.Creator<Survey> CREATOR = new Parcelable.Creator<Survey>()
{
	public Survey createFromParcel(Parcel source) 
	{
		Survey e = new Survey();
		e.readFromParcel(source);
		return e;
	}
	
	public Survey[] newArray(int size) {
		return new Survey[size];
	}
}; 
	
}
