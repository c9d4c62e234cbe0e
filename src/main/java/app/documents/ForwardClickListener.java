/*
 * Forwards any click to the commentContainer of the DocumentActionBar through callOnClick, so the
 * container's own click listener runs as if it had been tapped.
 */
package app.documents;

import android.view.View;

public final class ForwardClickListener implements View.OnClickListener {
    public final DocumentActionBar fragment;

    public ForwardClickListener(DocumentActionBar documentActionBar) {
        this.fragment = documentActionBar;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.fragment.commentContainer.callOnClick();
    }
}
