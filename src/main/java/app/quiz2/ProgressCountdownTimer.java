/*
 * Fills progressBar4 and progressBar3 together over maxTime, ticking about every 41 ms. It then
 * hands the question back to answering: bars full and hidden, questionTimer cleared, buttons
 * animated, overlay hidden, next step scheduled, header expanded, panel hidden and orientation
 * locked to portrait.
 */
package app.quiz2;

import android.content.pm.ActivityInfo;
import android.os.CountDownTimer;
import android.view.View;

import app.ui3.BaseActivity;

/**
 * CountDownTimer que avanza las dos barras de progreso mientras se muestra la imagen.
 */
public final class ProgressCountdownTimer extends CountDownTimer {
    public final PictureLoadCallback owner;

    public ProgressCountdownTimer(PictureLoadCallback owner, long totalTime) {
        super(totalTime, 41L);
        this.owner = owner;
    }

    @Override
    public void onFinish() {
        // Al terminar: completa y oculta las barras y fija la pantalla en vertical
        owner.controller.screen.getProgressBar4().setProgress(owner.controller.maxTime);
        owner.controller.screen.getProgressBar3().setProgress(owner.controller.maxTime);
        owner.controller.questionTimer = null;
        owner.controller.screen.getProgressBar4().setVisibility(View.GONE);
        owner.controller.screen.getProgressBar3().setVisibility(View.GONE);
        BaseQuestionPresenter.animateButtons(owner.controller);
        owner.controller.hideOverlay();
        owner.controller.scheduleNext(false, true);
        owner.controller.expandHeader();
        owner.controller.screen.getViewGroup18().setVisibility(View.GONE);
        ((BaseActivity) owner.controller.screen).setRequestedOrientation(
            ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    @Override
    public void onTick(long ms) {
        // Progress is elapsed time: with maxTime 10000 and 7500 ms left, both bars show 2500 of
        // 10000. setMax is repeated each tick, so the bars follow the current maxTime.
        owner.controller.screen.getProgressBar4().setMax(owner.controller.maxTime);
        owner.controller.screen.getProgressBar4().setProgress(
            (int) (owner.controller.maxTime - ms));
        owner.controller.screen.getProgressBar3().setMax(owner.controller.maxTime);
        owner.controller.screen.getProgressBar3().setProgress(
            (int) (owner.controller.maxTime - ms));
    }
}
