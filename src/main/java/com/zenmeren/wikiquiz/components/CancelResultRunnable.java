/*
 * Finishes the activity held by the given callback and reports it as cancelled to whoever started
 * it for a result.
 */
package com.zenmeren.wikiquiz.components;

import android.app.Activity;
import android.content.Intent;

public final class CancelResultRunnable implements Runnable {

    public final ActivityCallback activityCallback;

    public CancelResultRunnable(ActivityCallback activityCallback) {
        this.activityCallback = activityCallback;
    }

    @Override
    public final void run() {
        // Result code is RESULT_CANCELED, with an empty intent and no extras.
        this.activityCallback.activity.setResult(Activity.RESULT_CANCELED, new Intent());
        // setResult has to come before finish, because the result is collected when the activity
        // finishes.
        this.activityCallback.activity.finish();
    }
}
