/*
 * Switches the menu's main content to the fragment built by a FragmentFactory and puts that item's
 * icon on the fifth tab. Before the fragment replaces the content container, the factory's end
 * time goes into its pendingRetries and, for a DocumentManagerFragment, the folder id is passed as
 * an argument. The icon loads asynchronously and is tinted with the user's accent color. Any
 * exception stops the remaining steps and is only printed.
 */
package com.zenmeren.wikiquiz.menu;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.ImageView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.challenges.BaseQuizFragment;
import app.documents.DocumentManagerFragment;
import app.ui.ImageLoader;
import app.model.FragmentFactory;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

import com.parfois.linky.R;

public final class ReplaceFragmentRunnable implements Runnable {
    public final MenuActivity activity;
    public final FragmentFactory data;

    public ReplaceFragmentRunnable(MenuActivity menuActivity, FragmentFactory fragmentFactory) {
        this.activity = menuActivity;
        this.data = fragmentFactory;
    }

    @Override
    public final void run() {
        try {
            // currentTab is set before anything that can throw, so it changes even when a later
            // step fails.
            MenuActivity.currentTab = this.data;
            MenuActivity.tabLayout.performHapticFeedback(1);
            final MenuActivity menuActivity = this.activity;
            FragmentFactory factory = this.data;
            BaseQuizFragment createFragment = factory.createFragment();
            // The world tab id must not be null, since intValue() would throw and the whole step would
            // be skipped by the catch.
            createFragment.pendingRetries = factory.getEndTime().intValue();
            if (createFragment instanceof DocumentManagerFragment) {
                // Without a folder id, no arguments bundle is set at all.
                if (factory.getFolderId() != null) {
                    Bundle arguments = new Bundle();
                    arguments.putLong("FOLDER_ID", factory.getFolderId().longValue());
                    createFragment.setArguments(arguments);
                }
            }
            FragmentManager supportFragmentManager = menuActivity.getSupportFragmentManager();
            FragmentTransaction fragmentTransactionRef = supportFragmentManager.beginTransaction();
            fragmentTransactionRef.replace(R.id.fragment_container, createFragment);
            // commitAllowingStateLoss lets the replace go through even after the activity has
            // saved its state, at the risk of the change being lost on restore.
            fragmentTransactionRef.commitAllowingStateLoss();
            menuActivity.selectTab(-11111);
            // Index 4 is the fifth tab, and if it does not exist the null dereference is caught
            // below, leaving the icon unchanged.
            final ImageView imageView = (ImageView) MenuActivity.tabLayout.getTabAt(4).view.findViewById(R.id.icon);
            ImageLoader.withCaching(menuActivity).load(factory.item.icon).asBitmap().into(new SimpleTarget<Bitmap>() {

                @Override
                public final void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> transition) {
                    Bitmap bitmap = resource;
                    imageView.setImageBitmap(bitmap);
                    imageView.getDrawable().setTint(menuActivity.userSettings.getAccentColor());
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
