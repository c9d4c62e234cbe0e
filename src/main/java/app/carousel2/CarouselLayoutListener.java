/*
 * Layout-change listener that posts a MessageTask, built from code 16 and the carousel layout
 * manager, onto the view's queue whenever the view's bounds actually change.
 */
package app.carousel2;

import android.view.View;

import com.google.android.material.carousel.CarouselLayoutManager;

import app.async2.MessageTask;

public final class CarouselLayoutListener implements View.OnLayoutChangeListener {
    public final CarouselLayoutManager layoutManager;

    public CarouselLayoutListener(CarouselLayoutManager carouselLayoutManager) {
        layoutManager = carouselLayoutManager;
    }

    @Override
    public final void onLayoutChange(View view, int left, int top, int right, int bottom,
                                     int oldLeft, int oldTop, int oldRight, int oldBottom) {
        layoutManager.getClass();
        // Unchanged bounds post nothing, so repeated identical layout passes queue no extra tasks.
        if (left != oldLeft || top != oldTop || right != oldRight || bottom != oldBottom) {
            view.post(new MessageTask(16, layoutManager));
        }
    }
}
