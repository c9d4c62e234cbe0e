/*
 * Gives subclass records a shared table and a Parcelable creator that restores them.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.db.Record;

/**
 * Base record bound to the WildcardTableImpl table; the Parcelable creator always rebuilds
 * EmptyRecord instances.
 */
public abstract class ParcelableEntityBase extends Record {
  public ParcelableEntityBase() {
    super(WildcardTableImpl.instance);
    WildcardTable t = (WildcardTable) table;
  }

  /**
   * createFromParcel builds a new EmptyRecord and fills it through readFromParcel, so the parcel
   * must hold data in the layout that method reads.
   */
  public static final Parcelable.Creator<EmptyRecord> CREATOR
    = new Parcelable.Creator<EmptyRecord>() {

    @Override
    public EmptyRecord createFromParcel(Parcel in) {
      Record e = new EmptyRecord();
      e.readFromParcel(in);
      return (EmptyRecord) e;
    }

    @Override
    public EmptyRecord[] newArray(int size) {
      return new EmptyRecord[size];
    }
  };
}
