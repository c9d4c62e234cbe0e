/*
 * Runnable that closes the given AddQuestionActivity. StatisticsTask posts it with a 3000 ms
 * delay.
 */
package app.app;

import com.zenmeren.wikiquiz.wikiquiz.AddQuestionActivity;

public final class FinishActivityTask implements Runnable {

    public final AddQuestionActivity activity;

    public FinishActivityTask(AddQuestionActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        this.activity.finish();
    }
}
