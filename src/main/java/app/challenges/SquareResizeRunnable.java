/*
 * Runnable that makes the knowledge web view square, stores the side length on the fragment, shows
 * a progress overlay and starts a request.
 */
package app.challenges;

import android.widget.LinearLayout;

import api.ResponseParser;
import api.ApiRequest;

public final class SquareResizeRunnable implements Runnable {
    public final PlayFragment owner;

    public SquareResizeRunnable(PlayFragment fragment) {
        owner = fragment;
    }

    @Override
    public void run() {
        PlayFragment fragment = owner;
        int width = fragment.knowledgeWebView.getWidth();
        int height = owner.knowledgeWebView.getHeight();
        
        // The side is the smaller of width and height: a 1080 by 720 view becomes 720 by 720.
        if (width > height) {
            width = height;
        }

        // The cast requires the web view's parent to be a LinearLayout; any other parent throws
        // ClassCastException.
        LinearLayout.LayoutParams layoutParams =
                (LinearLayout.LayoutParams) owner.knowledgeWebView.getLayoutParams();
        layoutParams.height = width;
        layoutParams.width = width;
        owner.knowledgeWebView.setLayoutParams(layoutParams);
        
        owner.cachedValue = width;
        owner.showProgressOverlay();
        owner.executeRequest(new ApiRequest(2), new ResponseParser(2), owner);
    }
}
