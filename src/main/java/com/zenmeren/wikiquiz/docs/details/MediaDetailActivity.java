/*
 * Plays a document's audio or video, or a user-supplied media URL, inside the document detail
 * screen. readIntentExtras picks the mode and source: the IS_USER_DOCUMENT extra selects the URL
 * extra, and otherwise the document's content path, the folder colour and an optional start
 * position are read. setupBackButton binds the views that setupPlayer then uses to anchor the
 * PlaybackControls and show an audio background image. setupPlayer then builds a
 * VideoPlayerController and starts it from a user URL, local files or a stream. The PlayerHost
 * getters hand those views to the player, and the lifecycle callbacks pause, resume or release the
 * controller.
 */
package com.zenmeren.wikiquiz.docs.details;

import android.graphics.Bitmap;

import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import app.app.TranslatedApplication;
import app.content.type.ContentType;
import app.docs.detail.DocumentActivity;
import app.docs.detail.MediaRefreshTask;
import app.documentation.download.DocumentationManager;
import app.documentation.download.FilePathUtils;
import model2.Content;
import app.model.LessonUnit;
import app.player.PlaybackControls;
import app.player.VideoPlayerController;
import app.ui.DialogUtils;
import app.ui.DrawableFactory;
import app.ui.Strings;

import com.zenmeren.wikiquiz.WikiQuizApplication;
import com.parfois.linky.R;

import java.io.File;

import com.bumptech.glide.BitmapRequestBuilder;
import com.bumptech.glide.Glide;

import app.ui5.PlayerHost;

import text.StringUtils;

import app.model.ColorParser;

public class MediaDetailActivity extends DocumentActivity implements PlayerHost {
    public static final int DEFAULT_VALUE = 0;

    public View layoutRoot;

    public PlaybackControls controlsView;
    public VideoPlayerController playerController;
    public View videoContainer;
    public String mediaUrl;
    /**
     * Document content path, used both to check the file cache and to derive the audio preview
     * image.
     */
    public String mediaPath;

    public View mediaContainer;
    public SurfaceView videoSurface;
    /**
     * Start position taken from the CURRENT_POSITION extra; it stays zero when the extra is
     * absent.
     */
    public int startPosition;
    /**
     * Holds the folder's colour value, or DEFAULT_VALUE when the folder has none; setupBackButton
     * passes it with 75 to DrawableFactory.withAlphaValue for the screen background.
     */
    public int playbackPosition;
    public ImageView audioBackground;

    /**
     * True only when the intent carries IS_USER_DOCUMENT; setupPlayer then plays mediaUrl and
     * never reads the document.
     */
    public boolean isUserDocument2;
    public ViewGroup surfaceContainer;

    @Override
    public final View getPlayerView() {
        return this.layoutRoot;
    }

    @Override
    public final View getOverlayFrame() {
        return this.mediaContainer;
    }

    @Override
    public final View getVideoFrame() {
        return this.videoContainer;
    }

    @Override
    public final PlaybackControls getControls() {
        return this.controlsView;
    }

    @Override
    public final int getLayoutResId() {
        return R.layout.activity_media_detail;
    }

    @Override
    public final View getActionButton() {
        return findViewById(R.id.activity_media_detail_layout);
    }

    @Override
    public final View getExpandButton() {
        return this.mediaContainer;
    }

    @Override
    public final LessonUnit getPath() {
        return null;
    }

    @Override
    public final int getBottomSheetLayoutId() {
        return R.id.activity_media_detail;
    }

    @Override
    public final void setupBackButton() {
        super.setupBackButton();

        View contentView = this.findViewById(android.R.id.content);

        contentView.setBackgroundColor(DrawableFactory.withAlphaValue(this.playbackPosition, 75));
        // setupPlayer reads layoutRoot, mediaContainer and audioBackground, which are bound only
        // here.
        this.surfaceContainer = this.findViewById(R.id.container_surface);
        this.videoSurface = (SurfaceView) this.findViewById(R.id.video_surface);
        this.videoContainer = this.findViewById(R.id.container_multimedia_video_child);
        this.layoutRoot = findViewById(R.id.activity_media_detail_layout);
        this.mediaContainer = findViewById(R.id.container_media);
        this.audioBackground = findViewById(R.id.img_audio_detail_background);
        // The progress overlay gets a transparent background and a white wheel bar.
        this.progressContainer.setBackgroundColor(Color.TRANSPARENT);
        this.progressWheel.setBarColor(Color.WHITE);
    }

    @Override
    public final SurfaceView getSurfaceView() {
        return this.videoSurface;
    }

    @Override
    public final ViewGroup getControlsFrame() {
        return this.surfaceContainer;
    }

    @Override
    public final View getLoadingView() {
        return this.progressContainer;
    }

    @Override
    public final void onDataReady() {
        this.setupPlayer();
    }

    @Override
    public final void onDocumentUpdated() {
        // Unlike onDataReady, a failure while rebuilding the player here is swallowed.
        try {
            this.setupPlayer();
        } catch (Exception e) {
        }
    }

    @Override
    public final void onEmptyResult() {
        // Resumes playback paused by onRefreshDone or onPause, and does nothing before setupPlayer
        // has created the controller.
        if (this.playerController != null) {
            this.playerController.resume();
        }
    }

    @Override
    public final void onShowAnimationPath(Content content, long downloadId) {

    }

    @Override
    public final void onRefreshDone() {
        if (this.playerController != null) {
            this.playerController.pause();
        }
    }

    @Override
    public final void expand() {
        super.dispatchTouchEvent(getActionButton());
    }

    @Override
    public final void readIntentExtras() {
        super.readIntentExtras();

        if (this.getIntent() != null) {
            if (this.getIntent().hasExtra("IS_USER_DOCUMENT")) {
                // hasExtra is already true in this branch, so the flag is always set to true here,
                // and the document path, colour and start position keep their defaults.
                this.isUserDocument2 = this.getIntent().hasExtra("IS_USER_DOCUMENT");
                this.mediaUrl = this.getIntent().getStringExtra("URL");

                String previewImageUrl = this.getIntent().getStringExtra("URL_ICON");
            } else {
                if (this.document != null) {
                    this.mediaPath = this.document.getContent();

                    // The folder colour is used only when the folder exists and its colour column
                    // holds a value.
                    if (this.folder != null && this.folder.values.get(this.folder.schema.color) != null) {
                        this.playbackPosition = this.folder.getColorValue();
                    } else {
                        this.playbackPosition = DEFAULT_VALUE;
                    }
                    if (this.getIntent().hasExtra("CURRENT_POSITION")) {
                        this.startPosition = this.getIntent().getIntExtra("CURRENT_POSITION", 0);
                    }
                }
            }
        }
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Only portrait and landscape are forwarded, telling the controller to wait for layout
        // with the new orientation.
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT || newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (this.playerController != null) {
                this.playerController.waitForLayout(newConfig.orientation);
            }
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (this.showsDetails) {
            findViewById(R.id.container_media).setVisibility(View.GONE);
            findViewById(R.id.activity_media_detail_layout).setVisibility(View.GONE);
        } else {
            // Playback runs full screen. The player starts now only when the document or path item
            // id is missing; otherwise it starts from onDataReady or onDocumentUpdated.
            this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

            if (this.document == null || this.pathItemId == null) {
                this.setupPlayer();
            }
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();

        if (this.playerController != null) {
            this.playerController.release();
        }
    }

    @Override
    public final void onPause() {
        super.onPause();

        if (this.playerController != null) {
            this.playerController.pause();
        }
    }

    @Override
    public final void onResume() {
        super.onResume();

        // Resume is skipped while eventAction is set.
        if (this.eventAction == null) {
            if (this.playerController != null) {
                this.playerController.resume();
            }
        }
    }

    public final void setupPlayer() {
        // Duration text is empty when there is no document, as for user URLs.
        this.controlsView = new PlaybackControls(this, true, this.document != null ? this.document.getFormattedDuration() : "");

        // The anchor depends on the mode. Non-user audio anchors to the root layout and shows a
        // background image, taken from the images directory when the file is cached and from the
        // preview URL of mediaPath otherwise. User URLs and video anchor to the media container,
        // and any other type gets no anchor. Short-circuiting keeps user documents from reading
        // document here.
        if (!this.isUserDocument2 && this.document.getContentType().equals(ContentType.AUDIO)) {
            this.controlsView.setAnchorView((ViewGroup) this.layoutRoot);
            this.layoutRoot.setVisibility(View.VISIBLE);

            if (DocumentationManager.isFileInCache(this.mediaPath)) {
                File previewFile = new File("file:///" + ((WikiQuizApplication) TranslatedApplication.instance).getImagesDir() + File.separator + FilePathUtils.getLastSegment(this.mediaPath));

                Glide.with(this).load(previewFile.toString()).asBitmap().into(this.audioBackground);
            } else {
                BitmapRequestBuilder<String, Bitmap> builder = Glide.with(this).load(StringUtils.toPreviewUrl(mediaPath)).asBitmap();
                builder.placeholder(R.drawable.ic_trans);
                builder.into(this.audioBackground);
            }
        } else if (this.isUserDocument2 || this.document.getContentType().equals(ContentType.VIDEO)) {
            this.controlsView.setAnchorView((ViewGroup) this.mediaContainer);
        } else {
            this.controlsView.setAnchorView(null);
        }

        this.playerController = new VideoPlayerController(this, new Handler());

        // Document content is attached only for non-user playback; user URLs set stopped instead.
        if (!this.isUserDocument2) {
            this.playerController.content = this.document;
        } else {
            this.playerController.stopped = true;
        }

        // Playback starts from the CURRENT_POSITION extra, or from zero by default.
        this.playerController.savedPosition = this.startPosition;

        if (this.playerController.content != null) {
            this.playerController.content.getRemoteId().longValue();
        }

        if (this.isUserDocument2) {
            this.playerController.startVideo(this.mediaUrl, false);
            this.mainHandler2.postDelayed(new MediaRefreshTask(this), 1000L);
        } else if (this.document.hasLocalFiles()) {
            this.playerController.startVideo("file:///" + this.document.getLocalPath(), false);
            this.mainHandler2.postDelayed(new MediaRefreshTask(this), 1000L);
        } else if (ColorParser.isOnline(this)) {
            this.playerController.startVideo(this.document.getStreamUrl(), false);
            this.mainHandler2.postDelayed(new MediaRefreshTask(this), 1000L);
        } else {
            DialogUtils.showMessageDialog(this, Strings.getString(R.string.TR_ESTE_DOCUMENTO_NO_ESTA_DISPONIBLE_SIN_CONEXION));
        }
    }
}
