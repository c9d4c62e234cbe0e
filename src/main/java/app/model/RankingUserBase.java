/*
 * Base record bound to the table in SharedInstanceHolderTwo.instance. CREATOR rebuilds
 * DefaultSettings records from a Parcel. The constructor casts the table to RankingUserTable,
 * throwing ClassCastException on any other type.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;
import app.db.Record;

/** Model record base: 'RankingUser'. */
public abstract class RankingUserBase extends Record {

	/** Constructor. */
	public RankingUserBase() {
		super(SharedInstanceHolderTwo.instance);
		RankingUserTable rankingTable = (RankingUserTable)table;
	}

	/** Parcelable interface. */
	public static final Parcelable.Creator<app.model.DefaultSettings> CREATOR = new Parcelable.Creator() {

		@Override
		public Record createFromParcel(Parcel in) {
			Record row = new DefaultSettings();
			row.readFromParcel(in);
			return row;
		}

		@Override
		public Record[] newArray(int size) {
			return new DefaultSettings[size];
		}
	};
}
