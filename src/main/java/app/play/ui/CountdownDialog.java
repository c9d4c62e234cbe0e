/*
 * Base for dialogs that close themselves. The constructor makes the dialog non-cancelable, sets a
 * sliding window animation and starts a 3000 ms timer ticking every 1000 ms. onFinished then
 * dismisses the dialog and runs the callback if one is set.
 */
package app.play.ui;

import com.zenmeren.wikiquiz.play.IndividualGameActivity;
import com.parfois.linky.R;

import app.dialog.RoundBaseDialog;
import app.json.Callback;
import app.ui.CountdownHelper;
import app.ui.TimerCallback;

public abstract class CountdownDialog
extends RoundBaseDialog
implements TimerCallback {

    public CountdownDialog(IndividualGameActivity activity) {
        super(activity, null);
        if (this.dialog.getWindow() != null) {
            this.dialog.getWindow().getAttributes().windowAnimations = R.style.SlidingDialogAnimation;
        }
        this.dialog.setCanceledOnTouchOutside(false);
        this.dialog.setCancelable(false);
        // The timer starts before any subclass constructor body runs.
        CountdownHelper.startTimer(3000L, 1000L, this);
    }

    @Override
    public final void onFinished() {
        this.dismiss();
        Callback callback = this.callback;
        if (callback != null) {
            callback.onDone();
        }
    }

}
