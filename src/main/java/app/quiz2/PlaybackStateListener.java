package app.quiz2;

import android.view.View;

import app.quiz.ui.ProgressListener;

/**
 * Listener que ajusta el layout según el modo recibido y muestra u oculta
 * una vista según el estado del reproductor.
 */
public final class PlaybackStateListener implements ProgressListener {
    public final BaseQuestionPresenter controller;

    public PlaybackStateListener(BaseQuestionPresenter controller) {
        this.controller = controller;
    }

    @Override
    public void onProgress(int state) {
        // Only state 2 puts the layout in full screen mode; every other state uses the normal
        // layout.
        boolean isFullscreen = state == 2;
        controller.setLayoutMode(isFullscreen, null);

        // The view shows only while state is 1 and the player is actually playing.
        if (controller.player != null
                && state == 1
                && controller.player.playing) {
            controller.screen.getView4().setVisibility(View.VISIBLE);
        } else {
            controller.screen.getView4().setVisibility(View.GONE);
        }
    }
}
