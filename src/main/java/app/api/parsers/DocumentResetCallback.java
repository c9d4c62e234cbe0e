package app.api.parsers;

import com.zenmeren.wikiquiz.docs.coco.CocoDocumentActivity;

/**
 * Callback that sends the activity's pdfView back to its first page.
 */
public final class DocumentResetCallback implements ue.d_2 {

    public final CocoDocumentActivity activity;

    public DocumentResetCallback(CocoDocumentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a() {
        activity.pdfView.jumpTo(0);
    }
}
