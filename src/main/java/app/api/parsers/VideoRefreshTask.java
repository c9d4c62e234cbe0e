package app.api.parsers;

import com.zenmeren.wikiquiz.docs.coco.CocoVideoActivity;

/**
 * Shows the activity's media controls; posted once the video has started.
 */
public final class VideoRefreshTask implements Runnable {

    public final CocoVideoActivity activity;

    public VideoRefreshTask(CocoVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.mediaController.show();
    }
}
