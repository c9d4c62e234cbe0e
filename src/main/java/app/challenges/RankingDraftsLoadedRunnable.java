/*
 * Handles a loaded drafts list for MyContentsFragment. It hides the progress overlay, puts the
 * draft count into the drafts title, and replaces the adapter's items.
 */
package app.challenges;

import android.widget.TextView;

import com.parfois.linky.R;

import java.util.ArrayList;

import model2.Content;
import app.model.items.ItemListModel;
import app.data.result.ServiceResult;
import api.ResponseParser2;
import api.request.ApiRequest;
import app.ui.Strings;

public final class RankingDraftsLoadedRunnable implements Runnable {
	public final MyContentsFragment fragment;
	public final ServiceResult result;

	public RankingDraftsLoadedRunnable(MyContentsFragment fragment, ServiceResult result) {
		this.fragment = fragment;
		this.result = result;
	}//RankingDraftsLoadedRunnable()

	@Override public final void run() {
		final MyContentsFragment f = fragment;
		f.hideProgressOverlay();
		// The stored ServiceResult is cast to ItemListModel, so it must be that type; any other
		// result fails here with a ClassCastException.
		final ItemListModel result = (ItemListModel) this.result;
		final DraftFragment draftFragment = f.draftsFragment;
		final ArrayList<Content> items = result.items;
		final TextView draftTitle = draftFragment.draftTitle;
		// The title and the adapter are each checked for null, because DraftFragment only sets
		// them in onCreateView.
		if (draftTitle != null) {
			draftTitle.setText(String.format(Strings.getString(R.string.TR_X_BORRADORES), items.size()));
		}
		// An empty result replaces the adapter's previous items as well.
		if (draftFragment.draftAdapter != null) {
			draftFragment.draftAdapter.setItems(items);
			draftFragment.draftAdapter.notifyDataSetChanged();
		}
		// The overlay is shown again straight after being hidden, because a second request starts
		// here and its callback target is f.
		f.showProgressOverlay();
		f.executeRequest(new ApiRequest(4, true), new ResponseParser2(5), f);
	}//run()
}//RankingDraftsLoadedRunnable
