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
    // Always clears the list; a null list in the response leaves it empty.
    activity.levels.clear();
    if (data.levels != null) {
      activity.levels.addAll(data.levels);
    }
    // Null fields keep the current sort and filter, but progressRatio is always overwritten.
    if (data.sortOrder != null) {
      activity.sortOrder = data.sortOrder;
    }
    activity.progressRatio = data.progressRatio;
    if (data.filterMode != null) {
      activity.filterMode = data.filterMode;
    }
    activity.refreshData();
  }
}
