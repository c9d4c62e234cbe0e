/*
 * Confirmation dialog shown before erasing downloaded documentation. It reuses the download
 * attention layout, but every text, the icon and both dividers are coloured with colorError. The
 * first line names the document, the third shows the caller's description after translation, and
 * the last asks whether to continue. Cancel and Accept are wired to listeners that read presenter
 * and document back from this dialog.
 */
package app.dialogs;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.dialog.RoundBaseDialog;
import model2.Content;
import app.ui.Strings;
import com.parfois.linky.R;
import listeners.EraseStatusListener;

public final class EraseAttentionDialog extends RoundBaseDialog {
    /**
     * Both listeners cast this to DocumentEraseManager.
     */
    public final EraseStatusListener presenter;
    /**
     * Sent to EraseDownloadsService as the DOCUMENT extra when the user accepts.
     */
    public final Content document;

    /**
     * description is passed through Strings.translate before it is shown.
     */
    public EraseAttentionDialog(final Context context, final EraseStatusListener presenter, final String description, final Content document) {
        super(context, null);

        if (dialog != null) {
            dialog.setCanceledOnTouchOutside(false);
        }

        this.presenter = presenter;
        this.document = document;

        TextView tvTitle = contentView.findViewById(R.id.tv_dialog_download_attention_title);
        tvTitle.setText(Strings.getString(R.string.TR_ATENCION));
        TextView tvDescription1 = contentView.findViewById(R.id.tv_dialog_download_attention_description1);
        TextView tvDescription2 = contentView.findViewById(R.id.tv_dialog_download_attention_description2);
        // The second line stays hidden, as in the download dialog, although it is still tinted
        // below.
        tvDescription2.setVisibility(View.GONE);
        TextView tvDescription3 = contentView.findViewById(R.id.tv_dialog_download_attention_description3);
        TextView tvDescription4 = contentView.findViewById(R.id.tv_dialog_download_attention_description4);

        Context context1 = this.context;
        tvTitle.setTextColor(context1.getResources().getColor(R.color.colorError));
        tvDescription1.setTextColor(context1.getResources().getColor(R.color.colorError));
        tvDescription2.setTextColor(context1.getResources().getColor(R.color.colorError));
        tvDescription3.setTextColor(context1.getResources().getColor(R.color.colorError));
        tvDescription4.setTextColor(context1.getResources().getColor(R.color.colorError));

        String descriptionPhrase = String.format(Strings.getString(R.string.TR_VAS_A_ELIMINAR), document.getName());
        tvDescription1.setText(descriptionPhrase);

        tvDescription3.setText(Strings.translate(description));
        tvDescription4.setText(Strings.getString(R.string.TR_SEGURO_QUE_QUIERES_CONTINUAR));

        TextView tvCancel = contentView.findViewById(R.id.tv_download_docs_attention_cancel_view);
        tvCancel.setText(Strings.getString(R.string.TR_CANCELAR));
        tvCancel.setTextColor(context1.getResources().getColor(R.color.colorError));

        TextView tvAccept = contentView.findViewById(R.id.tv_download_docs_attention_accept_view);
        tvAccept.setText(Strings.getString(R.string.TR_ACEPTAR));
        tvAccept.setTextColor(context1.getResources().getColor(R.color.colorError));

        // The layout's download icon is swapped for the erase icon. SRC_IN keeps only the icon's
        // shape and paints it in colorError.
        ImageView icon = contentView.findViewById(R.id.iv_icon_download_docs_attention);
        icon.setImageDrawable(context1.getResources().getDrawable(R.drawable.ico_dialog_erase));
        icon.setColorFilter(new PorterDuffColorFilter(context1.getResources().getColor(R.color.colorError), PorterDuff.Mode.SRC_IN));

        // Both dividers get the same error colour so the whole frame matches.
        View horizontalDivider = contentView.findViewById(R.id.dialog_download_docs_horizontal_divider);
        horizontalDivider.setBackgroundColor(context1.getResources().getColor(R.color.colorError));

        View verticalDivider = contentView.findViewById(R.id.dialog_download_docs_vertical_divider);
        verticalDivider.setBackgroundColor(context1.getResources().getColor(R.color.colorError));

        View containerCancel = contentView.findViewById(R.id.container_download_docs_attention_cancel_view);
        View containerAccept = contentView.findViewById(R.id.container_download_docs_attention_accept_view);

        containerCancel.setOnClickListener(new EraseCancelClickListener(this));
        containerAccept.setOnClickListener(new EraseAcceptClickListener(this));
    }

    @Override
    public final int getLayoutId() {
        return R.layout.dialog_download_docs_attention;
    }
}
