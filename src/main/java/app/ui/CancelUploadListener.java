/*
 * Sends a local in-app broadcast with the Intent obtained for the "CANCEL_UPLOAD_EXTERNAL_ASSET"
 * action, then finishes the external-asset activity it was built with.
 */
package app.ui;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.zenmeren.wikiquiz.utils.ExternalAssetActivity;

public final class CancelUploadListener implements View.OnClickListener {
    public final ExternalAssetActivity activity;

    public CancelUploadListener(ExternalAssetActivity externalAssetActivity) {
        this.activity = externalAssetActivity;
    }

    public final void onClick(View view) {
        Intent createActionIntent = androidx.activity.l_2.l("CANCEL_UPLOAD_EXTERNAL_ASSET");
        Activity activity = this.activity;
        // The broadcast goes out before finish(), so any local receiver for this action is told of
        // the cancel while the screen is closing.
        LocalBroadcastManager.getInstance(activity).sendBroadcast(createActionIntent);
        activity.finish();
    }
}
