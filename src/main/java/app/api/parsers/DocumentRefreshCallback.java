/*
 * When its a() is called, hides the document activity's progress overlay; it holds no state beyond
 * the activity.
 */
package app.api.parsers;

import com.zenmeren.wikiquiz.docs.coco.CocoDocumentActivity;

public final class DocumentRefreshCallback implements ue.b_2 {

    public final CocoDocumentActivity activity;

    public DocumentRefreshCallback(CocoDocumentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a() {
        activity.hideProgressOverlay();
    }
}
