/*
 * Reports a tile tap to the adapter's FolderPresenter along with a colour. The colour is the
 * adapter's accentColor when the parent tile settings follow the parent colour, and otherwise the
 * folder's own colour. Both are read when the tap happens, so an accentColor set after binding
 * still applies, and a null presenter makes the tap do nothing.
 */
package app.adapter;

import android.view.View;

import app.model.Folder;
import app.model.TileSettings;
import app.ui5.FolderPresenter;

public final class ItemClickListener implements View.OnClickListener {
    public final DocumentLinearAdapter adapter;
    public final TileSettings folder;
    public final Folder document;

    public ItemClickListener(DocumentLinearAdapter adapter, TileSettings folder, Folder document) {
        this.adapter = adapter;
        this.folder = folder;
        this.document = document;
    }

    @Override
    public final void onClick(View v) {
        DocumentLinearAdapter documentLinearAdapter = adapter;
        Folder folder = document;

        int value;

        TileSettings tileSettings = this.folder;
        // The parent-colour column must hold a non-null Boolean, since unboxing null throws.
        if (tileSettings != null && ((Boolean) tileSettings.values.get(tileSettings.schema.tileIsParentColorColumn)).booleanValue()) {
            value = documentLinearAdapter.accentColor;
        } else {
            value = folder.getColorValue();
        }

        FolderPresenter folderPresenter = documentLinearAdapter.listener;
        if (folderPresenter != null) {
            folderPresenter.onItemClick(folder, value);
        }
    }
}
