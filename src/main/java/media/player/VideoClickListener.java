/*
 * Toggles the shared VideoPlayer between pause and play on each click; clicks do nothing until it
 * is prepared, and nothing while it is marked non-seekable.
 */
package media.player;

import android.view.View;

public final class VideoClickListener implements View.OnClickListener {

    public final VideoPlayer videoPlayer;


    // Constructor
    public VideoClickListener(VideoPlayer videoPlayer) {
        this.videoPlayer = videoPlayer;
    }


    @Override
    public final void onClick(View v) {
        if (videoPlayer.prepared && videoPlayer.mediaPlayer != null && videoPlayer.seekable) {
            if (videoPlayer.mediaPlayer.isPlaying())
                videoPlayer.pause();
            else
                videoPlayer.play();
        }
    }

}
