/*
 * Abstract base for records of the table in SettingsHolder.instance, with a Parcelable.Creator
 * that rebuilds PrivacySettings objects through readFromParcel.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.db.Record;

abstract public class ItemBase2 extends Record {
    public static final Parcelable.Creator<PrivacySettings> CREATOR = new Parcelable.Creator<PrivacySettings>() {
        @Override
        public PrivacySettings createFromParcel(Parcel parcel) {
            PrivacySettings privacySettings = new PrivacySettings();
            privacySettings.readFromParcel(parcel);
            return privacySettings;
        }

        @Override
        public PrivacySettings[] newArray(int i) {
            return new PrivacySettings[i];
        }
    };
    /**
     * Initialized after super runs, so this casts the table set up by the Record constructor.
     */
    public final WorldProfileSchema schema = (WorldProfileSchema) this.table;

    public ItemBase2() {
        super(SettingsHolder.instance);
    }
}
