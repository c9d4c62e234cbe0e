/*
 * Record base bound to the table held in ServiceHostB.instance; the constructor's cast throws
 * ClassCastException if that table is some type other than GameQuestionTable. CREATOR rebuilds
 * EntityVariantA objects from a Parcel via readFromParcel.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.db.Record;

public abstract class ChoiceBase extends Record 
{
	public ChoiceBase() {
		super(ServiceHostB.instance);
		GameQuestionTable schema = (GameQuestionTable)this.table;
	}
	
	public static final Parcelable.Creator<EntityVariantA> CREATOR = new Parcelable.Creator<EntityVariantA>(){
		public EntityVariantA createFromParcel(Parcel source) {
			EntityVariantA e = new EntityVariantA();
			e.readFromParcel(source);
			return e;
		}
		public EntityVariantA[] newArray(int size) {
			return new EntityVariantA[size];
		}};
}
