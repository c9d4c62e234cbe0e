/*
 * On a click, refreshes the layout and calls show(3000) on the wrapped VideoSurfacePlayer's
 * controls, but only once the player is prepared, has a MediaPlayer and allows seeking.
 */
package app.player;

import android.view.View;

public final class ControlsClickListener implements View.OnClickListener {
  public final VideoSurfacePlayer videoView;
  public ControlsClickListener(VideoSurfacePlayer videoView) {

    this.videoView = videoView;

  }

  @Override
  public final void onClick(View v) {

    VideoSurfacePlayer videoView = this.videoView;
    if (videoView.prepared && videoView.mediaPlayer != null && videoView.seekable) {
      videoView.controller.updateLayout();
      videoView.controller.show(3000);

    }

  }
}
