/*
 * Accept handler of MobileDataWarningDialog. It closes the dialog, then casts its presenter to
 * DocumentationManager and opens the download dialog; a presenter of another type throws
 * ClassCastException.
 */
package app.dialogs;

import android.view.View;

import app.documentation.download.DocumentationManager;

public final class DownloadAcceptListener implements View.OnClickListener {

    public final MobileDataWarningDialog owner;

    public DownloadAcceptListener(MobileDataWarningDialog dialog) {
        this.owner = dialog;
    }

    @Override
    public void onClick(View view) {
        owner.dismiss();
        ((DocumentationManager) owner.presenter).showDownloadDialog();
    }
}
