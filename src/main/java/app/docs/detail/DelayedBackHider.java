/*
 * Runs when the delay posted by scheduleBackHide ends and hides the document view's controls: it
 * hides the buttons bar, hides the top bar when hasKeepTheLoop is set, and clears controlsVisible.
 * It does nothing for PATH content or while the rating bar or share view is visible.
 */
package app.docs.detail;

import android.view.View;
import android.widget.ImageView;

import app.content.type.ContentType;

import com.parfois.linky.R;

public final class DelayedBackHider implements Runnable {
    public final DocumentDetailsView owner;

    public DelayedBackHider(DocumentDetailsView document) {
        owner = document;
    }

    @Override
    public final void run() {
        if (!owner.document.getContentType().equals(ContentType.PATH) && owner.detailsViews.ratingBar.getVisibility() != View.VISIBLE && owner.detailsViews.shareDocsView.getVisibility() != View.VISIBLE) {
            try {
                ImageView backButton = (ImageView) owner.rootView.findViewById(R.id.iv_back);
                owner.detailsViews.buttonsBar.setVisibility(View.GONE);
                // A context that is not a DocumentActivity throws here into the catch after the
                // buttons bar is already gone, which leaves controlsVisible true.
                DocumentActivity activity = (DocumentActivity) owner.context;
                if (activity.hasKeepTheLoop) {
                    activity.hideTopBar();
                }
                owner.controlsVisible = false;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
