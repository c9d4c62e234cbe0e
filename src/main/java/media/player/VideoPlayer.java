/*
 * Plays a video from url into a SurfaceView, sizing the view to keep the video's aspect ratio
 * inside its parent. prepare registers for surface events and starts asynchronous loading;
 * onPrepared then sets prepared and starts playback, while the surface callbacks bind the display
 * as the surface appears or changes. While playing, progressUpdater refreshes the optional
 * progress and seek bars, and the overlay icon and listener follow each play, pause, end and
 * error.
 */
package media.player;

import app.media.PlayerListener;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;

import com.parfois.linky.R;

import java.io.IOException;

public final class VideoPlayer implements SurfaceHolder.Callback,  MediaPlayer.OnCompletionListener,
        MediaPlayer.OnErrorListener, MediaPlayer.OnPreparedListener {

    public ProgressBar progressBar;
    public SeekBar seekBar;
    public ImageView overlayView;
    public View controlsView;
    public SurfaceView surfaceView;

    public String url = "";
    public PlayerListener listener;
    public final MediaPlayer mediaPlayer = new MediaPlayer();

    /**
     * Set in onPrepared, cleared by onError and stop; play, pause, stop, reset and both UI
     * listeners check it first.
     */
    public boolean prepared = false;
    /** Whether the player has started playback that has not been paused, ended or stopped since. */
    public boolean playing = false;
    public final Handler handler = new Handler();
    public boolean seekable = true, pausedByUser = false;


    /**
     * Reposts itself every 41 ms while playing and lets the chain end when playback stops; play
     * and onPrepared restart it. Bars get the duration as max and the current position as
     * progress, both in milliseconds.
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

            if (seekBar != null) {
                seekBar.setMax(mediaPlayer.getDuration());
                seekBar.setProgress(mediaPlayer.getCurrentPosition());
            }

            handler.postDelayed(this, 41);
        }
    };

    /**
     * Fits the video inside the surface's parent: if the width scale exceeds the height scale,
     * height is filled and width follows the aspect ratio, otherwise width is filled. For a
     * 1080x1920 parent and a 1920x1080 video, 0.5625 is below 1.78, so the view becomes 1080 wide
     * and 1080 / 1.78 = 607 high.
     */
    public final void adjustVideoSize() {
        int mSurfaceWidth = ((View)surfaceView.getParent()).getWidth();
        int mSurfaceHeight = ((View)surfaceView.getParent()).getHeight();
        int mVideoWidth = mediaPlayer.getVideoWidth();
        int mVideoHeight = mediaPlayer.getVideoHeight();
        float mVideoProportion = (float)mVideoWidth / (float)mVideoHeight;

        ViewGroup.LayoutParams lp = surfaceView.getLayoutParams();
        if ((float)mSurfaceWidth / (float)mVideoWidth > (float)mSurfaceHeight / (float)mVideoHeight) {
            lp.width = (int)((float)mSurfaceHeight * mVideoProportion);
            lp.height = mSurfaceHeight;
        } else {
            lp.width = mSurfaceWidth;
            lp.height = (int)((float)mSurfaceWidth / mVideoProportion);
        }

        surfaceView.setLayoutParams(lp);
    }

    /**
     * Requires surfaceView. The surface callback is registered even when url is null or empty,
     * and then nothing is loaded.
     */
    public final void prepare() {
        // Registering before loading lets surfaceCreated attach the display once the surface
        // exists.
        if (surfaceView == null)
            throw new IllegalStateException("Not surface View.");
        else
            surfaceView.getHolder().addCallback(this);

        if (url == null || url.length() <= 0)
            return;

        // The listener is told loading has begun before the data source is set, even if that then
        // fails.
        if (listener != null)
            listener.onMediaLoaded();

        // A failure here is only logged; prepareAsync is then skipped, onPrepared never runs and
        // prepared stays false.
        try {
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setDataSource(url);

            mediaPlayer.setOnPreparedListener(this);
            mediaPlayer.setOnCompletionListener(this);
            mediaPlayer.setOnErrorListener(this);

            // Returns at once; onPrepared or onError reports the outcome later.
            mediaPlayer.prepareAsync();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }


    public final void play() {
        if (!prepared || mediaPlayer == null || mediaPlayer.isPlaying())
            return;

        // Refits the view to the parent's current size before resuming.
        adjustVideoSize();
        mediaPlayer.start();
        playing = true;
        pausedByUser = false;

        if (mediaPlayer.getDuration() >= 0)
            handler.post(progressUpdater);

        if (overlayView != null) {
            overlayView.setImageResource(R.drawable.ic_pause);
            // After 500 ms the pause icon fades out unless a pause happened meanwhile.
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
        try {
            if (prepared && mediaPlayer != null && mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
                playing = false;
                pausedByUser = true;
            }

            // The play icon is shown only if the player is not playing after the attempt; any
            // exception in this block is swallowed.
            if (overlayView != null && mediaPlayer != null && !mediaPlayer.isPlaying()) {
                overlayView.setImageResource(R.drawable.ic_play);
                overlayView.animate().alpha(0.9f).setDuration(100);
            }
        } catch (Exception e) {} //Error, do nothing.
    }


    /**
     * Stops only while actually playing, then clears prepared, so play does nothing until the
     * media is prepared again; a paused player is left unchanged.
     */
    public final void stop() {
        try {
            if (!prepared)
                return ;

            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
                playing = false;
                prepared = false;
            }
        } catch (Exception e) {} //Error, do nothing.
    }

    /** Rewinds to the start when asked, with the bars back at zero; playback stays paused. */
    public final void reset(boolean rewind) {
        if (!rewind || !prepared || mediaPlayer == null)
            return;

        mediaPlayer.seekTo(0);
        if (progressBar != null)
            progressBar.setProgress(0);
        if (seekBar != null)
            seekBar.setProgress(0);
    }

    /**
     * Needs progressBar, seekBar and controlsView set.
     */
    public final void setSeekable(boolean value) {
        seekable = value;

        if (!value) {
            progressBar.setVisibility(View.VISIBLE);
            seekBar.setVisibility(View.GONE);
            controlsView.setVisibility(View.GONE);
        } else {
            progressBar.setVisibility(View.GONE);
            seekBar.setVisibility(View.VISIBLE);
            controlsView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Notifies the listener before rewinding and zeroing the bars; a non-seekable session is
     * restored to the seekable layout, which needs progressBar, seekBar and controlsView set.
     */
    @Override
    public final void onCompletion(MediaPlayer mp) {
        playing = false;
        if (listener != null)
            listener.onMediaEnded();

        if (progressBar != null)
            progressBar.setProgress(0);

        if (seekBar != null)
            seekBar.setProgress(0);

        mp.seekTo(0);

        if (!seekable) {
            progressBar.setVisibility(View.GONE);
            seekBar.setVisibility(View.VISIBLE);
            controlsView.setVisibility(View.VISIBLE);

            seekable = true;
        }

        if (overlayView != null) {
            overlayView.setImageResource(R.drawable.ic_play);
            overlayView.animate().alpha(0.9f).setDuration(100);
        }
    }

    /**
     * Returning true marks the error as handled, so onCompletion is not called for it.
     */
    @Override
    public final boolean onError(MediaPlayer mp, int what, int extra) {
        if (listener != null)
            listener.onMediaError();

        prepared = false;
        return true;
    }

    /**
     * Sizes the surface once the video dimensions are known, then starts playback right away; the
     * updater post is queued, so it normally runs after prepared is set.
     */
    @Override
    public final void onPrepared(MediaPlayer mp) {
        adjustVideoSize();
        mp.start();
        playing = true;

        if (mediaPlayer.getDuration() >= 0)
            handler.post(progressUpdater);

        prepared = true;
        if (listener != null)
            listener.onMediaPlaying();
    }

    /**
     * Binds the player to the new surface; an IllegalStateException from the player is only
     * logged.
     */
    @Override
    public final void surfaceCreated(SurfaceHolder holder) {
        try {
            mediaPlayer.setDisplay(surfaceView.getHolder());
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    /**
     * Rebinds the display and refits the view to the new surface size.
     */
    @Override
    public final void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        try {
            mediaPlayer.setDisplay(holder);
            adjustVideoSize();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void surfaceDestroyed(SurfaceHolder holder) {}
}
