/*
 * Builds the dialog shown while downloaded documentation is erased. The constructor blocks outside
 * taps and keeps the erase manager, its listener and the total size. It then looks up the title,
 * description, percentage, cancel and divider views, tints them, and wires cancel to
 * ProgressCloseClickListener. Last, it sets the inherited progress bar fields. descriptionView and
 * percentageView stay in fields so code running after construction can update them.
 */
package app.dialogs;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import listeners.EraseConfirmListener;
import app.dialog.RoundBaseDialog;
import app.documentation.download.DocumentEraseManager;
import app.ui.Strings;

import com.parfois.linky.R;

/**
 * Progress dialog for erasing downloaded documentation; title, description, percentage, cancel
 * text and divider are all tinted with the error colour.
 */
public final class EraseProgressDialog extends RoundBaseDialog {

    /**
     * Declared as EraseConfirmListener but assigned the DocumentEraseManager passed in, which
     * therefore has to be one.
     */
    public final EraseConfirmListener downloader;
    public final DocumentEraseManager.EraseListener listener;
    public final float totalSize;
    public boolean dismissible = false;

    public ImageView icon;
    public TextView descriptionView;
    public TextView percentageView;

    @Override
    public final int getLayoutId() {
        return R.layout.dialog_erased_docs_progress;
    }

    public EraseProgressDialog(Context context, DocumentEraseManager downloader, long totalBytes,
                                  DocumentEraseManager.EraseListener listener) {
        // getLayoutId reads no fields, so it yields the same layout whenever the base class asks
        // for it, even before this class's fields are set.
        super(context, null);
        // The dialog may be null after the base constructor, so the outside-touch setting is only
        // applied when it exists; outside taps must not close an erase in progress.
        if (dialog != null) dialog.setCanceledOnTouchOutside(false);
        this.downloader = downloader;
        this.listener = listener;
        // Stored as float so a later percentage division is not integer division; bytes above 2^24
        // lose precision but stay close enough for a percentage.
        this.totalSize = totalBytes;

        // Fetched once and reused for every tinted view below.
        int color = context.getResources().getColor(R.color.colorError);

        // Runs before the views below are looked up, so it cannot touch descriptionView or
        // percentageView, which are still null here.
        showLoading();

        View mainLayout = contentView;
        TextView title = (TextView) mainLayout.findViewById(R.id.tv_dialog_download_attention_title);
        title.setTextColor(color); title.setText(Strings.getString(R.string.TR_BORRANDO_DOCUMENTACIÓN));
        descriptionView = (TextView) mainLayout.findViewById(R.id.tv_dialog_download_attention_description);
        descriptionView.setTextColor(color);
        TextView cancelTextView = (TextView) mainLayout.findViewById(R.id.tv_download_docs_attention_cancel_view);
        cancelTextView.setTextColor(color); cancelTextView.setText(Strings.getString(R.string.TR_CANCELAR));
        // The click target is the container, not the text, so a tap anywhere in the cancel area
        // counts.
        View cancelView = mainLayout.findViewById(R.id.container_download_docs_attention_cancel_view);
        percentageView = (TextView) mainLayout.findViewById(R.id.tv_download_docs_percentage);
        percentageView.setTextColor(color);
    
        // Cancel goes through ProgressCloseClickListener, which receives this dialog and so
        // reaches downloader and listener.
        cancelView.setOnClickListener(new ProgressCloseClickListener(this));
        View divider = mainLayout.findViewById(R.id.dialog_download_docs_horizontal_divider); divider.setBackgroundColor(color);

        // Both fields are inherited and set last; anything updating progress before the
        // constructor returns would see them unset.
        progressBarContainer = (ViewGroup) mainLayout.findViewById(R.id.container_progress_bar);
        progressBar = (ProgressBar) mainLayout.findViewById(R.id.determinateErasedBar);
    }

}
