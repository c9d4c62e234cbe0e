/*
 * Runs a Ken Burns slideshow: three image views in an inflated container are cross-faded in turn,
 * and each view slowly pans and zooms between two random scale and offset states. The handler
 * re-posts forwardSwapper every swapMs minus twice fadeInOutMs. Each forward swap advances
 * pagerIndex, moves the optional InfiniteViewPager to match, and through loadNeighbors fills the
 * shown view and the other two views with the current, previous and next URLs. swapBackward uses
 * pagerIndex and lastPagerIndex, which a caller sets, to choose the next view, and backwardSwapper
 * then hands control back to the forward cycle. Detaching from the window removes both pending
 * callbacks.
 */
package com.zenmeren.wikiquiz.custom.kenburnview;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.activity.l_2;

import app.async2.ShortcutType;
import app.carousel.InfiniteViewPager;
import app.ui.ImageLoader;

import com.parfois.linky.R;

import java.util.List;
import java.util.Random;

public class KenBurnsView extends FrameLayout {
    /**
     * Static, so it is shared by every instance; for load type 0 it is recomputed from imageUrls
     * on every size lookup.
     */
    public static int pageCount;

    /**
     * The rotating views; loadNeighbors addresses indices 0 to 2, and loadImage skips any index
     * past the array's end.
     */
    public ImageView[] imageViews;
    public FrameLayout container;
    /**
     * Page URLs in pager order; for load type 0 its size is the page count and the point where
     * pagerIndex wraps.
     */
    public List<String> imageUrls;
    public int loadType = 1;

    public final Random random = new Random();
    /**
     * Optional; when set, each forward swap moves it to the new pagerIndex.
     */
    public InfiniteViewPager pager;

    // Modifiable attributes
    public int swapMs = 10000;
    /**
     * Length of each cross-fade; forwardSwapper waits swapMs minus twice this between swaps, which
     * is 8000 ms with the defaults.
     */
    public int fadeInOutMs = 1000;
    /**
     * These two bound the random start and end scale picked in animateView; both are above 1, so
     * randomOffset has room to shift.
     */
    public float maxScaleFactor = 1.8f;
    public float minScaleFactor = 1.5f;
    /**
     * Page shown now; swapForward wraps it to 0 after the last page.
     */
    public int pagerIndex = 0;
    /**
     * Page shown before the current one; in this class it is only read, in swapBackward, to choose
     * which way the views rotate.
     */
    public int lastPagerIndex = 0;
    /**
     * Stays -1 until the first swap, which then shows view 0 without a cross-fade.
     */
    public int currentViewIndex = -1;
    public ImageView.ScaleType scaleType = null;
    /**
     * Swaps forward and re-posts itself, so a single post keeps the slideshow running until the
     * callbacks are removed.
     */
    public final Runnable forwardSwapper = new Runnable() {
        @Override
        public void run() {
            swapForward(KenBurnsView.this);
            handler.postDelayed(this, swapMs - fadeInOutMs * 2);
        }
    };
    /**
     * Makes one backward swap and then schedules forwardSwapper, so the automatic cycle continues
     * forward.
     */
    public final Runnable backwardSwapper = new Runnable() {
        @Override
        public void run() {
            swapBackward(KenBurnsView.this);
            handler.postDelayed(forwardSwapper, swapMs - fadeInOutMs * 2);
        }
    };
    /**
     * Created with no looper argument, so it posts to the looper of the thread that builds the
     * view.
     */
    public final Handler handler = new Handler();
    public final Context context;

    public KenBurnsView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        this.context = context;
    }

    // Index of the neighbouring image view among the three rotating views
    public static int nextIndex(int index, boolean forward) {
        // Forward steps go 0 to 2 to 1 to 0 and backward steps go 0 to 1 to 2 to 0, so one
        // direction undoes the other; any other index yields 0.
        int result = 0;

        if (index == 0) {
            if (forward) {
                result = 2;
            } else {
                result = 1;
            }
        } else if (index == 1) {
            if (forward) {
                result = 0;
            } else {
                result = 2;
            }
        } else if (index == 2) {
            if (forward) {
                result = 1;
            }
        }

        return result;
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Without these removals the posted runnables would keep swapping and re-posting after the
        // view leaves the window.
        handler.removeCallbacks(forwardSwapper);
        handler.removeCallbacks(backwardSwapper);
    }

    @Override
    public final void onFinishInflate() {
        super.onFinishInflate();
        // Inflates the layout into this frame; container is the root view found inside it.
        View root = inflate(getContext(), R.layout.container_ken_burns_view, this);
        container = root.findViewById(R.id.ken_burns_root);
    }

    public void setSwapMs(int swapMs) {
        this.swapMs = swapMs;
    }

    public void setFadeInOutMs(int fadeInOutMs) {
        this.fadeInOutMs = fadeInOutMs;
    }

    public void setMaxScaleFactor(float maxScaleFactor) {
        this.maxScaleFactor = maxScaleFactor;
    }

    public void setMinScaleFactor(float minScaleFactor) {
        this.minScaleFactor = minScaleFactor;
    }

    public void setScaleType(ImageView.ScaleType scaleType) {
        this.scaleType = scaleType;
    }

    public static void swapForward(final KenBurnsView v) {
        // Does nothing until imageViews is assigned and non-empty.
        if (v.imageViews != null && v.imageViews.length > 0) {
            int prevIndex = v.currentViewIndex;

            // First call: view 0 starts its pan and zoom at full alpha, and pagerIndex is left
            // unchanged.
            if (v.currentViewIndex == -1) {
                v.currentViewIndex = 0;

                ImageView currentImage = v.imageViews[v.currentViewIndex];
                v.animateView(currentImage);
            } else {
                // Steps up through the array and wraps, which is not nextIndex's forward order;
                // with three views the order is 0, 1, 2, 0.
                v.currentViewIndex += 1;
                if (v.currentViewIndex >= v.imageViews.length) {
                    v.currentViewIndex = 0;
                }

                if (v.pager != null) {
                    v.pagerIndex = v.pagerIndex + 1;

                    // Example: with 5 pages, pagerIndex 4 becomes 0.
                    if (v.pagerIndex >= v.getSizeByLoadType()) {
                        v.pagerIndex = 0;
                    }

                    v.pager.setRealCurrentItem(v.pagerIndex);
                }

                ImageView currentImage = v.imageViews[v.currentViewIndex];
                ImageView prevImage = v.imageViews[prevIndex];

                // Loads the new page into the view about to appear and loads its neighbours into
                // the other two views.
                v.loadNeighbors(v.pagerIndex, v.currentViewIndex);

                // Alpha is zeroed before the pan starts, so the view does not flash at full
                // opacity before the fade.
                currentImage.setAlpha(0f);
                v.animateView(currentImage);

                // The old view fades out while the new one fades in over fadeInOutMs.
                AnimatorSet set = new AnimatorSet();
                set.setDuration(v.fadeInOutMs);
                set.playTogether(
                        ObjectAnimator.ofFloat(prevImage, "alpha", 1, 0),
                        ObjectAnimator.ofFloat(currentImage, "alpha", 0, 1)
                );
                set.start();
            }
        }
    }

    public static void swapBackward(final KenBurnsView v) {
        if (v.imageViews != null && v.imageViews.length > 0) {
            int prevIndex = v.currentViewIndex;

            if (v.currentViewIndex == -1) {
                v.currentViewIndex = 0;

                ImageView currentImage = v.imageViews[v.currentViewIndex];
                v.animateView(currentImage);
            } else {
                // Rotates forward when the page did not increase and backward when it did; neither
                // pager index is updated here.
                if (v.lastPagerIndex >= v.pagerIndex) {
                    v.currentViewIndex = nextIndex(v.currentViewIndex, true);
                } else {
                    v.currentViewIndex = nextIndex(v.currentViewIndex, false);
                }

                // A wrap between the first and last page adds one step opposite to the direction
                // just chosen. Example: with 5 pages, lastPagerIndex 0 and pagerIndex 4 first step
                // backward, then forward.
                if (v.lastPagerIndex == 0 && v.pagerIndex == v.getSizeByLoadType() - 1) {
                    v.currentViewIndex = nextIndex(v.currentViewIndex, true);
                }
                if (v.lastPagerIndex == v.getSizeByLoadType() - 1 && v.pagerIndex == 0) {
                    v.currentViewIndex = nextIndex(v.currentViewIndex, false);
                }

                // nextIndex only returns 0 to 2, so this matters only when there are fewer than
                // three views.
                if (v.currentViewIndex >= v.imageViews.length) {
                    v.currentViewIndex = 0;
                }

                ImageView currentImage = v.imageViews[v.currentViewIndex];
                ImageView prevImage = v.imageViews[prevIndex];

                v.loadNeighbors(v.pagerIndex, v.currentViewIndex);

                currentImage.setAlpha(0f);
                v.animateView(currentImage);

                AnimatorSet set = new AnimatorSet();
                set.setDuration(v.fadeInOutMs);
                set.playTogether(
                        ObjectAnimator.ofFloat(prevImage, "alpha", 1, 0),
                        ObjectAnimator.ofFloat(currentImage, "alpha", 0, 1)
                );
                set.start();
            }
        }
    }

    public final float randomOffset(int dimension, float scale) {
        // The offset is uniform between minus and plus half the extra size the scale adds.
        // Example: width 1000 at scale 1.5 gives up to 250 either way, which with the default
        // centre pivot keeps the scaled image covering the view.
        return (random.nextFloat() - 0.5f) * ((scale - 1f) * dimension);
    }

    public final void animateView(ImageView imageView) {
        // Random start and end scales
        float scaleFrom = l_2.k(maxScaleFactor, minScaleFactor, random.nextFloat(), minScaleFactor);
        float scaleTo = l_2.k(maxScaleFactor, minScaleFactor, random.nextFloat(), minScaleFactor);
        // Before layout, getWidth and getHeight are 0, so every offset is 0 and only the zoom
        // animates.
        float translateX_from = randomOffset(imageView.getWidth(), scaleFrom);
        float translateY_from = randomOffset(imageView.getHeight(), scaleFrom);
        float translateX_to = randomOffset(imageView.getWidth(), scaleTo);
        float translateY_to = randomOffset(imageView.getHeight(), scaleTo);

        // The pan runs for the whole swap period, so it keeps moving through both fades.
        final long duration = swapMs;

        // Init animation values
        imageView.setScaleX(scaleFrom);
        imageView.setScaleY(scaleFrom);
        // Start values are applied at once, so a reused view jumps to its new state instead of
        // continuing from where its last pan ended.
        imageView.setTranslationX(translateX_from);
        imageView.setTranslationY(translateY_from);

        // Start animation
        imageView.animate()
                .translationX(translateX_to)
                .translationY(translateY_to)
                .scaleX(scaleTo)
                .scaleY(scaleTo)
                .setDuration(duration)
                .start();
    }

    public final void loadImage(int pagerPosition, int imageViewIndex) {
        switch (ShortcutType.ordinal(loadType)) {
            case 0:
                // Both indices are range-checked, so an out-of-range neighbour or view index is
                // skipped instead of throwing.
                if (imageViewIndex < imageViews.length && imageViewIndex >= 0 && pagerPosition < imageUrls.size() && pagerPosition >= 0) {
                    String imageUrl = imageUrls.get(pagerPosition);
                    ImageLoader.with(context).load(imageUrl).into(imageViews[imageViewIndex]);
                }
                break;

            // Other load types are not supported here
            case 1:
                ImageLoader.with(context);
                throw null;

            case 2:
                throw null;
        }
    }

    public void setPager(InfiniteViewPager pager) {
        this.pager = pager;
    }

    private int getSizeByLoadType() {
        // For load type 0 the list is read on every call; a cached positive count is returned only
        // for the other load types.
        if (ShortcutType.ordinal(loadType) != 0 && pageCount > 0) {
            return pageCount;
        }

        switch (ShortcutType.ordinal(loadType)) {
            case 0:
                // Writes the static count, so every instance sees the size of the list read most
                // recently.
                pageCount = imageUrls.size();
                break;

            // Other load types are not supported here
            case 1:
                throw null;

            case 2:
                throw null;
        }

        return pageCount;
    }

    public final void loadNeighbors(int pagerPosition, int imageViewIndex) {
        loadImage(pagerPosition, imageViewIndex);

        // Neighbour pages wrap: position 0 has the last page on its left, and the last page has
        // page 0 on its right.
        int left = pagerPosition - 1;
        int right = pagerPosition + 1;

        if (left < 0) {
            left = getSizeByLoadType() - 1;
        }
        if (right > getSizeByLoadType() - 1) {
            right = 0;
        }

        // The left page always goes into nextIndex(imageViewIndex, true) and the right page into
        // nextIndex(imageViewIndex, false); for view 0 the left page lands in view 2 and the right
        // page in view 1.
        switch (imageViewIndex) {
            case 0:
                // A neighbour equals the current position only when there is one page. With two
                // pages both neighbours are the same other page, and it is loaded into both
                // remaining views.
                if (pagerPosition != left) {
                    loadImage(left, 2);
                }
                if (pagerPosition != right) {
                    loadImage(right, 1);
                }
                break;

            case 1:
                if (pagerPosition != left) {
                    loadImage(left, 0);
                }
                if (pagerPosition != right) {
                    loadImage(right, 2);
                }
                break;

            case 2:
                if (pagerPosition != left) {
                    loadImage(left, 1);
                }
                if (pagerPosition != right) {
                    loadImage(right, 0);
                }
                break;
        }
    }

}
