/*
 * Record base bound to the table in RankingStore.instance, kept in schema as a RankingTable; the
 * cast throws if it is another type. CREATOR rebuilds StubEntity objects from a Parcel.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.db.Record;

public abstract class GroupBase extends Record 
{
	public final RankingTable schema;
	public GroupBase() {
		super(RankingStore.instance);
		schema = (RankingTable)this.table;
	}

public static final Parcelable.Creator<StubEntity> CREATOR = new Parcelable.Creator<StubEntity>() 
{
	public StubEntity createFromParcel(Parcel source) 
	{
		StubEntity e = new StubEntity();
		e.readFromParcel(source);
		return e;
	}
	public StubEntity[] newArray(int size) 
	{
		return new StubEntity[size];
	}
};

}
