/*
 * Page listener for the slideshow's InfiniteViewPager that only keeps a reference to its
 * SlideshowView and defines no callbacks of its own.
 */
package app.slideshow;

import app.carousel.InfiniteViewPager;

public final class SlideshowPagerListener implements InfiniteViewPager.PageListener {
    public final SlideshowView slideshow;

    public SlideshowPagerListener(SlideshowView slideshow) {
        this.slideshow = slideshow;
    }
}
