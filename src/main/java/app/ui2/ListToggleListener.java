/*
 * Toggles the complete flag of one item through the holder's folder listener and updates the
 * button pair. Each toggle also clears pendingActive, so at most one of the two flags is set
 * afterward. With no folder listener the click does nothing.
 */
package app.ui2;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.Button;

import app.adapter.FrontlinersAdapter;

public final class ListToggleListener implements View.OnClickListener {
    public final HeaderViewHolder owner;
    public final Long itemId;
    public final Button primaryButton;
    public final Drawable primaryBackground;
    public final Button secondaryButton;
    public final Drawable secondaryBackground;

    public ListToggleListener(HeaderViewHolder owner, Long itemId, Button primaryButton, Drawable primaryBackground, Button secondaryButton, Drawable secondaryBackground) {
        this.owner = owner;
        this.itemId = itemId;
        this.primaryButton = primaryButton;
        this.primaryBackground = primaryBackground;
        this.secondaryButton = secondaryButton;
        this.secondaryBackground = secondaryBackground;
    }

    @Override
    public final void onClick(View v) {
        FrontlinersAdapter listener;
        if ((listener = owner.folderListener) != null) {
            owner.completeActive = !owner.completeActive;
            owner.pendingActive = false;
            if (owner.completeActive) {
                // Turning on sends updateItemState(itemId, true, false). Turning off sends
                // (itemId, false, false), the same call a pending toggle-off sends, and only the
                // secondary button takes the primary background.
                listener.updateItemState(itemId, true, false);
                primaryButton.setBackground(primaryBackground);
                secondaryButton.setBackground(secondaryBackground);
            } else {
                listener.updateItemState(itemId, false, false);
                secondaryButton.setBackground(primaryBackground);
            }
        }
    }
}
