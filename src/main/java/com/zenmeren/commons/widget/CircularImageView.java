package com.zenmeren.commons.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.ThumbnailUtils;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Draws the current bitmap cropped to a circle, with an optional stroked ring on top. Size comes
 * from exact and at-most measure specs.
 */
public class CircularImageView extends ImageView {

    public Paint fillPaint;

    public Paint borderPaint;

    public int width;

    public int height;

    public Bitmap bitmap;

    public boolean border;

    /**
     * Circular image view
     */
    public CircularImageView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        this.fillPaint = new Paint();
        this.fillPaint.setAntiAlias(true);

        this.borderPaint = new Paint();
        this.borderPaint.setAntiAlias(true);
        this.borderPaint.setStyle(Paint.Style.STROKE);
        this.borderPaint.setColor(Color.WHITE);
        this.borderPaint.setStrokeWidth(4f);

        border = true;
    }

    /**
     * Set a border on and off
     */
    public synchronized void setBorder(boolean border) {
        this.border = border;
        invalidate();
    }

    /**
     * Set the border's stroke width in pixels; 0 draws no border
     */
    public synchronized void setBorderWidth(float borderWidth) {
        this.border = borderWidth > 0;
        this.borderPaint.setStrokeWidth(borderWidth);
        invalidate();
    }

    /**
     * Set a border color
     */
    public synchronized void setBorderColor(int borderColor) {
        this.borderPaint.setColor(borderColor);
        invalidate();
    }

    @SuppressLint("DrawAllocation")
    @Override
    public final void onDraw(Canvas canvas) {
        Drawable drawable = this.getDrawable();

        if (drawable != null) {
            // A drawable of another kind (Glide's, a cross-fade) is drawn into a bitmap. With a
            // null drawable the last bitmap is kept and drawn again.
            this.bitmap = drawable instanceof BitmapDrawable ? ((BitmapDrawable) drawable).getBitmap() : drawn(drawable);
        }

        if (this.bitmap != null) {
            // Scales and centre-crops to the measured size on every draw, so a new thumbnail is
            // made per frame.
            Bitmap thumbnail = ThumbnailUtils.extractThumbnail(this.bitmap, this.width, this.height);
            BitmapShader shader = new BitmapShader(thumbnail, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
            this.fillPaint.setShader(shader);

            // integer half of the width, used as both centre and radius
            float center = this.width / 2;

            if (this.border) {
                // Pulled in by the 4px stroke width so the ring stays inside the view. With a
                // width of 100, the centre is 50 and the radius 46.
                float radius = center - 4f;
                canvas.drawCircle(center, center, radius, this.fillPaint);
                canvas.drawCircle(center, center, radius, this.borderPaint);
            } else {
                canvas.drawCircle(center, center, center, this.fillPaint);
            }
        }
    }

    /** The drawable drawn at its own size (at least one pixel) into a new bitmap. */
    public static Bitmap drawn(Drawable drawable) {
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, drawable.getIntrinsicWidth()), Math.max(1, drawable.getIntrinsicHeight()), Bitmap.Config.ARGB_8888);
        drawable.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
        drawable.draw(new Canvas(bitmap));
        return bitmap;
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);

        // An EXACTLY or AT_MOST spec sets the width; UNSPECIFIED keeps the previous value,
        // which starts at 0.
        this.width = (widthMode != MeasureSpec.UNSPECIFIED) ? widthSize : this.width;

        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        this.height = (heightMode == MeasureSpec.EXACTLY) ? heightSize + 2 : (heightMode == MeasureSpec.AT_MOST) ? heightSize : this.height;
        // Adds 2 to an exact height and takes an at-most one as it is; UNSPECIFIED keeps the
        // previous value, so repeated passes do not grow it.

        this.setMeasuredDimension(this.width, this.height);
    }
}
