package app.api.parsers;

import com.zenmeren.wikiquiz.docs.coco.CocoVideoActivity;

/**
 * Runnable that calls g() on the activity's mediaController, so it can be posted to run later.
 */
public final class VideoRefreshTask implements Runnable {

    public final CocoVideoActivity activity;

    public VideoRefreshTask(CocoVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.mediaController.g();
    }
}
