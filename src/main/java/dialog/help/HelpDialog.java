/*
 * Shows a dialog almost the size of the display that pages through story cards in a snapping
 * RecyclerView with a dot indicator. It plays each card's main and background media as that card
 * becomes current. The constructor sizes and shows the dialog, wires the close button, layout
 * listener and adapter, and sorts the cards. onSizeChanged is the page-change step. It first saves
 * the playback positions of the page being left into leftOffsets (main player) and rightOffsets
 * (background player). It then starts or releases the two PlaybackControllers of the new holder,
 * resuming from any saved offset. currentPosition and currentHolder carry the previous page
 * between calls, and each PlaybackController reaches back here through its owner field.
 */
package dialog.help;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Color;
import android.graphics.Point;
import android.media.MediaPlayer;
import android.os.Handler;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;
import androidx.recyclerview.widget.PagerSnapHelper;

import app.dialog.BaseDialog;

import app.help.HelpAdapter;
import app.help.ItemOrderComparator;

import app.model.ColorEntity;
import app.model.StoryCard;

import app.player.AudioPlayer;

import text.StringUtils;

import app.ui.StateListener;

import com.zenmeren.wikiquiz.menu.MenuActivity;
import com.zenmeren.wikiquiz.utils.ImageGalleryRecyclerView;
import com.zenmeren.wikiquiz.utils.PrecacheLinearLayoutManager;
import com.parfois.linky.R;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import ru.tinkoff.scrollingpagerindicator.RecyclerViewAttacher;
import ru.tinkoff.scrollingpagerindicator.ScrollingPagerIndicator;

public final class HelpDialog extends BaseDialog implements StateListener, PlaybackController.PlaybackListener {

  public final ImageGalleryRecyclerView recyclerView;

  public final HelpAdapter adapter;

  /**
   * Card list as passed in; PlaybackController compares a finished item's index against its size
   * to decide whether a next page exists.
   */
  public final List<StoryCard> items;

  /**
   * Maps a page index to its background player's paused position, saved when leaving a page whose
   * background track autoplayed and removed once used to resume.
   */
  public final HashMap<Integer, Integer> rightOffsets;

  /**
   * Maps a page index to its main player's paused position, saved when leaving a page with main
   * media and removed when that page resumes from it.
   */
  public final HashMap<Integer, Integer> leftOffsets;

  /**
   * Holder and index of the page last handled by onSizeChanged; a call with the same index is
   * ignored, and this holder supplies the positions saved on the next change.
   */
  public HelpAdapter.HelpViewHolder currentHolder;
  public Integer currentPosition;

  /**
   * Page whose background position goes into rightOffsets on the next page change; null when there
   * is none.
   */
  public Integer rightPosition;

  /**
   * Page whose main position goes into leftOffsets on the next page change; null when there is
   * none.
   */
  public Integer leftPosition;

  /**
   * Stays true until the first global layout has triggered page 0 handling.
   */
  public boolean pendingLayout = true;

  @SuppressLint({"StringFormatInvalid", "UseSparseArrays"})
  public HelpDialog(MenuActivity context, List items) {
    super(context);
    // Tints the loading wheel with the ColorEntity instance's color when one exists.
    if (ColorEntity.findInstance() != null)  loadingWheel.setBarColor(ColorEntity.findInstance().getColorInt());
    this.items = items;

    // A null or empty card list closes the dialog.
    if (this.items == null || this.items.size() == 0) {
      close();
    }

    this.leftOffsets = new HashMap<>();
    this.rightOffsets = new HashMap<>();

    WindowManager manager = context.getWindowManager();
    Display display = manager.getDefaultDisplay();

    Point size = new Point();
    display.getSize(size);

    if (dialog.getWindow() != null) {
      // Makes the window 10 pixels smaller than the display in each dimension before showing it;
      // for example, 1080 by 1920 becomes 1070 by 1910.
      dialog.getWindow().setLayout(size.x - 10, size.y - 10);

      dialog.show();
    }

    ImageView imgClose = rootView.findViewById(R.id.img_dialog_help_close);
    imgClose.setOnClickListener(new CloseClickListener(this));

    recyclerView = rootView.findViewById(R.id.recycler_dialog_help);
    // Keeps two off-screen page views cached, so pages next to the current one can be reused
    // without rebinding.
    recyclerView.setItemViewCacheSize(2);

    // Page 0 is handled from the first layout pass, once child views exist for getChildAt(0) to
    // find.
    recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new GlobalLayoutListener(this));

    recyclerView.setCallback(this);

    //Disable item change animations
    RecyclerView.ItemAnimator animator = recyclerView.getItemAnimator();
    // Change animations are turned off so that adapter.notifyDataSetChanged after each page change does not
    // animate the current item.
    if (animator instanceof SimpleItemAnimator) {
      ((SimpleItemAnimator) animator).setSupportsChangeAnimations(false);
    }

    // Pointers of a multi-touch gesture are not split across children, so one page receives the
    // whole gesture.
    recyclerView.setMotionEventSplittingEnabled(false);
    recyclerView.setHasFixedSize(true);
    PrecacheLinearLayoutManager layout = new PrecacheLinearLayoutManager(context);
    layout.precacheSize = 300;
    recyclerView.setLayoutManager(layout);

    adapter = new HelpAdapter(context, items);
    // Stable ids must be enabled before setAdapter registers the RecyclerView as an observer;
    // RecyclerView rejects the change afterwards.
    adapter.setHasStableIds(true);
    // Sorting reorders adapter.items in place, and onSizeChanged indexes that list, so page
    // positions follow the sorted order.
    Collections.sort(adapter.items, new ItemOrderComparator());

    adapter.notifyDataSetChanged();

    recyclerView.setAdapter(adapter);

    recyclerView.getLayoutManager().requestLayout();

    ScrollingPagerIndicator indicator = rootView.findViewById(R.id.indicator);
    indicator.setSelectedDotColor(Color.DKGRAY);
    // At most 21 dots are shown at once; with more pages the indicator scrolls its dots.
    indicator.setVisibleDotCount(21);
    indicator.attachToPager(recyclerView, new RecyclerViewAttacher());
    indicator.setVisibility(View.VISIBLE);

    // Makes scrolling settle on exactly one page at a time.
    new PagerSnapHelper().attachToRecyclerView(recyclerView);
  }

  @Override public final void onLoadingChanged(boolean isLoading) {

  }

  @Override public final int getLayoutId() {
    return R.layout.dialog_help;
  }

  /**
   * Shows the loading wheel; onSizeChanged calls this whenever a player starts, and the player's
   * onStop hides the wheel again.
   */
  public final void showContent() {
    loadingWheel.setVisibility(View.VISIBLE);
  }

  @Override public final void onSizeChanged(int position, int offset) {
    // Hidden first, so the wheel stays hidden on pages with nothing to play.
    loadingWheel.setVisibility(View.GONE);

    // Position -1 and the page that is already current are ignored, so repeated callbacks for one
    // page do not restart its players.
    if (position != -1
        && (currentPosition == null || currentPosition != position)) {

      // Nothing changes while the hosting activity is finishing.
      if (recyclerView != null && !(context instanceof Activity && ((Activity) context).isFinishing())) {
        // Saves the outgoing page's main position from the previous holder; for example, leaving
        // page 2 paused at 15000 stores 2 to 15000, and the marker is cleared so it is saved only
        // once.
        if (leftPosition != null) {
          leftOffsets.put(leftPosition, currentHolder.mainPlayer.pausedPosition);
          leftPosition = null;
        }

        if (rightPosition != null) {
          rightOffsets.put(rightPosition, currentHolder.backgroundPlayer.pausedPosition);
          rightPosition = null;
        }

        // Reads the sorted adapter list, so position must lie within its bounds.
        StoryCard item = adapter.items.get(position);

        // Uses the holder of the first attached child view as this page's holder, and every player
        // change below requires it to be non-null.
        HelpAdapter.HelpViewHolder holder =
          (HelpAdapter.HelpViewHolder) recyclerView.getChildViewHolder(recyclerView.getChildAt(0));

        // Main media plays only for a non-empty image URL with media type 3 or 4; any other page
        // releases the main player.
        if (holder != null && !StringUtils.isEmpty(item.getImageUrl())
            && (item.getMediaType() == 3 || item.getMediaType() == 4)) {
          showContent();

          holder.mainPlayer.owner = this;
          // The saved offset is consumed here, and a missing one starts playback at 0.
          Integer offsetPosition = leftOffsets.remove(position);

          // A "resize" value of true passes false as the loop argument, and false passes true.
          if ((Boolean) item.values.get(item.columns.resizeColumn)) {
            holder.mainPlayer.play(item.getImageUrl(), false, true, offsetPosition == null ? 0 : offsetPosition, false, position);
          } else {
            holder.mainPlayer.play(item.getImageUrl(), true, true, offsetPosition == null ? 0 : offsetPosition, false, position);
          }
          AudioPlayer mainAudio = holder.mainPlayer.player;
          if (mainAudio != null) {
            mainAudio.progressBar = holder.videoProgress;
            mainAudio.progressBar.setVisibility(View.VISIBLE);
          }
          holder.videoContainer.setVisibility(View.VISIBLE);
          // Marks this page so its main position is saved when it is left.
          leftPosition = position;
        } else if (holder != null) {
          //Stop player
          holder.videoProgress.setVisibility(View.GONE);
          holder.videoContainer.setVisibility(View.GONE);
          PlaybackController mainPlayer = holder.mainPlayer;
          // Release errors are only logged so the page change continues, and mediaPlayer is nulled
          // so the controller keeps no released player.
          try {
            AudioPlayer audio = mainPlayer.player;
            if (audio != null) {
              audio.release();
            }
            MediaPlayer media = mainPlayer.mediaPlayer;
            if (media != null) {
              media.reset();
              mainPlayer.mediaPlayer.release();
              mainPlayer.mediaPlayer = null;
            }
          } catch (Exception ex) {
            ex.printStackTrace();
          }
        }

        // Background type 6 plays the URL in multimediaBackgroundColumn through the background
        // player; every other type releases it.
        if (((Integer) item.values.get(item.columns.backgroundTypeColumn)) == 6 && holder != null) {
          showContent();

          //Play background player
          holder.backgroundPlayer.owner = this;
          Integer offsetPosition = rightOffsets.remove(position);
          // Always loops, and isAutoPlay is true only when the card has no image URL; the progress
          // bar shows and the offset is tracked only in that case.
          holder.backgroundPlayer.play((String) item.values.get(item.columns.multimediaBackgroundColumn), true, StringUtils.isEmpty(item.getImageUrl()),
            offsetPosition == null ? 0 : offsetPosition, true, position);
          AudioPlayer backgroundAudio = holder.backgroundPlayer.player;
          if (backgroundAudio != null) {
            backgroundAudio.progressBar = holder.videoBackgroundProgress;
            backgroundAudio.progressBar.setVisibility(StringUtils.isEmpty(item.getImageUrl()) ? View.VISIBLE : View.GONE);
          }
          holder.videoBackgroundContainer.setVisibility(View.VISIBLE);

          // Only an autoplaying background gets its position saved on leaving, through
          // rightPosition.
          if (StringUtils.isEmpty(item.getImageUrl())) {
            rightPosition = position;
          }
        } else if (holder != null) {
          holder.videoBackgroundProgress.setVisibility(View.GONE);
          PlaybackController backgroundPlayer = holder.backgroundPlayer;
          try {
            AudioPlayer audio = backgroundPlayer.player;
            if (audio != null) {
              audio.release();
            }
            MediaPlayer media = backgroundPlayer.mediaPlayer;
            if (media != null) {
              media.reset();
              backgroundPlayer.mediaPlayer.release();
              backgroundPlayer.mediaPlayer = null;
            }
          } catch (Exception ex) {
            ex.printStackTrace();
          }
          holder.videoBackgroundContainer.setVisibility(View.GONE);
        }

        try {
          // new Handler() binds to the calling thread's looper and throws on a thread without one,
          // which the catch logs; posting runs the rebind after this callback returns.
          new Handler().post(new Runnable() {
            @Override public void run() {
              adapter.notifyDataSetChanged();
            }
          });
        } catch (Exception ex) {
          ex.printStackTrace();
        }

        // Recorded last, so the position-saving steps above still see the previous page's holder.
        currentPosition = position;
        currentHolder = holder;
      }
    }
  }

  @Override public final void onRefreshChanged(boolean isRefreshing) {

  }
}
