/*
 * Draws a string centred in white over a colour band that fills the view from splitY down. A
 * SRC_IN pass then recolours any text above splitY with the band colour, so the text reads white
 * on the band and coloured above it. The colour comes from ColorEntity when an instance exists,
 * otherwise from the app colour resource.
 */
package com.zenmeren.wikiquiz.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.parfois.linky.R;

import app.model.ColorEntity;

public class CustomTextView extends View {
    public final Paint textPaint;
    public final Paint backgroundPaint;
    public final Paint maskPaint;
    public final Rect textBounds;
    public String text = "";
    public int color;
    /**
     * getHeight() is 0 before layout, so splitY starts at 0 and the band covers the whole view
     * until a caller changes splitY.
     */
    public int splitY = getHeight();

    public CustomTextView(Context context, AttributeSet attrs) {
        super(context, attrs);

        splitY = getHeight();

        invalidate();

        backgroundPaint = new Paint();

        if (color == 0 && ColorEntity.findInstance() != null) color = ColorEntity.findInstance().getColorInt();
        else if (color == 0) color = getResources().getColor(R.color.colorApp);

        backgroundPaint.setColor(color);

        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(200);

        textBounds = new Rect();

        maskPaint = new Paint();
        maskPaint.setColor(color);

        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));

        // A software layer gives the view its own bitmap, so SRC_IN combines only with pixels this
        // view drew.
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.save();
        canvas.drawRect(0, splitY, getWidth(), getHeight(), backgroundPaint);  // Draw the background below splitY

        String text = this.text;

        textPaint.getTextBounds(text, 0, text.length(), textBounds);
        // Subtracting the bounds' centre centres the glyphs themselves; width 400 and a bounds
        // centre x of 120 put the origin at x = 80. text must not be null.
        canvas.drawText(text, getWidth() / 2 - textBounds.exactCenterX(), getHeight() / 2 - textBounds.exactCenterY(), textPaint);

        // Draw the top rectangle; with PorterDuff.Mode.SRC_IN it only colours the text already drawn there
        canvas.drawRect(0, 0, getWidth(), splitY, maskPaint);
        canvas.restore();
    }

    public void setText(String text) {
        this.text = text;
        invalidate();
    }

    public void setColor(int color) {
        this.color = color;
    }
}
