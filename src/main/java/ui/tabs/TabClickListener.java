/*
 * Opens the chosen tab. It posts a ReplaceFragmentRunnable for the tab to the main looper and then
 * dismisses the bottom sheet.
 */
package ui.tabs;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.zenmeren.wikiquiz.menu.MenuActivity;
import com.zenmeren.wikiquiz.menu.ReplaceFragmentRunnable;

import app.model.FragmentFactory;

public final class TabClickListener implements View.OnClickListener {
   public final TabAdapter adapter;
   public final FragmentFactory tab;

   @Override
   public final void onClick(View v) {
      TabAdapter adapter = this.adapter;
      // The adapter's context has to be a MenuActivity, or this cast throws.
      MenuActivity activity = (MenuActivity)adapter.context;

      // Posting defers the fragment swap until this click handler, including the dismiss below,
      // has returned.
      new Handler(Looper.getMainLooper()).post(new ReplaceFragmentRunnable(activity,this.tab));

      adapter.fragment.dismiss();
   }

   public TabClickListener(TabAdapter adapter, FragmentFactory tab) {
      this.adapter = adapter;
      this.tab = tab;
   }
}
