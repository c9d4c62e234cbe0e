/*
 * Clears replyCommentId before hiding responseInfo, so the bar holds no reply target once the
 * header is gone; DetailsCloseResponseListener does the same.
 */
package app.documents;

import android.view.View;

/**
 * Close button of the "replying to" header in the read-only action bar: the comment no longer
 * answers another one.
 */
public final class CloseResponseListener implements View.OnClickListener {
    public final DocumentActionBar bar;

    public CloseResponseListener(DocumentActionBar bar) {
        this.bar = bar;
    }

    @Override
    public final void onClick(View view) {
        bar.replyCommentId = null;
        bar.responseInfo.setVisibility(View.GONE);
    }
}
