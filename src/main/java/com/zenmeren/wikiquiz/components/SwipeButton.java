/*
 * Builds a slider entirely in code and sizes every part in dp scaled by the screen density. A gray
 * track holds centred labels and a tick icon, and the knob and an explosion image sit over it as
 * direct children. A touch listener drags the knob along the track. On release past the half-way
 * mark it posts SwipeButtonResetTask, schedules SwipeButtonFadeInRunnable 100 ms later and opens
 * the comment dialog for the stored document. setCompleted and setCommented drive the same
 * finished look from saved state, and commenting removes the touch listener.
 */
package com.zenmeren.wikiquiz.components;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentActivity;

import app.comments.CommentTaskDialog;
import app.comments.HideOnAnimationEndListener;
import app.comments.SwipeButtonPositionUpdater;
import app.comments.SwipeButtonResetTask;
import app.ui.Strings;
import app.ui2.DocumentViewHolder;

import com.parfois.linky.R;

import model2.Content;

/**
 * Swipe-to-complete control for a task without a file: dragging the knob past half the width
 * turns it green and opens the comment dialog; once the task is commented the slider is disabled.
 * The sibling of SwipeButtonUploadFile, which opens the upload dialog instead.
 */
public class SwipeButton extends RelativeLayout {

    /**
     * These fields are static, so each constructor rewrites them for every instance from its own
     * density: 7 dp and 14 dp, which is 21 and 42 px at density 3.
     */
    public static int textPadding;
    public static int buttonMargin;

    public Context context;
    public final RelativeLayout container;
    public final ImageView slideKnob;
    public final TextView mainLabel;
    public final TextView completedLabel;
    public final TextView uploadLabel;
    public final ImageView completedIcon;
    public final TextView swipeHint;
    public final ImageView explosionIconBack;
    public final float density;
    public boolean fragmentShown;
    public boolean commented;
    public Content document;
    public DocumentViewHolder.ActionListener callback;

    public SwipeButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        density = context.getResources().getDisplayMetrics().density;
        buttonMargin = (int) (7 * density);
        textPadding = (int) (14 * density);

        container = new RelativeLayout(context);
        // The track fills the width at 63 dp tall. It is added first, so the knob and explosion
        // image added later draw above it.
        LayoutParams containerParams = new LayoutParams(LayoutParams.MATCH_PARENT, (int) (63 * density));
        containerParams.addRule(CENTER_IN_PARENT, TRUE);
        container.setBackground(ContextCompat.getDrawable(context, R.drawable.slide_button_background_gray));
        addView(container, containerParams);

        mainLabel = addLabel(Strings.getString(R.string.TR_COMPLETE_THE_TASK), Color.parseColor("#595959"), View.VISIBLE);
        completedLabel = addLabel(Strings.getString(R.string.TR_COMPLETADO), Color.WHITE, View.INVISIBLE);
        // The completed label sits a third of the padding higher than the rest. At density 3 that
        // gives 42 px on the sides and bottom and 28 px on top.
        completedLabel.setPadding(textPadding, textPadding - textPadding / 3, textPadding, textPadding);
        uploadLabel = addLabel(Strings.getString(R.string.TR_ADD_TASK_COMMENT), Color.WHITE, View.INVISIBLE);
        // The upload label is pushed well below centre: at density 3 it has 85 px of top padding
        // and 8 px of bottom padding.
        uploadLabel.setPadding(textPadding, (int) (28.6 * density), textPadding, (int) (2.8 * density));
        swipeHint = addLabel(">>", Color.parseColor("#9F9F9F"), View.VISIBLE);

        completedIcon = new ImageView(context);
        completedIcon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.task_tick));
        completedIcon.setVisibility(View.INVISIBLE);
        LayoutParams iconParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        iconParams.addRule(CENTER_VERTICAL, TRUE);
        iconParams.addRule(ALIGN_PARENT_RIGHT, TRUE);
        container.addView(completedIcon, iconParams);

        slideKnob = new ImageView(context);
        slideKnob.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.shadow_button));
        slideKnob.setBackground(ContextCompat.getDrawable(context, R.drawable.shadow_button));
        // The shadow_button drawable serves as both image and background, and 26 dp of padding on
        // every side sets the knob's size.
        int knobPadding = (int) (26 * density);
        slideKnob.setPadding(knobPadding, knobPadding, knobPadding, knobPadding);
        LayoutParams knobParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        knobParams.addRule(ALIGN_PARENT_LEFT, TRUE);
        knobParams.addRule(CENTER_VERTICAL, TRUE);
        // buttonMargin is also the knob's resting x. resetSlider animates back to it, and
        // ACTION_MOVE never lets the knob go left of it.
        knobParams.setMargins(buttonMargin, buttonMargin, buttonMargin, buttonMargin);
        addView(slideKnob, knobParams);

        explosionIconBack = new ImageView(context);
        explosionIconBack.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ico_animation_explotion_slide_button));
        explosionIconBack.setVisibility(View.GONE);
        LayoutParams explosionParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        explosionParams.addRule(CENTER_VERTICAL, TRUE);
        addView(explosionIconBack, explosionParams);

        // disableSlider replaces this listener with null, and after that no drag can start.
        setOnTouchListener(new SlideTouchListener());
    }

    /**
     * Every label is centred in the track, so all four overlap, and only their visibility and
     * alpha decide which one is seen.
     */
    private TextView addLabel(String text, int color, int visibility) {
        TextView label = new TextView(context);
        label.setText(text);
        label.setTextColor(color);
        label.setVisibility(visibility);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(CENTER_IN_PARENT, TRUE);
        container.addView(label, params);
        return label;
    }

    public void setCallback(DocumentViewHolder.ActionListener callback) {
        this.callback = callback;
    }

    public void setDocumment(Content document) {
        this.document = document;
    }

    /** Only true has an effect: the knob moves to the end and the green, completed look shows. */
    public void setCompleted(Boolean completed) {
        // completed is a Boolean that gets unboxed here, so passing null throws a
        // NullPointerException.
        if (completed) {
            swipeHint.setVisibility(View.GONE);
            // Both tasks are posted to this view's queue, so they run after the current layout
            // pass, in the order they were posted.
            post(new SwipeButtonResetTask(this, 0));
            post(new SwipeButtonFadeInRunnable(this));
        }
    }

    /** Commented implies completed; the slider then stops reacting. */
    public void setCommented(Boolean commented) {
        if (commented) {
            setCompleted(true);
            disableSlider();
        }
    }

    public final void disableSlider() {
        // Setting commented makes openCommentDialog return early, removing the listener stops all
        // drags, and the upload label disappears.
        commented = true;
        setOnTouchListener(null);
        uploadLabel.setVisibility(View.GONE);
    }

    /** Brings the knob back to the start and the gray, idle look. */
    public final void resetSlider() {
        container.setBackground(ContextCompat.getDrawable(context, R.drawable.slide_button_background_gray));
        slideKnob.setBackground(ContextCompat.getDrawable(context, R.drawable.shadow_button));
        mainLabel.setVisibility(View.VISIBLE);
        mainLabel.setAlpha(1f);
        // The knob animates from wherever it is now to buttonMargin over 200 ms, and
        // SwipeButtonPositionUpdater gets each value.
        ValueAnimator animator = ValueAnimator.ofFloat(slideKnob.getX(), buttonMargin);
        animator.addUpdateListener(new SwipeButtonPositionUpdater(this, animator));
        animator.setDuration(200);
        animator.start();
    }

    /** Opens the comment dialog for the task, once until it is closed. */
    private void openCommentDialog() {
        // fragmentShown blocks a second dialog and nothing in this class clears it. A context that
        // is not a FragmentActivity gets no dialog at all.
        if (fragmentShown || commented || !(context instanceof FragmentActivity)) {
            return;
        }
        fragmentShown = true;
        FragmentManager fragmentManager = ((FragmentActivity) context).getSupportFragmentManager();
        CommentTaskDialog dialog = new CommentTaskDialog(null, this, document, context);
        Bundle arguments = new Bundle();
        arguments.putString("title", "Send comment");
        dialog.setArguments(arguments);
        dialog.show(fragmentManager, "fragment_send_comment");
    }

    private final class SlideTouchListener implements OnTouchListener {
        /**
         * Whether the current gesture began on the knob. It is true by default and reset to true
         * on every release.
         */
        private boolean onKnob = true;

        @Override
        public boolean onTouch(View view, MotionEvent event) {
            // This stops the parent from taking the gesture over in the middle of a horizontal
            // drag.
            view.getParent().requestDisallowInterceptTouchEvent(true);
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // A press counts as on the knob if it lands anywhere left of the knob's right
                    // edge. With the knob at x 21 and 150 px wide, any touch below x 171 picks it
                    // up.
                    onKnob = slideKnob.getX() + slideKnob.getWidth() > event.getX();
                    if (onKnob && swipeHint.getVisibility() == View.VISIBLE) {
                        // The hint fades to alpha 0 over 200 ms, and HideOnAnimationEndListener is
                        // given this view for when the fade ends.
                        ObjectAnimator fade = ObjectAnimator.ofFloat(swipeHint, "alpha", 0f);
                        fade.addListener(new HideOnAnimationEndListener(SwipeButton.this));
                        fade.setDuration(200);
                        fade.start();
                    }
                    return true;
                case MotionEvent.ACTION_MOVE:
                    if (onKnob) {
                        // The knob's right edge stays buttonMargin short of the track's end. With
                        // a track of 1000, a knob of 150 and a margin of 21, max is 829. A touch
                        // at 500 puts the knob at 425 and the label alpha at 1 - 425/829, about
                        // 0.49. Alpha never goes below 0.3, and dividing by max(1, max) avoids a
                        // division by zero before layout.
                        float max = container.getWidth() - slideKnob.getWidth() - buttonMargin;
                        float x = Math.max(buttonMargin, Math.min(max, event.getX() - slideKnob.getWidth() / 2f));
                        slideKnob.setX(x);
                        mainLabel.setAlpha(Math.max(0.3f, 1f - x / Math.max(1f, max)));
                    }
                    return true;
                case MotionEvent.ACTION_UP:
                    onKnob = true;
                    // The swipe completes when the knob's right edge passes half of this view's
                    // width. With width 1000 and a 150 px knob, that means knob x above 350. It
                    // then runs the same two steps as setCompleted, with the fade-in 100 ms later,
                    // and opens the dialog.
                    if (slideKnob.getX() + slideKnob.getWidth() > getWidth() * 0.5) {
                        post(new SwipeButtonResetTask(SwipeButton.this, 0));
                        new Handler().postDelayed(new SwipeButtonFadeInRunnable(SwipeButton.this), 100);
                        openCommentDialog();
                    } else {
                        resetSlider();
                    }
                    return true;
                default:
                    // Other actions, such as ACTION_CANCEL, return false and leave the knob where
                    // it is.
                    return false;
            }
        }
    }
}
