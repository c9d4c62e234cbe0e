/*
 * Accept button of the erase confirmation. When the download directory exists, it shows an erase
 * progress dialog and both binds and starts EraseDownloadsService, passing the size and document.
 * Otherwise it posts a NoDocumentationRunnable on the erase manager's handler.
 */
package app.dialogs;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import app.app.TranslatedApplication;
import app.documentation.download.DocumentEraseManager;
import app.documentation.download.NoDocumentationRunnable;
import com.zenmeren.wikiquiz.WikiQuizApplication;
import com.zenmeren.wikiquiz.docs.download.EraseDownloadsService;

public final class EraseAcceptClickListener implements View.OnClickListener {
    public final EraseAttentionDialog owner;

    public EraseAcceptClickListener(final EraseAttentionDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(final View view) {
        EraseAttentionDialog owner11 = owner;

        owner11.dismiss();

        // The presenter must be a DocumentEraseManager.
        DocumentEraseManager eraseManager = (DocumentEraseManager)owner11.presenter;

        if (((WikiQuizApplication) TranslatedApplication.instance).getDownloadDir().exists()) {
            // The progress dialog is stored on the manager, not in this listener.
            eraseManager.eraseDialog = new EraseProgressDialog(eraseManager.context, eraseManager, eraseManager.totalSize, eraseManager.listener);
            eraseManager.listener.onCancel();

            eraseManager.eraseDialog.show();

            // The size is sent as a float extra under ERASE_SIZE, next to the document under
            // DOCUMENT.
            float totalSize = (float)eraseManager.totalSize;
            Context context = eraseManager.context;
            EraseDownloadsService.context = context;
            Intent intent = new Intent(context, EraseDownloadsService.class);
            intent.putExtra("ERASE_SIZE", totalSize);
            intent.putExtra("DOCUMENT", owner11.document);

            // Binding with BIND_AUTO_CREATE and also calling startService makes the service both
            // bound and started, so under Android's rules it keeps running after an unbind until
            // it is stopped.
            context.bindService(intent, EraseDownloadsService.connection, Context.BIND_AUTO_CREATE);
            context.startService(intent);
        } else {
            NoDocumentationRunnable runnable = new NoDocumentationRunnable(eraseManager);
            // Posting defers the no-documentation handling to the handler's next message instead
            // of running it inside the click.
            eraseManager.handler.post(runnable);
        }
    }
}
