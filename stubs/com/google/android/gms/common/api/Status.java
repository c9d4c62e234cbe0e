// Stand-in for play-services-base's Status (sign-in is a service that cannot be had here): the
// outcome of a call to the service, carried in an Intent.
package com.google.android.gms.common.api;

import android.app.PendingIntent;
import android.os.Parcel;
import android.os.Parcelable;

public final class Status implements Parcelable {
    public static final Status RESULT_SUCCESS = new Status(0, null);
    public static final Status RESULT_INTERNAL_ERROR = new Status(8, null);

    /** Status code; zero or less is success. */
    public final int s;
    /** The intent that resolves the failure, or null. */
    public final PendingIntent u;

    public Status(int statusCode, PendingIntent resolution) {
        this.s = statusCode;
        this.u = resolution;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only the code and resolution are parcelled; the library's Status also carries a status
        // message.
        dest.writeInt(s);
        dest.writeParcelable(u, flags);
    }

    public static final Creator<Status> CREATOR = new Creator<Status>() {
        @Override
        public Status createFromParcel(Parcel in) {
            return new Status(in.readInt(), in.readParcelable(PendingIntent.class.getClassLoader()));
        }

        @Override
        public Status[] newArray(int size) {
            return new Status[size];
        }
    };
}
