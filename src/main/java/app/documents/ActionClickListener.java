/*
 * Toggles a document's favourite state from its action bar, after asking the details view to
 * schedule hiding its back control. If the device is offline, loginPromptShown is unset and the
 * settings require a connection, it shows the no-connection dialog with reason 2 instead.
 */
package app.documents;

import android.view.View;

import app.docs.detail.DocumentDetailsView;
import app.model.QuizSettings;
import app.session.SocketHelper;
import app.model.ColorParser;

public final class ActionClickListener implements View.OnClickListener {
    public final DocumentActionBar fragment;
    public final DocumentDetailsView callback;

    public ActionClickListener(DocumentActionBar fragment_, DocumentDetailsView callback_) {
        super();
        this.fragment = fragment_;
        this.callback = callback_;
    }

    @Override
    public void onClick(View view) {
        if (this.callback != null) {
            this.callback.scheduleBackHide();
        }
        if (ColorParser.isOnline(this.fragment.context) || (DocumentActionBar.loginPromptShown) || (!QuizSettings.getInstance().requiresConnection())) {
            this.fragment.toggleFavourite();
        } else {
            this.fragment.loginPromptReason = 2;
            // The context must implement SocketHelper.SyncListener, or this cast throws
            // ClassCastException.
            this.fragment.dataManager.syncListener = (SocketHelper.SyncListener) this.fragment.context;
            // The flag is static, so after one dialog every later offline click toggles directly.
            DocumentActionBar.loginPromptShown = true;
            this.fragment.showNoConnectionDialog();
        }
    }
}
