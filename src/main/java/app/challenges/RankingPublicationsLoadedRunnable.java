/*
 * Handles a loaded publications list for MyContentsFragment. It hides the progress overlay, then
 * stores the items as the publications fragment's documents, shows their count in its title, and
 * refreshes its adapter.
 */
package app.challenges;

import com.parfois.linky.R;

import app.model.items.ItemListModel;
import app.data.result.ServiceResult;
import app.ui.Strings;

public final class RankingPublicationsLoadedRunnable implements Runnable {
	public final MyContentsFragment fragment;
	public final ServiceResult result;

	public RankingPublicationsLoadedRunnable(MyContentsFragment fragment, ServiceResult result) {
		this.fragment = fragment;
		this.result = result;
	}//RankingPublicationsLoadedRunnable()

	@Override public final void run() {
		final MyContentsFragment f = fragment;
		f.hideProgressOverlay();
		// The cast requires the result to be an ItemListModel. Unlike the drafts handler,
		// titleView and adapter are used without null checks.
		final ItemListModel result = (ItemListModel) this.result;
		final DraftListFragment publicationFragment = f.publicationsFragment;
		// The documents list and the adapter's items are replaced even when empty.
		publicationFragment.documents = result.items;
		publicationFragment.titleView.setText(String.format(Strings.getString(R.string.TR_X_PUBLICACIONES), publicationFragment.documents.size()));
		publicationFragment.adapter.setItems(publicationFragment.documents, false);
		publicationFragment.adapter.notifyDataSetChanged();
	}//run()
}//RankingPublicationsLoadedRunnable
