/*
 * Shows a gallery's images in a ViewPager, one ImageView per page loaded through Glide. onCreate
 * takes the image list and start index from the intent before the base class starts.
 * setupBackButton, also run on each document update, attaches a fresh adapter, and onDataReady
 * refreshes it and jumps to the start page.
 */
package com.zenmeren.wikiquiz.docs.details;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.docs.detail.DocumentActivity;
import app.model.LessonUnit;
import app.model.MediaResource;
import com.bumptech.glide.Glide;

import com.parfois.linky.R;
import com.zenmeren.wikiquiz.WikiQuizApplication;

import java.util.ArrayList;

import model2.Content;

/**
 * Detail of a gallery: its images one per page, from the downloaded copy when there is one,
 * starting at the image that was tapped (CURRENT_POSITION).
 */
public class GalleryDetailActivity extends DocumentActivity {

    public ViewPager pager;
    /**
     * Starts empty so the adapter counts zero pages when the intent has no list.
     */
    public ArrayList<MediaResource> images = new ArrayList<>();
    /**
     * Index of the image to open on; 0, the pager's default page, when the intent has none.
     */
    public int startPosition;

    @Override
    public final LessonUnit getPath() {
        return null;
    }

    @Override
    public final void onDocumentUpdated() {
        setupBackButton();
    }

    @Override
    public final void onShowAnimationPath(Content receivedDocument, long docId) {
    }

    @Override
    public final void setupBackButton() {
        super.setupBackButton();
        pager = (ViewPager) findViewById(R.id.view_pager_gallery);
        // A new adapter replaces any earlier one; it reads images at each call, so it reflects the
        // current list.
        pager.setAdapter(new GalleryAdapter());
    }

    @Override
    public final void onDataReady() {
        if (pager == null) {
            return;
        }
        // The pager re-reads the count, which may have changed since the adapter was attached.
        pager.getAdapter().notifyDataSetChanged();
        // Only an index inside the list is used: with 4 images a position of 2 opens the third
        // one, while 4 or more leaves the pager on the first page, and 0 needs no jump.
        if (startPosition > 0 && startPosition < images.size()) {
            // false switches pages without the scroll animation.
            pager.setCurrentItem(startPosition, false);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // DeepLinkHandler puts the list as a Serializable ArrayList.
        @SuppressWarnings("unchecked")
        ArrayList<MediaResource> extra = (ArrayList<MediaResource>) getIntent().getSerializableExtra("IMAGE_GALLERY");
        if (extra != null) {
            images = extra;
        }
        // Both extras are set before super.onCreate, so whatever the base class calls during
        // creation already sees them.
        startPosition = getIntent().getIntExtra("CURRENT_POSITION", 0);
        super.onCreate(savedInstanceState);
        if (showsDetails) {
            findViewById(R.id.view_pager_gallery).setVisibility(View.GONE);
        } else {
            WikiQuizApplication.serviceLocator.startViewing(this, document);
        }
    }

    @Override
    public final View getActionButton() {
        return pager;
    }

    @Override
    public final int getBottomSheetLayoutId() {
        return R.id.activity_gallery_detail;
    }

    @Override
    public final int getLayoutResId() {
        return R.layout.activity_gallery_detail;
    }

    /** One image view per gallery image. */
    public final class GalleryAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return images.size();
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            ImageView imageView = new ImageView(container.getContext());
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            // The page must be added to the container and returned; that same view is what
            // isViewFromObject compares and destroyItem removes.
            container.addView(imageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            // Glide fills the view after it is already placed in the page.
            Glide.with(container.getContext()).load(images.get(position).getFileUri()).asBitmap().into(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }
    }
}
