/*
 * Fragment base that keeps WikiquizBaseFragment's view setup, which inflates getLayoutId into
 * rootView, and leaves getLayoutId to subclasses.
 */
package app.profile.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class AbstractProfileFragment extends WikiquizBaseFragment {
   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      super.onCreateView(inflater, container, savedInstanceState);
      return null;
   }
}
