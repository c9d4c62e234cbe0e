/*
 * Opens a FolderDescriptionDialog for one folder when its tile's info icon is tapped, using the
 * icon view's context.
 */
package app.adapter;

import android.content.Context;
import android.view.View;

import app.adapter.DocumentLinearAdapter.FolderViewHolder;
import app.dialogs.FolderDescriptionDialog;
import app.model.Folder;

public final class InfoClickListener implements View.OnClickListener {
    public final FolderViewHolder holder;
    public final Folder document;

    public InfoClickListener(FolderViewHolder holder, Folder document) {
        this.holder = holder;
        this.document = document;
    }

    @Override
    public final void onClick(View v) {
        Context context = holder.infoIconView.getContext();
        new FolderDescriptionDialog(context, document).show();
    }
}
