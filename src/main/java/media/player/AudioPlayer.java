/*
 * Drives one MediaPlayer for audio and mirrors its state onto optional progress, buffer and seek
 * bars and a play/pause overlay icon. The MediaPlayer callbacks set prepared, which gates play,
 * pause, reset and the click and seek listeners; onPrepared starts playback at once. While
 * playing, progressUpdater reposts itself on the shared handler to refresh the bars and lets its
 * chain end when playback halts. setSeekable and onCompletion swap which bar is visible.
 */
package media.player;

import app.media.PlayerListener;
import android.media.MediaPlayer;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;

import com.parfois.linky.R;

public final class AudioPlayer implements MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener,
        MediaPlayer.OnErrorListener {

    public ProgressBar progressBar, bufferBar;
    public SeekBar seekBar;
    public ImageView overlayView;
    public View loadingView;

    public String url = "";
    public PlayerListener listener;
    public final MediaPlayer mediaPlayer = new MediaPlayer();

    /**
     * Set only in onPrepared and cleared in onError; most actions return early while it is false.
     */
    public boolean prepared = false;
    /** Whether the player has started playback that has not been paused, ended or stopped since. */
    public boolean playing = false;
    public final Handler handler = new Handler();
    /**
     * pausedByUser is set by pause and cleared by play; the delayed overlay fade in play checks it
     * so a quick pause keeps the play icon showing.
     */
    public boolean seekable = true, pausedByUser = false;

    /**
     * Ticks every 41 ms, about 24 times a second, and ends its own chain once not prepared or not
     * playing, so each start of playback must post it again. Every bar gets the duration as max
     * and the current position as progress, both in milliseconds.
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

            if (bufferBar != null) {
                bufferBar.setMax(mediaPlayer.getDuration());
                bufferBar.setProgress(mediaPlayer.getCurrentPosition());
            }

            if (seekBar != null) {
                seekBar.setMax(mediaPlayer.getDuration());
                seekBar.setProgress(mediaPlayer.getCurrentPosition());
            }

            handler.postDelayed(this, 41);
        }
    };

    public final void play() {
        if (!prepared || mediaPlayer == null || mediaPlayer.isPlaying())
            return;

        mediaPlayer.start();
        playing = true;
        pausedByUser = false;

        // The updater is started only when a non-negative duration is known; otherwise the bars
        // are left as they are.
        if (mediaPlayer.getDuration() >= 0)
            handler.post(progressUpdater);

        if (overlayView != null) {
            overlayView.setImageResource(R.drawable.ic_pause);
            // After 500 ms the pause icon fades out unless the user paused in between.
            handler.postDelayed(new Runnable() {
                @Override
                public final void run() {
                    if (!pausedByUser)
                        overlayView.animate().alpha(0f).setDuration(100);
                }
            }, 500);
        }
    }

    public final void pause() {
        if (prepared && mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            playing = false;
            pausedByUser = true;
        }

        // The play icon is shown even when nothing was paused, for example before preparation.
        if (overlayView != null) {
            overlayView.setImageResource(R.drawable.ic_play);
            overlayView.animate().alpha(0.9f).setDuration(100);
        }
    }

    /** Rewinds to the start when asked, with the bars back at zero; playback stays paused. */
    public final void reset(boolean rewind) {
        if (!rewind || !prepared || mediaPlayer == null)
            return;

        mediaPlayer.seekTo(0);
        if (progressBar != null)
            progressBar.setProgress(0);
        if (bufferBar != null)
            bufferBar.setProgress(0);
        if (seekBar != null)
            seekBar.setProgress(0);
    }

    /**
     * Needs progressBar, seekBar and loadingView set. Non-seekable shows only the plain progress
     * bar.
     */
    public final void setSeekable(boolean value) {
        seekable = value;

        if (!value) {
            progressBar.setVisibility(View.VISIBLE);
            seekBar.setVisibility(View.GONE);
            loadingView.setVisibility(View.GONE);
        } else {
            progressBar.setVisibility(View.GONE);
            seekBar.setVisibility(View.VISIBLE);
            loadingView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The listener hears of the end before the bars and position go back to zero. A non-seekable
     * session is switched back to seekable here, which needs progressBar, seekBar and loadingView
     * set.
     */
    @Override
    public final void onCompletion(MediaPlayer mp) {
        playing = false;
        if (listener != null)
            listener.onCompletion();

        if (progressBar != null)
            progressBar.setProgress(0);

        if (bufferBar != null)
            bufferBar.setProgress(0);

        if (seekBar != null)
            seekBar.setProgress(0);

        mp.seekTo(0);

        if (!seekable) {
            progressBar.setVisibility(View.GONE);
            seekBar.setVisibility(View.VISIBLE);
            loadingView.setVisibility(View.VISIBLE);

            seekable = true;
        }

        if (overlayView != null) {
            overlayView.setImageResource(R.drawable.ic_play);
            overlayView.animate().alpha(0.9f).setDuration(100);
        }


    }

    /**
     * Returning true marks the error as handled, so onCompletion is not called for it; clearing
     * prepared blocks further play, pause and seek.
     */
    @Override
    public final boolean onError(MediaPlayer mp, int what, int extra) {
        if (listener != null)
            listener.onError();

        prepared = false;
        return true;
    }

    /**
     * Starts playback as soon as preparation ends; the updater post is only queued, so the tick
     * normally runs after prepared has been set below.
     */
    @Override
    public final void onPrepared(MediaPlayer mp) {
        mp.start();
        playing = true;

        if (mediaPlayer.getDuration() >= 0)
            handler.post(progressUpdater);

        prepared = true;
        if (listener != null)
            listener.onPrepared();
    }

}
