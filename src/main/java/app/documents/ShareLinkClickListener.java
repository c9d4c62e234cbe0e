/*
 * Forwards a click on its view to the DocumentActionBar's commentContainer through callOnClick, so
 * the same click handler runs for both views.
 */
package app.documents;

import android.view.View;

public final class ShareLinkClickListener implements View.OnClickListener {
    public final DocumentActionBar fragment;

    public ShareLinkClickListener(DocumentActionBar fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        this.fragment.commentContainer.callOnClick();
    }
}
