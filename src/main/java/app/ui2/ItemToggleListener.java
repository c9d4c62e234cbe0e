/*
 * Toggles the pending flag of one item from a header's button pair and reports the new state to a
 * listener chosen by mode. The flags live on the owning HeaderViewHolder, and flipping pending
 * here always clears completeActive, so the two are never both set afterward. The buttons'
 * backgrounds are then updated to match. When the chosen listener is null, nothing happens, not
 * even the flag change.
 */
package app.ui2;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.Button;

import app.adapter.FrontlinersAdapter;
import app.smartlist.SmartListAdapter;

public final class ItemToggleListener implements View.OnClickListener {
    public final HeaderViewHolder owner;
    public final Long itemId;
    public final Button primaryButton;
    public final Drawable primaryBackground;
    public final Button secondaryButton;
    public final Drawable secondaryBackground;
    public final int mode;

    public ItemToggleListener(HeaderViewHolder owner, Long itemId,
                              Button primaryButton, Drawable primaryBackground,
                              Button secondaryButton, Drawable secondaryBackground,
                              int mode) {
        this.mode = mode;
        this.owner = owner;
        this.itemId = itemId;
        this.primaryButton = primaryButton;
        this.primaryBackground = primaryBackground;
        this.secondaryButton = secondaryButton;
        this.secondaryBackground = secondaryBackground;
    }
    @Override
    public final void onClick(View v) {
        // Mode 0 notifies the list listener, any other mode the folder listener
        switch (mode) {
            case 0: {
                DocumentViewHolder.ActionListener listener = owner.callback;
                if (listener != null) {
                    // Example: with pendingActive false, a click sets it true and calls
                    // setFollowed(itemId, false, true); the next click sets it false and calls
                    // setFollowed(itemId, false, false). The callback must be a SmartListAdapter
                    // for the cast.
                    owner.pendingActive = !owner.pendingActive;
                    owner.completeActive = false;
                    if (owner.pendingActive) {
                        ((SmartListAdapter) listener).setFollowed(itemId, false, true);
                        primaryButton.setBackground(primaryBackground);
                        secondaryButton.setBackground(secondaryBackground);
                    } else {
                        ((SmartListAdapter) listener).setFollowed(itemId, false, false);
                        // On turning off, only the secondary button changes, taking the primary
                        // background; the primary button keeps what it had.
                        secondaryButton.setBackground(primaryBackground);
                    }
                }
                break;
            }

            default: {
                FrontlinersAdapter listener = owner.folderListener;
                if (listener != null) {
                    owner.pendingActive = !owner.pendingActive;
                    owner.completeActive = false;
                    if (owner.pendingActive) {
                        // Other modes send the same argument pattern through updateItemState:
                        // (itemId, false, true) on turning on and (itemId, false, false) on
                        // turning off.
                        listener.updateItemState(itemId, false, true);
                        primaryButton.setBackground(primaryBackground);
                        secondaryButton.setBackground(secondaryBackground);
                    } else {
                        listener.updateItemState(itemId, false, false);
                        secondaryButton.setBackground(primaryBackground);
                    }
                }
            }
        }
    }
}
