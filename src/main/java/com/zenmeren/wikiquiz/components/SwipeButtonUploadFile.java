/*
 * Builds a slide-to-confirm control in which the user drags a knob rightward along a gray track,
 * and the main label fades as the knob moves. The constructor lays out a full-width container
 * holding three overlapping labels, adds the knob and two hidden icons on top, and installs the
 * drag listener. Releasing the knob past the halfway point snaps it to the right, turns the track
 * orange and shows an UploadFileFragment for the document passed to setDocumment, so that document
 * must be set before any such release. A release short of halfway calls resetSlider to animate the
 * knob back. setCompleted switches to a green completed look with a comment touch listener, and
 * setCommented with true also runs disableSlider, which removes touch handling again.
 */
package com.zenmeren.wikiquiz.components;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;

import app.comments.CommentSendTouchListener;
import app.comments.UploadFileFragment;
import app.ui.Strings;

import com.zenmeren.wikiquiz.docs.details.TaskDetailActivity;
import com.zenmeren.wikiquiz.menu.MenuActivity;
import com.parfois.linky.R;

import model2.Content;

import app.ui2.DocumentViewHolder;

public class SwipeButtonUploadFile extends RelativeLayout {

    @SuppressLint("StaticFieldLeak")
    public Context context;

    public RelativeLayout container;

    @SuppressLint("ResourceAsColor")
    public SwipeButtonUploadFile(Context context, AttributeSet attrs) {
        super(context, attrs);

        // The container is a separate child so the track background and labels sit in one layer,
        // while the knob and icons are added directly to this view and draw above it.
        this.container = new RelativeLayout(context);
        this.context = context;

        // All sizes are density-scaled. For example, density 3 gives a 21 px margin, 42 px text
        // padding, 27 px label padding and a 189 px track height; DENSITY_FACTOR 1 leaves the
        // density unchanged.
        density = context.getResources().getDisplayMetrics().density * DENSITY_FACTOR;
        // These three fields are static, so every instance shares the values written by the most
        // recently constructed one.
        buttonMargin = (int)(7 * density);
        textPadding = (int)(14 * density);
        labelPadding = (int)(9 * density);

        LayoutParams btPrms = new LayoutParams(
                LayoutParams.MATCH_PARENT,
                (int)(63 * density));

        btPrms.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        container.setBackground(ContextCompat.getDrawable(context, R.drawable.slide_button_background_gray));
        addView(container, btPrms);

        // mainLabel and completeTheTaskLabel refer to the same TextView; the alpha fading and
        // visibility switching go through mainLabel.
        this.mainLabel = completeTheTaskLabel = new TextView(context);
        LayoutParams titlePrms = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        titlePrms.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        completeTheTaskLabel.setTextAppearance(R.style.TextAppearance_AppCompat_mgr_title_content_h4);
        completeTheTaskLabel.setTextColor(Color.parseColor("#595959"));
        // All three labels are centered in the container, so their differing top and bottom
        // paddings are what separate them vertically. A large bottom padding lifts this title and
        // a large top padding pushes uploadLabel below it.
        completeTheTaskLabel.setPadding(textPadding, (int)(5.7 * density), textPadding, (int)(22.8 * density));
        completeTheTaskLabel.setText(Strings.getString(R.string.TR_COMPLETE_THE_TASK));
        container.addView(completeTheTaskLabel, titlePrms);

        this.completedLabel = new TextView(context);
        LayoutParams completedPrms = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        completedPrms.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        completedLabel.setTextAppearance(R.style.TextAppearance_AppCompat_mgr_title_content_h4);
        completedLabel.setTextColor(Color.WHITE);
        // The completed label starts hidden, and setCompleted swaps it in for the main label.
        completedLabel.setVisibility(View.INVISIBLE);
        completedLabel.setPadding(textPadding, textPadding - textPadding / 3, textPadding, textPadding);
        completedLabel.setText(Strings.getString(R.string.TR_COMPLETADO));
        container.addView(completedLabel, completedPrms);

        this.uploadLabel = new TextView(context);
        LayoutParams uploadPrms = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        uploadLabel.setTextAppearance(R.style.TextAppearance_AppCompat_mgr_label_standard);
        uploadPrms.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        uploadLabel.setText(Strings.getString(R.string.TR_UPLOAD_TASK_FILE));
        uploadLabel.setTextColor(Color.parseColor("#9F9F9F"));
        uploadLabel.setPadding(labelPadding, (int)(28.6 * density), labelPadding, (int)(2.8 * density));

        container.addView(uploadLabel, uploadPrms);

        this.slideKnob = new ImageView(context);
        knobDrawable = ContextCompat.getDrawable(getContext(), R.drawable.shadow_button);
        slideKnob.setImageDrawable(knobDrawable);
        int kSize = (int)(26 * density);
        // The padding gives the knob its size on screen, roughly 52 dp plus the drawable, because
        // the layout params wrap content.
        slideKnob.setPadding(kSize, kSize, kSize, kSize);

        RelativeLayout.LayoutParams knobLayoutPrms = new RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);

        knobLayoutPrms.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
        knobLayoutPrms.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);

        // The knob's left margin equals buttonMargin, which is the same resting x position that
        // resetSlider animates back to and the drag clamp enforces.
        knobLayoutPrms.setMargins(buttonMargin, buttonMargin, buttonMargin, buttonMargin);
        slideKnob.setBackground(ContextCompat.getDrawable(context, R.drawable.shadow_button));

        slideKnob.setImageDrawable(knobDrawable);
        addView(slideKnob, knobLayoutPrms);

        // Touches are handled on the whole view, not only on the knob, so drags that start
        // anywhere are first filtered by the ACTION_DOWN test.
        this.setOnTouchListener(getButtonTouchListener());

        LayoutParams shapePrms = new RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);

        shapePrms.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);

        // Both explosion icons share these params and start GONE; nothing else in this class shows
        // them.
        shapePrms.setMargins(buttonMargin, buttonMargin, buttonMargin, buttonMargin);
        explosionIcon = new ImageView(context);
        explosionIcon.setBackground(ContextCompat.getDrawable(context, R.drawable.ico_animation_explotion_slide_button));
        explosionIcon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ico_animation_explotion_slide_button));

        explosionIcon.setVisibility(View.GONE);
        addView(explosionIcon, shapePrms);

        explosionIconBack = new ImageView(context);
        explosionIconBack.setBackground(ContextCompat.getDrawable(context, 2131231257));
        explosionIconBack.setImageDrawable(ContextCompat.getDrawable(context, 2131231257));

        explosionIconBack.setVisibility(View.GONE);
        addView(explosionIconBack, shapePrms);
    }

    public Drawable knobDrawable;
    public TextView completeTheTaskLabel;

    public ImageView explosionIconBack;
    public ImageView explosionIcon;

    public DocumentViewHolder.ActionListener getCallback() {
        return callback;
    }

    public void setCallback(DocumentViewHolder.ActionListener callback) {
        this.callback = callback;
    }

    public DocumentViewHolder.ActionListener callback;

    public ImageView slideKnob;
    public float initialButtonX;
    /**
     * Starts true and is set on each ACTION_DOWN and reset to true on ACTION_UP; while false,
     * ACTION_MOVE events do not move the knob.
     */
    public boolean touchStartedOnButton = true;
    public boolean commented;
    public TextView completedLabel;
    public TextView uploadLabel;
    public TextView mainLabel;
    /**
     * Once set on a completing release, this flag stops later releases from opening a second
     * upload fragment; nothing in this class clears it.
     */
    public boolean fragmentShown = false;
    private static final int DENSITY_FACTOR = 1;
    public float density;
    public static int textPadding;
    public static int buttonMargin;
    public static int labelPadding;

    public Content document;

    public void setDocumment(Content document) {
        this.document = document;
    }

    /**
     * The argument is unboxed, so passing null throws a NullPointerException. With true, the
     * completed look is applied first, and disableSlider then removes the CommentSendTouchListener
     * that setCompleted installed.
     */
    public void setCommented(Boolean commented) {
        this.commented = commented;
        if (commented) {
            setCompleted(true);
            disableSlider();
        }
    }

    public final void resetSlider() {
        container.setBackground(ContextCompat.getDrawable(context, R.drawable.slide_button_background_gray));
        slideKnob.setBackground(ContextCompat.getDrawable(context, R.drawable.shadow_button));

        mainLabel.setVisibility(VISIBLE);
        completedLabel.setVisibility(GONE);
        uploadLabel.setVisibility(VISIBLE);
        // Animates the knob from wherever the drag left it back to the left margin over 200 ms.
        // Meanwhile the main label's alpha, lowered during dragging, returns to 1.
        ValueAnimator slideAnimator = ValueAnimator
                .ofFloat(slideKnob.getX(), buttonMargin);

        slideAnimator.setInterpolator(new AccelerateDecelerateInterpolator());

        slideAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            public void onAnimationUpdate(ValueAnimator animation) {
                // Each animation frame writes the interpolated x straight onto the knob.
                float value = ((Float) (slideAnimator.getAnimatedValue())).floatValue();
                slideKnob.setX(value);
            }
        });

        float toAlpha = 1f;
        ObjectAnimator textAlphaAnimator = ObjectAnimator.ofFloat(mainLabel, "alpha", toAlpha);
        slideAnimator.setDuration(200);

        AnimatorSet animatorSet = new AnimatorSet();

        animatorSet.playTogether(textAlphaAnimator, slideAnimator);
        animatorSet.start();
    }

    public final void disableSlider() {
        commented = true;

        this.setOnTouchListener(null);
        uploadLabel.setText("");
        uploadLabel.setVisibility(View.GONE);
        // The same padding is used for completedLabel in the constructor, replacing the padding
        // that setCompleted applies.
        completedLabel.setPadding(textPadding, textPadding - textPadding / 3, textPadding, textPadding);
    }

    private OnTouchListener getButtonTouchListener() {
        return new OnTouchListener() {
            public boolean onTouch(View view, MotionEvent event) {

                // Asks the parent not to intercept this gesture, so an enclosing scrolling
                // container does not take over a horizontal drag.
                view.getParent().requestDisallowInterceptTouchEvent(true);

                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // A drag counts only if it begins left of the knob's right edge. Because
                        // the knob rests at the left, this accepts touches on the knob or in the
                        // margin before it.
                        touchStartedOnButton = slideKnob.getX() + slideKnob.getWidth() > event.getX();
                        return true;

                    case MotionEvent.ACTION_MOVE:

                        if (touchStartedOnButton) {

                            // The knob's x is recorded on the first move and reused afterwards.
                            // While it is 0, it is re-read on each move.
                            if (initialButtonX == 0 ) {
                                initialButtonX = slideKnob.getX();
                            }

                            // The knob follows the finger centered under it, but only while the
                            // finger is past the starting half-knob point and the knob's right
                            // half would still fit inside the view.
                            if (event.getX() > initialButtonX + slideKnob.getWidth() / 2 &&
                                    event.getX() + slideKnob.getWidth() / 2 < getWidth()) {

                                slideKnob.setX(event.getX() - slideKnob.getWidth() / 2);
                                // This maps the knob's position to label opacity. For example,
                                // with a 1000 px width, x=30 gives (0.97-0.17)/0.8*0.7+0.3 = 1.0,
                                // while x=970 gives about 0.18, so the label fades as the knob
                                // moves right.
                                float alpha = (float) (((getWidth() - slideKnob.getX()) / getWidth() - .17)/.7999999999999999*.7+.3);
                                mainLabel.setAlpha(alpha);
                            }

                            // If the finger runs past the right edge while the knob is not yet
                            // there, the knob snaps flush to the right edge.
                            if (event.getX() + slideKnob.getWidth() / 2 > getWidth() &&
                                    slideKnob.getX() + slideKnob.getWidth() / 2 < getWidth()) {

                                slideKnob.setX(getWidth() - slideKnob.getWidth());
                            }

                            if (event.getX() < slideKnob.getWidth() / 2 &&
                                    slideKnob.getX() > 0) {
                                slideKnob.setX(0);
                            }

                            // The final clamps keep the knob between buttonMargin and the
                            // container width minus the knob width and margin. They override the
                            // edge snaps above.
                            if(slideKnob.getX() < buttonMargin) {
                                slideKnob.setX(buttonMargin);
                            }

                            if(slideKnob.getX() > container.getWidth() - slideKnob.getWidth() - buttonMargin) {
                                slideKnob.setX(container.getWidth() - slideKnob.getWidth() -buttonMargin);
                            }
                        }

                        return true;

                    // The knob's right edge past half the view width counts as completion. For
                    // example, with width 1000 and a 120 px knob, any x above 380 completes.
                    case MotionEvent.ACTION_UP:
                        touchStartedOnButton = true;

                        //completing task
                        if (slideKnob.getX() + slideKnob.getWidth() > getWidth() * 0.5) {
                            slideKnob.setX(container.getWidth() - slideKnob.getWidth() - buttonMargin);
                            container.setBackground(ContextCompat.getDrawable(context, R.drawable.slide_button_background_orange));
                            slideKnob.setBackground(ContextCompat.getDrawable(context, R.drawable.task_orange));
                            if (!fragmentShown) {
                                fragmentShown = true;
                                FragmentManager fragManager = null;
                                // The context is first cast to MenuActivity. If that cast throws,
                                // the context is treated as a TaskDetailActivity, and any other
                                // context type fails on that second cast.
                                try {
                                    fragManager = ((MenuActivity)context).getSupportFragmentManager();
                                } catch (Exception e) {
                                    fragManager = ((TaskDetailActivity)context).getSupportFragmentManager();
                                }

                                // These static fields on UploadFileFragment are assigned before
                                // the fragment is shown. The bundle carries the document id, its
                                // upload instructions and this view's id.
                                UploadFileFragment.useDocumentTask = false;
                                UploadFileFragment fragment = new UploadFileFragment();
                                UploadFileFragment.swipeButton = SwipeButtonUploadFile.this;
                                Bundle bundle = new Bundle();
                                long docId = document.getDocumentId();
                                bundle.putLong("documentId", docId);
                                // The instructions are read from the document's values map using
                                // the key held in its uploadInstructionsColumn.
                                String uploadInstructions = (String) document.values.get(document.keys.uploadInstructionsColumn);
                                bundle.putString("uploadInstructions", uploadInstructions);
                                bundle.putInt("swipeButtonUploadFile", SwipeButtonUploadFile.this.getId());
                                fragment.setArguments(bundle);
                                fragment.show(fragManager, "fragment_upload_file");
                            }
                        } else {
                            resetSlider();
                        }

                        return true;
                }

                return false;
            }
        };
    }

    /**
     * Null throws on unboxing, and false does nothing. True replaces the drag listener with a
     * CommentSendTouchListener, pins the knob at the right end, shows the tick on a green track,
     * and swaps the main label for the completed label with an underlined white comment prompt.
     */
    public void setCompleted(Boolean completed) {
        if (completed) {
            setOnTouchListener(new CommentSendTouchListener(this));
            completedLabel.setPadding(textPadding,
                (int)(6 * density), textPadding, (int)(22.8 * density));
            uploadLabel.setTextColor(Color.WHITE);
            uploadLabel.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);
            uploadLabel.setVisibility(View.INVISIBLE);
            uploadLabel.setPadding(labelPadding, (int)(28.6 * density), labelPadding, (int)(2.8 * density));
            uploadLabel.setText("Add a comment to your task");
            uploadLabel.setText(Strings.getString(R.string.TR_ADD_TASK_COMMENT));
            // The position uses the current container width, so the result depends on the view
            // already having been laid out.
            slideKnob.setX(container.getWidth() - slideKnob.getWidth() - buttonMargin);
            slideKnob.setBackground(ContextCompat.getDrawable(context, R.drawable.task_tick));
            container.setBackground(ContextCompat.getDrawable(context, R.drawable.slide_button_background_green));

            mainLabel.setVisibility(INVISIBLE);
            completedLabel.setVisibility(VISIBLE);
            uploadLabel.setVisibility(VISIBLE);

            new Handler().postDelayed(new Runnable() {
                public void run() {
                }
            }, 5);

            new Handler().postDelayed(new Runnable() {
                public void run() {
                }
            }, 10);

            new Handler().postDelayed(new Runnable() {
                public void run() {
                }
            }, 50);

            new Handler().postDelayed(new Runnable() {
                public void run() {
                }
            }, 100);

            new Handler().postDelayed(new Runnable() {
                public void run() {
                }
            }, 200);

            new Handler().postDelayed(new Runnable() {
                public void run() {
                }
            }, 400);
        }
    }
}
