/*
 * Dispatches a click to one of several unrelated actions chosen by kind, each casting target to
 * the type it works on. The actions forward an upload click, reset the chat search, close two
 * dialog types, add a task to the calendar, finish an ExternalURLBotIAActivity, open a
 * notification's chat room, open the signed-in user's profile, or toggle a course favourite. Each
 * instance keeps the behaviour fixed at construction.
 */
package app.chat.listeners;

import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.provider.CalendarContract;
import android.view.View;

import app.dialog.ChallengeResumeDialog;
import app.dialog.GenericDialog;
import app.ui.IntentNavigator;
import app.ui.SessionManager;
import app.ui2.CourseCardViewHolder;

import com.zenmeren.wikiquiz.chat.ChatActivity;
import com.zenmeren.wikiquiz.chat.ChatFragment;
import com.zenmeren.wikiquiz.docs.details.TaskDetailActivity;
import com.zenmeren.wikiquiz.external_url.ExternalURLBotIAActivity;
import com.zenmeren.wikiquiz.lists.NotificationsAdapter;
import com.zenmeren.wikiquiz.menu.MenuActivity;
import com.parfois.linky.R;

import java.util.ArrayList;

import app.model.ChatRoom;
import app.model.ColorEntity;

import keyboard.KeyboardUtils;

import app.keys.DensityUtils;

/**
 * Consolidated click listeners for UI interaction.
 */
public final class ClickActionListener implements View.OnClickListener {

    /**
     * Picks one of nine click behaviours (0 to 8); target must be the type the matching case casts
     * to, otherwise ClassCastException on click. Other values do nothing.
     */
    public final int kind;
    public final Object target;

    public ClickActionListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onClick(View v) {
        switch (kind) {
            case 0:
                ChatActivity ctx = (ChatActivity) target;
                // The keyboard is hidden before the click is forwarded to the upload sheet's own
                // button.
                KeyboardUtils.hideKeyboard(ctx);
                ctx.uploadSheet.uploadButton.callOnClick();

                break;
            case 1:
                ChatFragment f = (ChatFragment) target;
                // Undoes a search: it clears the text, resets the list, restores the search icon
                // and clears the searching flag.
                f.searchInput.setText("");

                f.resetSearch();

                f.searchIcon.setImageResource(R.drawable.ico_search);
                f.isSearching = false;
                break;
            case 2:
                ChallengeResumeDialog resumeDialog = ((ChallengeResumeDialog) target);
                // The dialog is dismissed before its optional resultListener is told.
                resumeDialog.dismiss();
                if (resumeDialog.resultListener != null) {
                    resumeDialog.resultListener.onDismissed();
                }

                break;
            case 3:
                ((GenericDialog) target).dismiss();
                break;
            case 4:
                TaskDetailActivity activity = (TaskDetailActivity) target;
                // Builds a calendar insert from the document's name, description and start date;
                // the end time is the start plus 3600000 ms, which is one hour.
                Intent intent = new Intent(Intent.ACTION_INSERT).setData(CalendarContract.Events.CONTENT_URI)
                        .putExtra(CalendarContract.Events.TITLE, activity.document.getName())
                        .putExtra(CalendarContract.Events.DESCRIPTION, activity.document.getDescription())
                        .putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, activity.document.getStartDate().getTime())
                        .putExtra(CalendarContract.EXTRA_EVENT_END_TIME, activity.document.getStartDate().getTime() + 3600000);

                // The location is added only when it is non-empty; getLocation must not return
                // null.
                if (!activity.document.getLocation().isEmpty()) {
                    intent.putExtra(CalendarContract.Events.EVENT_LOCATION, activity.document.getLocation());
                }
                // Any failure to start the calendar, such as no app handling the intent, is
                // swallowed, and the click then does nothing.
                try {
                    activity.startActivity(intent);
                } catch (Exception e) {
                } break;
            case 5:
                ((ExternalURLBotIAActivity) target).finish();
                break;
            case 6:
                NotificationsAdapter.NotificationViewHolder notificationHolder = (NotificationsAdapter.NotificationViewHolder) target;
                // The adapter's context must implement NotificationNavigator. The item is opened
                // only when unseen, but the notification is marked seen and its row refreshed
                // either way.
                if (!notificationHolder.notification.seen) {
                    ((NotificationsAdapter.NotificationNavigator) notificationHolder.adapter.context).openItem(notificationHolder.notification.notificationId);
                } notificationHolder.notification.seen = true; notificationHolder.adapter.notifyItemChanged(notificationHolder.position); // Buscar si lo tenés en memoria
                // Then searches the static ChatRoom.rooms for the room whose chat id equals the
                // notification's itemId; with no match, or a null list, no chat opens.
                ChatRoom matchedRoom = null;
                long targetGroupId = notificationHolder.notification.itemId;

                ArrayList<ChatRoom> users = ChatRoom.rooms;
                if (users != null) {
                    for (ChatRoom group1 : users) {
                        if (group1.getChatId().equals(targetGroupId)) {
                            matchedRoom = group1;
                            break;
                        }
                    }
                }

                if (matchedRoom != null) {
                    IntentNavigator.openChat(notificationHolder.adapter.context, matchedRoom, false, false);
                }

                break;
            case 7:
                MenuActivity activity1 = (MenuActivity) target;
                // Opens the profile of the user id held by SessionManager.
                SessionManager.getInstance(); IntentNavigator.openProfileSimple(activity1, SessionManager.getUserId());
                break;
            case 8:
                CourseCardViewHolder holder = (CourseCardViewHolder) target;
                String txt = holder.course.getIdentifier();
                // The favourite flag is flipped locally before the new state is sent through
                // serviceLocator. The icon is then redrawn from that state: filled and tinted with
                // the ColorEntity colour, or outlined with no tint.
                DensityUtils.sendClickIndex(3, holder.context, txt);
                holder.item.setFavourite(!holder.item.isFavourite());
                com.zenmeren.wikiquiz.WikiQuizApplication.serviceLocator.setFavorite(holder.context, holder.item.getUserId(), holder.item.isFavourite());

                if (holder.item.isFavourite()) {
                    holder.favoriteIcon.setImageResource(R.drawable.ic_favourite_filled_32);
                    holder.favoriteIcon.setColorFilter(new PorterDuffColorFilter(ColorEntity.findInstance().getColorInt(), PorterDuff.Mode.SRC_IN));
                } else {
                    holder.favoriteIcon.setImageResource(R.drawable.ic_favourite_32);
                    holder.favoriteIcon.setColorFilter(null);
                } holder.favoriteIcon.performHapticFeedback(16, 2);
                break;
        }
    }

}
