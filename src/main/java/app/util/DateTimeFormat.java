/*
 * Both methods turn epoch milliseconds into text through android.text.format.DateFormat. The
 * result follows the date order and the 12- or 24-hour setting for the given context.
 */
package app.util;

import android.content.Context;

import java.util.Date;

/**
 * A date or a time of day in the user's format.
 */
public final class DateTimeFormat {

    private DateTimeFormat() {
    }

    public static String formatDate(Context context, long millis) {
        return android.text.format.DateFormat.getDateFormat(context).format(new Date(millis));
    }

    public static String formatTime(Context context, long millis) {
        return android.text.format.DateFormat.getTimeFormat(context).format(new Date(millis));
    }
}
