/*
 * Shows a document's image full screen on a black background in a zoomable view. For user
 * documents the image address comes from the USER_DOCUMENT_IMAGE_URL extra, and otherwise from the
 * document's content URL. loadImage fetches it with Glide into a target that shows the loading
 * indicator, reports failures in a dialog and puts the bitmap into the view. onDataReady and
 * onDocumentUpdated both refresh the address from the document and reload.
 */
package com.zenmeren.wikiquiz.docs.details;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;

import app.docs.detail.DocumentActivity;
import app.imagedetail.ImageDetailActivityCompanion;
import model2.Content;
import app.model.LessonUnit;
import app.ui.DialogUtils;
import app.ui.Strings;

import com.zenmeren.wikiquiz.WikiQuizApplication;
import com.zenmeren.wikiquiz.custom.ZoomableImageView;
import com.parfois.linky.R;

import com.bumptech.glide.BitmapRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;


public class ImageDetailActivity extends DocumentActivity {
    public String imageUrl;
    public ZoomableImageView imageView;

    public static DocumentActivity sharedActivity;

    public static final ImageDetailActivityCompanion Companion = new ImageDetailActivityCompanion();

    @Override
    public final int getLayoutResId() {
        return R.layout.activity_image_detail;
    }

    @Override
    public final View getActionButton() {
        // imageView is assigned only inside loadImage, so this returns null until the first load
        // starts.
        return imageView;
    }

    @Override
    public final LessonUnit getPath() {
        return null;
    }

    @Override
    public final int getBottomSheetLayoutId() {
        return R.id.activity_image_detail;
    }

    @Override
    public final void setupBackButton() {
        super.setupBackButton();
        View contentView = this.findViewById(android.R.id.content);

        contentView.setBackgroundColor(Color.BLACK);
    }

    @Override
    public final void onDataReady() {
        // The document's URL replaces any address read from the intent extras.
        this.imageUrl = this.document.getContentUrl();

        loadImage();
    }

    @Override
    public final void onDocumentUpdated() {
        this.imageUrl = this.document.getContentUrl();

        loadImage();
    }

    @Override
    public final void onEmptyResult() {
    }

    @Override
    public final void onShowAnimationPath(Content content, long downloadId) {

    }

    @Override
    public final void onRefreshDone() {
        //not needed
    }

    @Override
    public final void readIntentExtras() {
        super.readIntentExtras();

        if (this.getIntent() != null) {
            // The user-document address needs both extras; with either one missing, the document's
            // content URL is used when a document exists, and imageUrl otherwise stays null.
            if (this.getIntent().hasExtra("IS_USER_DOCUMENT") && this.getIntent().hasExtra("USER_DOCUMENT_IMAGE_URL")) {
                this.imageUrl = this.getIntent().getStringExtra("USER_DOCUMENT_IMAGE_URL");
            } else if (this.document != null) {
                this.imageUrl = this.document.getContentUrl();
            }
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // In details mode the image view is hidden and nothing is loaded here.
        if (this.showsDetails) {
            findViewById(R.id.img_image_detail).setVisibility(View.GONE);
        } else {
            // Loads now, from the address readIntentExtras found, when the document or path item
            // id is missing; otherwise loading is left to onDataReady or onDocumentUpdated.
            if (this.document == null || this.pathItemId == null) {
                this.loadImage();
            }

            if (this.document != null) {
                try {
                    DocumentActivity shared = ImageDetailActivity.sharedActivity;

                    long documentId = this.document.getDocumentId();
                    shared.getClass();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Records that this document is being viewed.
                WikiQuizApplication.serviceLocator.startViewing(this, this.document);
            }
        }
    }

    public final void loadImage() {
        imageView = findViewById(R.id.img_image_detail);

        SimpleTarget<Bitmap> target = new SimpleTarget<Bitmap>() {
            @Override
            public void onLoadStarted(Drawable errorDrawable) {
                ImageDetailActivity.this.showLoading();
            }

            @Override
            public void onLoadFailed(Exception e, Drawable errorDrawable) {
                ImageDetailActivity.this.dismissLoading();

                DialogUtils.showMessageDialog(ImageDetailActivity.this, Strings.getString(R.string.TR_ERROR_OBTENIENDO_INFORMACION));
            }

            @Override
            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> transition) {
                Bitmap bitmap = resource;
                ImageDetailActivity.this.dismissLoading();

                imageView.setImageBitmap(bitmap);
            }
        };

        // No load is started once the activity is finishing, so this call triggers none of the
        // target callbacks for a closing screen.
        if (!this.isFinishing()) {

            BitmapRequestBuilder<String, Bitmap> builder = Glide.with(this).load(imageUrl).asBitmap();
            // The transparent placeholder is shown until the bitmap arrives.
            builder.placeholder(R.drawable.ic_trans);
            builder.into(target);
        }
    }
}
