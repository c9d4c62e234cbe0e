/*
 * Wraps java.text.NumberFormat so that every shown number goes through one locale-aware routine.
 * The public formatters differ only in keeping 0, 1 or 2 decimals. digest, concat and getExecutor
 * share nothing with the formatters but the class: they give a SHA-1 hex string, a byte join and
 * an executor backed by the main-thread handler.
 */
package app.util2;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.NumberFormat;
import java.util.Locale;
import java.util.concurrent.Executor;

/**
 * Number formatting in the device locale (scores, points, counts, percentages), plus the small
 * byte helpers and the main-thread executor that share this class.
 */
public final class ScoreFormatter {

    /**
     * Bound to the main looper when the class loads, so tasks sent through getExecutor run on the
     * main thread whichever thread posts them.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private ScoreFormatter() {
    }

    /** Formats with grouping and at most maxFraction decimals, in the locale of the context. */
    private static String format(Context context, double value, int maxFraction) {
        // A null context falls back to the JVM default locale. With a German locale, 1234.5 gives
        // "1.234,5".
        Locale locale = context != null ? context.getResources().getConfiguration().locale : Locale.getDefault();
        NumberFormat format = NumberFormat.getNumberInstance(locale);
        // Only the maximum is set. Extra digits round half to even, NumberFormat's default, so
        // formatPoints turns 2.5 into "2" and 3.5 into "4".
        format.setMaximumFractionDigits(maxFraction);
        return format.format(value);
    }

    /** A score or an amount: 1234.5 gives "1,234.5", 7.0 gives "7". */
    public static String format(Context context, double value) {
        return format(context, value, 2);
    }

    public static String formatScore(Context context, double value) {
        return format(context, value, 2);
    }

    /** Whole points: 2500 gives "2,500". */
    public static String formatPoints(Context context, double value) {
        return format(context, value, 0);
    }

    /** A whole count: 12000 gives "12,000". */
    public static String formatCount(Context context, double value) {
        return format(context, value, 0);
    }

    /** One decimal, as for "2.5 K". */
    public static String formatDecimal(Context context, double value) {
        return format(context, value, 1);
    }

    /** One decimal, as for "1.5 months". */
    public static String formatNumber(Context context, double value) {
        return format(context, value, 1);
    }

    /** One decimal, the caller adds the percent sign. */
    public static String formatPercentage(Context context, double value) {
        return format(context, value, 1);
    }

    /** SHA-1 of the text, as lower-case hex. */
    public static String digest(String text) {
        try {
            // SHA-1 and UTF-8 are required on every Java platform, so the catch below only turns
            // checked exceptions into an unchecked one. A null text throws NullPointerException
            // here.
            byte[] hash = MessageDigest.getInstance("SHA-1").digest(text.getBytes("UTF-8"));
            StringBuilder builder = new StringBuilder();
            for (byte b : hash) {
                // Masking with 0xff reads each byte as 0 to 255, so -1 prints "ff". %02x pads 10
                // to "0a", which gives 40 characters for the 20-byte hash.
                builder.append(String.format("%02x", b & 0xff));
            }
            return builder.toString();
        } catch (NoSuchAlgorithmException | java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The arrays joined in order. */
    public static byte[] concat(byte[][] arrays) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // A null element throws NullPointerException at its length; an empty outer array gives an
        // empty result.
        for (byte[] array : arrays) {
            out.write(array, 0, array.length);
        }
        return out.toByteArray();
    }

    /** Runs each task on the main thread. */
    public static Executor getExecutor() {
        // Each call returns a new lambda over the one shared handler. Tasks run one at a time, in
        // posting order.
        return MAIN::post;
    }
}
