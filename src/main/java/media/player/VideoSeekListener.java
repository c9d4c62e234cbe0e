/*
 * Seeks the VideoPlayer to the seek bar's value, in milliseconds, only when the user lets go of
 * the bar and only while prepared and seekable; moves during a drag are ignored.
 */
package media.player;

import android.widget.SeekBar;

public final class VideoSeekListener implements SeekBar.OnSeekBarChangeListener {

    public final VideoPlayer videoPlayer;


    // Constructor
    public VideoSeekListener(VideoPlayer videoPlayer) {
        this.videoPlayer = videoPlayer;
    }


    @Override
    public final void onProgressChanged(SeekBar seekBar, int i, boolean b) {}

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {}

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
        if (videoPlayer.prepared && videoPlayer.mediaPlayer != null && videoPlayer.seekable)
            videoPlayer.mediaPlayer.seekTo(seekBar.getProgress());
    }

}
