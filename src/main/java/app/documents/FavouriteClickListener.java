package app.documents;

import android.view.View;

/** Favourite button of the read-only action bar. */
public final class FavouriteClickListener implements View.OnClickListener {
    public final DocumentActionBar bar;

    public FavouriteClickListener(DocumentActionBar bar) {
        this.bar = bar;
    }

    @Override
    public final void onClick(View view) {
        bar.toggleFavourite();
    }
}
