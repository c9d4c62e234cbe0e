/*
 * Handles a click for a DocumentActionBar. It either toggles the favourite at once or shows the
 * no-connection prompt, and it schedules a back hide on the parent details view if there is one.
 */
package app.documents;

import android.content.Context;
import android.view.View;

import app.docs.detail.DocumentDetailsView;
import app.model.QuizSettings;
import app.session.SocketHelper;
import app.model.ColorParser;

public final class LoginClickListener implements View.OnClickListener {
    public final DocumentActionBar fragment;

    public LoginClickListener(DocumentActionBar documentActionBar) {
        this.fragment = documentActionBar;
    }

    @Override
    public final void onClick(View view) {
        DocumentActionBar da = this.fragment;
        DocumentDetailsView dd = da.parentFragment;
        if (dd != null) {
            dd.scheduleBackHide();
        }
        // The favourite is toggled when online, when points are disabled, or when the static
        // loginPromptShown is already set by any bar. Offline, the prompt therefore shows at most
        // once while the flag stays set.
        if (ColorParser.isConnected(da.context) || DocumentActionBar.loginPromptShown || !QuizSettings.getInstance().isPointsEnabled()) {
            da.toggleFavourite();
            return;
        }
        da.loginPromptReason = 2;
        SocketHelper dataManager = da.dataManager;
        Context context = da.context;
        // The bar's context must implement SocketHelper.SyncListener, or this cast throws
        // ClassCastException.
        SocketHelper.SyncListener syncListener = (SocketHelper.SyncListener) context;
        dataManager.syncListener = syncListener;
        DocumentActionBar.loginPromptShown = true;
        da.showNoConnectionDialog();
    }
}
