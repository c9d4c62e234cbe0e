/*
 * Shows a simple message dialog with a title, a description, and accept and cancel texts. Although
 * it extends AlertDialog, the visible window is a second AlertDialog built from the inflated
 * layout. show and dismiss act on that inner dialog and print any failure instead of throwing.
 * Accept is wired with the context and shortcut, and cancel with this object.
 */
package app.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import app.chat.MessageClickListener;
import app.chat.listeners.ClickActionListener;
import app.ui.TypefaceProvider;

import com.parfois.linky.R;

import app.model.ShortcutItem;

public final class GenericDialog extends AlertDialog {

    public final AlertDialog dialog;

    public GenericDialog(Context context, final String title, final String description, final String accept, final String cancel, final ShortcutItem shortcut) {
        super(context);

        final LayoutInflater layoutInflater = LayoutInflater.from(context);
        final View contentView = layoutInflater.inflate(R.layout.dialog_generic, null);
        final TextView tvTitle = (TextView) contentView.findViewById(R.id.tv_generic_dialog_title);
        final TextView tvDescription = (TextView) contentView.findViewById(R.id.tv_generic_dialog_description);
        final TextView tvAccept = (TextView) contentView.findViewById(R.id.tv_generic_dialog_accept);
        final TextView tvCancel = (TextView) contentView.findViewById(R.id.tv_generic_dialog_cancel);

        // The cancel view is hidden here and made visible again below, so it ends up visible with
        // the cancel text.
        tvCancel.setVisibility(View.GONE);

        tvTitle.setText(title);
        tvDescription.setText(description);
        tvAccept.setText(accept);

        tvTitle.setTypeface(TypefaceProvider.getInstance().getBold());
        tvDescription.setTypeface(TypefaceProvider.getInstance().regular);
        tvAccept.setTypeface(TypefaceProvider.getInstance().getBold());
        tvCancel.setTypeface(TypefaceProvider.getInstance().getBold());

        // Builder here is the platform AlertDialog.Builder inherited by this class, and it gets
        // its own theme, separate from the outer dialog.
        final Builder builder = new Builder(context, R.style.AlertDialogThemeDocs);
        builder.setView(contentView);
        dialog = builder.create();

        tvCancel.setText(cancel);

        tvAccept.setOnClickListener(new MessageClickListener(this, context, shortcut, 1));
        tvCancel.setOnClickListener(new ClickActionListener(3, this));
        tvCancel.setVisibility(View.VISIBLE);

    }

    @Override
    public final void show() {
        // Any exception from the inner show is printed and swallowed, so callers never see it.
        try {
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void dismiss() {
        try {
            dialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
