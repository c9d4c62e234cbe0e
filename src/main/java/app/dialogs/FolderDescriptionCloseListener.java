/*
 * Close icon handler for the folder description dialog; it reports completion to the dialog's
 * callback, if one is set, before dismissing.
 */
package app.dialogs;

import android.view.View;

public final class FolderDescriptionCloseListener implements View.OnClickListener {
    public final FolderDescriptionDialog owner;

    public FolderDescriptionCloseListener(final FolderDescriptionDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(final View view) {
        FolderDescriptionDialog owner11 = owner;

        if (owner11.callback != null) {
            owner11.callback.onDone();
        }
        
        owner11.dismiss();
    }
}
