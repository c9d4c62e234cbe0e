/*
 * Glide bitmap transformation that blurs an image with RenderScript's intrinsic blur. The
 * constructor creates one RenderScript context, and every transform call reuses it. Each call
 * copies the input into a mutable ARGB_8888 bitmap and wraps it in an input allocation. It then
 * blurs into an output allocation of the same type and copies the result back over that copy.
 */
package app.ui;

import android.content.Context;
import android.graphics.Bitmap;

import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

public final class BlurTransformation extends BitmapTransformation {

	public final RenderScript renderScript;

	public BlurTransformation(Context context) {
		super(context);
		renderScript = RenderScript.create(context);
	}

	@Override
	public final String getId() {
		// Glide uses this id as part of its cache key, so changing it invalidates cached blurred
		// results.
		return "blur";
	}

	@Override
	public final Bitmap transform(BitmapPool store, Bitmap bitmap, int width, int height) {
		Bitmap copy = bitmap.copy(Bitmap.Config.ARGB_8888, true);
		Allocation input = Allocation.createFromBitmap(renderScript, copy, Allocation.MipmapControl.MIPMAP_NONE, Allocation.USAGE_SHARED);
		Allocation output = Allocation.createTyped(renderScript, input.getType());
		ScriptIntrinsicBlur blur = ScriptIntrinsicBlur.create(renderScript, Element.U8_4(renderScript));
		blur.setInput(input);
		// ScriptIntrinsicBlur accepts radii above 0 and up to 25 pixels.
		blur.setRadius(10.0f);
		blur.forEach(output);
		output.copyTo(copy);
		return copy;
	}

}
