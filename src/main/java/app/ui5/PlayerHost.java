package app.ui5;

import android.view.SurfaceView;
import android.view.View;

import app.player.PlaybackControls;

/**
 * The screen that a VideoPlayerController plays in: its surface, loading view, controls, the
 * frames it sizes for portrait and fullscreen, the expand button, and the orientation hooks.
 */
public interface PlayerHost {
    SurfaceView getSurfaceView();

    View getLoadingView();

    PlaybackControls getControls();

    View getPlayerView();

    View getExpandButton();

    View getVideoFrame();

    View getOverlayFrame();

    View getControlsFrame();

    void unlockOrientation();

    void lockPortrait();

    void expand();
}
