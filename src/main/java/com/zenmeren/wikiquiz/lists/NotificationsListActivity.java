/*
 * Lists notifications in the ListActivity screen. fetchItems shows the progress overlay and
 * requests the current page, filtered by the search text. Each success is handed to a
 * NotificationsUpdater posted on the handler. openItem lowers the unread count, updates the header
 * text and sends a request for that notification.
 */
package com.zenmeren.wikiquiz.lists;

import androidx.appcompat.widget.l_2;

import api.request.ApiRequest;
import app.data.result.ServiceResult;
import app.ui.Strings;

import com.parfois.linky.R;

public class NotificationsListActivity extends ListActivity implements NotificationsAdapter.NotificationNavigator {
    public static final int DEFAULT_MODE = 0;
    public NotificationsAdapter adapter;
    public int unreadCount;

    public NotificationsListActivity() {
    }

    @Override
    public final void onListReady() {
    }

    @Override
    public final int getIconRes() {
        return R.drawable.tabler_icon_bell;
    }

    @Override
    public final int getTitleRes() {
        return R.string.TR_NOTIFICACIONES;
    }

    @Override
    public final void fetchItems() {
        this.showProgressOverlay();
        // The search text is read at each call, so every page follows whatever is typed at that
        // moment.
        this.executeRequest(new ApiRequest(this.currentPage, this.searchInput.getText().toString()), new api.ResponseParser2(11), this);
    }

    @Override
    public final void onSuccess(ServiceResult result, String requestType) {
        try {
            super.onSuccess(result, requestType);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        this.handler.post(new NotificationsUpdater(this, result, requestType));

    }

    @Override
    public final void openItem(long notificationId) {
        // Clamped at zero: 3 becomes 2 and 0 stays 0. Only a count of exactly 1 uses the singular
        // text.
        this.unreadCount = Math.max(0, this.unreadCount - 1);
        String unreadMessage = this.unreadCount == 1 ? Strings.getString(R.string.TR_1_NUEVA) : Strings.getString(R.string.TR_X_NUEVAS);
        this.usersCountView.setText(String.format(unreadMessage, this.unreadCount));
        // Its reply also reaches onSuccess, which posts a NotificationsUpdater with its request
        // type.
        this.executeRequest(new app.network.api.ApiRequest(notificationId, 10), new app.network.api.ResponseParser(8), this);
    }

    @Override
    public final void onError(l_2 error) {
        super.onError(error);
    }
}
