/*
 * Puts a SwipeButton into its completed look: the knob snaps to the right end and shows a tick,
 * the track turns green, the main label is hidden, and the completed label and icon are shown.
 * Both switch branches run the same steps, so every id gives the same result.
 */
package app.comments;

import android.view.View;

import com.zenmeren.wikiquiz.components.SwipeButton;
import com.parfois.linky.R;

import androidx.core.content.ContextCompat;

public final class SwipeButtonResetTask implements Runnable {
    public final SwipeButton button;
    public final int actionId;

    public SwipeButtonResetTask(SwipeButton parent, int id) {
        actionId = id;
        button = parent;
    }

    @Override
    public final void run() {
        int id = actionId;
        SwipeButton swipeButton = button;
        switch (id) {
            case 0:
                // The right-end position is the container width minus the knob width minus the
                // static margin; for example, 600 - 100 - 10 = 490 px.
                swipeButton.slideKnob.setX(swipeButton.container.getWidth() - swipeButton.slideKnob.getWidth() - SwipeButton.buttonMargin);

                swipeButton.slideKnob.setBackground(ContextCompat.getDrawable(swipeButton.context, R.drawable.task_tick));
                swipeButton.container.setBackground(ContextCompat.getDrawable(swipeButton.context, R.drawable.slide_button_background_green));
                swipeButton.mainLabel.setVisibility(View.INVISIBLE);
                break;
            default:
                swipeButton.slideKnob.setX(swipeButton.container.getWidth() - swipeButton.slideKnob.getWidth() - SwipeButton.buttonMargin);

                swipeButton.slideKnob.setBackground(ContextCompat.getDrawable(swipeButton.context, R.drawable.task_tick));
                swipeButton.container.setBackground(ContextCompat.getDrawable(swipeButton.context, R.drawable.slide_button_background_green));
                swipeButton.mainLabel.setVisibility(View.INVISIBLE);
                break;
        }
        // These steps run after the switch, for every id.
        swipeButton.completedLabel.setVisibility(View.VISIBLE);
        swipeButton.completedIcon.setVisibility(View.VISIBLE);
    }
}
