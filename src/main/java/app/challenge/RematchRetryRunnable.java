/*
 * Runs from the adapter's handler after QuizGate blocks a rematch tap, and shows the gate's
 * blocked reason in a message dialog with one button.
 */
package app.challenge;

import android.app.Activity;
import android.content.Context;

import app.ui.DialogUtils;

import app.ui.Strings;

import com.parfois.linky.R;

class RematchRetryRunnable implements Runnable {

    public final RematchClickListener clickListener;

    public RematchRetryRunnable(RematchClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void run() {
        Context context = this.clickListener.adapter.context;
        Activity activity = null;
        if (context instanceof Activity) {
            activity = (Activity) context;
        }

        // Skipped for a non-Activity context or a finishing Activity, since the screen may be
        // closing by the time the runnable runs.
        if (activity != null && !activity.isFinishing()) {
            String reason = this.clickListener.adapter.actionGate.getBlockedReason();
            DialogUtils.showMessage(this.clickListener.adapter.context, reason, Strings.getString(R.string.TR_ACEPTAR));
        }
    }
}
