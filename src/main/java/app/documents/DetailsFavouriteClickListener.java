package app.documents;

import android.view.View;

import app.docs.detail.DocumentDetailsView;

/** Favourite button of the detail screen's action bar. */
public final class DetailsFavouriteClickListener implements View.OnClickListener {
    public final DocumentActionBar bar;
    public final DocumentDetailsView detailsView;

    public DetailsFavouriteClickListener(DocumentActionBar bar, DocumentDetailsView detailsView) {
        this.bar = bar;
        this.detailsView = detailsView;
    }

    @Override
    public final void onClick(View view) {
        bar.toggleFavourite();
    }
}
