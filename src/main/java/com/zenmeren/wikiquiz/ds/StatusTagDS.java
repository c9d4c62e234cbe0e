/*
 * Builds a small rounded status tag: a text label with optional left and right icons, inflated
 * from a layout into this RelativeLayout. Construction inflates the children and applies a medium
 * "SUCCESS" label in the PRIMARY tone. Callers restyle through applyStyle, which sets the size,
 * then the label, then the tone. setState ends in updateIcons, and both icon setters call it too,
 * so icon margins and padding are recomputed from the current label and tagSize. Those two fields
 * are shared state read by updateIcons, so they must be set before icons are laid out.
 */
package com.zenmeren.wikiquiz.ds;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.DrawableRes;
import androidx.appcompat.widget.AppCompatTextView;

import com.parfois.linky.R;

import app.keys.DensityUtils;

import app.ui.cards.StatusTone;

import androidx.core.content.ContextCompat;

public class StatusTagDS extends RelativeLayout {

    public StatusTagDS(Context context) {
        super(context);
        initViews();
    }

    /**
     * Used for XML inflation. Both constructors run initViews, so the child views exist before any
     * setter can reach them.
     */
    public StatusTagDS(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    /**
     * These stay null until initViews runs, and every styling method dereferences them.
     */
    public AppCompatTextView statusText;
    public ImageView leftIconView;
    public ImageView rightIconView;

    /**
     * This is filled during construction, before the view has a parent, so getRootView resolves to
     * this tag itself and the padding lands on the tag.
     */
    public View rootView;

    /**
     * These are kept so updateIcons can reapply them after a label or tone change. Null means that
     * side's icon is GONE.
     */
    public Drawable leftIconDrawable;
    public Drawable rightIconDrawable;
    /**
     * A null label and an empty label are treated the same way: the text is hidden and the icons
     * lose their gap.
     */
    public String label = "";
    // 1 = small, 2 = medium, 3 = large
    public int tagSize;

    /**
     * Inflating with attachToRoot true makes the layout's views children of this tag, so the
     * findViewById calls below can find them. The lookups must come before applyStyle, which
     * dereferences statusText.
     */
    public final void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.status_tag_layout, this, true);

        rootView = getRootView();

        statusText = findViewById(R.id.status_text);
        leftIconView = findViewById(R.id.icon_left);
        rightIconView = findViewById(R.id.icon_right);

        applyStyle(2, "SUCCESS", StatusTone.PRIMARY);

    }

    /**
     * Sizes 1 to 3 choose a text appearance and asymmetric padding. Size 3, for example, gives the
     * Button appearance with 10dp horizontal and 8dp vertical padding. Any other size changes
     * neither, yet is still stored in tagSize.
     */
    public final void applyStyle(int size, String label, StatusTone type) {

        this.tagSize = size;
        switch (size) {
            case 1:
                statusText.setTextAppearance(R.style.TextAppearance_App_Button2);
                rootView.setPadding(DensityUtils.dpToPx(getContext(),4),DensityUtils.dpToPx(getContext(),2),DensityUtils.dpToPx(getContext(),4),DensityUtils.dpToPx(getContext(),2));

                break;
            case 2:
                statusText.setTextAppearance(R.style.TextAppearance_App_Button2);
                rootView.setPadding(DensityUtils.dpToPx(getContext(),6),DensityUtils.dpToPx(getContext(),4),DensityUtils.dpToPx(getContext(),6),DensityUtils.dpToPx(getContext(),4));
                break;
            case 3:
                statusText.setTextAppearance(R.style.TextAppearance_App_Button);
                rootView.setPadding(DensityUtils.dpToPx(getContext(),10),DensityUtils.dpToPx(getContext(),8),DensityUtils.dpToPx(getContext(),10),DensityUtils.dpToPx(getContext(),8));

                break;
        }


        // The label must be set before the tone, because setState ends in updateIcons, which reads
        // label to decide the icon margins.
        setLabel(label);
        setState(type);
    }

    /**
     * Uses the same size codes as applyStyle but pads all four sides equally: 4, 6 or 10 dp. For
     * size 2 that is 6dp on every side instead of 6 by 4. updateIcons uses it for an icon shown
     * without a label. Other values do nothing.
     */
    public final void applyPadding(int s){

        switch (s) {
            case 1:

                statusText.setTextAppearance(R.style.TextAppearance_App_Button2);
                rootView.setPadding(DensityUtils.dpToPx(getContext(),4),DensityUtils.dpToPx(getContext(),4),DensityUtils.dpToPx(getContext(),4),DensityUtils.dpToPx(getContext(),4));

                break;
            case 2:
                statusText.setTextAppearance(R.style.TextAppearance_App_Button2);
                rootView.setPadding(DensityUtils.dpToPx(getContext(),6),DensityUtils.dpToPx(getContext(),6),DensityUtils.dpToPx(getContext(),6),DensityUtils.dpToPx(getContext(),6));

                break;
            case 3:
                statusText.setTextAppearance(R.style.TextAppearance_App_Button);
                rootView.setPadding(DensityUtils.dpToPx(getContext(),10),DensityUtils.dpToPx(getContext(),10),DensityUtils.dpToPx(getContext(),10),DensityUtils.dpToPx(getContext(),10));
                break;
        }

    }

    /**
     * Each visible icon gets a 2dp gap on the side facing the label: right margin for the left
     * icon, left margin for the right icon. Its other margins are kept. With no label, the margins
     * drop to zero and the padding switches to uniform. Going back to the asymmetric padding then
     * takes another applyStyle call.
     */
    public final void updateIcons(){

        if (leftIconDrawable != null) {

            leftIconView.setImageDrawable(leftIconDrawable);

            leftIconView.setVisibility(VISIBLE);
            // The cast requires the icon's layout params to support margins.
            ViewGroup.MarginLayoutParams layoutParams = (MarginLayoutParams) leftIconView.getLayoutParams();

            if (label != null && !label.isEmpty()) {

                layoutParams.setMargins(layoutParams.leftMargin, layoutParams.topMargin, DensityUtils.dpToPx(getContext(),2), layoutParams.bottomMargin);
            } else {
                layoutParams.setMargins(DensityUtils.dpToPx(getContext(),0), DensityUtils.dpToPx(getContext(),0), DensityUtils.dpToPx(getContext(),0), DensityUtils.dpToPx(getContext(),0));
                applyPadding(tagSize);
            }

            // Setting the params again makes the changed margins take effect in the next layout.
            leftIconView.setLayoutParams(layoutParams);
        } else {
            leftIconView.setVisibility(GONE);
        }

        if (rightIconDrawable != null) {
            rightIconView.setImageDrawable(rightIconDrawable);

            rightIconView.setVisibility(VISIBLE);
            ViewGroup.MarginLayoutParams layoutParams=(ViewGroup.MarginLayoutParams) rightIconView.getLayoutParams();
            if (label != null && !label.isEmpty()) {
                layoutParams.setMargins(DensityUtils.dpToPx(getContext(),2), layoutParams.topMargin, layoutParams.rightMargin, layoutParams.bottomMargin);

            } else {
                layoutParams.setMargins(DensityUtils.dpToPx(getContext(),0), DensityUtils.dpToPx(getContext(),0), DensityUtils.dpToPx(getContext(),0), DensityUtils.dpToPx(getContext(),0));
                applyPadding(tagSize);
            }

            rightIconView.setLayoutParams(layoutParams);


        } else {
            rightIconView.setVisibility(GONE);
        }
    }

    /**
     * A resource id of 0 clears the icon; any other id is resolved through ContextCompat.
     */
    public void setIconLeft(@DrawableRes int icon) {
        if (icon == 0)
            leftIconDrawable = null;
        else
            leftIconDrawable = ContextCompat.getDrawable(getContext(), icon);
        updateIcons();
    }

    public void setIconRight(@DrawableRes int icon) {

        if (icon == 0)
            rightIconDrawable = null;
        else
            rightIconDrawable = ContextCompat.getDrawable(getContext(), icon);


        updateIcons();
    }

    /**
     * Null or empty text only hides the view. The previous text stays in it, while label holds the
     * new value.
     */
    public void setLabel(String txt) {
        this.label = txt;
        if (txt != null && !txt.isEmpty()) {
            statusText.setText(txt);
            statusText.setVisibility(VISIBLE);

        } else {
            statusText.setVisibility(GONE);
        }
    }

    /**
     * Maps each tone to a background color and a text color. DISABLED also disables the text view,
     * and no branch here enables it again. Tones not listed fall to a transparent background with
     * black text.
     */
    public void setState(StatusTone tagState) {
        int initColor, initFontColor;
        switch (tagState) {
            case PRIMARY:
                initColor = ContextCompat.getColor(getContext(), R.color.background_rest_filled);
                initFontColor = ContextCompat.getColor(getContext(), R.color.text_primary);
                break;
            case SUCCESS:
                initColor = ContextCompat.getColor(getContext(), R.color.feedback_success_extra_light);
                initFontColor = ContextCompat.getColor(getContext(), R.color.feedback_success_regular);
                break;
            case ERROR:
                initColor = ContextCompat.getColor(getContext(), R.color.feedback_error_extra_light);
                initFontColor = ContextCompat.getColor(getContext(), R.color.feedback_error_regular);
                break;
            case WARNING:
                initColor = ContextCompat.getColor(getContext(), R.color.feedback_warning_extra_light);
                initFontColor = ContextCompat.getColor(getContext(), R.color.feedback_warning_regular);
                break;
            case GOLD:
                initColor = ContextCompat.getColor(getContext(), R.color.ranking_gold_extra_light);
                initFontColor = ContextCompat.getColor(getContext(), R.color.ranking_gold_regular);

                break;
            case SILVER:
                initColor = ContextCompat.getColor(getContext(), R.color.ranking_silver_extra_light);
                initFontColor = ContextCompat.getColor(getContext(), R.color.ranking_silver_regular);

                break;
            case BRONZE:
                initColor = ContextCompat.getColor(getContext(), R.color.ranking_bronze_extra_light);
                initFontColor = ContextCompat.getColor(getContext(), R.color.ranking_bronze_regular);

                break;
            case SUPERB:
                initColor = ContextCompat.getColor(getContext(), R.color.feedback_superb_extra_light);
                initFontColor = ContextCompat.getColor(getContext(), R.color.feedback_superb_regular);

                break;

            case NOT_PASSED:
                initColor = ContextCompat.getColor(getContext(), R.color.feedback_error_extra_light);
                initFontColor = ContextCompat.getColor(getContext(), R.color.feedback_error_regular);
                break;
            case DISABLED:
                initColor = ContextCompat.getColor(getContext(), R.color.background_rest_filled);
                initFontColor = ContextCompat.getColor(getContext(), R.color.text_tertiary);
                statusText.setEnabled(false);
                break;

            case CONTRAST:
                initColor = ContextCompat.getColor(getContext(), R.color.black);
                initFontColor = ContextCompat.getColor(getContext(), R.color.text_contrast);

                break;

            case SECONDARY:
                initColor =  ContextCompat.getColor(getContext(), R.color.background_rest_filled);
                initFontColor = ContextCompat.getColor(getContext(), R.color.text_secondary);

                break;
            default:
                initFontColor = Color.BLACK;
                initColor = Color.TRANSPARENT;
        }

        // Each call builds a new rounded background with a 4dp corner radius. The text view also
        // gets the same color as a flat background.
        GradientDrawable shape = new GradientDrawable();
        shape.setColor(initColor);

        shape.setCornerRadius(DensityUtils.dpToPx(getContext(),4));
        setBackground(shape);
        statusText.setTextColor(initFontColor);
        statusText.setBackgroundColor(initColor);

        // Refreshes the icons so their margins match the label set before this call.
        updateIcons();
    }

}
