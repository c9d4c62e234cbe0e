/*
 * On SHOW_ANIMATION_PATH, posts PathStatusRunnable at once and, when keep-the-loop is on,
 * DelayedRefreshRunnable 1000 ms later, so the path status is updated before the navigation bar is
 * rebuilt.
 */
package app.docs.detail;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;

public final class PathUpdateReceiver extends BroadcastReceiver {

    public final DocumentActivity activity;

    public PathUpdateReceiver(DocumentActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        new Handler().post(new PathStatusRunnable(this, context));
        if (activity.hasKeepTheLoop)
            new Handler().postDelayed(new DelayedRefreshRunnable(this), 1000L);
    }
}
