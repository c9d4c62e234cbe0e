/*
 * Receives a bitmap loaded by Glide and shows it in the target view, recolored with the color from
 * the holder's app settings.
 */
package app.ui2;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.widget.ImageView;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

public final class TintedBitmapTarget extends SimpleTarget<Bitmap> {
    public final HeaderViewHolder holder;
    public final ImageView target;

    public TintedBitmapTarget(HeaderViewHolder holderIn, ImageView targetIn) {
        this.holder = holderIn;
        this.target = targetIn;
    }

    @Override
    public final void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> transition) {
        // The copy is a mutable ARGB_8888 bitmap because a Canvas can only draw into a mutable
        // one. Drawing the copy onto itself through the SRC_IN filter recolors opaque pixels to
        // the settings color, while transparent areas stay clear.
        Bitmap bitmap = resource.copy(Bitmap.Config.ARGB_8888, true);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        paint.setColorFilter(new PorterDuffColorFilter(this.holder
                .appSettings.getColorInt(), PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, 0.0F, 0.0F, paint);
        this.target.setImageBitmap(bitmap);
    }
}
