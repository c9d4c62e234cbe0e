/*
 * Runs a posted step on the main thread for the task detail screen; only kind 6 acts, and every
 * other kind returns at once. In kind 6 each fetched resource whose document id is among the
 * activity's selected ids claims the next resource card by raising the activity's shared counter
 * currentIndex, and the card's views come from five parallel id tables. Cards therefore fill in
 * the order the answers arrive, not the order of the selected ids, and the counter must start at 0
 * for the first card to be slot 1.
 */
package app.async2;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.data.content.ContentResponse;

import com.parfois.linky.R;
import com.zenmeren.wikiquiz.docs.details.TaskDetailActivity;

/**
 * Runs one of several actions on the main thread. kind selects the action and how target and
 * argument are cast.
 */
public final class IndexedRunnable implements Runnable {
  public final Object target;
  public final int kind;
  public final Object argument;

  public IndexedRunnable(Object target, int kind, Object argument) {
    this.target = target;
    this.kind = kind;
    this.argument = argument;
  }

  @Override
  public final void run() {
    switch (this.kind) {
      case 6:
        // One fetched resource of a task: it fills the next free resource card, in the order the
        // answers arrive. The first answer fills slot 1 (views ending in 101); slot 12 or higher
        // binds nothing.
        TaskDetailActivity activity = (TaskDetailActivity) this.target;
        ContentResponse response = (ContentResponse) this.argument;
        // Only the resources that the task's documents column names fill cards; the answer to the
        // task's own data request (a document data request too) fills none.
        if (!activity.selectedIds.contains(response.content.getDocumentId())) {
          return;
        }
        // Pre-increment: a counter at 0 gives slot 1, which is index 0 of the tables. The counter
        // rises before the bounds check, so the twelfth matching answer moves it to 12 and binds
        // nothing, and any later answers keep raising it.
        int slot = ++activity.currentIndex;
        // A slot below 1 can come only from a counter set below 0; either end returns without
        // binding a card.
        if (slot < 1 || slot > LAYOUTS.length) {
          return;
        }
        // slot - 1 selects the same position in all five tables, so slot 3 binds layout 103
        // together with image, title, icon and duration 103; every view is looked up again on each
        // run.
        activity.bindResourceCard(response.content, (ConstraintLayout) activity.findViewById(LAYOUTS[slot - 1]), (ImageView) activity.findViewById(IMAGES[slot - 1]), (TextView) activity.findViewById(TITLES[slot - 1]), (ImageView) activity.findViewById(ICONS[slot - 1]), (TextView) activity.findViewById(DURATIONS[slot - 1]));
        return;
    }
  }

  /**
   * The five tables must keep the same length and order, since one slot index reads them all;
   * their length, 11, is the number of cards.
   */
  private static final int[] LAYOUTS = {R.id.layout_resources_resource101, R.id.layout_resources_resource102, R.id.layout_resources_resource103, R.id.layout_resources_resource104, R.id.layout_resources_resource105, R.id.layout_resources_resource106, R.id.layout_resources_resource107, R.id.layout_resources_resource108, R.id.layout_resources_resource109, R.id.layout_resources_resource110, R.id.layout_resources_resource111};
  private static final int[] IMAGES = {R.id.image_view_resources_image101, R.id.image_view_resources_image102, R.id.image_view_resources_image103, R.id.image_view_resources_image104, R.id.image_view_resources_image105, R.id.image_view_resources_image106, R.id.image_view_resources_image107, R.id.image_view_resources_image108, R.id.image_view_resources_image109, R.id.image_view_resources_image110, R.id.image_view_resources_image111};
  private static final int[] TITLES = {R.id.text_view_resources_title101, R.id.text_view_resources_title102, R.id.text_view_resources_title103, R.id.text_view_resources_title104, R.id.text_view_resources_title105, R.id.text_view_resources_title106, R.id.text_view_resources_title107, R.id.text_view_resources_title108, R.id.text_view_resources_title109, R.id.text_view_resources_title110, R.id.text_view_resources_title111};
  private static final int[] ICONS = {R.id.image_view_resources_icon_type101, R.id.image_view_resources_icon_type102, R.id.image_view_resources_icon_type103, R.id.image_view_resources_icon_type104, R.id.image_view_resources_icon_type105, R.id.image_view_resources_icon_type106, R.id.image_view_resources_icon_type107, R.id.image_view_resources_icon_type108, R.id.image_view_resources_icon_type109, R.id.image_view_resources_icon_type110, R.id.image_view_resources_icon_type111};
  private static final int[] DURATIONS = {R.id.text_view_resources_duration101, R.id.text_view_resources_duration102, R.id.text_view_resources_duration103, R.id.text_view_resources_duration104, R.id.text_view_resources_duration105, R.id.text_view_resources_duration106, R.id.text_view_resources_duration107, R.id.text_view_resources_duration108, R.id.text_view_resources_duration109, R.id.text_view_resources_duration110, R.id.text_view_resources_duration111};
}
