/*
 * Record base bound to the table in SessionInstanceHolder.instance; the constructor's cast throws
 * ClassCastException if it is another type than RankingCategoryTable. CREATOR rebuilds
 * QuestionTable2 objects from a Parcel.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.db.Record;

public abstract class ReportBase extends Record
{
	public ReportBase() {
		super(SessionInstanceHolder.instance);
		RankingCategoryTable schema = (RankingCategoryTable)this.table;
	}

	public static final Parcelable.Creator<QuestionTable2> CREATOR = new Parcelable.Creator<QuestionTable2>(){
		public QuestionTable2 createFromParcel(Parcel source) 
		{
			QuestionTable2 e = new QuestionTable2();
			e.readFromParcel(source);
			return e;
		}
		
		public QuestionTable2[] newArray(int size) 
		{
			return new QuestionTable2[size];
		}
	};
	
}
