package app.docs.detail;

import com.zenmeren.wikiquiz.docs.details.MediaDetailActivity;

/**
 * Runnable that calls refreshAutoHide on the media activity's controls view each time it runs.
 */
public final class MediaRefreshTask implements Runnable {
    public final MediaDetailActivity activity;

    public MediaRefreshTask(MediaDetailActivity mediaDetailActivity) {
        this.activity = mediaDetailActivity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        this.activity.controlsView.refreshAutoHide();
    }
}
