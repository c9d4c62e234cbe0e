/*
 * Shows an attention dialog with a caller-given message and one cancel action, all in colorApp
 * text. The constructor fills views from the contentView of the base class and keeps the cancel
 * container, so setCancelListener can attach the click action later. Outside touches do not close
 * the dialog.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import app.ui.Strings;
import com.parfois.linky.R;

public final class NetworkConnectionDialog extends RoundBaseDialog {
    public final View cancelView;
    public View.OnClickListener cancelListener;

    public NetworkConnectionDialog(Context context, String message, String cancelText) {
        super(context, null);
        
        final Dialog dialog = this.dialog;
        if (dialog != null) {
            dialog.setCanceledOnTouchOutside(false);
        }

        final TextView downloadAttentionTitle = (TextView) this.contentView.findViewById(R.id.tv_dialog_download_attention_title);
        downloadAttentionTitle.setTextColor(context.getResources().getColor(R.color.colorApp));
        downloadAttentionTitle.setText(Strings.getString(R.string.TR_ATENCION));

        final TextView downloadAttentionDescription = (TextView) this.contentView.findViewById(R.id.tv_dialog_download_attention_description);
        downloadAttentionDescription.setTextColor(context.getResources().getColor(R.color.colorApp));
        downloadAttentionDescription.setText(message);
        

        this.cancelView = this.contentView.findViewById(R.id.container_download_docs_attention_cancel_view);

        final TextView downloadAttentionCancelView = (TextView) this.contentView.findViewById(R.id.tv_download_docs_attention_cancel_view);
        downloadAttentionCancelView.setText(cancelText);
        downloadAttentionCancelView.setTextColor(context.getResources().getColor(R.color.colorApp));
        // cancelListener is still null at this point; the action is attached through
        // setCancelListener, which updates both the field and the view.
        this.cancelView.setOnClickListener(this.cancelListener);
    }

    @Override
    public final int getLayoutId() {
        return R.layout.dialog_network_connection;
    }
    
    /**
     * Can be called at any time after construction; each call replaces the previous listener.
     */
    public final void setCancelListener(View.OnClickListener listener) {
        this.cancelListener = listener;
        this.cancelView.setOnClickListener(listener);
    }
}
