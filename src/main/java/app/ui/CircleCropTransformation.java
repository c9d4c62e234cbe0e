/*
 * Glide transformation that crops the largest centered square from a bitmap. It paints that square
 * as an anti-aliased circle on a new transparent ARGB_8888 bitmap whose side equals the source's
 * shorter edge.
 */
package app.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

public final class CircleCropTransformation extends BitmapTransformation {

	public CircleCropTransformation(Context context) {
		super(context);
	}

	@Override
	public String getId() {
		// The class name serves as the cache id, so all instances share cached results.
		return getClass().getName();
	}

	@Override
	public final Bitmap transform(BitmapPool pool, Bitmap bitmap, int width, int height) {
		if (bitmap == null) {
			return null;
		}

		// For a 300x200 source, size is 200, x is 50 and y is 0, so the middle 200x200 region is
		// kept and r is 100.
		int size = Math.min(bitmap.getWidth(), bitmap.getHeight());
		int x = (bitmap.getWidth() - size) / 2;
		int y = (bitmap.getHeight() - size) / 2;

		Bitmap squaredBitmap = Bitmap.createBitmap(bitmap, x, y, size, size);
		Bitmap result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);

		Canvas canvas = new Canvas(result);
		Paint paint = new Paint();
		// The shader maps the square from the result's origin, which matches the circle's bounding
		// box exactly; pixels outside the circle stay transparent.
		BitmapShader shader = new BitmapShader(squaredBitmap, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP);
		paint.setShader(shader);
		paint.setAntiAlias(true);

		float r = size / 2f;
		canvas.drawCircle(r, r, r, paint);

		return result;
	}

}
