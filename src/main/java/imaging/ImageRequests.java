/*
 * Small builder for showing a resource in an image view. with starts a request for a context,
 * placeholder and circleCrop set options and return the same object for chaining, and into loads
 * the resource synchronously and sets it on the view. Only the circle option decodes a bitmap.
 */
package imaging;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

/**
 * Shows a drawable resource in an image view, optionally cropped to a circle (BlockedDialog's
 * calendar icon).
 */
public final class ImageRequests {
    public final Context context;
    public int placeholder;
    public boolean circle;

    private ImageRequests(Context context) {
        this.context = context;
    }

    public static ImageRequests with(Context context) {
        return new ImageRequests(context);
    }

    public ImageRequests placeholder(int resId) {
        this.placeholder = resId;
        return this;
    }

    public ImageRequests circleCrop() {
        this.circle = true;
        return this;
    }

    public void into(ImageView view) {
        // Without a circle crop no decoding is tried, bitmap stays null, and the plain drawable
        // path is taken.
        Bitmap bitmap = this.circle ? BitmapFactory.decodeResource(this.context.getResources(), this.placeholder) : null;
        if (bitmap == null) {
            // Not a bitmap (a vector or shape drawable): shown as it is.
            Drawable drawable = this.context.getResources().getDrawable(this.placeholder);
            view.setImageDrawable(drawable);
            return;
        }
        RoundedBitmapDrawable rounded = RoundedBitmapDrawableFactory.create(this.context.getResources(), bitmap);
        // Crops the decoded bitmap's drawing to a circle.
        rounded.setCircular(true);
        view.setImageDrawable(rounded);
    }
}
