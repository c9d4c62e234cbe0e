/*
 * Deferred UI steps that run on a target object chosen by code: showing or hiding progress UI,
 * giving a swipe button its completed look, updating a pager height, or opening a path-complete
 * dialog at most once per two seconds.
 */
package androidx.activity;

import android.content.Context;
import android.view.View;

import app.dialog.PathCompleteDialog;
import app.profile.ui.ProfileDashboardFragment;
import app.ui3.BaseActivity;
import app.ui3.BaseFragment;

import com.zenmeren.wikiquiz.chat.ChatFragment;
import com.zenmeren.wikiquiz.components.SwipeButtonUploadFile;
import com.zenmeren.wikiquiz.document_path.PathDetailActivity;
import com.zenmeren.wikiquiz.login.RegistryActivity;
import com.parfois.linky.R;

import androidx.core.content.ContextCompat;

/**
 * r selects the action, and s must have the type that case casts to, or a ClassCastException
 * follows. A value with no case of its own does nothing.
 */
public final class e implements Runnable {

    /**
     * Chooses the switch case in run; the handled codes are 5 to 10.
     */
    public final int r;
    /**
     * The target of the action, cast to a concrete type inside each case.
     */
    public final Object s;

    public e(int r, Object s) {
        this.r = r;
        this.s = s;
    }

    @Override
    public final void run() {
        switch (r) {
            case 5:
                BaseFragment chatFragment = (ChatFragment) s;
                int i2 = ChatFragment.requestCode;
                // Shows the fragment's progress overlay.
                chatFragment.showProgressOverlay();
                return;
            case 6:
                SwipeButtonUploadFile swipeButton = (SwipeButtonUploadFile) s;
                // Moves the knob to the right end, less the margin: a container of width 300, knob
                // 60 and margin 8 gives x = 232.
                swipeButton.slideKnob.setX((swipeButton.container.getWidth() - swipeButton.slideKnob.getWidth()) - SwipeButtonUploadFile.buttonMargin);
                View childAt = swipeButton.slideKnob;
                Context context = swipeButton.context;
                // Gives the knob a tick drawable and the container a green background to mark the
                // slide as done.
                childAt.setBackground(ContextCompat.getDrawable(context, R.drawable.task_tick));
                swipeButton.container.setBackground(ContextCompat.getDrawable(swipeButton.context, R.drawable.slide_button_background_green));
                // INVISIBLE keeps the label's space in the layout.
                swipeButton.mainLabel.setVisibility(View.INVISIBLE);
                swipeButton.completedLabel.setVisibility(View.VISIBLE);
                swipeButton.uploadLabel.setVisibility(View.VISIBLE);
                return;
            case 7:
                PathDetailActivity pathDetailActivity = (PathDetailActivity) s;
                PathDetailActivity pathDetailActivity2 = PathDetailActivity.instance;
                pathDetailActivity.getClass();
                long currentTimeMillis = System.currentTimeMillis();
                long j = PathCompleteDialog.DEFAULT_TIME;
                // Shows the dialog only if no time is stored yet (0) or more than 2000 ms have
                // passed; with a stored 10000 and now 11500, 12000 < 11500 is false, so nothing is
                // shown.
                if (j == 0 || j + ((long) 2000) < currentTimeMillis) {
                    try {
                        // The time is stored before the dialog is built, so a failing show still
                        // blocks further attempts for two seconds; the field is static, so the
                        // limit holds across all instances.
                        PathCompleteDialog.DEFAULT_TIME = System.currentTimeMillis();
                        new PathCompleteDialog(pathDetailActivity).show();
                        return;
                    } catch (Exception e) {
                        e.printStackTrace();
                        return;
                    }
                } else {
                    return;
                }
            case 8:
                RegistryActivity registryActivity = (RegistryActivity) s;
                int i3 = RegistryActivity.NONE;
                registryActivity.dismissProgressDialog();
                registryActivity.hideProgressOverlay();
                return;
            case 9:
                BaseActivity baseActivity = (BaseActivity) s;
                // While a restart is pending, the progress dialog and overlay stay as they are.
                if (!baseActivity.restartPending) {
                    baseActivity.dismissProgressDialog();
                    baseActivity.hideProgressOverlay();
                    return;
                }
                return;
            case 10:
                ((ProfileDashboardFragment) s).activity.updatePagerHeight();
                return;
        }
    }
}
