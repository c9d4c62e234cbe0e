/*
 * Turns a start timestamp taken from elapsedRealtimeNanos into the seconds elapsed since then,
 * scaling by one billionth.
 */
package app.cache;

import android.os.SystemClock;

public final class NanoTimer{

    public static final int ZERO = 0;

    public static final double NANOS_TO_SECONDS = 1.0 / Math.pow(10,9);

    public static double elapsedSeconds(long nanos) {
        return (double)(SystemClock.elapsedRealtimeNanos() - nanos) * NANOS_TO_SECONDS  ;
    }

}
