package app.quiz2;

import logging.Logger2;
import com.zenmeren.wikiquiz.custom.RelativeScrollLayout;

/**
 * Listener de scroll del layout para pausar el audio cuando el usuario
 * expande el panel y colapsar la cabecera cuando el panel está arriba del todo.
 */
public final class ScrollLayoutListener implements RelativeScrollLayout.OnScrollListener {
    public final BaseQuestionPresenter controller;

    public ScrollLayoutListener(BaseQuestionPresenter controller) {
        this.controller = controller;
    }

    @Override
    public void onExpand() {
        // Ignored until the media has started.
        if (!controller.isRanked) return;
        controller.expandHeader();
        if (controller.audioPlayer != null) {
            Logger2.debug("MEDIA_PLAYER", "Pause VideoPlayerFragment");
            controller.audioPlayer.pause();
            System.gc();
            // The player is reset after pausing so the audio starts from the beginning if reused.
            controller.audioPlayer.reset(true);
        }
        // A paused question moves on once, then the flag is cleared so it does not repeat.
        if (controller.isPaused) {
            controller.hideOverlay();
            BaseQuestionPresenter.animateButtons(controller);
            controller.scheduleNext(false, true);
            controller.isPaused = false;
        }
    }

    @Override
    public void onCollapse() {
        if (!controller.screen.getCustomAnswersScrollView().canScrollVertically(-1)) {
            // Collapsing happens only when the answers list cannot scroll further up.
            controller.collapseHeader(null);
        }
    }
}
