/*
 * One-shot layout listener that checks whether the description of a DocumentViewHolder3 is cut
 * with an ellipsis on its last line. If so, it shows the arrow, makes the arrow's taps go to the
 * holder and sets descriptionExpanded. If not, it hides the arrow.
 */
package app.ui2;

import android.text.Layout;
import android.view.View;
import android.view.ViewTreeObserver;

public final class EllipsisLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final DocumentViewHolder3 owner;

    public EllipsisLayoutListener(DocumentViewHolder3 owner) {
        this.owner = owner;
    }

    @Override
    public final void onGlobalLayout() {
        Layout l = owner.descriptionView.getLayout();
        // Before the text is laid out there is no Layout, and the arrow keeps its current state.
        if(l != null) {
            int lines = l.getLineCount();
            if ( lines > 0)
                if ( l.getEllipsisCount(lines-1) > 0) {
                    owner.arrowDownImage.setVisibility(View.VISIBLE);
                    owner.arrowDownImage.setOnClickListener(owner);
                    owner.descriptionExpanded = true;
                }
                else {
                    owner.arrowDownImage.setVisibility(View.GONE);
                }
        }
        // Removed after the first pass, whatever the result, so the check runs once for each
        // registration.
        owner.descriptionView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
    }
}
