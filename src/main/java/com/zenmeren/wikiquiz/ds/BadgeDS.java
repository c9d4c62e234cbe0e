/*
 * Renders a small badge that is either a filled circle with a white-tinted icon chosen from a
 * BadgeType, or a rounded rectangle holding a white text label on a colour the caller chooses.
 * applyBadge is the entry point that sets the badge up. It stores the text and takes the text or
 * icon path, then recomputes the layout size with updateSize, installs a new outline provider for
 * clipping and invalidates. onDraw reads the same text field to decide which shape to paint, so
 * text, textBounds, circlePaint and badgeSize have to change together through applyBadge.
 * setProperties is the icon-only shortcut.
 */
package com.zenmeren.wikiquiz.ds;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.activity.b_2;
import androidx.appcompat.widget.AppCompatImageView;

import com.parfois.linky.R;

import androidx.core.content.ContextCompat;

import app.ui.cards.BadgeOutlineProvider;
import app.ui.cards.BadgeType;

import app.keys.DensityUtils;

public class BadgeDS
extends AppCompatImageView {
    /**
     * Size code rather than pixels: updateSize turns it into a dp value through b_2.a and then
     * into pixels. It starts at 4 for the constructor's first sizing, and both applyBadge paths
     * then set it to 3.
     */
    public int badgeSize = 4;
    /**
     * Non-empty text switches both sizing and drawing into label mode; null or empty means icon
     * mode.
     */
    public String text;
    /**
     * Drawable id of the icon; 0 means none, and setupNormalBadge then skips setting any image.
     */
    public int iconRes;
    public int backgroundColor;
    public int tintColor;
    /**
     * Fill for both the circle and the rounded rectangle; its colour is copied from
     * backgroundColor on each applyBadge.
     */
    public Paint circlePaint;
    public TextPaint textPaint;
    /**
     * Pixel bounds of the current text, measured in applyBadge and read by updateSize for the
     * width and by onDraw for vertical centring.
     */
    public Rect textBounds;

    public BadgeDS(Context context, AttributeSet attrs) {
        super(context, attrs);
        // CENTER_INSIDE scales an icon down, never up, so that it fits inside the padded area.
        this.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        this.circlePaint = new Paint();
        this.circlePaint.setAntiAlias(true);
        this.textPaint = new TextPaint();
        this.textPaint.setAntiAlias(true);
        this.textPaint.setTextAlign(Paint.Align.CENTER);
        this.textBounds = new Rect();
        // A freshly constructed view has no layout params yet, so updateSize creates wrap-content
        // params and overwrites both dimensions with the size for badgeSize 4.
        this.updateSize();
        // Clipping follows the outline that BadgeOutlineProvider supplies for this view;
        // applyBadge installs a new provider after every resize.
        this.setOutlineProvider(new BadgeOutlineProvider(this));
        this.setClipToOutline(true);
    }

    private void setupNormalBadge(BadgeType type) {
        // Icon and background colour per badge type, by declaration order
        switch (type.ordinal()) {
            case 0: {
                this.iconRes = R.drawable.headphones;
                this.backgroundColor = ContextCompat.getColor(this.getContext(), R.color.content_audio_regular);
                break;
            }
            case 1: {
                this.iconRes = R.drawable.movie;
                this.backgroundColor = ContextCompat.getColor(this.getContext(), R.color.content_video_regular);
                break;
            }
            case 2: {
                this.iconRes = R.drawable.photo;
                this.backgroundColor = ContextCompat.getColor(this.getContext(), R.color.content_image_regular);
                break;
            }
            case 3: {
                this.iconRes = R.drawable.apps;
                this.backgroundColor = ContextCompat.getColor(this.getContext(), R.color.content_audio_regular);
                break;
            }
            case 4: {
                this.iconRes = R.drawable.file_type_pdf;
                this.backgroundColor = ContextCompat.getColor(this.getContext(), R.color.content_pdf_regular);
                break;
            }
            case 5: {
                this.iconRes = R.drawable.world;
                this.backgroundColor = ContextCompat.getColor(this.getContext(), R.color.content_html_regular);
                break;
            }
            case 6: {
                this.iconRes = R.drawable.list_details;
                this.backgroundColor = ContextCompat.getColor(this.getContext(), R.color.content_task_regular);
                break;
            }
            case 7: {
                this.iconRes = R.drawable.paperclip;
                this.backgroundColor = ContextCompat.getColor(this.getContext(), R.color.content_zip_regular);
                break;
            }
            case 8: {
                this.iconRes = R.drawable.template;
                this.backgroundColor = ContextCompat.getColor(this.getContext(), R.color.content_article_regular);
                break;
            }
            case 9: {
                this.iconRes = R.drawable.slideshow;
                this.backgroundColor = ContextCompat.getColor(this.getContext(), R.color.content_gallery_regular);
                break;
            }
            case 10: {
                this.iconRes = R.drawable.file_description;
                this.backgroundColor = ContextCompat.getColor(this.getContext(), R.color.pomegranate_500);
                break;
            }
            case 11: {
                this.iconRes = R.drawable.clipboard_check;
                this.backgroundColor = ContextCompat.getColor(this.getContext(), R.color.content_test_regular);
                break;
            }
            case 12: {
                this.iconRes = R.drawable.brand_apple_arcade;
                this.backgroundColor = ContextCompat.getColor(this.getContext(), R.color.content_game_regular);
                break;
            }
            case 13: {
                this.iconRes = R.drawable.chart_bar_popular;
                this.backgroundColor = ContextCompat.getColor(this.getContext(), R.color.content_poll_regular);
                break;
            }
            // An ordinal past 13 matches no case, so iconRes and backgroundColor keep whatever an
            // earlier call left. On a fresh view that is 0, which leaves the badge with no icon.
            default:
                break;
        }
        this.badgeSize = 3;
        // Icon badges are drawn white on the coloured circle, because tintColor becomes the colour
        // filter below.
        this.tintColor = ContextCompat.getColor(this.getContext(), R.color.white);
        // With no icon chosen, the image, filter, circle colour and padding all stay as they were.
        if (this.iconRes != 0) {
            this.setImageResource(this.iconRes);
            this.setColorFilter(this.tintColor);
            this.circlePaint.setColor(this.backgroundColor);
            // 6dp on every side shrinks the area that the icon is scaled into, leaving a margin of
            // background colour around it.
            int padding = DensityUtils.dpToPx(this.getContext(), 6);
            this.setPadding(padding, padding, padding, padding);
        }
    }

    /**
     * Text wins over type. A non-empty text gives a label badge on the colour from
     * backgroundColorRes and ignores type. Otherwise type selects the icon and colour, and
     * backgroundColorRes is not used. Either way, size, outline and redraw are refreshed
     * afterwards.
     */
    public final void applyBadge(BadgeType type, String text, int backgroundColorRes) {
        this.text = text;
        if (this.text != null && !this.text.isEmpty()) {
            this.badgeSize = 3;
            // backgroundColorRes is a colour resource id, resolved here against the view's
            // context.
            this.backgroundColor = ContextCompat.getColor(this.getContext(), backgroundColorRes);
            this.textPaint.setColor(ContextCompat.getColor(this.getContext(), R.color.white));
            this.textPaint.setTextSize((float)DensityUtils.dpToPx(this.getContext(), 14));
            // Bounds are measured after the text size is set, because updateSize below and onDraw
            // both read them.
            this.textPaint.getTextBounds(this.text, 0, this.text.length(), this.textBounds);
            // Clearing the drawable removes any icon left from an earlier icon badge.
            this.setImageDrawable(null);
            this.circlePaint.setColor(this.backgroundColor);
        } else {
            this.setupNormalBadge(type);
        }
        // This has to follow the branch above, since it reads the new text, textBounds and
        // badgeSize.
        this.updateSize();
        this.setOutlineProvider(new BadgeOutlineProvider(this));
        this.setClipToOutline(true);
        this.invalidate();
    }

    /**
     * Height is always the base size from badgeSize. For icon badges the width equals it, giving a
     * square that the circle fills.
     */
    public final void updateSize() {
        int baseSize = DensityUtils.dpToPx(this.getContext(), b_2.a(this.badgeSize));
        int width = baseSize;
        // Text badges grow horizontally to fit the label
        if (this.text != null && !this.text.isEmpty()) {
            // 16dp is the total horizontal space around the label. With a 48px base at density 2,
            // a 40px-wide text gives max(48, 32 + 40) = 72px, and a 10px text gives max(48, 42) =
            // 48px.
            width = Math.max(baseSize, DensityUtils.dpToPx(this.getContext(), 16) + this.textBounds.width());
        }
        ViewGroup.LayoutParams params = this.getLayoutParams();
        if (params == null) {
            // -2 is WRAP_CONTENT; both dimensions are replaced just below.
            params = new ViewGroup.LayoutParams(-2, -2);
        }
        params.width = width;
        params.height = baseSize;
        // setLayoutParams also requests a layout, so the new size takes effect on the next layout
        // pass.
        this.setLayoutParams(params);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        if (this.circlePaint != null) {
            if (this.text != null && !this.text.isEmpty()) {
                // A quarter-height radius gives rounded corners rather than a full pill, for
                // example 12px on a 48px-high badge.
                float radius = (float)this.getHeight() / 4.0f;
                canvas.drawRoundRect(0.0f, 0.0f, (float)this.getWidth(), (float)this.getHeight(), radius, radius, this.circlePaint);
            } else {
                // The circle is centred with a radius of half the shorter side, so it touches the
                // two nearer edges.
                canvas.drawCircle((float)this.getWidth() / 2.0f, (float)this.getHeight() / 2.0f, (float)Math.min(this.getWidth(), this.getHeight()) / 2.0f, this.circlePaint);
            }
        }
        if (this.text != null && !this.text.isEmpty()) {
            // Centre the text vertically using its measured bounds
            float baselineY = (float)this.getHeight() / 2.0f - (float)(this.textBounds.top + this.textBounds.bottom) / 2.0f;
            // With height 40 and bounds top -14, bottom 4, baselineY is 20 + 5 = 25, so the glyphs
            // span 11 to 29 around the middle. x is the view centre because textPaint uses
            // Align.CENTER.
            canvas.drawText(this.text, (float)this.getWidth() / 2.0f, baselineY, this.textPaint);
        } else {
            // In icon mode, ImageView draws the drawable on top of the circle just painted.
            super.onDraw(canvas);
        }
    }

    /**
     * This always takes the icon path, since the text is null, and the white colour resource is
     * never resolved.
     */
    public void setProperties(BadgeType type) {
        this.applyBadge(type, null, R.color.white);
    }
}
