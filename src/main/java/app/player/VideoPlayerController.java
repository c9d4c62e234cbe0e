/*
 * Plays a video on a SurfaceView supplied by the hosting activity, which must implement PlayerHost
 * because the constructor casts the context to it. startVideo releases the static sharedPlayer,
 * builds a VideoSurfacePlayer on a new MediaPlayer, hooks it to the host's surface and prepares
 * the source asynchronously, then installs a PlayerListener that drives the loading view, the
 * keep-screen-on flag, progress reporting and layout. applyLayout sizes the host's video, overlay
 * and controls frames from the display size, the orientation and the fullscreen flag, and posts
 * fitVideoToView to the handler. savedPosition and fullscreen outlive each player and are passed
 * into the next one that startVideo creates.
 */
package app.player;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.view.Display;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.zenmeren.wikiquiz.WikiQuizApplication;

import logging.Logger2;

import java.io.IOException;

import app.ui5.PlayerHost;

import model2.Content;
import app.model.Document;

import app.content.type.ContentType;

import app.media.PlayerListener;

public final class VideoPlayerController {
    /**
     * Static and separate from PlayerController.sharedPlayer; startVideo stops, resets and
     * releases it before creating a new one.
     */
    public static MediaPlayer sharedPlayer;
    public Content content;
    public final Context context;
    public final Handler handler;

    /**
     * The context cast to PlayerHost; it supplies the surface, loading view, controls, frames and
     * orientation locks.
     */
    public final PlayerHost host;
    /**
     * When true at completion, the host is locked to portrait; onCompleted always resets it to
     * false.
     */
    public boolean pendingResume;
    public VideoSurfacePlayer player;

    /**
     * Last position reported by onPositionChanged, passed to each new VideoSurfacePlayer.
     */
    public int savedPosition;
    /**
     * When true, onStarted skips reading the content's remote id.
     */
    public boolean stopped;
    /**
     * Starts true; applyLayout stores its argument here and startVideo passes it to each new
     * player.
     */
    public boolean fullscreen = true;

    public VideoPlayerController(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
        // Throws ClassCastException if the context does not implement PlayerHost.
        this.host = (PlayerHost) context;
    }

    /**
     * Registers a layout listener that runs on the next layout pass only, then applies the layout
     * at once with the current fullscreen flag rather than waiting for that pass.
     */
    public final void waitForLayout(int i) {
        host.getSurfaceView().getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            @SuppressLint("NewApi")
            public final void onGlobalLayout() {
                VideoPlayerController videoPlayerController = VideoPlayerController.this;
                PlayerHost playerHost = videoPlayerController.host;
                // Removes itself first, so later layout passes do not call it again.
                playerHost.getSurfaceView().getViewTreeObserver().removeGlobalOnLayoutListener(this);
                Logger2.trace("TREE_OBSERVER");
                VideoSurfacePlayer surfacePlayer = videoPlayerController.player;
            }
        });
        applyLayout(fullscreen);
    }

    /**
     * Marks the player unprepared, releases its MediaPlayer and its surface; an
     * IllegalStateException is logged. sharedPlayer and player keep their references.
     */
    public final void release() {
        VideoSurfacePlayer surfacePlayer = player;
        if (surfacePlayer != null) {
            try {
                surfacePlayer.prepared = false;
                MediaPlayer mediaPlayer = surfacePlayer.mediaPlayer;
                if (mediaPlayer != null) {
                    mediaPlayer.release();
                }
                SurfaceView surfaceView = surfacePlayer.surfaceView;
                if (surfaceView != null) {
                    surfaceView.getHolder().getSurface().release();
                }
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Either value of z stores str as the video URL. The loading view shown here is hidden only by
     * onLoaded, so it stays up if preparation never succeeds.
     */
    public final void startVideo(final String str, boolean z) {
        final PlayerHost host = this.host;
        host.getLoadingView().setVisibility(View.VISIBLE);
        try {
            // Any previous player is released; one that is currently playing is stopped first.
            MediaPlayer mediaPlayer = sharedPlayer;
            if (mediaPlayer != null) {
                if (mediaPlayer.isPlaying()) {
                    sharedPlayer.stop();
                }
                sharedPlayer.reset();
                sharedPlayer.release();
                sharedPlayer = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A new MediaPlayer is created even when releasing the old one threw.
        sharedPlayer = new MediaPlayer();

        // The new player gets the host's controls, the current fullscreen flag and savedPosition,
        // so it receives the last reported position.
        this.player = new VideoSurfacePlayer(sharedPlayer, host.getControls(), fullscreen, true, savedPosition);
        if (z) {
            this.player.videoUrl = str;
        } else {
            this.player.videoUrl = str;
        }
        (this.player.surfaceView = host.getSurfaceView()).setOnClickListener(new ControlsClickListener(this.player));

        // Attach the surface and prepare the media source asynchronously.
        VideoSurfacePlayer player = this.player;
        MediaPlayer mediaPlayer = player.mediaPlayer;
        SurfaceView surfaceView = player.surfaceView;
        // A host that returns no surface view makes startVideo throw here.
        if (surfaceView == null) {
            throw new IllegalStateException("Not surface View.");
        }
        // The player receives the surface holder's lifecycle callbacks.
        surfaceView.getHolder().addCallback(player);
        String url = player.videoUrl;
        // A null or empty URL skips all data-source setup, so nothing is prepared and no listener
        // is set on the MediaPlayer.
        if (url != null && url.length() > 0) {
            PlayerListener listener = player.playbackListener;
            if (listener != null) {
                listener.onLoading();
            }
            try {
                // Audio is routed to the music stream before the source is set.
                mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                mediaPlayer.setDataSource(player.videoUrl);
                // Preparation, completion and errors are all reported back to this player.
                mediaPlayer.setOnPreparedListener(new SurfacePreparedListener(player));
                mediaPlayer.setOnCompletionListener(player);
                mediaPlayer.setOnErrorListener(player);
                // Preparation is asynchronous; playback continues from SurfacePreparedListener, not from
                // this method.
                mediaPlayer.prepareAsync();
            } catch (IOException e) {
                // An IOException from setDataSource is only logged; the player stays unprepared.
                e.printStackTrace();
            }
        }

        // Installed after prepareAsync has been called, replacing whatever listener the new player
        // had when onLoading was checked above.
        this.player.playbackListener = new PlayerListener() {
            @Override
            public final void onPaused() {
                // Clears the keep-screen-on flag that onPlaying adds; the context must be an
                // Activity.
                VideoPlayerController videoPlayerController = VideoPlayerController.this;
                // 128 = FLAG_KEEP_SCREEN_ON
                ((Activity) videoPlayerController.context).getWindow().clearFlags(128);
            }

            @Override
            public final void onLoaded(boolean b) {
                VideoPlayerController.this.host.getLoadingView().setVisibility(View.GONE);
            }

            @Override // app.media.PlayerListener
            public final void onFullscreenChanged(boolean z) {
                // The layout is recomputed only when the host has a player view, because
                // applyLayout reads that view's context.
                if (VideoPlayerController.this.host.getPlayerView() != null) {
                    applyLayout(z);
                }
            }

            @Override // app.media.PlayerListener
            public final void onError() {
                Logger2.log("MULTIMEDIA", "ERROR");
            }

            @Override // app.media.PlayerListener
            public final void onLoading() {
                Logger2.log("MULTIMEDIA", "LOAD");
            }

            @Override // app.media.PlayerListener
            public final void onRestartRequested() {
                // Unlocks the orientation before playing again.
                VideoPlayerController videoPlayerController = VideoPlayerController.this;
                videoPlayerController.host.unlockOrientation();
                VideoPlayerController.this.player.play();
            }

            @Override // app.media.PlayerListener
            public final void onCompleted() {
                // Locks portrait only if a resume was pending, then reports completion for the
                // content each time, whether or not it was reported before.
                VideoPlayerController videoPlayerController = VideoPlayerController.this;
                if (videoPlayerController.pendingResume) {
                    videoPlayerController.host.lockPortrait();
                }
                WikiQuizApplication.serviceLocator.setCompleted(videoPlayerController.context, videoPlayerController.content);
                videoPlayerController.pendingResume = false;
            }

            @Override // app.media.PlayerListener
            public final void onStarted() {
                VideoPlayerController videoPlayerController = VideoPlayerController.this;
                if (!videoPlayerController.stopped) {
                    Document document = videoPlayerController.content;
                    if (document != null) {
                        document.getRemoteId().longValue();
                    }
                }
            }

            @Override // app.media.PlayerListener
            public final void onPlaying() {
                VideoPlayerController videoPlayerController = VideoPlayerController.this;
                // Reports progress each time playback starts or resumes, then keeps the screen on.
                Content content = videoPlayerController.content;
                if (content != null) {
                    WikiQuizApplication.serviceLocator.sendInProgress(videoPlayerController.context, content);
                }
                // Keep the screen on while the video plays.
                ((Activity) videoPlayerController.context).getWindow().addFlags(128);
            }

            @Override // app.media.PlayerListener
            public final void onPositionChanged(int i) {
                try {
                    VideoPlayerController.this.savedPosition = i;
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                }
            }

            @Override // app.media.PlayerListener
            public final void onRenderingStarted() {
            }
        };

        // The expand button shows the controls and then asks the host to expand the player.
        host.getExpandButton().setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
                VideoPlayerController.this.host.getControls().show();
                VideoPlayerController.this.host.expand();
            }
        });
    }

    /**
     * An unfinished video resumes playing; a completed one shows its controls instead of
     * replaying. Nothing happens before startVideo has created a player.
     */
    public final void resume() {
        VideoSurfacePlayer surfacePlayer = this.player;
        if (surfacePlayer != null) {
            if (!surfacePlayer.completed) {
                surfacePlayer.play();
                return;
            }
            PlaybackControls playbackControls = surfacePlayer.controller;
            if (playbackControls != null) {
                playbackControls.show();
            }
        }
    }

    /**
     * Pauses the current player, logs it and asks the runtime for a garbage collection; does
     * nothing before startVideo.
     */
    public final void pause() {
        VideoSurfacePlayer surfacePlayer = this.player;
        if (surfacePlayer != null) {
            Logger2.log("MEDIA_PLAYER", "Pause VideoPlayerFragment");
            surfacePlayer.pause();
            System.gc();
        }
    }

    /**
     * Worked example: a 1920x1080 video gives aspectRatio 1080/1920 = 0.5625, and in portrait
     * without fullscreen on a 1080-pixel-wide display the frames become 1080 x 607 (607.5
     * truncated). Any exception is logged, leaving whatever sizes were already applied.
     */
    public final void applyLayout(boolean fullscreen) {
        PlayerHost host = this.host;
        try {
            this.fullscreen = fullscreen;
            int orientation = this.context.getResources().getConfiguration().orientation;
            WindowManager systemService = (WindowManager) host.getPlayerView().getContext().getSystemService(Context.WINDOW_SERVICE);
            Display display = systemService.getDefaultDisplay();
            display.getSize(new Point());
            // Default of 9/16, used unless the content is a video with non-null, non-zero width
            // and height.
            double aspectRatio = 0.5625;
            Document document = this.content;
            if (document != null && document.getVideoHeight() != null && this.content.getVideoWidth() != null && this.content.getVideoHeight() != 0 && this.content.getVideoWidth() != 0 && this.content.getContentType().equals(ContentType.VIDEO)) {
                aspectRatio = (double) this.content.getVideoHeight() / (double) this.content.getVideoWidth();
            }
            // Orientation 2 is Configuration.ORIENTATION_LANDSCAPE. Portrait with fullscreen sizes
            // the frames and the surface to the whole display; landscape sizes only the frames;
            // portrait without fullscreen falls through to the width-times-ratio case.
            if (orientation != 2 && fullscreen) {
                host.getControls().updateLayout();
                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(display.getWidth(), display.getHeight());
                host.getVideoFrame().setLayoutParams(lp);
                host.getOverlayFrame().setLayoutParams(lp);
                host.getControlsFrame().setLayoutParams(lp);
                // The surface is resized and the video fitted on the handler after the frame
                // parameters are set, not during this call.
                this.handler.post(new Runnable() {
                    public final void run() {
                        VideoPlayerController.this.host.getSurfaceView().setLayoutParams(new LinearLayout.LayoutParams(display.getWidth(), display.getHeight()));
                        VideoPlayerController.this.player.fitVideoToView();
                    }
                });
            } else if (orientation == 2 || fullscreen) {
                host.getControls().updateLayout();
                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(display.getWidth(), display.getHeight());
                host.getVideoFrame().setLayoutParams(lp);
                host.getOverlayFrame().setLayoutParams(lp);
                host.getControlsFrame().setLayoutParams(lp);
                this.handler.post(new Runnable() {
                    public final void run() {
                       VideoPlayerController.this.player.fitVideoToView();
                    }
                });
            } else {
                host.getControls().updateLayout();
                // Each frame is display width wide and width times aspectRatio high, truncated to
                // an int.
                host.getVideoFrame().setLayoutParams(new RelativeLayout.LayoutParams(display.getWidth(), (int) (((double) display.getWidth()) * aspectRatio)));
                host.getOverlayFrame().setLayoutParams(new RelativeLayout.LayoutParams(display.getWidth(), (int) (((double) display.getWidth()) * aspectRatio)));
                host.getControlsFrame().setLayoutParams(new RelativeLayout.LayoutParams(display.getWidth(), (int) (((double) display.getWidth()) * aspectRatio)));
                SurfaceView k = host.getSurfaceView();
                int i2 = display.getWidth();
                // The surface gets the same width-times-ratio size before the video is fitted to
                // it.
                k.setLayoutParams(new LinearLayout.LayoutParams(i2, (int) (((double) i2) * aspectRatio)));
                this.handler.post(new Runnable() {
                    public final void run() {
                        VideoPlayerController.this.player.fitVideoToView();
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
