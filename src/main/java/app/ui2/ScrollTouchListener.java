/*
 * Touch listener for a BannerHolder's scroller that acts only when the finger lifts. If the scroll
 * offset is below getMaxScrollAmount, the view scrolls back toward the start. Otherwise it scrolls
 * far to the right and, when a chapter is bound, requests that chapter's document with the holder
 * as callback.
 */
package app.ui2;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

import app.api.parsers.DocumentRequest;
import app.api.parsers.ResponseParser;
import app.data.result.RequestExecutor;

public final class ScrollTouchListener implements View.OnTouchListener{

    public final BannerHolder holder;

    public ScrollTouchListener(BannerHolder holder) {
        this.holder = holder;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        if(event.getAction() == MotionEvent.ACTION_UP) {
            // Example: max amount 300 and scrollX 120 scroll back; scrollX 300 or more takes the
            // else branch.
            if(holder.scrollView.getMaxScrollAmount() > holder.scrollView.getScrollX()) {
                holder.scrollView.stopNestedScroll();
                holder.scrollView.scrollTo(-10, 0);
            }
            else {
                holder.scrollView.stopNestedScroll();
                holder.scrollView.scrollTo(holder.scrollView.getMaxScrollAmount() * 3, 0);
                // Without a bound chapter there is only the scroll jump and no request.
                if(holder.chapter != null) {
                    var parser = new ResponseParser(1);
                    var request = new DocumentRequest(holder.chapter.getId(),1);
                    var executor = new RequestExecutor<>(parser);
                    executor.sendAsync(request, holder);
                }
            }
        }
        // Returning false leaves the event to the view's own touch handling, so normal scrolling
        // still happens.
        return false;
    }
}
