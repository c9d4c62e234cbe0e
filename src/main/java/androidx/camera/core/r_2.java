/*
 * Static helpers of two kinds: small glue for tables, maps, backgrounds and the session token, and
 * converters that turn int codes into visibility changes or name strings. The view-state codes
 * share one numbering across a, b, c and m: 1 removed, 2 visible, 3 gone, 4 invisible, so c or b
 * can read a view's state, a can apply one, and m can print it. The name converters handle unknown
 * codes in two ways: d and l throw a NullPointerException, while m, n, o and p return the text
 * "null".
 */
package androidx.camera.core;

import androidx.fragment.app.FragmentManager;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.zenmeren.wikiquiz.WikiQuizApplication;

import app.db.Column;
import base.Handler2;
import app.model.ExternalContentTable;
import app.model.PathTable;
import app.ui.SessionManager;

import java.util.HashMap;

public final class r_2 {
    // Applies a final state (1 removed, 2 visible, 3 gone, 4 invisible) to the view.
    public static final void a(int state, View view) {
        // Zero is not a state code, so it ends with a NullPointerException before any view is
        // touched.
        if (state == 0) {
            throw null;
        }
        // Shifting by one makes index 0 mean removal; for example, state 3 gives index 2 and the
        // view is set to GONE, and any state above 4 matches no branch and changes nothing.
        int index = state - 1;
        if (index != 0) {
            if (index == 1) {
                // The check keeps the log message from being built unless verbose logging is on
                // for this tag.
                if (Log.isLoggable("FragmentManager", Log.VERBOSE)) {
                    StringBuilder sb = new StringBuilder("SpecialEffectsController: Setting view ");
                    sb.append(view);
                    sb.append(" to VISIBLE");
                    Log.v("FragmentManager", sb.toString());
                }
                view.setVisibility(View.VISIBLE);
            } else if (index == 2) {
                if (Log.isLoggable("FragmentManager", Log.VERBOSE)) {
                    StringBuilder sb = new StringBuilder("SpecialEffectsController: Setting view ");
                    sb.append(view);
                    sb.append(" to GONE");
                    Log.v("FragmentManager", sb.toString());
                }
                view.setVisibility(View.GONE);
            } else if (index == 3) {
                if (Log.isLoggable("FragmentManager", Log.VERBOSE)) {
                    StringBuilder sb = new StringBuilder("SpecialEffectsController: Setting view ");
                    sb.append(view);
                    sb.append(" to INVISIBLE");
                    Log.v("FragmentManager", sb.toString());
                }
                view.setVisibility(View.INVISIBLE);
            }
        } else {
            // Removal detaches the view from its parent; a view with no parent is left as it is,
            // and a parent that is not a ViewGroup fails the cast.
            ViewGroup viewGroup = (ViewGroup) view.getParent();
            if (viewGroup != null) {
                if (Log.isLoggable("FragmentManager", Log.VERBOSE)) {
                    StringBuilder sb = new StringBuilder("SpecialEffectsController: Removing view ");
                    sb.append(view);
                    sb.append(" from container ");
                    sb.append(viewGroup);
                    Log.v("FragmentManager", sb.toString());
                }
                viewGroup.removeView(view);
            }
        }
    }

    // A visible view with zero alpha counts as invisible.
    public static int c(View view) {
        // Only a VISIBLE view is overridden, so a GONE view with zero alpha still gives 3 through
        // b.
        return (view.getAlpha() == 0.0f && view.getVisibility() == View.VISIBLE) ? 4 : b(view.getVisibility());
    }

    /**
     * Uses the same codes that a applies, but never returns 1, because removal is not a visibility
     * value; any other value throws IllegalArgumentException with a message built from the text
     * and the value.
     */
    public static int b(int visibility) {
        if (visibility == View.VISIBLE) {
            return 2;
        }
        if (visibility == View.INVISIBLE) {
            return 4;
        }
        if (visibility == View.GONE) {
            return 3;
        }
        throw new IllegalArgumentException(androidx.activity.a0_2.d("Unknown visibility ", visibility));
    }

    /**
     * Codes 1 to 11 each name one column type; 0, 12 or any other code throws a
     * NullPointerException.
     */
    public static String d(int type) {
        if (type != 1) {
            if (type == 2) {
                return "BOOL";
            }
            if (type == 3) {
                return "REAL";
            }
            if (type == 4) {
                return "DOUBLE";
            }
            if (type == 5) {
                return "FLOAT";
            }
            if (type == 6) {
                return "CHAR";
            }
            if (type == 7) {
                return "TEXT";
            }
            if (type == 8) {
                return "VARCHAR";
            }
            // The nesting sends 9 past the 10 and 11 checks to "BLOB", while codes other than 9,
            // 10 and 11 reach the throw.
            if (type != 9) {
                if (type == 10) {
                    return "NUMERIC";
                }
                if (type == 11) {
                    return "DATETIME";
                }
                throw null;
            }
            return "BLOB";
        }
        return "INTEGER";
    }

    public static void j(WikiQuizApplication application, int drawableId, View view) {
        // The Resources.getDrawable(int) form resolves the drawable without a theme and throws
        // Resources.NotFoundException for an unknown id.
        view.setBackground(application.getResources().getDrawable(drawableId));
    }

    /**
     * The given column is handed to the table and a new, separate Column is returned, so a caller
     * that chains calls works on a fresh instance each time.
     */
    public static Column h(PathTable table, Column column) {
        table.addColumn(column);
        return new Column();
    }

    public static Column i(ExternalContentTable table, Column column) {
        table.addColumn(column);
        return new Column();
    }

    public static String e() {
        // The token is read from the session singleton on every call; nothing is cached here.
        return SessionManager.getInstance().getWorldToken();
    }

    /**
     * Builds a one-entry map from the class to its handler; the raw HashMap type gives callers no
     * type checks on keys or values.
     */
    public static HashMap g(Class type, Handler2 handler) {
        HashMap hashMap = new HashMap();
        hashMap.put(type, handler);
        return hashMap;
    }

    /**
     * Codes 1 to 5 map to content type names; any other code throws a NullPointerException.
     */
    public static String l(int type) {
        if (type == 1) {
            return "QUIZ";
        }
        if (type == 2) {
            return "FOLDER";
        }
        if (type == 3) {
            return "DOCUMENT";
        }
        if (type == 4) {
            return "TAB";
        }
        if (type == 5) {
            return "EXTERNAL_URL";
        }
        throw null;
    }

    public static void k(Object error) {
        // This method never returns normally; every call ends in a NullPointerException.
        throw null;
    }

    public static String f(String first, String second) {
        // A null first argument makes the StringBuilder constructor throw, while a null second
        // argument is appended as the text "null".
        return new StringBuilder(first).append(second).toString();
    }

    /**
     * Gives the name for the codes used by a, b and c, so m(b(View.GONE)) returns "GONE"; an
     * unknown code returns the text "null" instead of throwing.
     */
    public static String m(int state) {
        if (state == 1) {
            return "REMOVED";
        }
        if (state == 2) {
            return "VISIBLE";
        }
        if (state == 3) {
            return "GONE";
        }
        if (state != 4) {
            return "null";
        }
        return "INVISIBLE";
    }

    public static String n(int status) {
        if (status == 1) {
            return "ATTEMPT_MIGRATION";
        }
        if (status == 2) {
            return "NOT_GENERATED";
        }
        if (status == 3) {
            return "UNREGISTERED";
        }
        if (status == 4) {
            return "REGISTERED";
        }
        if (status != 5) {
            return "null";
        }
        return "REGISTER_ERROR";
    }

    public static String o(int status) {
        if (status == 1) {
            return "OK";
        }
        if (status == 2) {
            return "BAD_CONFIG";
        }
        if (status != 3) {
            return "null";
        }
        return "AUTH_ERROR";
    }

    /**
     * t0_2 uses this for the white-balance state in its log line; codes outside 1 to 5 give
     * "null".
     */
    public static String p(int state) {
        if (state == 1) {
            return "UNKNOWN";
        }
        if (state == 2) {
            return "INACTIVE";
        }
        if (state == 3) {
            return "METERING";
        }
        if (state == 4) {
            return "CONVERGED";
        }
        if (state != 5) {
            return "null";
        }
        return "LOCKED";
    }
}
