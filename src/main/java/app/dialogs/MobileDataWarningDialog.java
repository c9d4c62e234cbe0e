/*
 * Builds the no-Wi-Fi warning on the shared download-attention layout. The constructor blocks
 * outside taps and fills the title, the first two descriptions and both button texts. It hides the
 * other two descriptions. It then hangs DownloadCancelListener and DownloadAcceptListener on the
 * button containers, passing the dialog itself, so they reach the DocumentationManager through
 * presenter. isPartial only picks which remote icon and fallback drawable are loaded.
 */
package app.dialogs;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.callbacks.DialogPresenter;
import app.dialog.RoundBaseDialog;
import app.documentation.download.DocumentationManager;
import app.ui.ImageLoader2;
import app.ui.Strings;

import com.parfois.linky.R;

/**
 * Warning shown before downloading without Wi-Fi, asking whether to continue on the current data
 * connection.
 */
public final class MobileDataWarningDialog extends RoundBaseDialog {

    /**
     * Typed as DialogPresenter but always a DocumentationManager from the constructor; the click
     * listeners depend on that cast.
     */
    public final DialogPresenter presenter;

    @Override
    public final int getLayoutId() {
        // This layout holds four description slots, an icon, and cancel and accept areas; this
        // dialog fills only part of it.
        return R.layout.dialog_download_docs_attention;
    }

    public MobileDataWarningDialog(Context context, DocumentationManager presenter, boolean isPartial) {
        super(context, null);
        // Outside taps are blocked so the user must choose cancel or accept explicitly.
        if (dialog != null) dialog.setCanceledOnTouchOutside(false);
        this.presenter = presenter;

        View mainLayout = contentView;
        TextView title = (TextView) mainLayout.findViewById(R.id.tv_dialog_download_attention_title);
        title.setText(Strings.getString(R.string.TR_ATENCION));

        // All four are looked up even though two are only hidden, so the layout must keep every
        // one of these ids or setVisibility throws.
        TextView description1 = (TextView) mainLayout.findViewById(R.id.tv_dialog_download_attention_description1);
        TextView description2 = (TextView) mainLayout.findViewById(R.id.tv_dialog_download_attention_description2);
        TextView description3 = (TextView) mainLayout.findViewById(R.id.tv_dialog_download_attention_description3);
        TextView description4 = (TextView) mainLayout.findViewById(R.id.tv_dialog_download_attention_description4);

        description1.setText(Strings.getString(R.string.TR_NO_DISPONES_DE_WIFI));
        description2.setText(Strings.getString(R.string.TR_DESEA_CONTINUAR_UTILIZANDO_LA_CONEXION_DE_DATOS_ACTUAL));

        // Made visible in code rather than left to the layout's default.
        description2.setVisibility(View.VISIBLE);
        // Only the first two descriptions are used; the third and fourth stay hidden whatever
        // isPartial is.
        description3.setVisibility(View.GONE);
        description4.setVisibility(View.GONE);

        // Texts go on the TextViews, while clicks are taken on their containers below, so the
        // whole button area reacts.
        TextView cancel = (TextView) mainLayout.findViewById(R.id.tv_download_docs_attention_cancel_view);
        cancel.setText(Strings.getString(R.string.TR_CANCELAR));

        TextView accept = (TextView) mainLayout.findViewById(R.id.tv_download_docs_attention_accept_view);
        accept.setText(Strings.getString(R.string.TR_ACEPTAR));

        View cancelContainer = mainLayout.findViewById(R.id.container_download_docs_attention_cancel_view);
        View acceptContainer = mainLayout.findViewById(R.id.container_download_docs_attention_accept_view);

        // Each listener receives this dialog rather than the presenter and reaches the
        // DocumentationManager through the presenter field.
        cancelContainer.setOnClickListener(new DownloadCancelListener(this));
        acceptContainer.setOnClickListener(new DownloadAcceptListener(this));

        ImageView icon = (ImageView) mainLayout.findViewById(R.id.iv_icon_download_docs_attention);
        // isPartial changes only the icon, not the text; the remote key is tried with the drawable
        // as placeholder.
        if (isPartial) {
            ImageLoader2.loadImageWithPlaceholder("DOCUMENTATION_BOTTOM_PARTIAL_DOWNLOAD", icon, R.drawable.ic_doc_partial_download);
        } else {
            ImageLoader2.loadImageWithPlaceholder("DOCUMENTATION_BOTTOM_NAVIGATION_DOWNLOAD", icon, R.drawable.ico_action_download);
        }
    }
}
