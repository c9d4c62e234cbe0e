package com.zenmeren.wikiquiz.components;

import androidx.camera.core.r0_2;

/**
 * Holds the activity for image capture callbacks.
 */
public final class ActivityCallback implements r0_2.m_2 {
    public final TakePictureActivity activity;

    public ActivityCallback(TakePictureActivity takePictureActivity) {
        this.activity = takePictureActivity;
    }
}
