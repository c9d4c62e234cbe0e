/*
 * Lets the user drag a banner row horizontally by changing its left margin, then snaps the row on
 * release. A release past the threshold moves the row fully off and, if content is bound, sends a
 * DocumentRequest whose result comes back to the BannerViewHolder. Otherwise the row returns to
 * zero.
 */
package app.ui2;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import app.api.parsers.DocumentRequest;
import app.data.result.RequestExecutor;

public final class SwipeTouchListener implements View.OnTouchListener {
    public final BannerViewHolder panel;

    public SwipeTouchListener(BannerViewHolder bannerViewHolder) {
        this.panel = bannerViewHolder;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        int rawX = (int) motionEvent.getRawX();
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
        // Masking with 255 (ACTION_MASK) drops the pointer index; 0 is DOWN, 1 is UP and 2 is
        // MOVE.
        int action = motionEvent.getAction() & 255;

        BannerViewHolder panel2 = this.panel;
        if (action == 0) {
            // Stores the finger's distance from the current margin. For example, a margin of -100
            // and a press at x 500 give an offset of 600; moving to x 300 then sets the margin to
            // -300.
            panel2.offsetX = rawX - layoutParams.leftMargin;
            return true;
        } else if (action != 1) {
            if (action != 2) {
                // Any other action, such as CANCEL, only redraws the decorator and leaves the
                // margin where it is.
                panel2.decorator.invalidate();
                return true;
            }
            int i = rawX - panel2.offsetX;
            layoutParams.leftMargin = i;
            // Clamps at 0, so the row can be dragged left but never right past its start.
            if (i > 0) {
                layoutParams.leftMargin = 0;
            }
            view.setLayoutParams(layoutParams);
            return false;
        } else {
            // Past -720 the view snaps fully out, otherwise back to the start
            if (layoutParams.leftMargin < -720) {
                if (panel2.content != null) {
                    // The holder is the callback, so its onSuccess posts a ThumbnailLoader when
                    // the request completes.
                    new RequestExecutor(null).sendAsync(new DocumentRequest(panel2.content.getId().longValue(), 1), panel2);
                }
                layoutParams.leftMargin = -1440;
            } else {
                layoutParams.leftMargin = 0;
            }
            view.setLayoutParams(layoutParams);
            panel2.decorator.invalidate();
            return true;
        }
    }
}
