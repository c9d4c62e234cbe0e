package compat;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import java.util.concurrent.Executor;

/**
 * Colour, drawable, permission and executor look-ups of a context, through androidx's
 * ContextCompat. Callers reach the same look-ups under several nested names.
 */
public final class AppResources {

    /** Lock the callers take around resource look-ups. */
    public static final Object LOCK = new Object();
    public static final Object lock = LOCK;

    private AppResources() {
    }

    public static int checkSelfPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission);
    }

    public static int checkPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission);
    }

    public static Executor getMainExecutor(Context context) {
        return ContextCompat.getMainExecutor(context);
    }

    public static final class ColorLoader {
        public static int getColor(Context context, int id) {
            return ContextCompat.getColor(context, id);
        }
    }

    public static final class ColorLookup {
        public static int getColor(Context context, int id) {
            return ContextCompat.getColor(context, id);
        }
    }

    public static final class ColorCompat {
        public static int getColor(Context context, int id) {
            return ContextCompat.getColor(context, id);
        }
    }

    public static final class DrawableLoader {
        public static Drawable getDrawable(Context context, int id) {
            return ContextCompat.getDrawable(context, id);
        }

        public static Drawable load(Context context, int id) {
            return ContextCompat.getDrawable(context, id);
        }
    }

    public static final class Drawables {
        public static Drawable getDrawable(Context context, int id) {
            return ContextCompat.getDrawable(context, id);
        }
    }
}
