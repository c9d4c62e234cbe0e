/*
 * Runs a service result on NotificationsListActivity, hiding the progress overlay before anything
 * else. A successful NOTIFICATIONS_LIST response creates the adapter on first use, replaces or
 * appends rows depending on currentPage, advances currentPage, and updates the unread counter and
 * the empty-state placeholder. When the search field has text, the search icon becomes a clear
 * button whose taps reset paging and fetch again. A null or unsuccessful response shows a dialog
 * with the server message or a generic error, while a successful response with any other tag only
 * hides the overlay.
 */
package com.zenmeren.wikiquiz.lists;

import android.view.View;

import app.data.result.ServiceResult;
import app.ui.DialogUtils;
import app.ui.Strings;

import com.parfois.linky.R;

import text.StringUtils;

import app.model.ColorParser;

import inbox.NotificationListResponse;

public final class NotificationsUpdater implements Runnable {

   public final NotificationsListActivity activity;
   public final ServiceResult response;
   public final String tag;

   public NotificationsUpdater(NotificationsListActivity activity, ServiceResult response, String tag) {
      this.activity = activity;
      this.response = response;
      this.tag = tag;
   }

   @Override
   public final void run() {

      activity.hideProgressOverlay();
      // A null response counts as a failure and goes to the error dialog branch.
      if (response != null && response.success) {

         if ("NOTIFICATIONS_LIST".equals(tag)) {

            NotificationListResponse result = (NotificationListResponse) response;
            if (activity.adapter == null) {
               activity.adapter = new NotificationsAdapter(activity);
               activity.recyclerView.setAdapter(activity.adapter);
            }

            // A currentPage of 0 marks a fresh load that replaces the list; any other value
            // appends to what is already shown.
            if (activity.currentPage == 0) {
               activity.adapter.notifications.clear();
               activity.adapter.addNotifications(result.notifications);
            } else {
               activity.adapter.addNotifications(result.notifications);
            }

            activity.adapter.notifyDataSetChanged();

            // Advances by 50 on every successful list response, whatever the row count: 0 becomes
            // 50, then 100, until a clear resets it to 0.
            activity.currentPage = activity.currentPage + 50;
            activity.unreadCount = result.totalUnread;
            // The singular string is used only for exactly one unread; every other count,
            // including 0, goes through the plural format.
            activity.usersCountView.setText(String.format(activity.unreadCount == 1 ? Strings.getString(R.string.TR_1_NUEVA) : Strings.getString(R.string.TR_X_NUEVAS), activity.unreadCount));

            // Checked after trimming, so whitespace-only search text leaves the icon unchanged;
            // each matching response installs a fresh listener.
            if (activity.searchInput.getText().toString().trim().length() != 0) {
               activity.searchIcon.setImageResource(R.drawable.ic_cross);
               activity.searchIcon.setOnClickListener(new View.OnClickListener() {
                  // Per listener: the first tap empties the search field, restores the search icon
                  // and refetches from page 0, while later taps only refetch from page 0.
                  private boolean cleared;

                  @Override
                  public void onClick(View view) {
                     if (cleared) {
                        activity.currentPage = 0;
                        activity.fetchItems();
                        return;
                     }
                     cleared = true;
                     activity.searchInput.setText("");
                     activity.currentPage = 0;
                     activity.fetchItems();
                     activity.searchIcon.setImageResource(R.drawable.ico_search);
                  }
               });
            }

            if (activity.adapter.getItemCount() == 0) {
               activity.nestedScroll.setVisibility(View.GONE);
               // With no rows, the placeholder text depends on connectivity, so an offline empty
               // list says so instead of claiming there are no notifications.
               int messageId = ColorParser.isConnected(activity) ? R.string.TR_NO_HAY_NOTIFICACIONES : R.string.TR_NO_TIENES_CONEXION_A_INTERNET_SOLO_ESTARAN_DISPONIBLES_LAS_FUNCIONES_OFFLINE;
               activity.placeholderView.setText(Strings.getString(messageId));
               activity.placeholderView.setVisibility(View.VISIBLE);

            } else {
               activity.nestedScroll.setVisibility(View.VISIBLE);
               activity.placeholderView.setVisibility(View.GONE);
            }
         }

      } else {
         // Falls back to the generic error text when there is no response or its message is empty.
         String displayMessage = response != null && !StringUtils.isEmpty(response.message) ? response.message : Strings.getString(R.string.TR_ERROR_OBTENIENDO_INFORMACION);
         DialogUtils.showMessageDialog(activity, displayMessage);
      }
   }

}
