/*
 * Toggles the shared AudioPlayer between pause and play on each click, but only once it is
 * prepared and seekable; otherwise the click is ignored.
 */
package media.player;

import android.view.View;

public final class AudioClickListener implements View.OnClickListener {

    public final AudioPlayer player;


    // Constructor
    public AudioClickListener(AudioPlayer player) {
        this.player = player;
    }


    @Override
    public final void onClick(View v) {
        if (player.prepared && player.mediaPlayer != null && player.seekable) {
            if (player.mediaPlayer.isPlaying())
                player.pause();
            else
                player.play();
        }
    }

}
