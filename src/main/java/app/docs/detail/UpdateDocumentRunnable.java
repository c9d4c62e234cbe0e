/*
 * Applies a FINISHED_UPLOAD broadcast to the open document. It ignores documents with another id
 * or a missing one, and finishes the screen when DELETING is set. Other types replace the
 * document, call onDocumentUpdated and rebuild the sheet, while articles and links post a
 * ReloadTask.
 */
package app.docs.detail;

import android.content.Intent;

import model2.Content;

public final class UpdateDocumentRunnable implements Runnable {
    public final UploadFinishedReceiver receiver;
    public final Intent intent;

    public UpdateDocumentRunnable(UploadFinishedReceiver uploadFinishedReceiver, Intent intent) {
        super();
        this.receiver = uploadFinishedReceiver;
        this.intent = intent;
    }

    @Override
    public final void run() {
        Content updatedDocument = (Content) intent.getParcelableExtra("DOCUMENT");
        boolean deleting = intent.getBooleanExtra("DELETING", false);
        intent.getBooleanExtra("EDITING", false);
        // The activity's document must be non-null here, since its id is compared.
        if (updatedDocument != null && updatedDocument.getId().equals(receiver.activity.document.getId())) {
            if (deleting) {
                receiver.activity.finish();
                return;
            }

            // Articles and links are not rebuilt in place
            if (!updatedDocument.getTypeName().equals("ARTICLE") && !updatedDocument.getTypeName().equals("URL")) {
                receiver.activity.document = updatedDocument;
                receiver.activity.onDocumentUpdated();
                DocumentActivity.reinitBottomSheet(receiver.activity);
                return;
            }
            // Articles and links are reloaded from the repository copy instead.
            receiver.activity.mainHandler2.post(new androidx.activity.k_2(13, new DocumentActivity.ReloadTask(receiver.activity)));
        }

    }
}
