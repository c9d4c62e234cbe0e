package y1;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import java.util.concurrent.Executor;

/**
 * R8's merged copy of androidx ContextCompat's helpers (permission check, main executor, and the
 * drawable and colour look-ups of its nested Api classes), handing on to ContextCompat.
 */
public final class a_2 {

    /** The lock ContextCompat takes around its look-ups. */
    public static final Object a = new Object();

    private a_2() {
    }

    /** checkSelfPermission */
    public static int a(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission);
    }

    /** getMainExecutor */
    public static Executor c(Context context) {
        return ContextCompat.getMainExecutor(context);
    }

    public static final class c_2 {
        private c_2() {
        }

        /** getDrawable */
        public static Drawable b(Context context, int id) {
            return ContextCompat.getDrawable(context, id);
        }
    }

    public static final class d_2 {
        private d_2() {
        }

        /** getColor */
        public static int a(Context context, int id) {
            return ContextCompat.getColor(context, id);
        }
    }
}
