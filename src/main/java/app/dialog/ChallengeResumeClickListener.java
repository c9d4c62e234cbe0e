/*
 * Handles a click by picking one of four actions from kind and casting target to the type that
 * action needs: closing the challenge summary, searching a document's place in a maps app, opening
 * the challenge screen from a notification, or reporting a course card's comment click. Both
 * fields are final, so a listener keeps its action, and a target of the wrong type fails only at
 * click time with a ClassCastException.
 */
package app.dialog;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import app.ui.IntentNavigator;
import app.ui2.CourseCardViewHolder;

import com.zenmeren.wikiquiz.docs.details.TaskDetailActivity;
import com.zenmeren.wikiquiz.lists.NotificationsAdapter;

import app.keys.DensityUtils;

/**
 * Click listeners of several screens in one class; kind picks the action and target must be the
 * type that case casts to.
 */
public final class ChallengeResumeClickListener implements View.OnClickListener {

    /**
     * 1, 2 and 3 select their own cases; every other value, including 0 and negatives, falls to
     * the course card branch.
     */
    public final int kind;
    public final Object target;

    public ChallengeResumeClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onClick(View v) {
        switch (kind) {
            case 1: {
                // Close button of the challenge summary.
                ChallengeResumeDialog dialog = (ChallengeResumeDialog) target;
                dialog.dismiss();
                // The dialog is dismissed before the callback, so onDismissed runs with the
                // summary already closed; a dialog with no listener just closes.
                if (dialog.resultListener != null) {
                    dialog.resultListener.onDismissed();
                }
                break;
            }
            case 2: {
                // A location without coordinates is searched by its name in a maps app.
                TaskDetailActivity activity = (TaskDetailActivity) target;
                // Uri.encode escapes spaces and reserved characters in the subtitle, so a name
                // such as "Main St & 5th" stays one query value.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("geo:0,0?q=" + Uri.encode(activity.document.getSubtitle())));
                try {
                    activity.startActivity(intent);
                } catch (Exception e) {
                    // No maps app: the click does nothing.
                }
                break;
            }
            case 3: {
                // A challenge notification is marked seen, then the challenge screen opens.
                NotificationsAdapter.NotificationViewHolder holder = (NotificationsAdapter.NotificationViewHolder) target;
                // openItem runs only on the first tap of an unseen notification; later taps skip
                // it because seen is set below.
                if (!holder.notification.seen) {
                    ((NotificationsAdapter.NotificationNavigator) holder.adapter.context).openItem(holder.notification.notificationId);
                }
                holder.notification.seen = true;
                // Redraws just this row so its seen state shows.
                holder.adapter.notifyItemChanged(holder.position);
                IntentNavigator.openChallengeGame(holder.adapter.context);
                break;
            }
            default: {
                // Comment icon of a course card: opens the course link in comment mode.
                CourseCardViewHolder holder = (CourseCardViewHolder) target;
                DensityUtils.sendClickIndex(4, holder.context, holder.course.getCode());
                break;
            }
        }
    }
}
