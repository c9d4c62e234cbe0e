/*
 * Reacts to media player events for a question. Load and error events are only logged, while
 * playback start and end switch the screen between its playing and answering states.
 * onMediaPlaying hides viewGroup11, unlocks rotation, installs the PlaybackStateListener as
 * controller.progress, shows the player controls and sets isRanked. onMediaEnded, when isLocked,
 * performs the same return to answering that ScrollPanelListener.onExpand does.
 */
package app.quiz2;

import android.content.pm.ActivityInfo;
import android.view.View;

import logging.Logger2;
import app.media.PlayerListener;
import app.quiz.ui.ProgressListener;
import app.ui3.BaseActivity;

/**
 * Listener de eventos de ciclo de vida del reproductor de medios.
 */
public final class MediaEventListener implements PlayerListener {
    public final BaseQuestionPresenter controller;
    public final ProgressListener playbackListener;

    public MediaEventListener(BaseQuestionPresenter controller, PlaybackStateListener playbackListener) {
        this.controller = controller;
        this.playbackListener = playbackListener;
    }

    @Override
    public void onStart() {}

    @Override
    public void onPlayWhenReadyChanged(boolean playWhenReady) {}

    @Override
    public void onMediaError() {
        Logger2.debug("MULTIMEDIA", "ERROR");
    }

    @Override
    public void onMediaLoaded() {
        Logger2.debug("MULTIMEDIA", "LOAD");
    }

    @Override
    public void onMediaPlaying() {
        controller.screen.getViewGroup11().setVisibility(View.GONE);
        ((BaseActivity) controller.screen).setRequestedOrientation(
            ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        controller.progress = playbackListener;
        controller.player.controlsView.setVisibility(View.VISIBLE);
        // Setting isRanked here is what lets ScrollPanelListener.onExpand act, so panel expands do
        // nothing before playback starts.
        controller.isRanked = true;
    }

    @Override
    public void onTracksChanged() {}

    @Override
    public void onSeekStarted() {}

    @Override
    public void onLoadingChanged(boolean isLoading) {}

    @Override
    public void onSeekEnded() {}

    @Override
    public void onMediaEnded() {
        // Only a locked question moves on. isLocked is cleared in every case, so a second end
        // event or a later panel expand does not repeat scheduleNext.
        if (controller.isLocked) {
            controller.hideOverlay();
            BaseQuestionPresenter.animateButtons(controller);
            controller.scheduleNext(false, true);
            controller.progress = null;
            ((BaseActivity) controller.screen).setRequestedOrientation(
                ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            // expandHeader is deferred to the callback passed to setLayoutMode.
            controller.setLayoutMode(false, new Runnable() {
                @Override
                public void run() {
                    controller.expandHeader();
                }
            });
        }
        controller.isLocked = false;
    }

    @Override
    public void onRepeatModeChanged(int i) {}
}
