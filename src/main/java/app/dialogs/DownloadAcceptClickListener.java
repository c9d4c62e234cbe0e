/*
 * Handles the Accept button of the download attention dialog: it closes that dialog and hands
 * control to the DocumentationManager behind the dialog's presenter. Depending on the current
 * network, the flow goes straight to the manager's download dialog or first passes through a
 * mobile data warning.
 */
package app.dialogs;

import android.content.Context;
import android.view.HapticFeedbackConstants;
import android.view.View;

import app.documentation.download.DocumentationManager;
import app.model.ColorParser;
import listeners.DownloadCompleteListener;

public final class DownloadAcceptClickListener implements View.OnClickListener {
    public final DownloadAttentionDialog dialog;
    /**
     * View that performs the haptic feedback; DownloadAttentionDialog passes its accept container
     * here.
     */
    public final View anchorView;

    public DownloadAcceptClickListener(final DownloadAttentionDialog dialog, final View anchorView) {
        super();
        this.dialog = dialog;
        this.anchorView = anchorView;
    }

    @Override
    public final void onClick(final View view) {
        // Confirmation haptic feedback
        anchorView.performHapticFeedback(16, HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING);
        DownloadAttentionDialog dialog11 = dialog;
        dialog11.dismiss();
        DownloadCompleteListener presenter = dialog11.presenter;
        // The presenter must be a DocumentationManager, or this cast throws ClassCastException.
        DocumentationManager documentationManager = (DocumentationManager) presenter;
        Context context1 = documentationManager.context;

        boolean onWifi = ColorParser.isWifi(context1);

        // On Wi-Fi the manager's own download dialog is shown; otherwise a second dialog asks
        // whether to go on with the data connection.
        if (onWifi) {
            documentationManager.showDownloadDialog();
        } else {
            // allowResume is passed unchanged to the warning dialog.
            new MobileDataWarningDialog(context1, documentationManager, documentationManager.allowResume).show();
        }
    }
}
