/*
 * Squares the challenge WebView to its shorter side and records its measured size on the activity.
 * It then shows the progress overlay and sends an ApiRequest/ResponseParser pair built with 2,
 * with the activity as handler.
 */
package app.play.ui;

import android.view.ViewGroup;

import com.zenmeren.wikiquiz.play.ChallengeGameActivity;

import api.ApiRequest;
import api.ResponseParser;

public final class ChallengeLayoutTask implements Runnable {
    public final ChallengeGameActivity activity;

    public ChallengeLayoutTask(ChallengeGameActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        // Width and height are 0 until layout, so the task depends on running after the WebView is
        // measured.
        int cacheWidth = activity.webView.getWidth();
        int cacheHeight = activity.webView.getHeight();
        ViewGroup.LayoutParams layoutParams = activity.webView.getLayoutParams();
        // Make the view square using its smaller side
        if (cacheWidth > cacheHeight) {
            layoutParams.width = cacheHeight;
        } else {
            layoutParams.height = cacheWidth;
        }
        activity.webView.setLayoutParams(layoutParams);
        // These get the size measured before squaring: for 1080×800 they hold 1080 and 800, even
        // though the width becomes 800.
        activity.chartWidth = cacheWidth;
        activity.chartHeight = cacheHeight;
        activity.showProgressOverlay();
        activity.executeRequest(new ApiRequest(2), new ResponseParser(2), activity);
    }
}
