/*
 * Runs a single 4-second countdown and then dismisses the activity's dialog. It then starts a
 * DocFinishTimer, which finishes the activity 400 ms later.
 */
package app.api.parsers;

import android.os.CountDownTimer;

import com.zenmeren.wikiquiz.docs.coco.CreateDocAnimationActivity;

public final class AnimationDismissTimer extends CountDownTimer {

    public final CreateDocAnimationActivity activity;

    public AnimationDismissTimer(CreateDocAnimationActivity activity) {
        // Duration and interval are both 4000 ms, and onTick is empty, so only onFinish has any
        // effect.
        super(4000, 4000);
        this.activity = activity;
    }

    @Override
    public void onTick(long millisUntilFinished) {
    }

    @Override
    public void onFinish() {
        int flag = CreateDocAnimationActivity.DEFAULT_FLAG;
        activity.dialog.dismiss();
        new DocFinishTimer(activity).start();
    }
}
