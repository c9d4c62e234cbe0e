/*
 * Applies a finished legal-document request to a LegalDialog, as a Runnable that LegalDialog posts
 * to its handler. Maintenance and version errors are routed to their app-wide dialogs. Otherwise
 * it either fills the title, subtitle and HTML body and hides the progress view, or closes the
 * dialog and shows a load error.
 */
package app.dialog;

import android.text.Html;
import android.text.Spanned;

import com.parfois.linky.R;

import java.util.HashMap;

import app.data.result.ServiceResult;
import app.db.Column;
import app.legal.LegalDocumentResult;
import logging.Logger2;
import app.model.LabeledEntity;
import app.model.LegalInfoTable;
import app.ui.DialogUtils;
import app.ui.Strings;

public final class LegalContentLoader implements Runnable {
    public final LegalDialog dialog;
    public final ServiceResult result;

    public LegalContentLoader(LegalDialog dialog, ServiceResult result) {
        this.dialog = dialog;
        this.result = result;
    }

    @Override
    public final void run() {
        LegalDialog dialog = this.dialog;
        ServiceResult result = this.result;


        // Maintenance is checked before versionError, so a result with both flags shows only the
        // maintenance dialog. A null result skips both checks and falls to the error branch below.
        if(result != null && result.serviceUnavailable) {
            Logger2.log("[LegalDialog] appInMaintenance");
            DialogUtils.showMaintenanceDialog(dialog.context);
        } else if(result != null && result.versionError) {
            Logger2.logValue("[LegalDialog] received version_error: ", Boolean.toString(result.versionError));
            DialogUtils.showUpdateDialog(dialog.context);
        } else {
            // A non-null result reaching here is cast to LegalDocumentResult, so the service must
            // return that subtype. A null result casts to null and fails the success check.
            LegalDocumentResult legalDocumentResult = (LegalDocumentResult) result;
            LabeledEntity labeled;
            if(result != null && result.success && ((labeled = legalDocumentResult.info) != null)) {
                Spanned title = Html.fromHtml(labeled.getTextValue());
                dialog.titleView.setText(title);

                LegalInfoTable table                        = labeled.x;
                HashMap<Column, Object> valuesSet           = labeled.values;

                if(dialog.subtitleView != null) {
                    String subtitle                             = (String) valuesSet.get(table.subTitleColumn);
                    dialog.subtitleView.setText(Html.fromHtml(subtitle));
                }

                String body                                 = (String) valuesSet.get(table.bodyColumn);
                // The body HTML is loaded with no base URL and no history URL, declared as UTF-8
                // both in the settings and in the call.
                dialog.contentView.getSettings().setDefaultTextEncodingName("utf-8");
                dialog.contentView.loadDataWithBaseURL((String)null, body, "text/html", "utf-8", (String)null);

                dialog.hideProgress();
            } else {
                dialog.close();
                String errorMsg = Strings.getString(R.string.TR_ERROR_CARGANDO_RECURSO);
                DialogUtils.showMessageDialog(dialog.context, errorMsg);
            }
        }

    }
}
