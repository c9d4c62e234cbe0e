/*
 * Runs posted steps for several screens; kind picks both the step and the class target is cast to,
 * and any kind not listed treats target as a RecyclerView.LayoutManager. A kind paired with a
 * target of another class fails with ClassCastException when run.
 */
package app.async2;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.docs.detail.DocumentInfoSheet;
import app.documents.DocumentManagerFragment;
import app.profile.ui.ProfileDashboardFragment;
import app.ui2.HeaderViewHolder;

import com.zenmeren.wikiquiz.achievements.AchievementsActivity;

/**
 * Posted follow-up steps of several screens, chosen by kind; target is cast to the screen that
 * kind belongs to.
 */
public final class MessageTask implements Runnable {
    public final int kind;
    public final Object target;

    public MessageTask(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 5: {
                // The achievements request ended: the loading view gives way to the list.
                AchievementsActivity activity = (AchievementsActivity) target;
                // Hiding the loading view and showing the list happen in the same step, so the
                // screen never shows both or neither.
                activity.progressContainer2.setVisibility(View.GONE);
                activity.recyclerView.setVisibility(View.VISIBLE);
                return;
            }
            case 10:
                // The folder request failed: the overlay shown for it goes away.
                ((DocumentManagerFragment) target).hideProgressOverlay();
                return;
            case 11:
                ((DocumentManagerFragment) target).onStarted();
                return;
            case 12:
                ((DocumentManagerFragment) target).onStarted();
                return;
            case 13:
                // Once expanded, the sheet is laid out again at its full height.
                ((DocumentInfoSheet) target).sheetRoot.requestLayout();
                return;
            case 14:
                ((ProfileDashboardFragment) target).activity.updatePagerHeight();
                return;
            case 15: {
                // A points broadcast came without its values: the header shows the stored ones.
                HeaderViewHolder holder = (HeaderViewHolder) target;
                // Hands the score and rank already held in quizData back to updatePoints, so the
                // header is redrawn with the values it has stored.
                holder.updatePoints(holder.quizData.getScore(), holder.quizData.getRank());
                return;
            }
            default:
                // The carousel's size changed: its items are laid out again.
                ((RecyclerView.LayoutManager) target).requestLayout();
        }
    }
}
