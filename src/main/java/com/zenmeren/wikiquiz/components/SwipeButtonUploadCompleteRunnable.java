/*
 * Plays the completed state of the upload swipe button: the knob moves to the right end showing a
 * tick, the track turns green, the completed label replaces the main label and a sound plays. Two
 * explosion icons beside the knob animate; the front one grows and then hides, and the back one
 * grows and, 500 ms later, shrinks and hides. With a non-empty comment the slider is then
 * disabled. With an empty one the button takes touches through CommentSendTouchListener, and 800
 * ms later an add-comment prompt fades in. Both delays use new Handler(), so run must execute on a
 * thread that has a Looper.
 */
package com.zenmeren.wikiquiz.components;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.media.MediaPlayer;
import android.os.Handler;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

import androidx.core.content.ContextCompat;
import app.ui.Strings;

import com.parfois.linky.R;

import app.comments.CommentSendTouchListener;

public final class SwipeButtonUploadCompleteRunnable implements Runnable {

    public final SwipeButtonUploadFile swipeButton;

    /**
     * Must not be null, because run calls equals on it to choose between disabling the slider and
     * offering a comment.
     */
    public final String comment;

    public SwipeButtonUploadCompleteRunnable(SwipeButtonUploadFile swipeButtonUploadFile, String comment) {
        this.swipeButton = swipeButtonUploadFile;
        this.comment = comment;
    }

    @Override
    public final void run() {
        SwipeButtonUploadFile swipeButtonUploadFile = this.swipeButton;
        swipeButtonUploadFile.fragmentShown = false;
        // Knob x is the container width minus the knob width minus buttonMargin, so its right edge
        // sits buttonMargin in from the container's edge. A 1000 px container, a 150 px knob and a
        // 10 px margin give x = 840.
        swipeButtonUploadFile.slideKnob.setX((float) ((swipeButtonUploadFile.container.getWidth() - swipeButtonUploadFile.slideKnob.getWidth()) - SwipeButtonUploadFile.buttonMargin));
        swipeButtonUploadFile.slideKnob.setBackground(ContextCompat.getDrawable(swipeButtonUploadFile.context, R.drawable.task_tick));
        swipeButtonUploadFile.container.setBackground(ContextCompat.getDrawable(swipeButtonUploadFile.context, R.drawable.slide_button_background_green));
        swipeButtonUploadFile.mainLabel.setVisibility(View.INVISIBLE);
        swipeButtonUploadFile.completedLabel.setVisibility(View.VISIBLE);
        swipeButtonUploadFile.uploadLabel.setVisibility(View.INVISIBLE);
        swipeButtonUploadFile.explosionIcon.setVisibility(View.VISIBLE);
        // The icons are placed relative to the knob's new x, so this must follow the setX above.
        // At density 3 the front icon sits (int)34.2 = 34 px right of the knob and the back icon
        // sits (int)39.3 = 39 px right of it.
        swipeButtonUploadFile.explosionIcon.setX(swipeButtonUploadFile.slideKnob.getX() + ((float) ((int) (swipeButtonUploadFile.density * 11.4))));
        swipeButtonUploadFile.explosionIconBack.setVisibility(View.VISIBLE);
        swipeButtonUploadFile.explosionIconBack.setX(swipeButtonUploadFile.slideKnob.getX() + ((float) ((int) (swipeButtonUploadFile.density * 13.1))));
        MediaPlayer.create(swipeButtonUploadFile.context, R.raw.sound_tasks_slide_button_completed).start();
        AnimatorSet animatorListener = new AnimatorSet();
        ObjectAnimator yAnim = ObjectAnimator.ofFloat(swipeButtonUploadFile.explosionIcon, "scaleY", new float[]{2.0f, 4.2f});
        yAnim.setDuration(500);
        ObjectAnimator xAnim = ObjectAnimator.ofFloat(swipeButtonUploadFile.explosionIcon, "scaleX", new float[]{2.0f, 4.2f});
        xAnim.setDuration(500);
        // Hides the front icon once its scale-up ends. The listener is on Y only, since X runs for
        // the same 500 ms.
        yAnim.addListener(new AnimatorListenerAdapter() {
            @Override
            public final void onAnimationEnd(Animator animator) {
                super.onAnimationEnd(animator);
                SwipeButtonUploadCompleteRunnable.this.swipeButton.explosionIcon.setVisibility(View.GONE);
            }
        });
        animatorListener.playTogether(new Animator[]{xAnim, yAnim});
        animatorListener.start();
        AnimatorSet animatorListener2 = new AnimatorSet();
        // The back icon grows from 2.1 to 3.0 over 400 ms, so it finishes before the shrink posted
        // for 500 ms starts from 3.0.
        ObjectAnimator yAnimBack = ObjectAnimator.ofFloat(swipeButtonUploadFile.explosionIconBack, "scaleY", new float[]{2.1f, 3.0f});
        yAnimBack.setDuration(400);
        ObjectAnimator xAnimBack = ObjectAnimator.ofFloat(swipeButtonUploadFile.explosionIconBack, "scaleX", new float[]{2.1f, 3.0f});
        xAnimBack.setDuration(400);
        yAnimBack.addListener(new CompleteScaleEndListener());
        animatorListener2.playTogether(new Animator[]{xAnimBack, yAnimBack});
        animatorListener2.start();
        final ObjectAnimator backScaleY = yAnimBack;
        final ObjectAnimator backScaleX = xAnimBack;
        // The shrink animators start at 3.0, the scale the growth above ended on, and the icon is
        // set GONE right after the set is started.
        new Handler().postDelayed(new Runnable() {
            @Override
            public final void run() {
                AnimatorSet set = new AnimatorSet();
                ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(SwipeButtonUploadCompleteRunnable.this.swipeButton.explosionIconBack, "scaleY", new float[]{3.0f, 2.1f});
                backScaleY.setDuration(400);
                ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(SwipeButtonUploadCompleteRunnable.this.swipeButton.explosionIconBack, "scaleX", new float[]{3.0f, 2.1f});
                backScaleX.setDuration(400);
                scaleYAnimator.addListener(new DelayedScaleEndListener());
                set.playTogether(new Animator[]{scaleXAnimator, scaleYAnimator});
                set.start();
                SwipeButtonUploadCompleteRunnable.this.swipeButton.explosionIconBack.setVisibility(View.GONE);
            }
        }, 500);
        // If a comment is already present, the flow ends here: the slider is disabled and no
        // comment prompt is offered.
        if (!this.comment.equals("")) {
            this.swipeButton.disableSlider();
            return;
        }
        // Touches on the button now go to CommentSendTouchListener, which is given this button.
        this.swipeButton.setOnTouchListener(new CommentSendTouchListener(this.swipeButton));
        // At 800 ms, later than every delay and animation started above, the upload label is
        // restyled into the add-comment prompt.
        new Handler().postDelayed(new Runnable() {
            @Override
            public final void run() {
                SwipeButtonUploadCompleteRunnable.this.swipeButton.uploadLabel.setTextColor(-1);
                SwipeButtonUploadCompleteRunnable.this.swipeButton.uploadLabel.setPaintFlags(8);
                SwipeButtonUploadFile swipeButtonUploadFile = SwipeButtonUploadCompleteRunnable.this.swipeButton;
                // The prompt's padding is (int)(density × 28.6) on top and (int)(density × 2.8) on
                // the bottom, which is 57 and 5 at density 2.
                swipeButtonUploadFile.uploadLabel.setPadding(SwipeButtonUploadFile.labelPadding, (int) (swipeButtonUploadFile.density * 28.6), SwipeButtonUploadFile.labelPadding, (int) (swipeButtonUploadFile.density * 2.8));
                SwipeButtonUploadCompleteRunnable.this.swipeButton.uploadLabel.setText(Strings.getString(R.string.TR_ADD_TASK_COMMENT));
                SwipeButtonUploadCompleteRunnable.this.swipeButton.uploadLabel.setVisibility(View.VISIBLE);
                Animation left2right = new AlphaAnimation(0.0f, 1.0f);
                left2right.setDuration(500);
                left2right.setFillAfter(true);
                SwipeButtonUploadCompleteRunnable.this.swipeButton.uploadLabel.startAnimation(left2right);
                ValueAnimator va = ValueAnimator.ofInt(new int[]{SwipeButtonUploadFile.textPadding, (int) (SwipeButtonUploadCompleteRunnable.this.swipeButton.density * 22.8)});
                va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
                        // This is the same top-to-bottom padding shift as
                        // SwipeButtonFadeInRunnable, but based on density × 28.6. At density 2 the
                        // end value 45 leaves a top of 57 − 45 = 12.
                        SwipeButtonUploadCompleteRunnable.this.swipeButton.completedLabel.setPadding(SwipeButtonUploadFile.textPadding, ((int) (SwipeButtonUploadCompleteRunnable.this.swipeButton.density * 28.6)) - ((Integer) valueAnimator.getAnimatedValue()).intValue(), SwipeButtonUploadFile.textPadding, ((Integer) valueAnimator.getAnimatedValue()).intValue());
                    }
                });
                va.setDuration(500);
                va.start();
            }
        }, 800);
    }
}
