/*
 * Runs one of several posted UI steps on the screen passed as target; kind selects the step and
 * the class target is cast to, and any kind not listed takes the profile-dashboard case. Kinds 7
 * and 8 do the same work for different callers, and a kind paired with the wrong target fails with
 * ClassCastException when run.
 */
package androidx.appcompat.widget;

import android.view.View;

import app.docs.detail.DocumentInfoSheet;
import app.documents.DocumentManagerFragment;
import app.profile.ui.ProfileDashboardFragment;
import app.ui.DialogUtils;
import app.ui.Strings;

import com.parfois.linky.R;
import com.zenmeren.wikiquiz.achievements.AchievementsActivity;
import com.zenmeren.wikiquiz.login.WorldFormActivity;

/**
 * R8's merge of small UI-thread tasks; kind picks the task and what the target is.
 */
public final class l1_2 implements Runnable {
    public final int kind;
    public final Object target;

    public l1_2(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 4: {
                // The achievements arrived: show them and drop the loading view.
                AchievementsActivity activity = (AchievementsActivity) target;
                // The adapter is told to redraw before the loading view hides, so the list is
                // already filled when it shows; this step does not change the list's own
                // visibility.
                activity.adapter.notifyDataSetChanged();
                activity.progressContainer2.setVisibility(View.GONE);
                return;
            }
            case 7:
                // A folder was shown or its fragment added (or nothing could be fetched): the
                // overlay goes away.
                ((DocumentManagerFragment) target).hideProgressOverlay();
                return;
            case 8:
                // The folder request failed: the overlay shown for it goes away.
                ((DocumentManagerFragment) target).hideProgressOverlay();
                return;
            case 9: {
                DocumentManagerFragment fragment = (DocumentManagerFragment) target;
                // Shows the error string from the app's resources as a message dialog on the
                // fragment's context.
                DialogUtils.showMessageDialog(fragment.getContext(), Strings.getString(R.string.TR_ERROR_OBTENIENDO_INFORMACION));
                return;
            }
            case 11:
                // Once collapsed, the sheet is laid out again at its peek height.
                ((DocumentInfoSheet) target).sheetRoot.requestLayout();
                return;
            case 12:
                ((WorldFormActivity) target).dismissProgressDialog();
                return;
            default:
                ((ProfileDashboardFragment) target).activity.updatePagerHeight();
                return;
        }
    }
}
