/*
 * Waits 4 seconds after start() and then calls the activity's onDone; nothing happens during the
 * wait because onTick is empty.
 */
package app.api.parsers;

import android.os.CountDownTimer;

import com.zenmeren.wikiquiz.docs.coco.CreateDocAnimationActivity;

public final class AnimationFinishTimer extends CountDownTimer {

    public final CreateDocAnimationActivity activity;

    public AnimationFinishTimer(CreateDocAnimationActivity activity) {
        super(4000, 4000);
        this.activity = activity;
    }

    @Override
    public void onTick(long millisUntilFinished) {
    }

    @Override
    public void onFinish() {
        activity.onDone();
    }
}
