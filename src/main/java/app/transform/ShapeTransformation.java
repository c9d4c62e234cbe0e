/*
 * A Glide bitmap transformation that clips a bitmap to a rectangle with a chosen set of rounded
 * corners. The shape index picks a corner mask from CORNERS. transform turns that mask into radii
 * for each corner, builds a rounded-rect path the size of the source, and paints the source
 * through a clamped shader along that path into a pooled ARGB_8888 bitmap.
 */
package app.transform;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import app.app.TranslatedApplication;

/**
 * Rounds some corners of a chat image, so it sits in its message bubble. The shape names the
 * rounded corners: 0 all, 1 top left, 2 top right, 3 bottom left, 4 bottom right, 5 top, 6 bottom,
 * 7 left, 8 right, 9 all but top left, 10 all but top right, 11 all but bottom left, 12 all but
 * bottom right, 13 top left and bottom right, 14 top right and bottom left.
 */
public final class ShapeTransformation extends BitmapTransformation {

    /** Corner masks, by shape: top left, top right, bottom right, bottom left. */
    private static final int TL = 1, TR = 2, BR = 4, BL = 8;
    /**
     * Indexed by shape, so the order must follow the shape list in the class comment. A shape
     * outside 0 to 14 makes transform throw ArrayIndexOutOfBoundsException.
     */
    private static final int[] CORNERS = {
            TL | TR | BR | BL, TL, TR, BL, BR, TL | TR, BL | BR, TL | BL, TR | BR,
            TR | BR | BL, TL | BR | BL, TL | TR | BR, TL | TR | BL, TL | BR, TR | BL};

    public final int shape;
    public final float radius;

    public ShapeTransformation(int shape) {
        super(Glide.get(TranslatedApplication.instance).getBitmapPool());
        this.shape = shape;
        // 12dp in pixels at the system density; for example, density 3.0 gives 36px.
        this.radius = 12 * Resources.getSystem().getDisplayMetrics().density;
    }

    @Override
    public String getId() {
        // Different shapes and radii give different ids, so their outputs are kept apart.
        return "ShapeTransformation(shape=" + shape + ", radius=" + radius + ")";
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap source, int outWidth, int outHeight) {
        int width = source.getWidth();
        int height = source.getHeight();
        // The output keeps the source size; outWidth and outHeight are not used.
        Bitmap result = pool.get(width, height, Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        }
        int mask = CORNERS[shape];
        float r = radius;
        float tl = (mask & TL) != 0 ? r : 0, tr = (mask & TR) != 0 ? r : 0;
        float br = (mask & BR) != 0 ? r : 0, bl = (mask & BL) != 0 ? r : 0;
        Path path = new Path();
        // addRoundRect takes an x and y radius for each corner, in the order top left, top right,
        // bottom right, bottom left. Shape 5 gives mask TL|TR, so the array is r,r,r,r,0,0,0,0 and
        // only the top corners are rounded.
        path.addRoundRect(new RectF(0, 0, width, height), new float[]{tl, tl, tr, tr, br, br, bl, bl}, Path.Direction.CW);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        new Canvas(result).drawPath(path, paint);
        return result;
    }
}
