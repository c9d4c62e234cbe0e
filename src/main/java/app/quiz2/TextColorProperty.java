/*
 * Animation property named textColor that reads and writes a Button's current text color as an
 * Integer, so a property animator can change it.
 */
package app.quiz2;

import android.util.Property;
import android.widget.Button;

public final class TextColorProperty
extends Property {
    public TextColorProperty(Class type) {
        super(type, "textColor");
    }

    @Override
    public final void set(Object target, Object value) {
        ((Button)target).setTextColor(((Integer)value).intValue());
    }

    @Override
    public final Object get(Object target) {
        return ((Button)target).getCurrentTextColor();
    }
}
