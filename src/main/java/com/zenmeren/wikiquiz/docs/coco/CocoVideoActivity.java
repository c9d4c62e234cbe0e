/*
 * Chooses between recording or picking a new video and playing an existing one, by whether the
 * document has a subject (its url). The VideoFileRequest, built in onCreate with this activity as
 * its result callback, reports a chosen file through onResult. onResult stores the path in the
 * presenter's form and plays it. A dead end goes through onCancelled, which closes the screen for
 * a new video.
 */
package com.zenmeren.wikiquiz.docs.coco;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.MediaController;
import android.widget.VideoView;

import app.api.parsers.DocumentDetailActivity;
import app.api.parsers.VideoRefreshTask;
import app.content.type.ContentType;
import app.model.Folder;
import app.ui.VideoFileRequest;
import app.ui.VideoPicker;

import com.parfois.linky.R;

import model2.Content;
import text.StringUtils;

/**
 * Creates or edits a video document: a new one is recorded with the camera or picked from the
 * gallery (source) and played above the publish sheet (DocumentDetailActivity); an existing one
 * plays from its url.
 */
public class CocoVideoActivity extends DocumentDetailActivity implements VideoPicker.ResultCallback {

    public VideoFileRequest videoPicker;
    public VideoView videoView;
    public MediaController mediaController;
    /** "camera" or "gallery" for a new video; null lets the user choose. */
    public String source;

    public static void launch(Context context, String source, Content content, String cocoType, Folder folder) {
        Intent intent = new Intent(context, CocoVideoActivity.class);
        intent.putExtra("SOURCE", source);
        intent.putExtra("doc", content);
        intent.putExtra("COCO_TYPE", cocoType);
        if (folder != null) {
            intent.putExtra("FOLDER", folder);
        } else {
            intent.putExtra("FOLDER", content != null ? content.getFolder() : null);
        }
        context.startActivity(intent);
    }

    @Override
    public final int getLayoutResId() {
        return R.layout.activity_coco_video;
    }

    @Override
    public final int getContainerId() {
        return R.id.activity_coco_video;
    }

    @Override
    public final ContentType getDocumentType() {
        return ContentType.VIDEO;
    }

    @Override
    public final void openEditor() {
        videoPicker.cameraEnabled = "camera".equals(source);
        videoPicker.galleryEnabled = "gallery".equals(source);
        // Camera wins over gallery; with neither source the user picks one in a chooser.
        if (videoPicker.cameraEnabled) {
            videoPicker.launchCamera();
        } else if (videoPicker.galleryEnabled) {
            videoPicker.launchGalleryPicker();
        } else {
            videoPicker.showSourceChooser();
        }
    }

    @Override
    public final void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        videoView = (VideoView) findViewById(R.id.video_coco);
        mediaController = new MediaController(this);
        // The controller is anchored to the video view so its controls appear over it.
        mediaController.setAnchorView(videoView);
        videoView.setMediaController(mediaController);
    }

    /** Plays the video at uri, with its controls shown once it has started. */
    public final void play(Uri uri) {
        // For a new video the layout was hidden behind the picker, so it is shown here.
        findViewById(getContainerId()).setVisibility(View.VISIBLE);
        videoView.setVideoURI(uri);
        videoView.start();
        // The task is posted to the view's queue, so it runs after play() returns and the start
        // has been requested.
        videoView.post(new VideoRefreshTask(this));
    }

    @Override
    public final void onResult(String videoPath) {
        // This path is what the publish sheet sends.
        presenter.form.videoUrl = videoPath;
        play(Uri.fromFile(new java.io.File(videoPath)));
    }

    @Override
    public final void onCancelled() {
        // Nothing was recorded or picked for a new video: there is nothing to publish.
        if (document == null) {
            finish();
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result goes to the picker, whatever its request code.
        videoPicker.onActivityResult(requestCode, resultCode, data);
        // A non-OK result on request code 2002 or 2003 is treated as a cancel.
        if (resultCode != Activity.RESULT_OK && (requestCode == 2002 || requestCode == 2003)) {
            onCancelled();
        }
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        videoPicker.onRequestPermissionsResult(requestCode, grantResults);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        source = getIntent().getStringExtra("SOURCE");
        videoPicker = new VideoFileRequest(this, this, savedInstanceState);
        // Views are built before any pick, so videoView exists when onResult plays the file.
        initViews(savedInstanceState);
        if (document == null || StringUtils.isEmpty(document.getSubject())) {
            findViewById(getContainerId()).setVisibility(View.INVISIBLE);
            openEditor();
        } else {
            showTransition(true);
            // An existing video streams from its url.
            play(Uri.parse(document.getSubject()));
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        if (videoView != null) {
            // Playback stops while the screen is not in front.
            videoView.pause();
        }
    }
}
