/*
 * Chooses between a picker for a new image and showing an existing one, by whether the document
 * has a subject (its image url). The ImageFileRequest, built in onCreate with an
 * ImageEditorCallback, handles camera, gallery and permission answers. Results come back through
 * onActivityResult, where the edited file's path is stored in the presenter's form and loaded into
 * the image view.
 */
package com.zenmeren.wikiquiz.docs.coco;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import app.api.parsers.DocumentDetailActivity;
import app.api.parsers.ImageEditorCallback;
import app.content.type.ContentType;
import app.model.Folder;
import app.ui.ImageFileRequest;
import app.ui.ImageLoader;

import com.parfois.linky.R;

import model2.Content;
import text.StringUtils;

/**
 * Creates or edits an image document: a new one is taken with the camera or picked from the
 * gallery (source), goes through the photo editor, and is shown above the publish sheet
 * (DocumentDetailActivity); an existing one shows its image.
 */
public class CocoImageActivity extends DocumentDetailActivity {

    /** Request code under which the photo editor hands back the edited file ("path" extra). */
    public static final int EDIT_PHOTO = 7;

    public ImageFileRequest imagePicker;
    public ImageView imageView;
    /** "camera" or "gallery" for a new image; null lets the user choose. */
    public String source;

    public static void launch(Context context, String source, Content content, String cocoType, Folder folder) {
        Intent intent = new Intent(context, CocoImageActivity.class);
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
        return R.layout.activity_coco_image;
    }

    @Override
    public final int getContainerId() {
        return R.id.activity_coco_image;
    }

    @Override
    public final ContentType getDocumentType() {
        return ContentType.IMAGE;
    }

    @Override
    public final void openEditor() {
        // Each flag is true only for its exact source string, so any other source leaves both off.
        imagePicker.cameraEnabled = "camera".equals(source);
        imagePicker.galleryEnabled = "gallery".equals(source);
        imagePicker.launchPicker();
    }

    @Override
    public final void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        imageView = (ImageView) findViewById(R.id.iv_coco_image);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == EDIT_PHOTO && resultCode == Activity.RESULT_OK && data != null && data.hasExtra("path")) {
            String path = data.getStringExtra("path");
            // This path is what the publish sheet sends; it is loaded as a file uri.
            presenter.form.imagePath = path;
            findViewById(getContainerId()).setVisibility(View.VISIBLE);
            ImageLoader.load(imageView, "file://" + path);
        } else if (requestCode == EDIT_PHOTO || requestCode == 2000 || requestCode == 2001) {
            imagePicker.onActivityResult(requestCode, resultCode, data);
            // Nothing was taken for a new image: there is nothing to publish.
            if (resultCode != Activity.RESULT_OK && document == null) {
                finish();
            }
        }
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Permission answers are passed on so the picker can act on them.
        imagePicker.onRequestPermissionsResult(requestCode, grantResults);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // source is read before openEditor, which uses it.
        source = getIntent().getStringExtra("SOURCE");
        // The picker gets the creation bundle and exists before initViews and openEditor need it.
        imagePicker = new ImageFileRequest(this, new ImageEditorCallback(this), savedInstanceState);
        // Views are built before any pick, so imageView exists when the edited file comes back.
        initViews(savedInstanceState);
        if (document == null || StringUtils.isEmpty(document.getSubject())) {
            // The layout stays invisible behind the picker until an edited image arrives.
            findViewById(getContainerId()).setVisibility(View.INVISIBLE);
            openEditor();
        } else {
            showTransition(true);
            ImageLoader.load(imageView, document.getSubject());
        }
    }
}
