/*
 * An abstract drawable that can also be started and stopped, and that reports whether it has an
 * animation and accepts an alpha value.
 */
package app.drawable;

import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;

public abstract class AnimatableDrawable
        extends Drawable
        implements Animatable {

    public AnimatableDrawable() {
    }

    public abstract boolean hasAnimation();

    public abstract void setAlphaValue(int value);

}
