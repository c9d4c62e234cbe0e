/*
 * Finishes the document animation activity 400 ms after start; AnimationDismissTimer starts it
 * once the dialog has been dismissed.
 */
package app.api.parsers;

import android.os.CountDownTimer;

import com.zenmeren.wikiquiz.docs.coco.CreateDocAnimationActivity;

public final class DocFinishTimer extends CountDownTimer {

    public final CreateDocAnimationActivity activity;

    public DocFinishTimer(CreateDocAnimationActivity activity) {
        super(400, 400);
        this.activity = activity;
    }

    @Override
    public void onTick(long millisUntilFinished) {
    }

    @Override
    public void onFinish() {
        activity.finish();
    }
}
