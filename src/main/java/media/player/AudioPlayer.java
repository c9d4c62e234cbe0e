package media.player;

import app.media.PlayerListener;
import android.media.MediaPlayer;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;

import com.parfois.linky.R;

/**
 * Drives one MediaPlayer and keeps the optional progress bars, seek bar and play icon in step with
 * it. The views are checked for null except in setSeekable and the non-seekable branch of
 * onCompletion.
 */
public final class AudioPlayer implements MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener,
        MediaPlayer.OnErrorListener {

    public ProgressBar progressBar, secondaryProgressBar;
    public SeekBar seekBar;
    public ImageView playIcon;
    public View controlView;

    public String source = "";
    public PlayerListener listener;
    public final MediaPlayer mediaPlayer = new MediaPlayer();

    public boolean prepared = false;
    public final Handler handler = new Handler();
    public boolean seekable = true, pausedByUser = false;

    /**
     * Re-posts itself while playing and stops by itself once playback pauses, completes or
     * prepared is cleared. play and onPrepared must post it again.
     */
    public final Runnable progressUpdater = new Runnable() {
        @Override
        public final void run() {
            if (!prepared || mediaPlayer == null || !mediaPlayer.isPlaying())
                return;

            if (progressBar != null) {
                progressBar.setMax(mediaPlayer.getDuration());
                progressBar.setProgress(mediaPlayer.getCurrentPosition());
            }

            if (secondaryProgressBar != null) {
                secondaryProgressBar.setMax(mediaPlayer.getDuration());
                secondaryProgressBar.setProgress(mediaPlayer.getCurrentPosition());
            }

            if (seekBar != null) {
                seekBar.setMax(mediaPlayer.getDuration());
                seekBar.setProgress(mediaPlayer.getCurrentPosition());
            }

            // 41 ms gives about 24 updates per second.
            handler.postDelayed(this, 41);
        }
    };

    public final void play() {
        if (!prepared || mediaPlayer == null || mediaPlayer.isPlaying())
            return;

        mediaPlayer.start();
        pausedByUser = false;

        // A negative duration means none is known, so no bar gets a negative max.
        if (mediaPlayer.getDuration() >= 0)
            handler.post(progressUpdater);

        if (playIcon != null) {
            playIcon.setImageResource(R.drawable.ic_pause);
            // Fades the pause icon after 500 ms. The pausedByUser check keeps it visible if pause
            // came within that window.
            handler.postDelayed(new Runnable() {
                @Override
                public final void run() {
                    if (!pausedByUser)
                        playIcon.animate().alpha(0f).setDuration(100);
                }
            }, 500);
        }
    }

    public final void pause() {
        if (prepared && mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            pausedByUser = true;
        }

        // The play icon is restored even when nothing was playing.
        if (playIcon != null) {
            playIcon.setImageResource(R.drawable.ic_play);
            playIcon.animate().alpha(0.9f).setDuration(100);
        }
    }

    /**
     * Needs progressBar, seekBar and controlView set. Non-seekable shows only the plain progress
     * bar.
     */
    public final void setSeekable(boolean value) {
        seekable = value;

        if (!value) {
            progressBar.setVisibility(View.VISIBLE);
            seekBar.setVisibility(View.GONE);
            controlView.setVisibility(View.GONE);
        } else {
            progressBar.setVisibility(View.GONE);
            seekBar.setVisibility(View.VISIBLE);
            controlView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final void onCompletion(MediaPlayer mp) {
        if (listener != null)
            listener.onPlaybackCompleted();

        if (progressBar != null)
            progressBar.setProgress(0);

        if (secondaryProgressBar != null)
            secondaryProgressBar.setProgress(0);

        if (seekBar != null)
            seekBar.setProgress(0);

        // Rewinds so the next play starts from zero, matching the bars reset above.
        mp.seekTo(0);

        // Completion always restores the seekable layout.
        if (!seekable) {
            progressBar.setVisibility(View.GONE);
            seekBar.setVisibility(View.VISIBLE);
            controlView.setVisibility(View.VISIBLE);

            seekable = true;
        }

        if (playIcon != null) {
            playIcon.setImageResource(R.drawable.ic_play);
            playIcon.animate().alpha(0.9f).setDuration(100);
        }


    }

    @Override
    public final boolean onError(MediaPlayer mp, int what, int extra) {
        if (listener != null)
            listener.onPlaybackError();

        // Returning true marks the error handled. Clearing prepared blocks play, clicks and seeks.
        prepared = false;
        return true;
    }

    @Override
    public final void onPrepared(MediaPlayer mp) {
        mp.start();

        // The posted updater returns at once unless prepared is true by the time it runs.
        if (mediaPlayer.getDuration() >= 0)
            handler.post(progressUpdater);

        prepared = true;
        if (listener != null)
            listener.onPlaybackStarted();
    }

}
