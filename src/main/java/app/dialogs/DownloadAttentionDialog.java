/*
 * Asks the user to confirm a documentation download or update before it starts. The byte total is
 * turned into a readable size in B, KB, MB or GB. Title, description, size and prompt are filled
 * from translated strings, and the icon differs between a fresh download and an update. Cancel and
 * Accept are wired to listeners that read presenter back from this dialog and dismiss it
 * themselves.
 */
package app.dialogs;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.dialog.RoundBaseDialog;
import model2.Content;
import app.ui.ImageLoader2;
import app.ui.Strings;
import com.parfois.linky.R;
import listeners.DownloadCompleteListener;
import app.keys.DensityUtils;

public final class DownloadAttentionDialog extends RoundBaseDialog {
    /**
     * Read by both click listeners, which cast it to DocumentationManager.
     */
    public final DownloadCompleteListener presenter;
    /**
     * Starts as the raw byte count and is overwritten with the rounded value in whichever unit is
     * chosen.
     */
    public float sizeBytes;

    /**
     * document is used only for its name, and it is not read when downloading everything (updating
     * false, singleDocument false).
     */
    public DownloadAttentionDialog(final long totalSize, final Context context, final DownloadCompleteListener presenter, final Content document, final boolean updating, final boolean singleDocument) {
        super(context, null);

        if (dialog != null) {
            dialog.setCanceledOnTouchOutside(false);
        }

        this.presenter = presenter;
        sizeBytes = totalSize;

        TextView tvTitle = contentView.findViewById(R.id.tv_dialog_download_attention_title);
        tvTitle.setText(Strings.getString(R.string.TR_ATENCION));
        TextView tvDescription1 = contentView.findViewById(R.id.tv_dialog_download_attention_description1);
        TextView tvDescription2 = contentView.findViewById(R.id.tv_dialog_download_attention_description2);
        tvDescription2.setVisibility(View.GONE);
        TextView tvDescription3 = contentView.findViewById(R.id.tv_dialog_download_attention_description3);
        TextView tvDescription4 = contentView.findViewById(R.id.tv_dialog_download_attention_description4);

        // Each step divides by 1024. For 5,242,880 bytes this gives 5120 KB, 5 MB and about 0.005
        // GB, so the MB branch runs with DensityUtils.round(5.0).
        float conversion = 1024f;
        float sizeKb = sizeBytes/conversion;
        float sizeMb = sizeKb/conversion;
        float sizeGb = sizeMb/conversion;

        // Below 1024 bytes no branch runs, and the size stays in plain bytes without rounding.
        String units = "B";

        if (sizeGb >= 1) {
            sizeBytes = DensityUtils.round(sizeGb);
            units = "GB";
        } else if (sizeMb >= 1) {
            sizeBytes = DensityUtils.round(sizeMb);
            units = "MB";
        } else if (sizeKb >= 1) {
            sizeBytes = DensityUtils.round(sizeKb);
            units = "KB";
        }

        ImageView ivIcon = contentView.findViewById(R.id.iv_icon_download_docs_attention);

        // updating takes priority, and singleDocument is checked only for new downloads.
        if (!updating) {
            ImageLoader2.loadImageWithPlaceholder("DOCUMENTATION_BOTTOM_NAVIGATION_DOWNLOAD", ivIcon, R.drawable.ico_action_download);

            String description;

            if (singleDocument) {
                description = String.format(Strings.getString(R.string.TR_VAS_A_DESCARGAR), document.getName());
            } else {
                description = Strings.getString(R.string.TR_VAS_A_DESCARGAR_TODA_LA_DOCUMENTACION);
            }

            tvDescription1.setText(description);
            // A float concatenated to a string keeps its decimal part, so 500 bytes shows as
            // 500.0B.
            tvDescription3.setText(sizeBytes + units);
            tvDescription4.setText(Strings.getString(R.string.TR_COMENZAR_LA_DESCARGA));
        } else {
            // The update path always names the single document passed in.
            ImageLoader2.loadImageWithPlaceholder("DOCUMENTATION_BOTTOM_PARTIAL_DOWNLOAD", ivIcon, R.drawable.ic_doc_partial_download);
            tvDescription1.setText(String.format(Strings.getString(R.string.TR_VAS_A_ACTUALIZAR), document.getName()));
            tvDescription3.setText(sizeBytes + units);
            tvDescription4.setText(Strings.getString(R.string.TR_COMENZAR_LA_DESCARGA));
        }

        TextView tvCancel = contentView.findViewById(R.id.tv_download_docs_attention_cancel_view);
        tvCancel.setText(Strings.getString(R.string.TR_CANCELAR));
        TextView tvAccept = contentView.findViewById(R.id.tv_download_docs_attention_accept_view);
        tvAccept.setText(Strings.getString(R.string.TR_ACEPTAR));
        View containerCancel = contentView.findViewById(R.id.container_download_docs_attention_cancel_view);
        View containerAccept = contentView.findViewById(R.id.container_download_docs_attention_accept_view);


        // Each listener keeps a reference to this dialog so it can reach presenter after
        // dismissing.
        containerCancel.setOnClickListener(new DownloadCancelClickListener(this));
        containerAccept.setOnClickListener(new DownloadAcceptClickListener(this, containerAccept));
    }

    @Override
    public final int getLayoutId() {
        return R.layout.dialog_download_docs_attention;
    }
}
