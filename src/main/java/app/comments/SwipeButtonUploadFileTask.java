/*
 * Sets the end state of an upload swipe button: id 0 shows the completed look together with the
 * upload label, and any other id calls resetSlider.
 */
package app.comments;

import android.view.View;

import com.zenmeren.wikiquiz.components.SwipeButtonUploadFile;
import com.parfois.linky.R;

import androidx.core.content.ContextCompat;

public final class SwipeButtonUploadFileTask implements Runnable {
    public final SwipeButtonUploadFile file;
    public final int actionId;

    public SwipeButtonUploadFileTask(SwipeButtonUploadFile parent, int id) {
        actionId = id;
        this.file = parent;
    }

    @Override
    public final void run() {
        int id = actionId;
        SwipeButtonUploadFile swipeButton = file;
        switch (id) {
            case 0:
                // Uses the same right-end formula as SwipeButtonResetTask, with
                // SwipeButtonUploadFile's own margin.
                swipeButton.slideKnob.setX(swipeButton.container.getWidth() -
                swipeButton.slideKnob.getWidth() - SwipeButtonUploadFile.
                buttonMargin);

                swipeButton.slideKnob.setBackground(ContextCompat.
                getDrawable(swipeButton.context, R.drawable.task_tick));
                swipeButton.container.setBackground(ContextCompat.
                getDrawable(swipeButton.context, R.drawable.slide_button_background_green));

                swipeButton.mainLabel.setVisibility(View.INVISIBLE);
                swipeButton.completedLabel.setVisibility(View.VISIBLE);
                // Here the upload label is shown next to the completed label.
                swipeButton.uploadLabel.setVisibility(View.VISIBLE);
                return;
            default:
                swipeButton.resetSlider();
                return;
        }

    }
}
