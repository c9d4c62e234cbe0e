/*
 * Sets the second answer container to full opacity when its input gains focus. When the input
 * loses focus, the opacity depends on a0_2.c of that input.
 */
package app.app;

import android.view.View;

import androidx.activity.a0_2;

import com.zenmeren.wikiquiz.wikiquiz.AddQuestionActivity;

public final class WrongAnswerFocusListener implements View.OnFocusChangeListener {

    /**
     * ALPHA_ON_FOCUS and ALPHA_HAS_TEXT are both 1, so only the 0.5 case changes how the container
     * looks.
     */
    private static final float ALPHA_ON_FOCUS = 1f;
    private static final float ALPHA_HAS_TEXT = 1f;
    private static final float ALPHA_NO_TEXT = 0.5f;

    public final AddQuestionActivity activity;

    public WrongAnswerFocusListener(AddQuestionActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            this.activity.answer2Container.setAlpha(ALPHA_ON_FOCUS);
        } else {
            // On blur the opacity is 1 when a0_2.c returns a positive value, and 0.5 otherwise.
            this.activity.answer2Container.setAlpha(a0_2.c(this.activity.answer2Input) > 0 ? ALPHA_HAS_TEXT : ALPHA_NO_TEXT);
        }
    }
}
