/*
 * Runnable that copies a my-level response into the activity's fields and then refreshes it.
 */
package app.levels.tasks;

import com.zenmeren.wikiquiz.levels.MyLevelActivity;

import myleveldata.MyLevelsResponse;

public final class MyLevelUpdateTask implements Runnable {
  public final MyLevelActivity activity;
  public final MyLevelsResponse data;

  public MyLevelUpdateTask(MyLevelActivity activity, MyLevelsResponse data) {
    this.activity = activity;
    this.data = data;
  }

  @Override public void run() {
    activity.levels.clear();
    // A null category list leaves the levels empty after the clear.
    if (data.categories != null) {
      activity.levels.addAll(data.categories);
    }
    // level and nextLevel overwrite only when present, so earlier values stay; userProgress is
    // always copied.
    if (data.level != null) {
      activity.sortOrder = data.level;
    }
    activity.progressRatio = data.userProgress;
    if (data.nextLevel != null) {
      activity.filterMode = data.nextLevel;
    }
    activity.refreshData();
  }
}
