package app.carousel;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import com.zenmeren.wikiquiz.custom.kenburnview.KenBurnsView;

import androidx.viewpager.widget.PagerAdapter;
import app.slideshow.SlideshowPagerListener;

public final class InfiniteViewPager extends ViewPager {

  public final int realCount;
  public int virtualCount;
  public int halfOffset;

  public PageListener pageListener;

  public int realPosition;

  public PageChangeListener pageChangeListener;

  public InfiniteViewPager(Context context, int count, SlideshowPagerListener listener) {

    super(context);

    // Save real count
    this.realCount = count;

    // If the adapter is empty, do not initialize anything
    if (realCount == 0) {
      // With no items, no adapter or listener is set, and realCount stays 0, which onPageSelected
      // would divide by.
      return;
    }

    // Set virtual count
    if (realCount == 1) {
      this.virtualCount = 1;
    } else {
      // One item gets no virtual pages, so it cannot be swiped past.
      this.virtualCount = 100000;
    }

    // Set the pager adapter
    this.setAdapter(new InfinitePagerAdapter());

    // Set position at half offset in a way where it will be at the first real item and
    // it will have an offset in which it is divisible by the number of real items
    halfOffset = 100000 / realCount / 2 * realCount;
    // -1 maps to halfOffset, the first real item in the middle of the virtual range.
    this.setCurrentItem(-1, false);

    // Register the on page change listener
    this.pageListener = listener;
    this.pageChangeListener = new PageChangeListener();
    this.addOnPageChangeListener(pageChangeListener);
  }

  /**
   * Set the current item of the adapter without notifying the page change listener.
   *
   * @param position The position of the new item relative to the real adapter list.
   */
  public void setRealCurrentItem(int position) {
    // Detach the listener so this jump does not fire onPageSelected and restart the Ken Burns
    // swap.
    removeOnPageChangeListener(pageChangeListener);

    // Negative positions fall back to the first real item.
    position = position >= 0 ? halfOffset + position : halfOffset;
    super.setCurrentItem(position, false);

    addOnPageChangeListener(pageChangeListener);
  }

  /**
   * Set the current item of the adapter.
   *
   * @param position The position of the new item relative to the real adapter list.
   */
  @Override
  public void setCurrentItem(int position) {
    position = position >= 0 ? halfOffset + position : halfOffset;
    super.setCurrentItem(position);
  }

  /**
   * Set the current item of the adapter.
   *
   * @param position The position of the new item relative to the real adapter list.
   */
  @Override
  public void setCurrentItem(int position, boolean smoothScroll) {
    position = position >= 0 ? halfOffset + position : halfOffset;
    super.setCurrentItem(position, smoothScroll);
  }

  /**
   * Class that listens to new pages being selected
   */
  public final class PageChangeListener implements ViewPager.OnPageChangeListener {

    @Override public void onPageScrolled(int position, float positionOffset, int positionX) {
      // Nothing to do while scrolling
    }

    @Override public void onPageScrollStateChanged(int state) {
      // Nothing to do when the scroll state changes
    }

    @Override public void onPageSelected(int position) {
      // The virtual position modulo realCount gives the real index, because halfOffset is a
      // multiple of realCount.
      int newPosition = InfiniteViewPager.this.realPosition = position % realCount;
      // Make the Ken Burns view switch to the image of the selected page
      KenBurnsView kenBurnsView = ((SlideshowPagerListener) pageListener).slideshow.kenBurnsView;
      // Previous index is saved before currentIndex is overwritten below.
      kenBurnsView.lastPagerIndex = kenBurnsView.pagerIndex;
      Handler handler = kenBurnsView.handler;
      if (handler != null) {
        // Pending swaps are cancelled so only one posted swap runs.
        handler.removeCallbacks(kenBurnsView.forwardSwapper);
        Runnable swapRunnable = kenBurnsView.backwardSwapper;
        handler.removeCallbacks(swapRunnable);
        handler.post(swapRunnable);
      }
      kenBurnsView.pagerIndex = newPosition;
    }
  }

  /**
   * Receives the page events of the pager.
   */
  public interface PageListener {
  }

  /**
   * Implementation of the pager adapter that takes care of the infinite scrolling
   */
  public final class InfinitePagerAdapter extends PagerAdapter {

    @Override public int getCount() {
      return InfiniteViewPager.this.virtualCount;
    }

    @Override public Object instantiateItem(ViewGroup container, int position) {
      // No view is created for the pages
      return null;
    }

    @Override public void destroyItem(ViewGroup container, int position, Object object) {
      // Remove the view from the container
      container.removeView((View) object);
    }

    @Override public boolean isViewFromObject(View view, Object object) {
      return view.equals(object);
    }
  }
}
