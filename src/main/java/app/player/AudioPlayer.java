/*
 * Plays a media URL through an Android MediaPlayer drawn onto a TextureView, exposing it to
 * PlaybackControls as a MediaPlayerControl and reporting state changes to a PlayerListener. Once
 * textureView and url are set, initSurfaceTexture triggers prepare when the surface exists.
 * prepare starts asynchronous preparation, and onPrepared posts a task to handler that seeks to
 * startPosition and then either waits or starts playback. The shared prepared flag gates pause,
 * seekTo, canPause and the ProgressUpdater, and errors, release and surface teardown clear it.
 * volumeControl, set true by the first constructor, switches preparation, completion and teardown
 * between two behaviours.
 */
package app.player;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import app.model.ColorParser;
import app.media.PlayerListener;
import model2.Content;
import app.model.QuizSettings;

public final class AudioPlayer implements
        MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener, MediaPlayer.OnPreparedListener, MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnVideoSizeChangedListener, PlaybackControls.MediaPlayerControl
        {
  public               MediaPlayer    mediaPlayer;
  public               PlaybackControls controller;
  public               PlayerListener playbackListener;
  public final         Context        context;

  public               TextureView    textureView;

  public               boolean        prepared;
  public               Content settings;

  public               boolean        seekable;
  public               String         url = "";
  public               ProgressBar    progressBar;
  public               boolean        autoPlay;
  public               boolean        fitToParent;
  public               boolean        looping;
  /**
   * Set true by the first constructor and false by default otherwise. It decides whether prepare
   * may mute, whether teardown saves the position, whether completion loops and whether the
   * prepared task starts playback itself.
   */
  public               boolean        volumeControl;

  public               boolean        silent;
  public final         int            startPosition;

  /**
   * Sets up the mode without a controller: autoPlay on, seekable off, and silent the opposite of
   * looping, so with volumeControl a looping player is prepared at zero volume. The Handler binds
   * to the calling thread's Looper, so construction needs a thread that has one.
   */
  public AudioPlayer(Context context, MediaPlayer mediaPlayer, boolean looping, boolean fitToParent,
      int startPosition) {
    super();

    this.mediaPlayer = mediaPlayer;

    prepared = false;
    handler = new Handler();
    seekable = false;
    autoPlay = true;
    this.looping = looping;
    silent = !looping;
    this.context = context;
    volumeControl = true;
    this.fitToParent = fitToParent;
    this.startPosition = startPosition;

  }
  /**
   * Prepares at once if the texture already exists, since TextureView reports availability only
   * when the texture is created. It then listens for later creation and teardown; textureView must
   * already be set.
   */
  public final void initSurfaceTexture() {
    prepared = false;
    if (textureView.isAvailable()) {
      prepare();
    }
    textureView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
      @Override
      public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        prepare();
      }
      @Override
      public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        if (mediaPlayer != null) {
          prepared = false;
          try {
            if(volumeControl) {
              playbackListener.setPosition(mediaPlayer.getCurrentPosition());

            }
            mediaPlayer.stop();
            playbackListener.onPause();
            mediaPlayer.getCurrentPosition();
            playbackListener.onProgress();
            mediaPlayer.reset();
            mediaPlayer.release();
            mediaPlayer = null;
          }
          catch (IllegalStateException e) {
            e.printStackTrace();
          }
        }
        return true;
      }
      @Override
      public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) { }
      @Override
      public void onSurfaceTextureUpdated(SurfaceTexture surface) {
      }
    });
  }
  /**
   * Sets up the controlled mode: registers with the controller, which must not be null, and keeps
   * seekable on while volumeControl, looping, silent and fitToParent stay false. textureView and
   * url still need assigning.
   */
  public AudioPlayer(Context context, MediaPlayer mediaPlayer, PlaybackControls controller, boolean autoplay, int startPosition, Content settings) {
    super();

    this.mediaPlayer = mediaPlayer;
    this.controller = controller;
    controller.setMediaPlayer(this);
    prepared = false;
    handler = new Handler();
    seekable = true;
    this.startPosition = startPosition;
    this.autoPlay = autoplay;
    this.settings = settings;
    this.context = context;
  }


  /**
   * Wraps the current SurfaceTexture in a Surface, so it must run once the texture exists, and
   * does nothing further without a url. An existing player is reused; setDataSource is accepted
   * only in the idle state of a new or reset player. Any failure is printed and leaves prepared
   * false.
   */
  public final void prepare() {
    if (textureView == null) {
      throw new IllegalStateException("Not surface View.");
    }

    Surface surface = new Surface(textureView.getSurfaceTexture());

    if (url != null && url.length() > 0) {
      if(playbackListener!=null){
        playbackListener.onPrepare();
      }
      try {
        if (mediaPlayer == null) {
          mediaPlayer = new MediaPlayer();
        }

        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);

        if(volumeControl&&!silent){
          mediaPlayer.setVolume(0, 0);
        }
        mediaPlayer.setDataSource(url);
        mediaPlayer.setOnPreparedListener(this);
        mediaPlayer.setOnCompletionListener(this);
        mediaPlayer.setOnErrorListener(this);
        mediaPlayer.setSurface(surface);
        if(controller!=null){
          controller.hide();

        }
        mediaPlayer.prepareAsync();
      }
      catch (Exception e) {
        e.printStackTrace();
      }
    }
  }

  public final Handler handler;

  /**
   * While prepared and playing, it copies duration and position into progressBar and reposts
   * itself after 41 ms, about 24 times a second. The first failed check ends the chain, so play
   * and onPrepared post it again.
   */
  class ProgressUpdater implements Runnable {
    public void run() {

      if (prepared && mediaPlayer != null && mediaPlayer.isPlaying()) {

        if (progressBar != null) {
          progressBar.setMax(mediaPlayer.getDuration());
          progressBar.setProgress(mediaPlayer.getCurrentPosition());
        }

        handler.postDelayed(this, 41);
      }
    }
  }

  public final ProgressUpdater progressUpdater = new ProgressUpdater();

  /**
   * Sizes the TextureView from the parent's size and the video's aspect ratio. With fitToParent,
   * portrait video matches the parent's width and other video matches its height, so one side may
   * exceed the parent. Otherwise the smaller scale wins: a 1920x1080 video in a 1080x1920 parent
   * gives scaleX 0.5625 below scaleY 1.78, so the view becomes 1080 wide and 1080/1.78 = 607 high.
   * Outside fitToParent, a 0x0 report in a non-empty parent gives equal infinite scales and the
   * full parent size.
   */
  public final void fitVideoToView() {
    if (mediaPlayer != null) {
      try {
        int sw = ((View) textureView.getParent()).getWidth();
        int sh = ((View) textureView.getParent()).getHeight();

        float vw = mediaPlayer.getVideoWidth();
        float vh = mediaPlayer.getVideoHeight();

        float videoProportion = vw / vh;

        float scaleX = sw / vw;
        float scaleY = sh / vh;

        ViewGroup.LayoutParams lp = textureView.getLayoutParams();
        if (fitToParent) {
          if (vh > vw) {
            lp.width = sw;
            lp.height = (int) (sw / videoProportion);
          }
          else {
            lp.height = sh;
            lp.width = (int) (videoProportion * sh);
          }
        }
        else {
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
        }

        textureView.setLayoutParams(lp);
      }
      catch (IllegalStateException e) {
        e.printStackTrace();
      }
      catch (RuntimeException e) {
        e.printStackTrace();
      }
    }
  }

  /**
   * Starts without checking prepared. onStart and busy come first, and onPlay follows only if
   * MediaPlayer.start returned normally. It needs playbackListener and does not post the
   * ProgressUpdater.
   */
  @Override
  public final void start() {
    playbackListener.onStart();
    fitVideoToView();
    playbackListener.setBusy(true);
    try {
      mediaPlayer.start();
      playbackListener.onPlay();
    }
    catch (IllegalStateException e) {
      e.printStackTrace();
    }
    catch (Exception exception) {
      exception.printStackTrace();
    }

    if (controller != null) {
      controller.setVisibilityPlayButton(View.GONE);
    }
  }


  /** Plays again from the start. */
  public final void restart() {
    seekTo(0);
    start();
  }

  /** Brings the controls in line with the player's state. */
  public final void refreshState() {
    if (controller != null) {
      controller.updateControls();
    }
  }

  @Override
  public final void pause() {
    try {
      if (prepared) {
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
          mediaPlayer.pause();
          controller.setVisibilityPlayButton(View.VISIBLE);
          playbackListener.onPause();
          mediaPlayer.getCurrentPosition();
          playbackListener.onProgress();
        }
      }
    }
    catch (Exception exception) {
      exception.printStackTrace();
    }
  }

  /**
   * Keeps the mediaPlayer reference after releasing it; only surface teardown sets it to null.
   */
  public final void release() {
    try{
      prepared = false;
      if (mediaPlayer != null) {
        mediaPlayer.release();
      }
    }catch (IllegalStateException exception){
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
    // The target is not clamped: at 3000 ms the player is asked to seek to -2000.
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
    if (mediaPlayer != null) {
      return mediaPlayer.getDuration();
    }
    return 0;
  }

  @Override
  public final int getCurrentPosition() {
    try {
      if (mediaPlayer != null) {
        return mediaPlayer.getCurrentPosition();
      }
    }
    catch (Exception e) {
      e.printStackTrace();
    }
    return 0;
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
   * Computes a percentage of the play position rather than of buffering: 30000 of 120000 ms gives
   * 30000*100/120000 = 25. The int product stays in range only for positions up to 21474836 ms.
   */
  @Override
  public final int getBufferPercentage() {
    if (mediaPlayer != null && mediaPlayer.getDuration() != 0) {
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
   * Resets the bar if there is one, reports a pause, then branches on volumeControl. Without it,
   * the controls refresh, seeking is enabled and the player rewinds to 0 while staying prepared
   * for a replay. With it, only a looping player rewinds and starts again, and any other player
   * stays at the end.
   */
  @Override
  public final void onCompletion(MediaPlayer mp) {
    if(playbackListener!=null){
      playbackListener.onCompletion();
    }
    if(progressBar!=null) {
      progressBar.setProgress(0);
    }
    playbackListener.onPause();
    mediaPlayer.getCurrentPosition();
    playbackListener.onProgress();
    if (!volumeControl) {
      controller.updateControls();
      if (!seekable) {
        seekable = true;
      }
      mp.seekTo(0);
    }
    else {
      if (looping) {
        mp.seekTo(0);
        start();
      }

    }
  }

  /**
   * Returning true marks the error handled, so MediaPlayer does not also call onCompletion. reset
   * returns the player to idle, where prepare can set a data source again.
   */
  @Override
  public final boolean onError(MediaPlayer mp, int what, int extra) {
    if(playbackListener!=null){
      playbackListener.onError();
    }

    prepared = false;
    try{
      mp.reset();
    }catch (IllegalStateException exception){
      exception.printStackTrace();
    }
    return true;
  }
  /**
   * Resumes a prepared, paused player and posts the ProgressUpdater when the duration is not -1.
   * It then clicks the controller's play button and hides the poster; controller must be non-null.
   */
  public final void play(){
    if(prepared&&mediaPlayer!=null&&!mediaPlayer.isPlaying()){
      fitVideoToView();
      playbackListener.setBusy(true);
      mediaPlayer.start();
      controller.setVisibilityPlayButton(View.GONE);
      playbackListener.onPlay();
      if(mediaPlayer.getDuration()>=0) {
        handler.post(progressUpdater);
      }
      controller.playButton.performClick();
      if (controller.posterView != null) {
        controller.posterView.setVisibility(View.GONE);
      }
    }
  }
  /**
   * prepared is set at once on the callback's thread, while the rest runs later on handler's
   * Looper thread, so the controller's views are touched there. Fields are read when that task
   * runs.
   */
  @Override
  public final void onPrepared(final MediaPlayer preparedPlayer) {
    prepared = true;
    final Runnable preparedTask = new Runnable() {
      @Override
      public void run() {
        if (controller != null) {
          controller.setEnabled(true);
        }

        boolean autoStart = autoPlay;
        boolean volumeController = volumeControl;
        int startPosition = AudioPlayer.this.startPosition;
        final PlaybackControls controller = AudioPlayer.this.controller;
        // When not auto-starting, the player only seeks to startPosition and clears busy. Without
        // volumeControl, auto-play is then turned on only when QuizSettings has it on and
        // ColorParser.isOnline(context) or settings.isDownloaded() holds. The result is stored in
        // both autoPlay and the controller.
        if (!autoStart) {
          try {

            preparedPlayer.seekTo(startPosition);
          }
          catch (Exception exception) {
            exception.printStackTrace();
          }
          if(controller!=null) {
            controller.updateLayout();
          }

          playbackListener.setBusy(false);
          if(!volumeController){
            autoStart = QuizSettings.getInstance().isAutoPlay()
                &&(ColorParser.isOnline(context)||settings.isDownloaded());
            autoPlay = autoStart;
            controller.setAutoPlay(autoStart);
          }
        }
        else {
          playbackListener.onStart();
          if(controller!=null) {
            controller.updateLayout();
          }

          try {
            preparedPlayer.seekTo(startPosition);
          }
          catch (Exception e) {
            e.printStackTrace();
          }

          // Without volumeControl, starting is left to the controller by clicking its play button.
          // With it, the player starts itself, begins the progress chain and reports onReady.
          if (!volumeController) {
            controller.playButton.setEnabled(true);
            controller.playButton.performClick();
            if (controller.posterView != null) {
              controller.posterView.setVisibility(View.GONE);
            }
          }
          else {
            fitVideoToView();
            start();
            if(mediaPlayer!=null&&mediaPlayer.getDuration()>=0) {
              handler.post(progressUpdater);
            }
            if (playbackListener != null) {
              playbackListener.onReady();
            }
          }
        }
        if(controller!=null) {
          controller.playButton.setEnabled(true);
        }
      }
    };
    handler.post(preparedTask);
  }



  @Override
  public final void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
  }

  /**
   * Records the position and always reports unmuted without touching the volume; isMuted always
   * answers false.
   */
  @Override
  public final void toggleMute() {
    playbackListener.setPosition(mediaPlayer.getCurrentPosition());

    playbackListener.setMuted(false);
  }

  @Override
  public final boolean isMuted() {
    return false;
  }
}
