/*
 * Wraps a drawable as a recyclable resource whose get returns a new drawable built from the
 * wrapped one's constant state, so callers each receive their own instance.
 */
package app.drawable;

import android.graphics.drawable.Drawable;

import app.cache.engine.RecyclableResource;

public abstract class ConstantStateSupplier<T extends Drawable>
        implements RecyclableResource {
    public final T drawable;

    public ConstantStateSupplier(T drawable) {
        this.drawable = drawable;
    }

    @Override
    public final Object get() {
        Drawable drawable;
        drawable = this.drawable;

        return drawable.getConstantState().newDrawable();
    }
}
