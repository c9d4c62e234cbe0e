/*
 * Plays a document's audio or video inline inside a DocumentViewHolder3, and keeps that holder's
 * loading spinner, poster image and controls in step with playback. Calls must go bindContent,
 * then initControls, then startPlayback: initControls reads the content's formatted duration and
 * startPlayback anchors the controls, so skipping a step throws a NullPointerException.
 * startPlayback releases the previous AudioPlayer and the static MediaPlayer, builds a new
 * AudioPlayer on a fresh MediaPlayer, resolves its URL and attaches a PlayerListener whose
 * callbacks update the views, record completion and track position. Because sharedPlayer is
 * static, starting or stopping any PlayerController releases the MediaPlayer that another instance
 * may be using.
 */
package app.player;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;

import com.zenmeren.wikiquiz.WikiQuizApplication;

import app.documents.DocumentRepository;

import app.ui2.DocumentViewHolder3;

import app.model.Document;
import model2.Content;

import app.content.type.ContentType;

import app.smartlist.SmartListAdapter;

import app.quiz.ui.ProgressListener;

import logging.Logger2;

import app.ui.ImageLoader;

import app.ui5.ContentCallback;

import app.media.PlayerListener;

public final class PlayerController {
    /**
     * Static, so one MediaPlayer is shared by every PlayerController; startPlayback replaces it
     * and stop releases it and sets it to null.
     */
    public static MediaPlayer sharedPlayer;
    public boolean firstLoad;
    public ContentCallback callback;
    public final Context context;
    public Content content;
    /**
     * Copied from the initControls argument and handed to each new AudioPlayer.
     */
    public boolean audioOnly;
    public final Handler handler;
    public final DocumentViewHolder3 views;
    /**
     * Handed to each new AudioPlayer; onPositionChanged stores the latest reported position here,
     * so a later startPlayback passes that value instead of 0.
     */
    public int position = 0;
    /**
     * Set once onItemSelected has been reported, so the callback gets it at most once for this
     * controller.
     */
    public boolean notified;
    public AudioPlayer player;
    public PlaybackControls controls;
    /**
     * Refers to the same holder as views; the constructor assigns both from one argument.
     */
    public final DocumentViewHolder3 binding;


    public PlayerController(Context context, Handler handler, DocumentViewHolder3 views) {
        this.context = context;
        this.handler = handler;
        this.views = views;
        this.binding = views;
    }

    /**
     * z marks audio-only playback; it goes to PlaybackControls together with the content's
     * formatted duration, so content must already be set by bindContent.
     */
    public final void initControls(boolean z) {
        this.controls = new PlaybackControls(this.context, z, this.content.getFormattedDuration());
        // The controls get the holder's preview image as their poster view.
        this.controls.posterView = views.videoPreviewImage;
        this.audioOnly = z;
    }

    /**
     * Non-media content only hides the loading spinner; video with a preview image view loads the
     * thumbnail into it and shows it; audio, or video without that view, leaves the holder
     * untouched.
     */
    public final void bindContent(Content content) {
        this.content = content;
        if (!content.isAudioOrVideo()) {
            views.loadingContainer.setVisibility(View.GONE);
        } else if (content.getContentType().equals(ContentType.VIDEO)) {
            DocumentViewHolder3 documentViewHolder3 = this.binding;
            if (documentViewHolder3.videoPreviewImage != null) {
                ImageLoader.with(this.context).load(content.getThumbnailUrl()).into(documentViewHolder3.videoPreviewImage);
                binding.videoPreviewImage.setVisibility(View.VISIBLE);
                return;
            }
        }
    }

    /**
     * A non-empty str becomes the player URL; an empty str falls back to the media URL of the
     * content's document from DocumentRepository, and if no document is found the URL stays unset.
     * The loading spinner shown here is hidden again by onLoaded.
     */
    public final void startPlayback(final String str) {
        DocumentViewHolder3 views = this.views;
        views.loadingContainer.setVisibility(View.VISIBLE);
        // Built here but never registered anywhere.
        ProgressListener progressListener = new ProgressListener() {
            @Override
            public final void onProgress(int i) {
                try {
                    int orientation = context.getResources().getConfiguration().orientation;
                    // Always fails at this point; the error is only logged.
                    throw new NullPointerException();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        // Tears down the previous AudioPlayer and shared MediaPlayer; any exception is only
        // logged, so a new MediaPlayer is still created below.
        try {
            AudioPlayer audioPlayer = player;
            if (audioPlayer != null) {
                audioPlayer.release();
            }
            MediaPlayer mediaPlayer = PlayerController.sharedPlayer;
            if (mediaPlayer != null) {
                mediaPlayer.reset();
                PlayerController.sharedPlayer.release();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        PlayerController.sharedPlayer = null;
        PlayerController.sharedPlayer = new MediaPlayer();
        // Anchors the controls to the detail layout; controls must have been built by
        // initControls.
        controls.setAnchorView((ViewGroup) views.detailLayout);

        // The new AudioPlayer gets the fresh MediaPlayer, the controls, the audio-only flag, the
        // last stored position and the bound content.
        this.player = new AudioPlayer(this.context, PlayerController.sharedPlayer, this.controls,  this.audioOnly, this.position, this.content);

        // Example: startPlayback("") skips this branch and looks up the document by
        // content.getDocumentId().
        if (!str.isEmpty()) {
            this.player.url = str;
        } else {
            Document document = DocumentRepository.getInstance().getDocument(this.content.getDocumentId());
            if (document != null) {
                this.player.url = document.getMediaUrl();
            }
        }
        // Video frames are rendered onto the holder's texture view.
        this.player.textureView = views.videoSurface;
        this.player.playbackListener = new PlayerListener() {
            public final void onPaused() {
                ContentCallback callback = PlayerController.this.callback;
            }

            // Hides the spinner once media has loaded; when z is false the controls are shown as
            // well.
            public final void onLoaded(boolean z) {
                views.loadingContainer.setVisibility(View.GONE);
                if (!z) {
                   controls.show();
                }
            }

            // Ignores z and reopens the item through the list adapter at the stored position;
            // views.callback must be a SmartListAdapter or the cast throws.
            public final void onFullscreenChanged(boolean z) {
                ((SmartListAdapter) views.callback).openItemAt(content, position, 0, null);
            }

            public final void onError() {
                Logger2.log("MULTIMEDIA", "ERROR");
            }

            public final void onLoading() {
                Logger2.log("MULTIMEDIA", "LOAD");
            }

            public final void onRestartRequested() {
                player.restart();
            }

            // Completion is reported only for content not already finished, so replaying finished
            // content does not report it again.
            public final void onCompleted() {
                if (!content.isFinished()) {
                    WikiQuizApplication.serviceLocator.setCompleted(context, content);
                }
                firstLoad = false;
            }

            public final void onStarted() {
                content.getRemoteId().longValue();
            }

            public final void onPlaying() {
                if (callback != null) {
                    callback.onRefresh();
                    // onItemSelected is reported once per controller; onRefresh fires on
                    // every play.
                    if (!notified) {
                        notified = true;
                        callback.onItemSelected(content);
                    }
                }
            }

            // Pauses the shared player if it is playing and stores the new position; an
            // IllegalStateException from a player in the wrong state is logged, and position is
            // not updated in that case.
            public final void onPositionChanged(int i) {
                try {
                    if (sharedPlayer.isPlaying()) {
                        sharedPlayer.pause();
                    }
                    position = i;
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                }
            }

            // The poster is hidden only once real frames start rendering, so it covers the surface
            // until then.
            public final void onRenderingStarted() {
                binding.videoPreviewImage.setVisibility(View.GONE);
            }
        };

        // State is refreshed now and again after 100 ms by the runnable posted below.
        this.player.refreshState();
        // Tapping the lock view or the detail layout brings the controls back.
        views.lockView.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
                controls.show();
            }
        });

        views.detailLayout.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
                controls.show();
            }
        });

        Runnable controlsStateRunnable = new Runnable() {
            public final void run() {
                PlayerController.this.player.refreshState();
            }
        };
        // Runs on the handler's thread 100 ms later, re-reading player at that time rather than
        // capturing the instance created above.
        handler.postDelayed(controlsStateRunnable, 100L);
    }

    /** Pauses the video, when there is one. */
    public final void pause() {
        if (player != null) {
            player.pause();
        }
    }

    /**
     * Hides the spinner and shows the poster again, hides the controls and play button only when
     * the controls are attached, then releases both players and clears sharedPlayer; release
     * failures are logged.
     */
    public final void stop() {
        views.loadingContainer.setVisibility(View.GONE);
        binding.videoPreviewImage.setVisibility(View.VISIBLE);
        PlaybackControls playbackControls = controls;
        if (playbackControls != null && playbackControls.attached) {
            playbackControls.hide();
            controls.setVisibilityPlayButton(View.GONE);
        }
        try {
            AudioPlayer audioPlayer = player;
            if (audioPlayer != null) {
                audioPlayer.release();
            }
            MediaPlayer mediaPlayer = PlayerController.sharedPlayer;
            if (mediaPlayer != null) {
                mediaPlayer.reset();
                PlayerController.sharedPlayer.release();
                PlayerController.sharedPlayer = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same as pause, but also logs the pause and asks the runtime for a garbage collection.
     */
    public final void pausePlayback() {
        AudioPlayer audioPlayer = this.player;
        if (audioPlayer != null) {
            Logger2.log("MEDIA_PLAYER", "Pause VideoPlayerFragment");
            audioPlayer.pause();
            System.gc();
        }
    }
}
