/*
 * Shows a white text label on a rounded, raised pill. The pill's fill comes from
 * ColorEntity.findInstance() when that returns an entity, and from the accent colour otherwise.
 */
package com.zenmeren.wikiquiz.ds;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.parfois.linky.R;

import androidx.core.content.ContextCompat;

import app.model.ColorEntity;

import app.keys.DensityUtils;

public class BadgeNewDS
extends AppCompatTextView {
    public BadgeNewDS(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The label starts empty; calling setProperties again replaces the text and also rebuilds
        // the background.
        this.setProperties("");
    }

    public void setProperties(String text) {
        this.setText((CharSequence)text);
        this.setTextAppearance(R.style.TextAppearance_App_Button2);
        // -1 is opaque white (0xFFFFFFFF).
        this.setTextColor(-1);
        // These padding values are raw pixels, not dp, unlike the 8dp corner radius below.
        this.setPadding(16, 8, 16, 8);
        GradientDrawable background = new GradientDrawable();
        ColorEntity color = ColorEntity.findInstance();
        if (color != null) {
            background.setColor(color.getColorInt());
        } else {
            background.setColor(ContextCompat.getColor(this.getContext(), R.color.accent_regular));
        }
        background.setCornerRadius((float)DensityUtils.dpToPx(this.getContext(), 8));
        this.setBackground(background);
        // Elevation is also given in pixels.
        this.setElevation(4.0f);
        this.setIncludeFontPadding(false);
    }
}
