/*
 * Wraps SplashActivity.continueStartup in a Runnable so it can be posted and run later instead of
 * on the spot.
 */
package app.ui3;

import com.zenmeren.wikiquiz.main.SplashActivity;

/**
 * Continues the startup flow of SplashActivity.
 */
public final class SplashStartRunnable implements Runnable {

    public final SplashActivity activity;

    public SplashStartRunnable(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.continueStartup();
    }
}
