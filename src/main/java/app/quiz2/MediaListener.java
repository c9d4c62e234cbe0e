/*
 * Player listener for audio questions. It starts playback once the player is prepared. When
 * playback completes while the presenter's isPaused flag is set, it reveals the answer buttons and
 * moves the question on. Load and error events are only logged, and the rest are ignored.
 */
package app.quiz2;

import android.view.View;

import logging.Logger2;
import app.media.PlayerListener;

public final class MediaListener
implements PlayerListener {
    public final BaseQuestionPresenter screen;

    public MediaListener(BaseQuestionPresenter basePlayScreen) {
        this.screen = basePlayScreen;
    }

    @Override
    public final void onPrepared() {
        // Hides the loading view, plays, and sets isRanked, a flag the presenter's scroll
        // listeners read.
        this.screen.screen.getView5().setVisibility(View.GONE);
        this.screen.audioPlayer.play();
        this.screen.isRanked = true;
    }

    @Override
    public final void onError() {
        Logger2.log("MULTIMEDIA", "ERROR");
    }

    @Override
    public final void onCompletion() {
        // QuestionLoader sets isPaused for audio questions. Clearing it here makes the completion
        // work run only once per question.
        if (this.screen.isPaused) {
            this.screen.hideOverlay();
            BaseQuestionPresenter.animateButtons(this.screen);
            this.screen.scheduleNext(false, true);
            this.screen.isPaused = false;
            this.screen.expandHeader();
        }
    }

    @Override
    public final void onStopped() {
    }

    @Override
    public final void onPlayStateChanged(boolean playing) {
    }

    @Override
    public final void onPositionChanged(int position) {
    }

    @Override
    public final void onLoad() {
        Logger2.log("MULTIMEDIA", "LOAD");
    }

    @Override
    public final void onControlsVisibilityChanged(boolean visible) {
    }

    @Override
    public final void onResumed() {
    }

    @Override
    public final void onStarted() {
    }

    @Override
    public final void onPaused() {
    }
}
