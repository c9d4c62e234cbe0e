/*
 * Plays video from one fixed MediaPlayer into a SurfaceView, exposing it to PlaybackControls as a
 * MediaPlayerControl and reporting state changes to a PlayerListener. The SurfaceHolder callbacks
 * attach the player's display when the surface is created or changes, and refit the view on each
 * change. When preparation finishes, onPrepared seeks to startPosition and starts only with
 * autoPlay. It then sets the shared prepared flag that pause, seekTo, canPause and the
 * ProgressPoller check. Completion rewinds to the start so the same player can replay.
 */
package app.player;

import android.media.MediaPlayer;
import android.os.Handler;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import app.docs.detail.DocumentActivity;
import app.media.PlayerListener;

public final class VideoSurfacePlayer
    implements SurfaceHolder.Callback, MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener, MediaPlayer.OnPreparedListener, MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnVideoSizeChangedListener, PlaybackControls.MediaPlayerControl {
  public               SurfaceView surfaceView;
  public final         MediaPlayer mediaPlayer;
  public               PlayerListener playbackListener;

  public               boolean prepared;
  public               boolean muted;

  public               boolean seekable;
  /** Whether the video played to its end since it last started. */
  public               boolean completed;
  public               String  videoUrl = "";
  public final         PlaybackControls controller;
  public        static DocumentActivity currentActivity;
  public final         boolean autoPlay;
  public final int startPosition;
  /**
   * Registers itself with the controller, which must be non-null. The Handler binds to the calling
   * thread's Looper, so construction needs a thread that has one.
   */
  public VideoSurfacePlayer(MediaPlayer mediaPlayer, PlaybackControls controller, boolean muted, boolean autoplay, int startPosition) {
    this.mediaPlayer = mediaPlayer;
    this.controller = controller;
    controller.setMediaPlayer(this);
    prepared = false;
    handler = new Handler();
    seekable = true;
    this.muted = muted;
    this.autoPlay = autoplay;
    this.startPosition = startPosition;
  }



  /**
   * Fits the view inside the parent at the video's aspect ratio, matching whichever side gives the
   * smaller scale. For example, a 1080x1920 video in a 1920x1080 parent has scaleX 1.78 above
   * scaleY 0.5625, so the view becomes 0.5625*1080 = 607 wide and 1080 high. Needs surfaceView set
   * and attached to a View parent.
   */
  public final void fitVideoToView() {
    int sw = ((View) surfaceView.getParent()).getWidth();
    int sh = ((View) surfaceView.getParent()).getHeight();

    MediaPlayer mediaPlayer = this.mediaPlayer;
    float vw = mediaPlayer.getVideoWidth();
    float vh = mediaPlayer.getVideoHeight();

    float videoProportion = vw / vh;

    float scaleX = sw / vw;
    float scaleY = sh / vh;

    ViewGroup.LayoutParams lp = surfaceView.getLayoutParams();
    if (scaleX == scaleY) {
      lp.width = sw;
      lp.height = sh;
    }
    else if (scaleX > scaleY) {
      lp.width = (int) (videoProportion * sh);
      lp.height = sh;
    }
    else {
      if (vh > vw) {
        lp.width = sw;
        lp.height = (int) (sw / videoProportion);
      }
      else {
        lp.width = sw;
        lp.height = (int) (sw / videoProportion);
      }
    }

    surfaceView.setLayoutParams(lp);
  }

  /**
   * Resumes only a prepared, paused player and restarts the ProgressPoller chain when the duration
   * is not -1. Unlike start, it leaves onStart and completed alone.
   */
  public final void play() {
    if (prepared && mediaPlayer != null && !mediaPlayer.isPlaying()) {
      fitVideoToView();
      playbackListener.setBusy(true);
      mediaPlayer.start();
      playbackListener.onPlay();
      if (mediaPlayer.getDuration() >= 0) {
        handler.post(progressPoller);
      }
    }
  }

  /**
   * Starts with no prepared check and no try, so an IllegalStateException from MediaPlayer.start
   * reaches the caller; it does not post the ProgressPoller.
   */
  @Override
  public final void start() {
    completed = false;
    playbackListener.onStart();
    fitVideoToView();
    playbackListener.setBusy(true);

    mediaPlayer.start();
    playbackListener.onPlay();
  }

  /**
   * Notifies onPause and onProgress before showing the play button; any exception is printed and
   * swallowed.
   */
  @Override
  public final void pause() {
    try {
      if (prepared) {
        if (mediaPlayer != null) {
          if (mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            playbackListener.onPause();
            mediaPlayer.getCurrentPosition();
            playbackListener.onProgress();
            controller.setVisibilityPlayButton(View.VISIBLE);
          }
        }
      }
    }
    catch (Exception exception) {
      exception.printStackTrace();
    }
  }

  @Override
  public final boolean canPause() {
    return prepared;
  }

  @Override
  public final boolean canSeek() {
    return seekable;
  }

  /** Jumps ahead 15 s, as the controls' forward button does. */
  @Override
  public final void fastForward() {
    seekTo(getCurrentPosition() + 15000);
  }

  /** Jumps back 5 s, as the controls' rewind button does. */
  @Override
  public final void rewind() {
    seekTo(getCurrentPosition() - 5000);
  }

  /** Stops playback; the player must be prepared again before it plays. */
  @Override
  public final void stopPlayback() {
    try {
      if (prepared && mediaPlayer != null) {
        mediaPlayer.stop();
        prepared = false;
        if (playbackListener != null) {
          playbackListener.onPause();
        }
      }
    } catch (IllegalStateException exception) {
      exception.printStackTrace();
    }
  }

  @Override
  public final void release() {
    // Cleared first so the progress poller, seekTo and pause stop acting on the released player.
    prepared = false;
    try {
      mediaPlayer.release();
    } catch (IllegalStateException exception) {
      exception.printStackTrace();
    }
  }

  @Override
  public final void stop() {

  }

  @Override
  public final void suspend() {

  }

  @Override
  public final void resume() {

  }

  @Override
  public final boolean isPrepared() {
    return prepared;
  }

  @Override
  public final int getDuration() {
    return mediaPlayer.getDuration();
  }

  @Override
  public final int getCurrentPosition() {

    return mediaPlayer.getCurrentPosition();
  }

  @Override
  public final boolean isPlaying() {
    try {
      return mediaPlayer.isPlaying();
    }
    catch (Exception e) {
      e.printStackTrace();
      return false;
    }
  }

  /**
   * Gives the share of the duration already played, e.g. 45000 of 90000 ms gives 4500000/90000 =
   * 50.
   */
  @Override
  public final int getBufferPercentage() {
    MediaPlayer mediaPlayer = this.mediaPlayer;
    if (mediaPlayer.getDuration() != 0) {
      return mediaPlayer.getCurrentPosition() * 100 / mediaPlayer.getDuration();
    }
    return 0;
  }

  @Override
  public final void seekTo(int i) {
    if (prepared) {
      if (mediaPlayer != null) {
        if (seekable) {
          mediaPlayer.seekTo(i);
          mediaPlayer.getCurrentPosition();
          playbackListener.onProgress();
        }
      }
    }
  }

  @Override
  public final void onBufferingUpdate(MediaPlayer mp, int percent) {

  }

  /**
   * Marks completion, reports a pause, refreshes the controls and rewinds to 0 while staying
   * prepared, so play can start again from the beginning. Seeking is switched on for that replay.
   */
  @Override
  public final  void onCompletion(MediaPlayer mp) {
    completed = true;
    if (playbackListener != null) {
      playbackListener.onCompletion();
    }

    playbackListener.onPause();
    mediaPlayer.getDuration();
    playbackListener.onProgress();
    controller.updateControls();
    mp.seekTo(0);
    if(!seekable){
      seekable = true;
    }

  }

  /**
   * Returning true tells MediaPlayer the error is handled, so onCompletion is not called. reset
   * returns the player to idle, and prepared stays false.
   */
  @Override
  public final boolean onError(MediaPlayer mp, int what, int extra) {
    if (playbackListener != null) {
      playbackListener.onError();
    }
    prepared = false;
    try {
      mp.reset();
    }
    catch (IllegalStateException e) {
      e.printStackTrace();
    }
    return true;
  }

  /**
   * Seeks to startPosition, then starts playback only with autoPlay. prepared is set after the
   * poller is posted, and the poller reads it only when the handler runs it.
   */
  @Override
  public final void onPrepared(MediaPlayer mediaPlayer) {
    fitVideoToView();
    mediaPlayer.seekTo(startPosition);
    // Without autoPlay the player is left paused at startPosition for the controls to start.
    if (autoPlay) {
      playbackListener.setBusy(true);
      mediaPlayer.start();
      playbackListener.onPlay();
      if (this.mediaPlayer.getDuration() >= 0) {
        handler.post(progressPoller);
      }
    }

    prepared = true;

    if (playbackListener != null) {
      playbackListener.onReady();
    }

  }


  @Override
  public final void onVideoSizeChanged(MediaPlayer mp, int width, int height) {

  }


  /**
   * Reattaches the holder and refits the view on every size change; an illegal player state is
   * printed and ignored.
   */
  @Override
  public final void surfaceChanged(SurfaceHolder surfaceholder, int i, int j, int k) {
    try {
      mediaPlayer.setDisplay(surfaceholder);
      fitVideoToView();
    }
    catch (IllegalStateException exception) {
      exception.printStackTrace();
    }
  }
  public final Handler handler;

  /**
   * Attaches the display as soon as the surface exists, using surfaceView's own holder.
   */
  @Override
  public final void surfaceCreated(SurfaceHolder surfaceholder) {
    try {
      mediaPlayer.setDisplay(surfaceView.getHolder());
    }
    catch (IllegalStateException exception) {
      exception.printStackTrace();
    }

  }


  @Override
  public final void surfaceDestroyed(SurfaceHolder surfaceholder) {

  }

  /**
   * Flips muted, then tells the listener the current position and the new state; the MediaPlayer's
   * volume is not changed here.
   */
  @Override
  public final void toggleMute() {
    muted = !muted;
    playbackListener.setPosition(mediaPlayer.getCurrentPosition());

    playbackListener.setMuted(muted);
  }

  @Override
  public final boolean isMuted() {
    return muted;
  }
  /**
   * Reposts itself every 41 ms while prepared and playing and does nothing else, so it only keeps
   * a chain alive. The first failed check ends the chain, and play or onPrepared must post it
   * again.
   */
  final class ProgressPoller implements Runnable {
    public void run() {

      if (prepared&&mediaPlayer!=null && mediaPlayer.isPlaying()) {
        handler.postDelayed(this, 41);
      }
    }
  }
  public final          ProgressPoller progressPoller = new ProgressPoller();
}
