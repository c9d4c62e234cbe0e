/*
 * Scroll hooks for a video question's answer panel. Expanding pauses the player, locks portrait
 * and leaves the playback layout; if the question is locked, it also returns the question to
 * answering and resets the player. Collapsing at the top does the reverse, restoring rotation and
 * the PlaybackStateListener held since construction.
 */
package app.quiz2;

import android.content.pm.ActivityInfo;

import logging.Logger2;
import app.quiz.ui.ProgressListener;
import app.ui3.BaseActivity;
import com.zenmeren.wikiquiz.custom.RelativeScrollLayout;

/**
 * Listener de scroll del panel de respuestas en preguntas de tipo video.
 * Detecta cuando el usuario expande o colapsa el panel.
 */
public final class ScrollPanelListener implements RelativeScrollLayout.OnScrollListener {
    public final BaseQuestionPresenter controller;
    public final ProgressListener playbackListener;

    public ScrollPanelListener(BaseQuestionPresenter controller, PlaybackStateListener playbackListener) {
        this.controller = controller;
        this.playbackListener = playbackListener;
    }

    @Override
    public void onExpand() {
        // Ignored until isRanked is set, which MediaEventListener.onMediaPlaying does.
        if (!controller.isRanked) return;
        if (controller.player != null) {
            Logger2.debug("MEDIA_PLAYER", "Pause VideoPlayerFragment");
            controller.player.pause();
            System.gc();
        }
        controller.progress = null;
        ((BaseActivity) controller.screen).setRequestedOrientation(
            ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        controller.setLayoutMode(false, new Runnable() {
            @Override
            public void run() {
                controller.expandHeader();
            }
        });

        if (controller.isLocked) {
            controller.hideOverlay();
            BaseQuestionPresenter.animateButtons(controller);
            controller.scheduleNext(false, true);
            controller.player.reset(true);
        }

        // Cleared in every case, so later expands or onMediaEnded skip the locked steps.
        controller.isLocked = false;
    }

    @Override
    public void onCollapse() {
        // canScrollVertically(-1) is false only when the answer list is scrolled to its top, so
        // collapsing mid-list leaves the header and orientation unchanged.
        if (!controller.screen.getCustomAnswersScrollView().canScrollVertically(-1)) {
            controller.collapseHeader(null);
            ((BaseActivity) controller.screen).setRequestedOrientation(
                ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
            controller.progress = playbackListener;
        }
    }
}
