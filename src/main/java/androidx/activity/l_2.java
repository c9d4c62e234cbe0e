/*
 * Static helpers. Most map small int codes to labels, string resource ids or numbers, and the rest
 * build intents and filters, join strings, freeze a map copy, add table columns and name
 * JSON-style token types. The int mappers accept only the codes they list and throw
 * NullPointerException (through throw null) for any other value.
 */
package androidx.activity;

import app.async2.ShortcutType;
import android.content.Intent;
import android.content.IntentFilter;

import com.parfois.linky.R;

import app.db.Column;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import app.model.DocumentOwnGameTable;
import app.model.QuestionCategoryTable;

public final class l_2 {
    /**
     * Returns the first value from ShortcutType.values(5) whose g() label equals name, or 1 when
     * none matches; a null name throws.
     */
    public static int c(String name) {
        for (int type : ShortcutType.values(5)) {
            if (name.equals(g(type))) {
                return type;
            }
        }
        return 1;
    }

    /**
     * Reorders the codes 1, 2 and 3 to 3, 1 and 2.
     */
    public static int e(int type) {
        if (type == 1) {
            return 3;
        }
        if (type == 2) {
            return 1;
        }
        if (type != 3) {
            throw null;
        }
        return 2;
    }

    public static String g(int type) {
        if (type == 1) {
            return "POINTS";
        }
        if (type == 2) {
            return "CHALLENGES";
        }
        if (type == 3) {
            return "QUESTIONS";
        }
        if (type == 4) {
            return "SECONDS";
        }
        if (type != 5) {
            throw null;
        }
        return "RATIO";
    }

    /**
     * Codes 1, 2 and 3 give 96, 384 and −1; j below differs only in giving 512 for code 2.
     */
    public static int h(int type) {
        if (type == 1) {
            return 96;
        }
        if (type == 2) {
            return 384;
        }
        if (type != 3) {
            throw null;
        }
        return -1;
    }

    /**
     * Uses the same codes 1 to 5 as g, returning the matching string resource id.
     */
    public static int i(int type) {
        if (type == 1) {
            return R.string.TR_X_PUNTOS_AND;
        }
        if (type == 2) {
            return R.string.TR_X_RETOS_AND;
        }
        if (type == 3) {
            return R.string.TR_X_PREGUNTAS_AND;
        }
        if (type == 4) {
            return R.string.TR_X_SEGUNDOS_AND;
        }
        if (type != 5) {
            throw null;
        }
        return R.string.TR_X_RATIO;
    }

    public static int j(int type) {
        if (type == 1) {
            return 96;
        }
        if (type == 2) {
            return 512;
        }
        if (type != 3) {
            throw null;
        }
        return -1;
    }

    /**
     * Computes (value − scale) × offset + bias; for example, k(5, 2, 3, 1) = 3 × 3 + 1 = 10.
     */
    public static float k(float value, float scale, float offset, float bias) {
        return ((value - scale) * offset) + bias;
    }

    public static Intent l(String action) {
        Intent intent = new Intent();
        intent.setAction(action);
        return intent;
    }

    public static IntentFilter m(String action) {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(action);
        return intentFilter;
    }

    /**
     * Appends both strings to the caller's builder, which changes that builder, and returns all of
     * its contents.
     */
    public static String n(StringBuilder stringBuilder, String str, String str2) {
        stringBuilder.append(str);
        stringBuilder.append(str2);
        return stringBuilder.toString();
    }

    public static void r(Object value, int first, int second, int third) {
        throw null;
    }

    /**
     * Copies the entries before wrapping them, so later changes to the argument don't show through
     * the read-only result.
     */
    public static Map o(HashMap map) {
        return Collections.unmodifiableMap(new HashMap(map));
    }

    /**
     * Adds the given column to the table and returns a newly built Column rather than the one
     * passed in.
     */
    public static Column p(DocumentOwnGameTable sink, Column column) {
        sink.addColumn(column);
        return new Column();
    }

    public static Column q(QuestionCategoryTable stream, Column column) {
        stream.addColumn(column);
        return new Column();
    }

    /**
     * Codes 1 to 10 give token names; any other code returns the string "null", not a null
     * reference.
     */
    public static String s(int type) {
        if (type == 1) {
            return "BEGIN_ARRAY";
        }
        if (type == 2) {
            return "END_ARRAY";
        }
        if (type == 3) {
            return "BEGIN_OBJECT";
        }
        if (type == 4) {
            return "END_OBJECT";
        }
        if (type == 5) {
            return "NAME";
        }
        if (type == 6) {
            return "STRING";
        }
        if (type == 7) {
            return "NUMBER";
        }
        if (type == 8) {
            return "BOOLEAN";
        }
        if (type == 9) {
            return "NULL";
        }
        return type == 10 ? "END_DOCUMENT" : "null";
    }
}
