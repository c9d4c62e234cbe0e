/*
 * Image view drawn inside a circle whose diameter is its smaller side, with the picture cropped to
 * fill it. setSize turns the size code into a square pixel side and applies it through the layout
 * parameters, or as a minimum size when the view has none yet. setImageUrl loads the picture into
 * the view. onDraw clips the canvas to the circle before the image is drawn.
 */
package com.zenmeren.wikiquiz.ds;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.ViewGroup;

import androidx.activity.b_2;
import androidx.appcompat.widget.AppCompatImageView;

import app.keys.DensityUtils;
import app.ui.ImageLoader;
import app.ui.cards.AvatarType;

/**
 * Round avatar of the design system: its size is a size code (1 largest, as for BadgeDS) and it
 * shows the image at imageUrl, clipped to a circle.
 */
public class AvatarDS extends AppCompatImageView {
    /**
     * Size code, 3 by default; the view only changes size when setSize applies a code.
     */
    public int size = 3;
    public AvatarType type = AvatarType.IMAGE;
    public String imageUrl;
    /**
     * Reused on every draw, so no new path is allocated for each frame.
     */
    private final Path clip = new Path();

    public AvatarDS(Context context) {
        super(context);
        setScaleType(ScaleType.CENTER_CROP);
    }

    public AvatarDS(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.CENTER_CROP);
    }

    public void setSize(int size) {
        this.size = size;
        int px = DensityUtils.dpToPx(getContext(), b_2.a(size));
        ViewGroup.LayoutParams params = getLayoutParams();
        // A view not yet attached to a parent has no layout parameters, so the size can then only
        // be set as a minimum.
        if (params != null) {
            params.width = px;
            params.height = px;
            setLayoutParams(params);
        } else {
            setMinimumWidth(px);
            setMinimumHeight(px);
        }
    }

    public void setType(AvatarType type) {
        this.type = type;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
        // The load replaces whatever the view showed; imageUrl keeps the address that was asked
        // for.
        ImageLoader.with(getContext()).load(imageUrl).asBitmap().into(this);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        clip.reset();
        // The radius is half the smaller side: a 120x80 view gets a circle of radius 40 centred at
        // (60, 40).
        clip.addCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f, Path.Direction.CW);
        // Clipping before super.onDraw keeps everything the image view draws inside the circle.
        canvas.clipPath(clip);
        super.onDraw(canvas);
    }
}
