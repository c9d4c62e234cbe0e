/*
 * Runnable that, when run, sets the upload sheet of the captured activity to state 2 and does
 * nothing else.
 */
package app.challenges;

import com.zenmeren.wikiquiz.menu.FragmentContainerActivity;

public final class ActivityStepRunnable implements Runnable {
    public final FragmentContainerActivity activity;

    public ActivityStepRunnable(FragmentContainerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.uploadSheet.setState(2);
    }
}
