/*
 * Closes the image overlay that ImageClickListener opens: it hides getViewGroup18 and locks the
 * activity back to portrait, which is orientation constant 1.
 */
package app.quiz2;

import android.view.View;

import app.ui3.BaseActivity;

public final class DismissClickListener
implements View.OnClickListener {
    public final BaseQuestionPresenter screen;

    public DismissClickListener(BaseQuestionPresenter basePlayScreen) {
        this.screen = basePlayScreen;
    }

    @Override
    public final void onClick(View view) {
        this.screen.screen.getViewGroup18().setVisibility(View.GONE);
        ((BaseActivity) this.screen.screen).setRequestedOrientation(1);
    }
}
