/*
 * Fills a dialog reporting that a comment was edited or removed, optionally naming who did it and
 * showing the original text, the revised text and a reason. Although the class extends
 * AlertDialog, the constructor inflates dialog_modified_comment and fills it according to which
 * arguments are non-null and the isModified flag. It then wraps the layout in a separate
 * AlertDialog built with AlertDialogThemeDocs, and show and dismiss act on that inner dialog. The
 * accept area carries a CommentActionListener holding this dialog, the activity and commentId.
 */
package app.dialog;

import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import app.ui.Strings;
import com.zenmeren.wikiquiz.menu.MenuActivity;
import com.parfois.linky.R;

public final class CommentChangeDialog extends AlertDialog {
    /**
     * This inner dialog is the one displayed; the overridden show never calls the show method this
     * class inherits.
     */
    public final AlertDialog dialog;

    public CommentChangeDialog(MenuActivity menuActivity, String modifiedBy, String originalComment, String modifiedComment,
                               String reason, boolean isModified, long commentId) {
        super(menuActivity);
        final View layout = LayoutInflater.from(menuActivity).inflate(R.layout.dialog_modified_comment, null);
        if (modifiedBy != null) {
            final TextView titleView = (TextView) layout.findViewById(R.id.tv_dialog_download_attention_title);
            titleView.setVisibility(View.VISIBLE);
            // isModified true picks the edited title and false picks the removed one; both use
            // modifiedBy as the format argument.
            if (isModified) {
                titleView.setText(String.format(Strings.getString(R.string.TR_COMENTARIO_EDITADO_TITLE), modifiedBy));
            } else {
                titleView.setText(String.format(Strings.getString(R.string.TR_COMENTARIO_ELIMINADO_TITLE), modifiedBy));
            }
        }
        final TextView originalTitle = (TextView) layout.findViewById(R.id.tv_dialog_download_attention_original_comment_title);
        final TextView originalContent = (TextView) layout.findViewById(R.id.tv_dialog_download_attention_original_comment);
        // The original text appears only when isModified is true and the text exists, and is
        // hidden otherwise. Comments are wrapped in double quotes, so hi becomes "hi".
        if (originalComment != null && isModified) {
            originalTitle.setVisibility(View.VISIBLE);
            originalContent.setVisibility(View.VISIBLE);
            originalTitle.setText(Strings.getString(R.string.TR_COMENTARIO_ORIGINAL));
            originalContent.setText(new StringBuilder().append('\"').append(originalComment).append('\"'));
        } else {
            originalTitle.setVisibility(View.GONE);
            originalContent.setVisibility(View.GONE);
        }
        if (modifiedComment != null) {
            final TextView commentTitle = (TextView) layout.findViewById(R.id.tv_dialog_download_attention_comment_title);
            final TextView commentContent = (TextView) layout.findViewById(R.id.tv_dialog_download_attention_comment);
            // An edit shows a revised-comment heading above the text; a removal shows only the
            // quoted text, with no heading.
            if (isModified) {
                commentTitle.setVisibility(View.VISIBLE);
                commentContent.setVisibility(View.VISIBLE);
                commentTitle.setText(Strings.getString(R.string.TR_COMENTARIO_REVISADO));
                commentContent.setText(new StringBuilder().append('\"').append(modifiedComment).append('\"'));
            } else {
                commentContent.setVisibility(View.VISIBLE);
                commentContent.setText(new StringBuilder().append('\"').append(modifiedComment).append('\"'));
            }
        }
        if (reason != null) {
            final TextView reasonTitle = (TextView) layout.findViewById(R.id.tv_dialog_download_attention_reason_title);
            final TextView reasonContent = (TextView) layout.findViewById(R.id.tv_dialog_download_attention_reason);
            reasonTitle.setVisibility(View.VISIBLE);
            reasonTitle.setVisibility(View.VISIBLE);
            reasonContent.setText(reason);
            // The heading wording follows isModified: the edit reason or the removal reason.
            if (isModified) {
                reasonTitle.setText(Strings.getString(R.string.TR_MOTIVO_DE_LA_EDICION));
            } else {
                reasonTitle.setText(Strings.getString(R.string.TR_MOTIVO_DE_LA_ELIMINACION));
            }
        }
        layout.findViewById(R.id.dialog_download_docs_horizontal_divider).setVisibility(View.VISIBLE);
        final TextView action = (TextView) layout.findViewById(R.id.tv_download_docs_attention_accept_view);
        action.setText(Strings.getString(R.string.TR_ACEPTAR));
        action.setVisibility(View.VISIBLE);
        final View container = layout.findViewById(R.id.container_download_docs_attention_accept_view);
        container.setVisibility(View.VISIBLE);
        container.setOnClickListener(new CommentActionListener(this, menuActivity, commentId));

        AlertDialog.Builder builder = new AlertDialog.Builder(menuActivity, R.style.AlertDialogThemeDocs);
        builder.setView(layout);
        this.dialog = builder.create();
    }

    @Override
    public final void dismiss() {
        // Any exception while closing is printed and swallowed instead of reaching the caller;
        // show below does the same.
        try {
            this.dialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void show() {
        try {
            this.dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
