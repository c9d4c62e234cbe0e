/*
 * A non-cancelable dialog on the update-app layout, whose title and first description are replaced
 * with the attention and maintenance texts.
 */
package app.dialog;

import android.content.Context;
import android.widget.TextView;

import com.parfois.linky.R;

import app.ui.Strings;

/**
 * Blocking notice that the web service is under maintenance, in the same layout as the update
 * notice. Back and outside taps cannot close it.
 */
public final class MaintenanceDialog extends RoundBaseDialog {

    public MaintenanceDialog(Context context) {
        super(context, null);
        this.dialog.setCancelable(false);

        ((TextView)this.contentView.findViewById(R.id.tv_dialog_download_attention_title)).setText(Strings.getString(R.string.TR_ATENCION));
        ((TextView)this.contentView.findViewById(R.id.tv_dialog_download_attention_description1)).setText(Strings.getString(R.string.TR_APLICACION_EN_MANTENIMIENTO));
    }

    @Override
    public final int getLayoutId() {
        // This layout is shared with the update notice, so the two ids set in the constructor must
        // stay in it; its other texts are left as the layout defines them.
        return R.layout.dialog_update_app;
    }
}
