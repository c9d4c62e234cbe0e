/*
 * Submit handler for the typed answer. It disables both the button and the field before passing
 * their text to checkTextAnswer, so no further edits or clicks follow.
 */
package app.quiz2;

import android.view.View;

public final class SubmitClickListener
implements View.OnClickListener {
    public final BaseQuestionPresenter screen;

    public SubmitClickListener(BaseQuestionPresenter basePlayScreen) {
        this.screen = basePlayScreen;
    }

    @Override
    public final void onClick(View view) {
        this.screen.screen.getButton().setEnabled(false);
        this.screen.screen.getEditText().setEnabled(false);
        this.screen.checkTextAnswer(this.screen.screen.getEditText().getText().toString());
    }
}
