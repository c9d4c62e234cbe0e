/*
 * Shows a dialog that cannot be cancelled, telling the user the app needs an update.
 */
package app.dialog;

import android.content.Context;
import android.widget.TextView;

import com.parfois.linky.R;

import app.ui.Strings;

public final class UpdateAppDialog extends RoundBaseDialog {

    public UpdateAppDialog(Context context) {
        super(context, null);
        // Back presses and outside touches do nothing. The layout must contain the attention title
        // and first description ids, which are filled below.
        this.dialog.setCancelable(false);

        ((TextView)this.contentView.findViewById(R.id.tv_dialog_download_attention_title)).setText(Strings.getString(R.string.TR_ATENCION));
        ((TextView)this.contentView.findViewById(R.id.tv_dialog_download_attention_description1)).setText(Strings.getString(R.string.TR_NECESITAS_ACTUALIZAR_LA_APLICACION));
    }

    @Override
    public final int getLayoutId() {
        return R.layout.dialog_update_app;
    }
}
