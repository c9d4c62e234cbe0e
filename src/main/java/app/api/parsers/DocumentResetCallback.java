package app.api.parsers;

import com.zenmeren.wikiquiz.docs.coco.CocoDocumentActivity;

/**
 * Callback that sends the activity's pdfView back to position zero through k(0).
 */
public final class DocumentResetCallback implements ue.d_2 {

    public final CocoDocumentActivity activity;

    public DocumentResetCallback(CocoDocumentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a() {
        activity.pdfView.k(0);
    }
}
