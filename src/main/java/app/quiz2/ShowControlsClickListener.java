/*
 * On click, shows viewGroup18 and releases the orientation lock so the screen may rotate,
 * reversing HideControlsClickListener.
 */
package app.quiz2;

import android.content.pm.ActivityInfo;
import android.view.View;

import app.ui3.BaseActivity;

/**
 * Click listener que muestra el panel y permite rotar la pantalla.
 */
public final class ShowControlsClickListener implements View.OnClickListener {
    public final BaseQuestionPresenter controller;

    public ShowControlsClickListener(BaseQuestionPresenter controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(View v) {
        // controller.screen must also be a BaseActivity for the orientation cast to succeed.
        controller.screen.getViewGroup18().setVisibility(View.VISIBLE);
        ((BaseActivity) controller.screen).setRequestedOrientation(
            ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
    }
}
