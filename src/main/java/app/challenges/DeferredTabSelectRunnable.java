/*
 * Runnable that delays a finishUpload call on the activity's upload sheet until it is run, using
 * the tab index and response captured at construction.
 */
package app.challenges;

import com.zenmeren.wikiquiz.menu.FragmentContainerActivity;

import app.model.DocTypeInfo;
import app.points.AwardedPointsResponse;
import app.upload.UploadSheet;

public final class DeferredTabSelectRunnable implements Runnable {
    public final FragmentContainerActivity activity;
    public final int tabIndex;
    public final AwardedPointsResponse item;

    public DeferredTabSelectRunnable(FragmentContainerActivity activity, int tabIndex, AwardedPointsResponse item) {
        this.activity = activity;
        this.tabIndex = tabIndex;
        this.item = item;
    }

    @Override
    public void run() {
        UploadSheet uploadSheet = activity.uploadSheet;
        // Only the doc type info of the captured response is passed on, so the item must be
        // non-null when run.
        DocTypeInfo doc = item.docTypeInfo;
        uploadSheet.finishUpload(this.tabIndex, false, doc);
    }
}
