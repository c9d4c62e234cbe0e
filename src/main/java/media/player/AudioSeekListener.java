/*
 * Seeks the AudioPlayer only when the user lets go of the seek bar, ignoring moves during a drag;
 * the bar's value is used as milliseconds, matching the duration-based max set by the progress
 * updater.
 */
package media.player;

import android.widget.SeekBar;

public final class AudioSeekListener implements SeekBar.OnSeekBarChangeListener {

    public final AudioPlayer player;


    // Constructor
    public AudioSeekListener(AudioPlayer player) {
        this.player = player;
    }


    @Override
    public final void onProgressChanged(SeekBar seekBar, int i, boolean b) {}

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {}

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
        if (player.prepared && player.mediaPlayer != null && player.seekable)
            player.mediaPlayer.seekTo(seekBar.getProgress());
    }

}
