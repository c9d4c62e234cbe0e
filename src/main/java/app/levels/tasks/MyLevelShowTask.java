/*
 * Runnable that ends the my-level loading state by hiding the progress overlay and showing the
 * recycler view.
 */
package app.levels.tasks;

import android.view.View;

import com.zenmeren.wikiquiz.levels.MyLevelActivity;

public final class MyLevelShowTask implements Runnable {

  public final MyLevelActivity activity;

  public MyLevelShowTask(MyLevelActivity activity) {
    this.activity = activity;
  }

  @Override public void run() {
    activity.hideProgressOverlay();
    activity.recyclerView.setVisibility(View.VISIBLE);
  }
}
