/*
 * Record base bound to the shared SessionStore table. Its CREATOR rebuilds RankingInfo records
 * from a Parcel by reading fields into a fresh instance.
 */
package app.model;

public abstract class ParcelableRecordBase extends app.db.Record
{
	public ParcelableRecordBase()
	{
		super(SessionStore.instance);
		// The cast throws ClassCastException unless the bound table is a RankingInfoTable.
		RankingInfoTable table = (RankingInfoTable) this.table;
	}
	
	
	public static final android.os.Parcelable.Creator<RankingInfo> CREATOR = new android.os.Parcelable.Creator()
	{
		public Object createFromParcel(android.os.Parcel parcel)
		{
			RankingInfo record = new RankingInfo();
			record.readFromParcel(parcel);
			return record;
		}
		
		public Object[] newArray(int size)
		{
			return new RankingInfo[size];
		}
	};
}
