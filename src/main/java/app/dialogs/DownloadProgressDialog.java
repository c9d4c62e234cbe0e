/*
 * Shows the progress of a documentation download or update: a title chosen by the updating flag, a
 * description, a percentage label and a Cancel button. Views and values sit in public fields so
 * progress code can reach them while the dialog is open. The constructor puts the dialog in its
 * loading state.
 */
package app.dialogs;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.dialog.RoundBaseDialog;
import app.documentation.download.DocumentationManager;
import app.ui.Strings;
import com.parfois.linky.R;
import listeners.DownloadErrorListener;

public final class DownloadProgressDialog extends RoundBaseDialog {
    /**
     * Not given any text in this constructor.
     */
    public TextView descriptionView;
    public TextView percentageView;
    public final boolean updating;
    /**
     * ProgressCancelClickListener casts this to DocumentationManager so it can stop the download
     * service.
     */
    public final DownloadErrorListener presenter;
    public final float sizeBytes;
    public boolean loading = false;
    
    public ImageView iconView;
    /**
     * May be null; the cancel listener checks it before notifying.
     */
    public final DocumentationManager.DocumentationListener listener;

    public DownloadProgressDialog(final Context context, final DocumentationManager.DocumentationListener listener, final boolean updating, final DownloadErrorListener presenter, final long sizeBytes) {
        super(context, null);

        if (dialog != null) {
            dialog.setCanceledOnTouchOutside(false);
        }

        this.updating = updating;
        this.presenter = presenter;
        this.sizeBytes = sizeBytes;
        this.listener = listener;

        TextView tvTitle = contentView.findViewById(R.id.tv_dialog_download_attention_title);

        if (updating) {
            tvTitle.setText(Strings.getString(R.string.TR_ACTUALIZANDO_DOCUMENTACIÓN));
        } else {
            tvTitle.setText(Strings.getString(R.string.TR_DESCARGANDO_DOCUMENTACION));
        }

        descriptionView = contentView.findViewById(R.id.tv_dialog_download_attention_description);

        TextView tvCancel = contentView.findViewById(R.id.tv_download_docs_attention_cancel_view);
        tvCancel.setText(Strings.getString(R.string.TR_CANCELAR));

        View containerCancel = contentView.findViewById(R.id.container_download_docs_attention_cancel_view);

        percentageView = contentView.findViewById(R.id.tv_download_docs_percentage);

        containerCancel.setOnClickListener(new ProgressCancelClickListener(this));

        // Order matters: progressBarContainer and progressBar, both inherited fields, are only
        // assigned after this call.
        showLoading();

        progressBarContainer = contentView.findViewById(R.id.container_progress_bar_loading);

        progressBar = contentView.findViewById(R.id.determinateBar);
    }

    @Override
    public final int getLayoutId() {
        return R.layout.dialog_download_docs_progress;
    }
}
