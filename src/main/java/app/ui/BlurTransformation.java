package app.ui;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.renderscript.Allocation;
import androidx.renderscript.RenderScript;

import app.bitmap.BitmapStore;
import app.effects.BlurScript;
import app.image.ImageTransformation;

/**
 * Blurs images with a fixed radius of 10, the largest a RenderScript intrinsic blur accepts.
 */
public final class BlurTransformation extends ImageTransformation {

	public final RenderScript renderScript;

	public BlurTransformation(Context context) {
		super(context);
		renderScript = RenderScript.create(context);
	}

	@Override
	public final String getId() {
		return "blur";
	}

	@Override
	public final Bitmap transform(int width, int height, Bitmap bitmap, BitmapStore store) {
		// The blur writes into a mutable ARGB_8888 copy, because the input bitmap may be immutable
		// or in another config.
		Bitmap copy = bitmap.copy(Bitmap.Config.ARGB_8888, true);
		Allocation input = Allocation.e(renderScript, copy, 2, 128);
		Allocation output = Allocation.f(renderScript, input.d);
		BlurScript blur = BlurScript.create(renderScript, androidx.renderscript.b_2.c(renderScript));
		blur.setInput(input);
		blur.setRadius(10.0f);
		blur.forEach(output);
		output.d(copy);
		// The source bitmap is recycled here, so callers must not use it after transform returns.
		bitmap.recycle();
		return copy;
	}

}
