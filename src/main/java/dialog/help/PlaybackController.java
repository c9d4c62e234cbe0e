/*
 * Drives one media surface of a help page. play releases any previous players, builds a
 * MediaPlayer and AudioPlayer aimed at the holder's main or background texture view, and starts
 * playback. Its listener keeps pausedPosition current so HelpDialog can store and later resume it.
 * When autoplaying, completion can move the dialog to the next page.
 */
package dialog.help;

import android.content.Context;
import android.media.MediaPlayer;
import android.view.View;

import app.help.HelpAdapter;

import app.media.MediaHolder;

import app.media.PlayerListener;

import app.player.AudioPlayer;

public final class PlaybackController {
  public final Context context;
  public final MediaHolder holder;
  public MediaPlayer mediaPlayer;
  public AudioPlayer player;

  /**
   * Last paused playback position, read by HelpDialog when the page is left and reset to 0 on
   * completion.
   */
  public int pausedPosition;

  /**
   * Must be a HelpDialog, since the callbacks cast it to reach the loading wheel, items and
   * recycler view.
   */
  public PlaybackListener owner;

  /**
   * Set on completion so the next pause keeps pausedPosition at 0 instead of overwriting it.
   */
  public boolean seekPending;

  public PlaybackController(Context context, MediaHolder holder) {
    this.context = context;
    this.holder = holder;
  }

  public final void play(final String url, final boolean loop, final boolean isAutoPlay, final int position,
    final boolean background, final int itemIndex) {

    try {
      // Release failures are logged and ignored, and the old MediaPlayer is dropped either way.
      if (player != null) player.release();
      if (mediaPlayer != null) {
        mediaPlayer.reset();
        mediaPlayer.release();
      }
    } catch (Exception ex) {
      ex.printStackTrace();
    }

    mediaPlayer = null;
    mediaPlayer = new MediaPlayer();
    // AudioPlayer receives the negation of isAutoPlay, together with loop and the start position.
    player = new AudioPlayer(context, mediaPlayer, !isAutoPlay, loop, position);
    player.url = url;
    if (background) {
      // The holder must be a HelpViewHolder; background selects its background surface, otherwise
      // the main video surface is used.
      player.textureView = ((HelpAdapter.HelpViewHolder) holder).videoBackgroundSurface;
    } else {
      player.textureView = ((HelpAdapter.HelpViewHolder) holder).videoSurface;
    }
    player.playbackListener = new PlayerListener() {
      @Override public void onStart() {
      }

      @Override public void onPrepared() {
      }

      @Override public void onResume() {
      }

      @Override public void onStop() {
        player.stop();
        if (owner != null) {
          ((HelpDialog) owner).loadingWheel.setVisibility(View.GONE);
        }
      }

      @Override public void onComplete() {
        pausedPosition = 0;
        seekPending = true;
        // Only autoplaying media advances; for example, with 4 items, finishing item 2 scrolls to
        // 3, while finishing item 3 stays put.
        if (isAutoPlay && owner != null && itemIndex + 1 < ((HelpDialog) owner).items.size()) {
          ((HelpDialog) owner).recyclerView.smoothScrollToPosition(itemIndex + 1);
        }
      }

      @Override public void onPause(int position) {
        try {
          if (mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
          }

          if (!seekPending) {
            pausedPosition = position;
          }
          seekPending = false;
        } catch (IllegalStateException ex) {
          ex.printStackTrace();
        }
      }

      @Override public void onError() {
      }

      @Override public void onReset() {
      }

      @Override public void onRelease() {
      }

      @Override public void onBufferingChanged(boolean isBuffering) {
      }

      @Override public void onPlayingChanged(boolean isPlaying) {
      }
    };

    player.start();
  }

  public interface PlaybackListener {
  }
}
