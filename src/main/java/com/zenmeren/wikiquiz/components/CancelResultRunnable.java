package com.zenmeren.wikiquiz.components;

import android.content.Intent;

public final class CancelResultRunnable implements Runnable {

    public final ActivityCallback activityCallback;

    public CancelResultRunnable(ActivityCallback activityCallback) {
        this.activityCallback = activityCallback;
    }

    @Override
    public final void run() {
        // Result code 0 is RESULT_CANCELED, with an empty intent and no extras.
        this.activityCallback.activity.setResult(0, new Intent());
        this.activityCallback.activity.finish();
    }
}
