/*
 * Smooth scroller for the carousel. It delegates its direction lookup to the layout manager and
 * works out how far to move a target view from the layout manager's anchor offsets.
 */
package app.carousel2;

import android.content.Context;
import android.graphics.PointF;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.LinearSmoothScroller;

import com.google.android.material.carousel.CarouselLayoutManager;

public final class CarouselSmoothScroller extends LinearSmoothScroller {
    public final CarouselLayoutManager layoutManager;

    public CarouselSmoothScroller(CarouselLayoutManager carouselLayoutManager, Context context) {
        super(context);
        layoutManager = carouselLayoutManager;
    }

    @Override
    public final PointF a(int targetPosition) {
        return layoutManager.a(targetPosition);
    }

    @Override
    public final int f(View view, int snapPreference) {
        CarouselLayoutManager manager = layoutManager;
        if (manager.M == null || !manager.f1()) {
            return 0;
        }
        int position = RecyclerView.LayoutManager.P(view);
        int finalAnchorPosition = manager.a1(position);
        float finalAnchorOffset = manager.c1(position, finalAnchorPosition);
        CarouselLayoutManager carouselLayoutManager = layoutManager;
        // The cast truncates the float difference toward zero, so 12.7 becomes 12 and -12.7
        // becomes -12.
        return (int) (carouselLayoutManager.H - finalAnchorOffset);
    }

    @Override
    public final int g(View view, int snapPreference) {
        CarouselLayoutManager manager = layoutManager;
        if (manager.M == null || manager.f1()) {
            return 0;
        }
        int position = RecyclerView.LayoutManager.P(view);
        int finalAnchorPosition = manager.a1(position);
        float finalAnchorOffset = manager.c1(position, finalAnchorPosition);
        CarouselLayoutManager carouselLayoutManager = layoutManager;
        return (int) (carouselLayoutManager.H - finalAnchorOffset);
    }
}
