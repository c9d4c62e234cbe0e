/*
 * Overlay of playback controls that drives a MediaPlayerControl bound through setMediaPlayer.
 * setAnchorView inflates the layout and bindViews wires the buttons, the seek bar and the volume
 * bar; show adds the overlay to the anchor view and queues an auto-hide, and hide removes it.
 * WeakHandler message 2 refreshes progress, rescheduling itself about once a second while playing,
 * attached and not seeking. Seek and volume bars both use a 0..1000 scale, mapped onto the player
 * duration and the maximum of audio stream 3. The static muted and savedVolume carry the volume
 * level from one instance to the next.
 */
package app.player;

import android.content.Context;
import android.graphics.PorterDuff;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import java.lang.ref.WeakReference;
import java.util.Formatter;
import java.util.Locale;

import com.parfois.linky.R;
import text.StringUtils;

/*
Media controller overlay with play, seek, volume and fullscreen controls.
 */

public final class PlaybackControls extends FrameLayout {

// ============================================================
//                            Vars
// ============================================================

    public static Boolean muted;
    /**
     * Static, so they outlive this instance: savedVolume is a 0..1000 bar level and muted stays
     * null until the volume bar or icon is used; bindViews reads both to pick the starting volume.
     */
    public static int savedVolume;
    public final String title;
    /**
     * Holds this view weakly, so messages that arrive after it is collected do nothing.
     */
    public final WeakHandler handler = new WeakHandler(this);
    public final View.OnClickListener rewindListener = new View.OnClickListener() {
        public final void onClick(View view) {
            if (player == null) {
                return;
            }
            // Jumps back 5000 ms and restarts the 3 s hide timer; the difference goes to seekTo as
            // is, so at 3000 ms it passes -2000.
            int i = player.getCurrentPosition() - 5000;
            player.seekTo(i);
            updateProgress();
            show(3000);
        }
    };
    public final View.OnClickListener forwardListener = new View.OnClickListener() {
        public final void onClick(View view) {
            if (player == null) {
                return;
            }
            // Jumps ahead 15000 ms; the sum is not checked against getDuration here.
            int i = player.getCurrentPosition() + 15000;
            player.seekTo(i);
            updateProgress();
            show(3000);
        }
    };
    public final Context context;
    public final boolean showSkipButtons;
    public final boolean showFullscreenToggle;
    public final View.OnClickListener playPauseListener = new View.OnClickListener() {
        public final void onClick(View view) {
            togglePlayPause();
        }
    };
    public final View.OnClickListener playListener = new View.OnClickListener() {
        @Override
        public final void onClick(View view) {
            if (player == null) {
                return;
            }
            // Only a paused player is started; the play container is hidden in both cases.
            if (!player.isPlaying()) {
                player.start();
                PlaybackControls mediaController = PlaybackControls.this;
                mediaController.showPlayButtonOnly();
                mediaController.hide();
            }
            playContainer.setVisibility(View.GONE);
        }
    };
    /**
     * Bound to both fullscreen buttons by bindViews; it calls stopPlayback on the player, not
     * pause, then shows the overlay for 3 s.
     */
    public final View.OnClickListener pauseListener = new View.OnClickListener() {
        public final void onClick(View view) {
            if (player != null) {
                player.stopPlayback();
            }
            PlaybackControls mediaController = PlaybackControls.this;
            mediaController.show(3000);
        }
    };
    public final SeekBar.OnSeekBarChangeListener seekListener = new SeekBar.OnSeekBarChangeListener() {
        public final void onStartTrackingTouch(SeekBar seekBar) {
            PlaybackControls mediaController = PlaybackControls.this;
            // An hour's timeout keeps the overlay up for the whole drag; seeking makes
            // updateProgress return early so the thumb is not overwritten, and removing message 2
            // halts the periodic refresh until onStopTrackingTouch.
            mediaController.show(3600000);
            mediaController.seeking = true;
            mediaController.handler.removeMessages(2);
        }

        public final void onProgressChanged(SeekBar seekBar, int i, boolean z) {
            if (player == null) {
                return;
            }
            // Only user drags seek; the setProgress calls made by updateProgress also land here,
            // with z false.
            if (!z) {
                return;
            }
            // Maps the 0..1000 bar value onto the duration in long math, since a duration of
            // 3600000 ms times 1000 overflows int; duration 200000 ms at 250 gives 50000 ms.
            long duration = ((long) player.getDuration() * ((long) i)) / 1000;
            int i2 = (int) duration;
            player.seekTo(i2);
            if (positionView != null) {
                positionView.setText(formatTime(i2));
            }
        }

        public final void onStopTrackingTouch(SeekBar seekBar) {
            PlaybackControls mediaController = PlaybackControls.this;
            mediaController.seeking = false;
            mediaController.updateProgress();
            mediaController.updateControls();
            mediaController.show(3000);
            // Restarts the message-2 refresh chain that was stopped when the drag began.
            mediaController.handler.sendEmptyMessage(2);
        }
    };
    public final SeekBar.OnSeekBarChangeListener volumeListener = new SeekBar.OnSeekBarChangeListener() {
        public final void onStartTrackingTouch(SeekBar seekBar) {
            PlaybackControls.this.show(3600000);
        }

        public final void onProgressChanged(SeekBar seekBar, int i, boolean z) {
            if (player == null) {
                return;
            }
            if (!z) {
                return;
            }
            // Scales the bar value to stream 3's steps with integer division: with a maximum of
            // 15, bar 500 sets step 7.
            AudioManager audioManager2 = (AudioManager) context.getSystemService("audio");
            int streamMaxVolume = audioManager2.getStreamMaxVolume(3);
            volumeBar.setMax(1000);
            audioManager2.setStreamVolume(3, (streamMaxVolume * i) / 1000, 0);
            volumeBar.setProgress(i);
            // savedVolume lets the next instance restore this level; lastVolume keeps the last
            // nonzero level for the icon's unmute tap, so dragging to 0 leaves it at the previous
            // value.
            savedVolume = i;
            if (i == 0) {
                muted = true;
                volumeIcon.setImageDrawable(getResources().getDrawable(com.parfois.linky.R.drawable.volume_off));
            } else {
                muted = false;
                lastVolume = i;
                volumeIcon.setImageDrawable(getResources().getDrawable(com.parfois.linky.R.drawable.volume_high));
            }
        }

        public final void onStopTrackingTouch(SeekBar seekBar) {
            PlaybackControls mediaController = PlaybackControls.this;
            // Same steps as the seek bar's stop handler, restarting the hide timer and the refresh
            // chain.
            mediaController.seeking = false;
            mediaController.updateProgress();
            mediaController.updateControls();
            mediaController.show(3000);
            mediaController.handler.sendEmptyMessage(2);
        }
    };
    /**
     * True while this view is a child of anchorView; show adds it only when false and hide clears
     * it.
     */
    public boolean attached;
    /** The still shown over the player until the video starts; set by the screen that has one. */
    public View posterView;
    /**
     * Null until setMediaPlayer; listeners and updates return early or skip work while it is null.
     */
    public MediaPlayerControl player;
    public boolean autoPlay;
    public ViewGroup anchorView;
    public View rootView;
    public ImageView pauseButton;
    public ImageView fullscreenButton;
    public ImageView fullscreenSecondaryButton;
    public ImageView fastForwardButton;
    public ImageView rewindButton;
    public ProgressBar progressBar;
    public ProgressBar volumeBar;
    public ImageView volumeIcon;
    public TextView durationView;
    public TextView positionView;
    public ImageView playButton;
    public View closeContainer;
    public View controlsContainer;
    public View playContainer;
    public View volumeContainer;
    public StringBuilder formatBuilder;
    /**
     * Writes into formatBuilder, which formatTime empties before each call; both are created only
     * at the end of bindViews, so formatTime needs bindViews to have run.
     */
    public Formatter formatter;
    public boolean initialized;
    public TextView infoText;
    /**
     * True during a seek-bar drag; blocks updateProgress and stops message 2 from rescheduling.
     */
    public boolean seeking;
    /**
     * Level the volume icon restores on unmute, on the 0..1000 scale; bindViews resets it to 300.
     */
    public int lastVolume;

// ============================================================
//                            Program
// ============================================================

    public PlaybackControls(Context context, boolean autoPlay, String title) {
        // Only stores settings; no child views exist until setAnchorView inflates and binds the
        // layout.
        super(context);
        this.context = context;
        showSkipButtons = true;
        showFullscreenToggle = true;
        this.autoPlay = autoPlay;
        this.title = title;
        Log.i("CustomMediaController", "CustomMediaController");
    }

    /**
     * Calls release, rewind and fastForward on the player, each only when the matching button view
     * was found; an IncompatibleClassChangeError from the player implementation is dropped so show
     * and setEnabled carry on.
     */
    public final void releaseButtons() {
        if (player == null) {
            return;
        }
        try {
            if (pauseButton != null) {
                player.release();
            }
            if (rewindButton != null) {
                player.rewind();
            }
            if (fastForwardButton != null) {
                player.fastForward();
            }
        } catch (IncompatibleClassChangeError e) {
        }
    }

    /** Stops the bound player, if any (a holder reused for another item). */
    public final void stopPlayback() {
        if (player != null) {
            player.stopPlayback();
        }
    }

    public final void togglePlayPause() {
        if (player == null) {
            return;
        }

        // Pausing shows the overlay with no new hide timer so it stays up; starting hides both the
        // overlay and the play container.
        if (player.isPlaying()) {
            player.pause();
            show(0);
            updateControls();
            show(0);
        } else {
            player.start();
            updateControls();
            playContainer.setVisibility(View.GONE);
            hide();
        }
    }

    /**
     * Replaces any children with a freshly inflated layout that fills this view; it does not
     * attach this view to the anchor, which only show does.
     */
    public void setAnchorView(ViewGroup viewGroup) {
        anchorView = viewGroup;
        LayoutParams layoutParams = new LayoutParams(-1, -1);
        removeAllViews();

        // Inflated without a parent; the params built above are applied by addView below.
        rootView = ((LayoutInflater) context.getSystemService("layout_inflater")).inflate(R.layout.container_media_doc_controller, null);
        bindViews(rootView);

        addView(rootView, (ViewGroup.LayoutParams) layoutParams);

    }

    public void setAutoPlay(boolean z) {
        autoPlay = z;
    }

    @Override
    public void setEnabled(boolean enabled) {
        if (pauseButton != null) {
            pauseButton.setEnabled(enabled);
        }
        if (fastForwardButton != null) {
            fastForwardButton.setEnabled(enabled);
        }
        if (rewindButton != null) {
            rewindButton.setEnabled(enabled);
        }
        if (progressBar != null) {
            progressBar.setEnabled(enabled);
        }
        // Also runs releaseButtons, so enabling or disabling calls into the player.
        releaseButtons();
        super.setEnabled(enabled);
    }

    public void setMediaPlayer(MediaPlayerControl mediaPlayer) {
        player = mediaPlayer;
        // Both refreshes do nothing until setAnchorView has set rootView.
        updateControls();
        updateFullscreenIcon();
    }

    public void setVisibilityPlayButton(final int i) {
        // Applies the visibility 1500 ms later on the UI thread via playButton, which must already
        // be bound.
        playButton.postDelayed(new Runnable() {
            @Override
            public final void run() {
                playContainer.setVisibility(i);
            }
        }, 1500);
    }

    /**
     * INVISIBLE keeps the space of the close, volume and control rows while only the play
     * container shows.
     */
    public final void showPlayButtonOnly() {
        closeContainer.setVisibility(View.INVISIBLE);
        volumeContainer.setVisibility(View.INVISIBLE);
        controlsContainer.setVisibility(View.INVISIBLE);
        playContainer.setVisibility(View.VISIBLE);
    }

    @Override
    public final boolean dispatchKeyEvent(KeyEvent event) {
        // Without a player every key is consumed, volume keys included.
        if (player == null) {
            return true;
        }
        int keyCode = event.getKeyCode();
        // True only for the first action-0 event of a press; repeats and other actions still reach
        // the handled branches below but are consumed without acting.
        boolean uniqueDown = event.getRepeatCount() == 0 && event.getAction() == 0;
        // Codes 79, 85 and 62 toggle, 126 only starts, 86 and 127 only pause, and 24, 25 and 164
        // pass straight to super without showing the overlay.
        if (keyCode == 79 || keyCode == 85 || keyCode == 62) {
            if (uniqueDown) {
                togglePlayPause();
                show(3000);
                if (pauseButton != null) {
                    pauseButton.requestFocus();
                }
            }
            return true;
        } else if (keyCode == 126) {
            if (uniqueDown && !player.isPlaying()) {
                player.start();
                updateControls();
                playContainer.setVisibility(View.GONE);
                show(3000);
            }
            return true;
        } else if (keyCode == 86 || keyCode == 127) {
            if (uniqueDown && player.isPlaying()) {
                player.pause();
                show(0);
                updateControls();
                show(3000);
            }
            return true;
        } else if (keyCode == 25 || keyCode == 24 || keyCode == 164) {
            return super.dispatchKeyEvent(event);
        } else {
            // Codes 4 and 82 hide the overlay on the first press and are always consumed; any
            // other key shows it for 3 s and goes on to super.
            if (keyCode != 4 && keyCode != 82) {
                show(3000);
                return super.dispatchKeyEvent(event);
            } else if (uniqueDown) {
                hide();
                return true;
            } else {
                return true;
            }
        }
    }

    /**
     * Needs a layout with the info text view, which is used without a null check, and with the
     * play container whenever a play button exists.
     */
    public final void bindViews(View view) {
        pauseButton = view.findViewById(R.id.pause);

        fullscreenButton = view.findViewById(R.id.fullscreen);
        fullscreenSecondaryButton = view.findViewById(R.id.fullscreen_secondary);

        fastForwardButton = view.findViewById(R.id.ffwd);
        rewindButton = view.findViewById(R.id.rew);
        progressBar = view.findViewById(R.id.mediacontroller_progress);
        volumeBar = view.findViewById(R.id.custom_mc_volume_bar);
        volumeIcon = view.findViewById(R.id.volume_icon);
        durationView = view.findViewById(R.id.time);
        positionView = view.findViewById(R.id.time_current);
        playButton = view.findViewById(R.id.custom_mc_play);
        playContainer = view.findViewById(R.id.container_play);
        infoText = view.findViewById(R.id.tv_item_document_duration_center);
        infoText.setText(title);
        // An empty title hides the info line.
        infoText.setVisibility(StringUtils.isEmpty(this.title) ? View.GONE : View.VISIBLE);
        closeContainer = view.findViewById(R.id.custom_mc_container_close);
        volumeContainer = view.findViewById(R.id.custom_mc_container_volume);
        controlsContainer = view.findViewById(R.id.custom_mc_container_controls);

        // Every bind starts in the play-button-only state, whatever the player is doing.
        showPlayButtonOnly();

        if (playButton != null) {
            playButton.requestFocus();
            playButton.setOnClickListener(playListener);
            playContainer.setOnClickListener(playListener);
        }
        if (pauseButton != null) {
            pauseButton.requestFocus();
            pauseButton.setOnClickListener(playPauseListener);
        }
        if (fullscreenButton != null) {
            fullscreenButton.requestFocus();
            // Both fullscreen buttons start with pauseListener; updateLayout may later swap the
            // primary one's listener.
            fullscreenButton.setOnClickListener(pauseListener);
        }
        if (fullscreenSecondaryButton != null) {
            fullscreenSecondaryButton.requestFocus();
            fullscreenSecondaryButton.setOnClickListener(pauseListener);
        }
        if (fastForwardButton != null) {
            fastForwardButton.setOnClickListener(forwardListener);
            // The constructor always sets showSkipButtons to true.
            fastForwardButton.setVisibility(showSkipButtons ? View.VISIBLE : View.GONE);
        }
        if (rewindButton != null) {
            rewindButton.setOnClickListener(rewindListener);
            rewindButton.setVisibility(showSkipButtons ? View.VISIBLE : View.GONE);
        }
        if (progressBar != null) {
            if (progressBar instanceof SeekBar) {
                SeekBar seekBar = (SeekBar) progressBar;
                seekBar.getProgressDrawable().setColorFilter(-1, PorterDuff.Mode.SRC_IN);
                seekBar.setOnSeekBarChangeListener(seekListener);
            }
            // Matches the 1000 divisor used by onProgressChanged and updateProgress.
            progressBar.setMax(1000);
        }
        if (volumeBar != null && (volumeBar instanceof SeekBar)) {
            SeekBar seekBar = (SeekBar) volumeBar;
            seekBar.getProgressDrawable().setColorFilter(-1, PorterDuff.Mode.SRC_IN);
            seekBar.setOnSeekBarChangeListener(volumeListener);
            final AudioManager audioManager = (AudioManager) context.getSystemService("audio");
            final int maxVolume = audioManager.getStreamMaxVolume(3);
            // The volume bar works on a 0..1000 scale
            volumeBar.setMax(1000);
            // Unmute level when nothing louder has been set, 30% of the bar.
            lastVolume = 300;
            // Three starting cases: first use with autoPlay starts silent and sets stream 3 to 0;
            // first use without it reads the stream, so step 6 of 15 gives bar 400; once muted is
            // set, savedVolume is restored and pushed back, 400 giving 400*15/1000 = 6.
            if (muted == null && autoPlay) {
                volumeBar.setProgress(0);
                savedVolume = 0;
                audioManager.setStreamVolume(3, 0, 0);
            } else {
                if (muted == null) {
                    // The zero check avoids dividing by a zero maximum.
                    int currentVolume = maxVolume > 0 ? audioManager.getStreamVolume(3) * 1000 / maxVolume : 0;
                    volumeBar.setProgress(currentVolume);
                    savedVolume = currentVolume;
                } else {
                    volumeBar.setProgress(savedVolume);
                    audioManager.setStreamVolume(3, (volumeBar.getProgress() * maxVolume) / 1000, 0);
                }
            }
            if (volumeBar.getProgress() != 0) {
                volumeIcon.setImageDrawable(getResources().getDrawable(R.drawable.volume_high));
            } else {
                volumeIcon.setImageDrawable(getResources().getDrawable(R.drawable.volume_off));
            }
            // Toggles between 0 and lastVolume; with lastVolume 300 and a maximum of 15 the stream
            // goes to step 4. savedVolume is left as it was.
            volumeIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    if (volumeBar.getProgress() == 0) {
                        volumeBar.setProgress(lastVolume);
                        audioManager.setStreamVolume(3, (lastVolume * maxVolume) / 1000, 0);
                        volumeIcon.setImageDrawable(getResources().getDrawable(R.drawable.volume_high));
                        muted = false;
                    } else {
                        volumeBar.setProgress(0);
                        audioManager.setStreamVolume(3, 0, 0);
                        volumeIcon.setImageDrawable(getResources().getDrawable(R.drawable.volume_off));
                        muted = true;
                    }
                }
            });
        }
        formatBuilder = new StringBuilder();
        formatter = new Formatter(formatBuilder, Locale.getDefault());
        initialized = true;
    }

    /**
     * Returns the position in ms, or 0 with no player or during a drag. Progress is
     * position*1000/duration, so 30000 of 120000 gives 250; the buffer percentage times 10 fills
     * the secondary bar.
     */
    public final int updateProgress() {
        if (player == null || seeking) {
            return 0;
        }
        int i = 0;
        try {
            int currentPosition = player.getCurrentPosition();
            i = currentPosition;
            int duration = player.getDuration();
            if (progressBar != null) {
                // A duration of 0 or less leaves the bar where it was but still updates both time
                // texts.
                if (duration > 0) {
                    progressBar.setProgress((int) ((((long) currentPosition) * 1000) / ((long) duration)));
                }
                progressBar.setSecondaryProgress(player.getBufferPercentage() * 10);
            }
            if (durationView != null) {
                durationView.setText(formatTime(duration));
            }
            if (positionView != null) {
                positionView.setText(formatTime(currentPosition));
            }
            return currentPosition;
        } catch (IllegalStateException e) {
            e.printStackTrace();
            return i;
        }
    }

    /**
     * Playing and seekable shows the overlay for 3 s, paused and seekable shows it with no timer,
     * and any other state, including no player, does nothing.
     */
    public final void refreshAutoHide() {
        if (player == null || !player.isPlaying() || !player.canSeek()) {
            if (player == null || player.isPlaying() || !player.canSeek()) {
                return;
            }
            show(0);
            return;
        }
        show(3000);
    }

    public final void hide() {
        if (anchorView == null) {
            return;
        }
        try {
            anchorView.removeView(this);
            // Stops the refresh chain; a queued message 1 stays queued.
            handler.removeMessages(2);
        } catch (IllegalArgumentException e) {
            Log.w("MediaController", "already removed");
        }
        // Cleared even when removal threw, so the next show adds the view again.
        attached = false;
    }

    /** Shows the controls for 3 s. */
    public final void show() {
        show(3000);
    }

    /**
     * A nonzero delay replaces any queued hide with one after that many ms; 0 queues none and
     * leaves an earlier hide in place, so show(0) right after show(3000) still hides when the
     * first 3 s end.
     */
    public final void show(int i) {
        if (!attached && anchorView != null) {
            // First attach only: progress is refreshed and releaseButtons runs before this view is
            // added to anchorView.
            updateProgress();
            if (pauseButton != null) {
                pauseButton.requestFocus();
            }
            releaseButtons();
            LayoutParams layoutParams = new LayoutParams(-1, -2, 80);
            anchorView.addView(this, layoutParams);
            attached = true;
        }
        updateControls();
        updateFullscreenIcon();
        // Starts a progress refresh right away on every call.
        handler.sendEmptyMessage(2);
        Message obtainMessage = handler.obtainMessage(1);
        if (i != 0) {
            handler.removeMessages(1);
            handler.sendMessageDelayed(obtainMessage, (long) i);
        }
    }

    /**
     * Acts only while playing and needs a player; orientation value 2 shows volume and controls
     * without the close row, a pausable player otherwise also shows the close row and gives the
     * primary fullscreen button a CloseActivityClickListener, and a non-pausable one shows the
     * secondary fullscreen button instead.
     */
    public final void updateLayout() {
        if (player.isPlaying()) {
            if (context.getResources().getConfiguration().orientation == 2) {
                closeContainer.setVisibility(View.INVISIBLE);
                volumeContainer.setVisibility(View.VISIBLE);
                playContainer.setVisibility(View.GONE);
                controlsContainer.setVisibility(View.VISIBLE);
                fullscreenSecondaryButton.setVisibility(View.INVISIBLE);
            } else if (player.canPause()) {
                if (showFullscreenToggle) {
                    // Once replaced here, the pauseListener set by bindViews is not restored until
                    // the next bindViews.
                    fullscreenButton.setOnClickListener(new CloseActivityClickListener(this));
                    fullscreenButton.setImageResource(com.parfois.linky.R.drawable.arrow_collapse);
                }
                closeContainer.setVisibility(View.VISIBLE);
                volumeContainer.setVisibility(View.VISIBLE);
                playContainer.setVisibility(View.GONE);
                controlsContainer.setVisibility(View.VISIBLE);
                fullscreenSecondaryButton.setVisibility(View.INVISIBLE);
            } else {
                closeContainer.setVisibility(View.INVISIBLE);
                volumeContainer.setVisibility(View.VISIBLE);
                playContainer.setVisibility(View.GONE);
                controlsContainer.setVisibility(View.VISIBLE);
                fullscreenSecondaryButton.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Converts ms to text: 3725000 gives 3725 s, that is 1 h, 2 min, 5 s and "1:02:05"; 65000
     * gives "01:05", the hours field dropped when it is 0.
     */
    public final String formatTime(int i) {
        int i2 = i / 1000;
        int i3 = i2 % 60;
        int i4 = (i2 / 60) % 60;
        i2 /= 3600;
        // The shared builder is emptied first, otherwise the text would append to the previous
        // result.
        formatBuilder.setLength(0);
        if (i2 > 0) {
            return formatter.format("%d:%02d:%02d", new Object[]{Integer.valueOf(i2), Integer.valueOf(i4), Integer.valueOf(i3)}).toString();
        }
        return formatter.format("%02d:%02d", new Object[]{Integer.valueOf(i4), Integer.valueOf(i3)}).toString();
    }

    /**
     * Collapse icon when the player can pause, expand icon otherwise; nothing changes without
     * rootView, the button or a player.
     */
    public final void updateFullscreenIcon() {
        if (rootView != null && fullscreenButton != null) {
            MediaPlayerControl mediaPlayerControl = player;
            if (mediaPlayerControl != null) {
                if (mediaPlayerControl.canPause()) {
                    fullscreenButton.setImageResource(com.parfois.linky.R.drawable.arrow_collapse);
                } else {
                    fullscreenButton.setImageResource(com.parfois.linky.R.drawable.arrow_expand);
                }
            }
        }
    }

    /**
     * Playing leads to updateLayout, paused to the play-button-only state; nothing happens before
     * binding or without a player.
     */
    public final void updateControls() {
        if (rootView != null && pauseButton != null) {
            MediaPlayerControl mediaPlayerControl = player;
            if (mediaPlayerControl != null) {
                if (mediaPlayerControl.isPlaying()) {
                    updateLayout();
                } else {
                    showPlayButtonOnly();
                }
            }
        }
    }

    public final void onFinishInflate() {
        super.onFinishInflate();
        // rootView is set only by setAnchorView, so this rebinds only when that already ran.
        if (rootView != null) {
            bindViews(rootView);
        }
    }

    public final void onInitializeAccessibilityEvent(AccessibilityEvent accessibilityEvent) {
        super.onInitializeAccessibilityEvent(accessibilityEvent);
        accessibilityEvent.setClassName(PlaybackControls.class.getName());
    }

    public final void onInitializeAccessibilityNodeInfo(AccessibilityNodeInfo accessibilityNodeInfo) {
        super.onInitializeAccessibilityNodeInfo(accessibilityNodeInfo);
        accessibilityNodeInfo.setClassName(PlaybackControls.class.getName());
    }

    /**
     * Any touch restarts the 3 s timer and is consumed.
     */
    public final boolean onTouchEvent(MotionEvent motionEvent) {
        show(3000);
        return true;
    }

    public final boolean onTrackballEvent(MotionEvent motionEvent) {
        show(3000);
        // Returns false so the trackball event keeps propagating.
        return false;
    }

    /**
     * Contract this overlay drives; formatTime reads positions and duration as ms, and the
     * times-10 scaling reads getBufferPercentage as 0..100.
     */
    public interface MediaPlayerControl {
        boolean canPause();

        void fastForward();

        int getBufferPercentage();

        int getCurrentPosition();

        int getDuration();

        boolean canSeek();

        boolean isPlaying();

        void pause();

        void rewind();

        void release();

        void seekTo(int i);

        void start();

        void stopPlayback();

        void stop();

        void suspend();

        void resume();

        boolean isPrepared();

        void toggleMute();

        boolean isMuted();
    }

    // Message 1 hides the controls, message 2 refreshes the progress while playing
    public static final class WeakHandler extends Handler {
        public final WeakReference<PlaybackControls> controllerRef;

        public WeakHandler(PlaybackControls playbackControls) {
            controllerRef = new WeakReference(playbackControls);
        }

        /**
         * Both messages are dropped once the view is collected or has no player; other codes are
         * ignored.
         */
        public final void handleMessage(Message message) {
            PlaybackControls mediaController = controllerRef.get();
            if (mediaController != null) {
                if (mediaController.player != null) {
                    int i = message.what;
                    if (i != 1) {
                        int currentPosition;
                        if (i == 2) {
                            currentPosition = mediaController.updateProgress();
                            try {
                                if (!(mediaController.seeking || !mediaController.attached || !mediaController.player.isPlaying())) {
                                    // Aligns the next refresh to the next whole second of
                                    // playback: position 12345 gives a 655 ms delay. The chain
                                    // ends when seeking, detached or paused, until show or
                                    // onStopTrackingTouch sends message 2 again.
                                    i = 1000 - (currentPosition % 1000);
                                    message = obtainMessage(2);
                                    sendMessageDelayed(message, (long) i);
                                }
                                return;
                            } catch (IllegalStateException e) {
                                e.printStackTrace();
                                return;
                            }
                        }
                        return;
                    }
                    mediaController.hide();
                }
            }
        }
    }

}
