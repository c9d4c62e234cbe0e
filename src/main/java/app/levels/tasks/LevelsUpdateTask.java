/*
 * Runnable that replaces the activity's levels with those from a response and then refreshes the
 * screen.
 */
package app.levels.tasks;

import com.zenmeren.wikiquiz.levels.LevelsActivity;

import levelsdata.LevelsResponse;

public final class LevelsUpdateTask implements Runnable {
  public final LevelsActivity activity;
  public final LevelsResponse data;

  public LevelsUpdateTask(LevelsActivity activity, LevelsResponse data) {
    this.activity = activity;
    this.data = data;
  }

  @Override public void run() {
    // Clearing first stops old levels from staying beside the new ones.
    activity.levels.clear();
    activity.levels.addAll(data.levels);
    activity.refreshData();
  }
}
