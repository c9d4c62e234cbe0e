/*
 * Image-load target that recolors a loaded bitmap with the header's app color and shows it in the
 * given ImageView.
 */
package app.ui2;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.widget.ImageView;

public final class TintedBitmapTarget2 extends j5.f_2<Bitmap> {
    public final HeaderViewHolder source;
    public final ImageView imageView;

    public TintedBitmapTarget2(HeaderViewHolder source, ImageView imageView) {
        this.source = source;
        this.imageView = imageView;
    }

    @Override
    public final void i(Object obj, i5.c_2 animation) {
        // The bitmap is copied as mutable ARGB_8888 because a Canvas can only draw into a mutable
        // bitmap. SRC_IN keeps each pixel's alpha and replaces its color, so the image becomes a
        // solid shape in the app color.
        Bitmap copy = ((Bitmap) obj).copy(Bitmap.Config.ARGB_8888, true);
        Canvas canvas = new Canvas(copy);
        Paint paint = new Paint();
        paint.setColorFilter(new PorterDuffColorFilter(this.source.appSettings.getColorInt(), PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(copy, 0.0f, 0.0f, paint);
        this.imageView.setImageBitmap(copy);
    }
}
