/*
 * Receives FINISHED_UPLOAD, registered in DocumentActivity.onCreate, and defers its handling to
 * UpdateDocumentRunnable on the activity's main handler.
 */
package app.docs.detail;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public final class UploadFinishedReceiver extends BroadcastReceiver {
    public final DocumentActivity activity;

    public UploadFinishedReceiver(DocumentActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onReceive(Context context, final Intent intent) {
        activity.mainHandler2.post(new UpdateDocumentRunnable(this, intent));
    }
}
