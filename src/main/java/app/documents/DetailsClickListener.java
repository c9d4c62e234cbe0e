/*
 * A click only calls toggleLike on the action bar; the details view and kind are kept in fields
 * but do not change what a click does.
 */
package app.documents;

import android.view.View;

import app.docs.detail.DocumentDetailsView;

/** Like button of the detail screen's action bar (kind 0). */
public final class DetailsClickListener implements View.OnClickListener {
    public final DocumentActionBar bar;
    public final DocumentDetailsView detailsView;
    public final int kind;

    public DetailsClickListener(DocumentActionBar bar, DocumentDetailsView detailsView, int kind) {
        this.bar = bar;
        this.detailsView = detailsView;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        bar.toggleLike();
    }
}
