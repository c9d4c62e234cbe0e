/*
 * Shows a message dialog reporting a failure to get information, attached to MyContentsFragment's
 * activity.
 */
package app.challenges;

import com.parfois.linky.R;

import app.ui.DialogUtils;
import app.ui.Strings;

public final class RankingErrorRunnable implements Runnable {
	public final MyContentsFragment fragment;

	public RankingErrorRunnable(MyContentsFragment fragment) {
		this.fragment = fragment;
	}
	@Override public final void run() {
		DialogUtils.showMessageDialog(fragment.getActivity(), Strings.getString(R.string.TR_ERROR_OBTENIENDO_INFORMACION));
	}
}
