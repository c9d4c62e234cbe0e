/*
 * Fragment that only inflates the fragment_container layout. It has no title, does nothing once
 * its view exists, and reports the same layout id through getLayoutResId.
 */
package ui.tabs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.challenges.BaseQuizFragment;

import com.parfois.linky.R;

public class BaseFragmentContainer extends BaseQuizFragment {
   @Override
   public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      // This inflates the same layout that getLayoutResId returns, so keep the two in step.
      return inflater.inflate(R.layout.fragment_container, container, false);
   }
   @Override
   public final String getTitle() {
      // Returns null, so any caller that reads a title gets none for this fragment.
      return null;
   }

   @Override
   public final void onViewCreated(View view, Bundle savedInstanceState) {
   }

   @Override
   public final int getLayoutResId() {
      return R.layout.fragment_container;
   }


}
