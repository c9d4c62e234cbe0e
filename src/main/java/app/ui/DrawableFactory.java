/*
 * Static helpers that build Android color state lists and drawables from ARGB ints and apply them
 * to views. Selector builders make two rounded GradientDrawables with createRoundedDrawable and
 * join them in createStateSelector, using a copy of the base color with a new alpha (from
 * withAlphaValue) for the pressed, focused, selected or disabled look. Other helpers build layered
 * progress drawables, tint an EditText's background and cursor, and test whether one view lies
 * vertically inside another view's drawing rectangle.
 */
package app.ui;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.StateListDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.lang.reflect.Field;

import androidx.core.content.ContextCompat;
import app.model.ColorEntity;

public final class DrawableFactory {
    /**
     * Gives i when not pressed and i at alpha 150 of 255 when pressed; the two state specs exclude
     * each other, so their order does not change the result.
     */
    public static ColorStateList createPressedTint(int i) {
        int withAlphaValue = withAlphaValue(i, 150);
        int[][] iArr = {new int[]{-android.R.attr.state_pressed}, new int[]{android.R.attr.state_pressed}};
        return new ColorStateList(iArr, new int[]{i, withAlphaValue});
    }

    /**
     * The stroke is i at alpha 60 in both looks; the fill is i at alpha 150 in the active look and
     * plain i when idle. i2 is the stroke width and i3 the corner radius.
     */
    public static StateListDrawable createStrokedSelector(int i, int i2, int i3) {
        int withAlphaValue = withAlphaValue(i, 60);
        return createStateSelector(createRoundedDrawable(withAlphaValue(i, 150), withAlphaValue, i2, i3), createRoundedDrawable(i, withAlphaValue, i2, i3));
    }

    /**
     * Like createStrokedSelector but with a caller-chosen stroke color i2, width i3 and radius i4;
     * only the fill alpha differs between the looks.
     */
    public static StateListDrawable createSelector(int i, int i2, int i3, int i4) {
        return createStateSelector(createRoundedDrawable(withAlphaValue(i, 150), i2, i3, i4), createRoundedDrawable(i, i2, i3, i4));
    }

    /**
     * The stroke is i at alpha 150; the active fill is forced opaque, so 0x80FF0000 becomes
     * 0xFFFF0000 when pressed, while the idle fill keeps i's own alpha.
     */
    public static StateListDrawable createAlphaSelector(int i, int i2, int i3) {
        int withAlphaValue = withAlphaValue(i, 150);
        return createStateSelector(createRoundedDrawable(withAlphaValue(i, 255), withAlphaValue, i2, i3), createRoundedDrawable(i, withAlphaValue, i2, i3));
    }

    /**
     * Pressed and focused both map to i at alpha 60; the empty state set matches any state, so it
     * must stay last or it would hide the other entries.
     */
    public static ColorStateList createEnabledTint(int i) {
        int withAlphaValue = withAlphaValue(i, 60);
        int[][] iArr = {new int[]{android.R.attr.state_pressed}, new int[]{android.R.attr.state_focused}, new int[0]};
        return new ColorStateList(iArr, new int[]{withAlphaValue, withAlphaValue, i});
    }

    /**
     * f is a 0..1 fraction scaled to 0..255 and truncated by intValue, so 0.5 gives alpha 127 from
     * 127.5.
     */
    public static int withAlphaFraction(int i, float f) {
        return Color.argb(Float.valueOf(f * 255.0f).intValue(), Color.red(i), Color.green(i), Color.blue(i));
    }

    /**
     * Keeps the red, green and blue of i and replaces its alpha with i2.
     */
    public static int withAlphaValue(int i, int i2) {
        return Color.argb(i2, Color.red(i), Color.green(i), Color.blue(i));
    }

    /**
     * i is used for all eight corner radii; i2 colors the background layer, i4 the
     * secondary-progress clip layer and i3 the progress clip layer. The ids 16908288, 16908303 and
     * 16908301 are android.R.id.background, secondaryProgress and progress, which ProgressBar
     * looks up to set each layer's clip level, and both clips grow from Gravity.START (8388611)
     * horizontally.
     */
    public static LayerDrawable createProgressDrawable(int i, int i2, int i3, int i4) {
        float f = (float) i;
        float[] fArr = new float[]{f, f, f, f, f, f, f, f};
        RoundRectShape roundRectShape = new RoundRectShape(fArr, new RectF(0.0f, 0.0f, 0.0f, 0.0f), fArr);
        ShapeDrawable shapeDrawable = new ShapeDrawable(roundRectShape);
        shapeDrawable.getPaint().setColor(i2);
        ShapeDrawable shapeDrawable2 = new ShapeDrawable(roundRectShape);
        shapeDrawable2.getPaint().setColor(i3);
        ShapeDrawable shapeDrawable3 = new ShapeDrawable(roundRectShape);
        shapeDrawable3.getPaint().setColor(i4);
        ClipDrawable clipDrawable = new ClipDrawable(shapeDrawable2, 8388611, 1);
        ClipDrawable clipDrawable2 = new ClipDrawable(shapeDrawable3, 8388611, 1);
        Drawable[] drawableArr = new Drawable[]{shapeDrawable, clipDrawable2, clipDrawable};
        LayerDrawable layerDrawable = new LayerDrawable(drawableArr);
        layerDrawable.setId(0, 16908288);
        layerDrawable.setId(1, 16908303);
        layerDrawable.setId(2, 16908301);
        return layerDrawable;
    }

    /**
     * The first argument is the active look and the second the idle one. Idle is used only when
     * the view is enabled and not focused, pressed or selected; StateListDrawable takes the first
     * matching entry, so pressed, focused, selected or disabled views get the active look.
     */
    public static StateListDrawable createStateSelector(GradientDrawable gradientDrawable, GradientDrawable gradientDrawable2) {
        StateListDrawable stateListDrawable = new StateListDrawable();
        stateListDrawable.addState(new int[]{-16842908, -16842919, -16842913, 16842910}, gradientDrawable2);
        stateListDrawable.addState(new int[]{16842919}, gradientDrawable);
        stateListDrawable.addState(new int[]{16842908}, gradientDrawable);
        stateListDrawable.addState(new int[]{16842913}, gradientDrawable);
        stateListDrawable.addState(new int[]{-16842910}, gradientDrawable);
        return stateListDrawable;
    }

    /**
     * Both gradient stops are i, which gives a solid fill, with a stroke of width i3 in color i2
     * and corner radius i4.
     */
    public static GradientDrawable createRoundedDrawable(int i, int i2, int i3, int i4) {
        GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, new int[]{i, i});
        gradientDrawable.setStroke(i3, i2);
        gradientDrawable.setCornerRadius((float) i4);
        return gradientDrawable;
    }

    /**
     * All four entries (enabled, not enabled, not checked, pressed) take the same ColorEntity
     * color, so the tint looks the same in every state.
     */
    public static ColorStateList createCheckboxTint() {
        ColorEntity findInstance = ColorEntity.findInstance();
        int[][] iArr = new int[][]{new int[]{android.R.attr.state_enabled}, new int[]{-16842910}, new int[]{-16842912}, new int[]{android.R.attr.state_pressed}};
        int[] iArr2 = new int[4];
        iArr2[0] = findInstance.getColorInt();
        iArr2[1] = findInstance.getColorInt();
        iArr2[2] = findInstance.getColorInt();
        iArr2[3] = findInstance.getColorInt();
        return new ColorStateList(iArr, iArr2);
    }

    /**
     * True when the view's top (getY) and bottom (top plus height) lie within view2's drawing
     * rect, edges included; a getY of exactly -1 counts as 0. For example rect 0..500, y 100 and
     * height 50 give true.
     */
    public static boolean isFullyVisible(View view, View view2) {
        Rect rect = new Rect();
        view2.getDrawingRect(rect);
        float y = view.getY();
        if (y == -1.0f) {
            y = 0.0f;
        }
        float height = y + ((float) view.getHeight());
        if (((float) rect.top) > y || ((float) rect.bottom) < height) {
            return false;
        }
        return true;
    }

    /**
     * The same test with strict comparisons, so a view touching either edge, such as y 0 with
     * rect.top 0, gives false.
     */
    public static boolean isStrictlyVisible(View view, View view2) {
        Rect rect = new Rect();
        view2.getDrawingRect(rect);
        float y = view.getY();
        if (y == -1.0f) {
            y = 0.0f;
        }
        float height = y + ((float) view.getHeight());
        if (((float) rect.top) >= y || ((float) rect.bottom) <= height) {
            return false;
        }
        return true;
    }

    // Replaces the cursor drawables through reflection on TextView internals.
    public static void tintCursor(EditText editText, int i) {
        // Reads the cursor resource id and the Editor's mCursorDrawable array by field name, then
        // stores two copies of that resource tinted with SRC_IN. Any failure, such as a field
        // missing on the running platform, is swallowed and leaves the cursor unchanged.
        try {
            Field declaredField = TextView.class.getDeclaredField("mCursorDrawableRes");
            declaredField.setAccessible(true);
            int i2 = declaredField.getInt(editText);
            Field declaredField2 = TextView.class.getDeclaredField("mEditor");
            declaredField2.setAccessible(true);
            Object obj = declaredField2.get(editText);
            Field declaredField3 = obj.getClass().getDeclaredField("mCursorDrawable");
            declaredField3.setAccessible(true);
            Drawable[] drawableArr = new Drawable[]{ContextCompat.getDrawable(editText.getContext(), i2), ContextCompat.getDrawable(editText.getContext(), i2)};
            drawableArr[0].setColorFilter(i, PorterDuff.Mode.SRC_IN);
            drawableArr[1].setColorFilter(i, PorterDuff.Mode.SRC_IN);
            declaredField3.set(obj, drawableArr);
        } catch (Throwable unused) {
        }
    }

    /**
     * The background must be a GradientDrawable or the cast throws; mutate() before setColor keeps
     * the new color from reaching other drawables that share the same state.
     */
    public static void setBackgroundFill(View view, int i) {
        GradientDrawable background = (GradientDrawable) view.getBackground();
        background.mutate();
        background.setColor(i);
    }

    /**
     * i is the focused color and i2 the unfocused one. i2 is applied at once so the first look
     * matches, this listener replaces any focus listener set earlier, and the cursor takes color
     * i.
     */
    public static void applyFocusTint(EditText editText, final int i, final int i2) {
        editText.getBackground().setColorFilter(i2, PorterDuff.Mode.SRC_ATOP);
        editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            public final void onFocusChange(View view, boolean z) {
                if (z) {
                    editText.getBackground().setColorFilter(i, PorterDuff.Mode.SRC_ATOP);
                } else {
                    editText.getBackground().setColorFilter(i2, PorterDuff.Mode.SRC_ATOP);
                }
            }
        });
        tintCursor(editText, i);
    }

    /**
     * Replaces the bar's progress drawable with three left-aligned rounded clip layers: a
     * background in color i held at full level 10000, a secondary layer in white at alpha 120, and
     * a white progress layer. The old bounds are copied over so the new drawable has a size before
     * the next layout.
     */
    public static void applyProgressTint(ProgressBar progressBar, int i) {
        GradientDrawable.Orientation orientation = GradientDrawable.Orientation.TOP_BOTTOM;
        GradientDrawable gradientDrawable = new GradientDrawable(orientation, new int[]{i, i});
        gradientDrawable.setShape(0);
        float f = 10.0f;
        gradientDrawable.setCornerRadius(f);
        ClipDrawable clipDrawable = new ClipDrawable(gradientDrawable, 3, 1);
        clipDrawable.setLevel(10000);
        int withAlphaValue = withAlphaValue(-1, 120);
        GradientDrawable gradientDrawable2 = new GradientDrawable(orientation, new int[]{withAlphaValue, withAlphaValue});
        gradientDrawable2.setShape(0);
        gradientDrawable2.setCornerRadius(f);
        ClipDrawable clipDrawable2 = new ClipDrawable(gradientDrawable2, 3, 1);
        GradientDrawable gradientDrawable3 = new GradientDrawable(orientation, new int[]{-1, -1});
        gradientDrawable3.setShape(0);
        gradientDrawable3.setCornerRadius(f);
        Drawable[] drawableArr = new Drawable[]{clipDrawable, clipDrawable2, new ClipDrawable(gradientDrawable3, 3, 1)};
        LayerDrawable layerDrawable = new LayerDrawable(drawableArr);
        layerDrawable.setId(0, 16908288);
        layerDrawable.setId(1, 16908303);
        layerDrawable.setId(2, 16908301);
        Rect bounds = progressBar.getProgressDrawable().getBounds();
        progressBar.setProgressDrawable(layerDrawable);
        progressBar.getProgressDrawable().setBounds(bounds);
        progressBar.invalidate();
    }
}
