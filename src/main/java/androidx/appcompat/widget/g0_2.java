/*
 * Rebuilds a paint's typeface through Typeface.create(typeface, weight, italic), keeping the
 * current weight and forcing upright style; both getWeight and this create overload need API 28.
 */
package androidx.appcompat.widget;

import android.graphics.Typeface;
import android.text.TextPaint;

/**
 * R8's merged API 28 text helper: after a font family is set on a paint, its typeface is made
 * again through the weight-aware factory of API 28, keeping the weight the font has, upright.
 */
public final class g0_2 {

    public static void f(TextPaint paint) {
        Typeface typeface = paint.getTypeface();
        // A paint with no typeface is left unchanged.
        if (typeface == null) {
            return;
        }
        paint.setTypeface(Typeface.create(typeface, typeface.getWeight(), false));
    }
}
