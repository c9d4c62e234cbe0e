/*
 * Cancel button of the erase confirmation. It closes the dialog, refreshes the action bar's
 * download icon and tells its listener the action was cancelled.
 */
package app.dialogs;

import android.view.View;

import app.documentation.download.DocumentEraseManager;
import app.documents.DocumentActionBar;
import app.documents.EraseHolder;

public final class EraseCancelClickListener implements View.OnClickListener {
    public final EraseAttentionDialog owner;

    public EraseCancelClickListener(final EraseAttentionDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(final View view) {
        EraseAttentionDialog owner11 = owner;

        owner11.dismiss();

        // These casts need a DocumentEraseManager presenter whose eraseHandle is an EraseHolder.
        DocumentActionBar actionBar = ((EraseHolder)((DocumentEraseManager)owner11.presenter).eraseHandle).fragment;
        actionBar.updateDownloadIcon();
        actionBar.listener.onDownloadCancelled();
    }
}
