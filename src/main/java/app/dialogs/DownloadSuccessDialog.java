/*
 * Rounded dialog that reports how a documentation download ended. isError chooses between the
 * success text and the error text. The caller's listener is attached to the accept container, and
 * the button label is set from the translated accept string.
 */
package app.dialogs;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import app.dialog.RoundBaseDialog;
import app.ui.Strings;

import com.parfois.linky.R;

public final class DownloadSuccessDialog extends RoundBaseDialog {

    @Override
    public final int getLayoutId() {
        return R.layout.dialog_download_docs_success;
    }

    public DownloadSuccessDialog(Context context, boolean isError, View.OnClickListener listener) {
        super(context, null);

        View mainLayout = contentView;
        TextView description = (TextView) mainLayout.findViewById(R.id.tv_dialog_download_attention_description);

        if (!isError) {
            String text = Strings.getString(R.string.TR_LA_DESCARGA_SE_HA_REALIZADO);
            description.setText(text);
        } else {
            String text = Strings.getString(R.string.TR_SE_HA_PRODUCIDO_UN_ERROR_EN_LA_DESCARGA);
            String info = "";
            // Any %s placeholder in the error text is filled with an empty string; if the text has
            // no placeholder, String.format ignores the extra argument.
            description.setText(String.format(text, info));
        }

        TextView accept = (TextView) mainLayout.findViewById(R.id.tv_download_docs_attention_accept_view);
        accept.setText(Strings.getString(R.string.TR_ACEPTAR));

        View acceptContainer = mainLayout.findViewById(R.id.container_download_docs_attention_accept_view);
        // The whole container is the tap target, and the dialog sets up no dismissal of its own
        // here, so closing is left to the listener.
        acceptContainer.setOnClickListener(listener);
    }
}
