/*
 * On click, hides viewGroup18 and locks the activity to portrait, reversing
 * ShowControlsClickListener.
 */
package app.quiz2;

import android.content.pm.ActivityInfo;
import android.view.View;

import app.ui3.BaseActivity;

/**
 * Click listener que oculta el panel y fija la pantalla en vertical.
 */
public final class HideControlsClickListener implements View.OnClickListener {
    public final BaseQuestionPresenter controller;

    public HideControlsClickListener(BaseQuestionPresenter controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(View v) {
        // controller.screen must also be a BaseActivity, since it is cast to one to request the
        // orientation.
        controller.screen.getViewGroup18().setVisibility(View.GONE);
        ((BaseActivity) controller.screen).setRequestedOrientation(
            ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }
}
