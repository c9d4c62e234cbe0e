/*
 * Applies one page of feed results to a DocumentFeedFragment, running on that fragment's handler
 * thread. It always hides the overlay, then acts only on a successful result for the "FEED"
 * action. It advances the paging state, appends the page to the adapter, and shows or hides the
 * empty-feed placeholder.
 */
package app.comments2;

import android.view.View;

import app.data.result.ServiceResult;
import app.ui.Strings;

import com.parfois.linky.R;

import java.util.ArrayList;
import java.util.List;

import app.model.ActivityFeedItem;

import app.model.ColorParser;

import feed.FeedResult;

public final class FeedResultRunnable implements Runnable {
    public final String action;
    public final DocumentFeedFragment feedFragment;
    public final ServiceResult result;

    public FeedResultRunnable(DocumentFeedFragment documentFeedFragment, ServiceResult result, String str) {
        this.feedFragment = documentFeedFragment;
        this.result = result;
        this.action = str;
    }

    @Override 
    public final void run() {
        this.feedFragment.hideProgressOverlay();
        ServiceResult feedResult = this.result;
        if (feedResult != null && feedResult.success && "FEED".equals(this.action)) {
            FeedResult feedResult2 = (FeedResult) this.result;
            // For example, with pageOffset at 0 and a page of 10 items, the next request uses
            // offset 10 and hasMore becomes true. A page of 7 items sets hasMore to false, so
            // scrolling asks for no more.
            this.feedFragment.pageOffset += 10;
            this.feedFragment.hasMore = feedResult2.items.size() >= 10;
            if (this.feedFragment.items == null) {
                this.feedFragment.items = new ArrayList<ActivityFeedItem>();
            }
            // The fragment's items field ends up holding only this page. The adapter's feedItems
            // keeps every page appended so far, and that list decides whether the feed counts as
            // empty.
            this.feedFragment.items.clear();
            DocumentFeedFragment documentFeedFragment = this.feedFragment;
            documentFeedFragment.items = (List) feedResult2.items;
            documentFeedFragment.adapter.feedItems.addAll(this.feedFragment.items);
            this.feedFragment.adapter.notifyDataSetChanged();
            // The placeholder views are touched only while the fragment is attached. The
            // empty-feed message depends on whether the device is online at that moment.
            if (this.feedFragment.isAdded()) {
                if (this.feedFragment.adapter.getItemCount() == 0) {
                    this.feedFragment.placeholderText.setText(Strings.getString(ColorParser.isOnline(this.feedFragment.context) ? R.string.TR_NO_HA_HABIDO_ACTIVIDAD : R.string.TR_NO_TIENES_CONEXION_A_INTERNET_SOLO_ESTARAN_DISPONIBLES_LAS_FUNCIONES_OFFLINE));
                    this.feedFragment.placeholderView.setVisibility(View.VISIBLE);
                    return;
                }
                this.feedFragment.placeholderView.setVisibility(View.GONE);
            }
        }
    }
}
