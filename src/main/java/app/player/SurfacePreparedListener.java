/*
 * Handles preparation for a VideoSurfacePlayer by posting work to its handler. That work marks the
 * player prepared and no longer busy, and enables and shows its controls. With autoPlay it also
 * seeks to startPosition, clicks the play button and hides the poster; without it, only the layout
 * is refreshed.
 */
package app.player;

import android.media.MediaPlayer;
import android.view.View;

public final class SurfacePreparedListener implements MediaPlayer.OnPreparedListener {
  public final VideoSurfacePlayer videoView;
  public SurfacePreparedListener(VideoSurfacePlayer videoView) {

    this.videoView = videoView;

  }

  @Override
  public final void onPrepared(final MediaPlayer preparedPlayer) {
    // Runs on the handler's thread rather than the callback's, so the controller's views change
    // there.
    videoView.handler.post(new Runnable() {
      @Override
      public void run() {
        VideoSurfacePlayer videoView = SurfacePreparedListener.this.videoView;
        videoView.playbackListener.setBusy(false);
        videoView.prepared = true;
        videoView.controller.setEnabled(true);
        videoView.controller.show(0);
        if (!videoView.autoPlay) {
          videoView.controller.updateLayout();
        }
        else {
          videoView.playbackListener.onStart();
          videoView.controller.updateLayout();
          videoView.mediaPlayer.seekTo(videoView.startPosition);
          PlaybackControls controller = videoView.controller;
          controller.playButton.performClick();
          if (controller.posterView != null) {
            controller.posterView.setVisibility(View.GONE);
          }
          videoView.controller.updateLayout();
        }
      }
    });
  }
}
