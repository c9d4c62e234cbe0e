package app.challenges;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.ui3.BaseFragment;

/**
 * Base for quiz screens; each subclass gives a title and overrides P to return its own view.
 */
public abstract class BaseQuizFragment extends BaseFragment {
	// Id of the world tab the fragment shows, set by the pager that creates it.
	public int tabId;

	public abstract String getTitle();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		// Always returns null, so subclasses must return their own inflated view.
		return null;
	}
}
