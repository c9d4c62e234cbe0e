/*
 * Runnable that ends the levels loading state by hiding the progress container and showing the
 * recycler view.
 */
package app.levels.tasks;

import android.view.View;

import com.zenmeren.wikiquiz.levels.LevelsActivity;

public final class LevelsLoadedTask implements Runnable {

  public final LevelsActivity activity;

  public LevelsLoadedTask(LevelsActivity activity) {
    this.activity = activity;
  }

  @Override public void run() {
    activity.progressContainer3.setVisibility(View.INVISIBLE);
    activity.recyclerView.setVisibility(View.VISIBLE);
  }
}
