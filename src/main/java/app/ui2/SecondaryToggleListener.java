/*
 * Handles the second button of a header's pair. In mode 0 it toggles the complete flag and reports
 * it to the list adapter; any other mode toggles the pending flag through the folder listener,
 * just as ItemToggleListener does. Either way the other flag is cleared, and a null listener makes
 * the click do nothing.
 */
package app.ui2;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.Button;

import app.adapter.FrontlinersAdapter;
import app.smartlist.SmartListAdapter;

public final class SecondaryToggleListener implements View.OnClickListener {
    public final HeaderViewHolder owner;
    public final Long itemId;
    public final Button primaryButton;
    public final Drawable primaryBackground;
    public final Button secondaryButton;
    public final Drawable secondaryBackground;
    public final int mode;

    public SecondaryToggleListener(HeaderViewHolder owner, Long itemId,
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
        switch (mode) {
            case 0: {
                DocumentViewHolder.ActionListener listener = owner.callback;
                if (listener != null) {
                    // Mode 0 example: completeActive false becomes true and setFollowed(itemId,
                    // true, false) is sent; the next click sends setFollowed(itemId, false,
                    // false). The callback must be a SmartListAdapter for the cast.
                    owner.completeActive = !owner.completeActive;
                    owner.pendingActive = false;
                    if (owner.completeActive) {
                        ((SmartListAdapter) listener).setFollowed(itemId, true, false);
                        primaryButton.setBackground(primaryBackground);
                        secondaryButton.setBackground(secondaryBackground);
                    } else {
                        ((SmartListAdapter) listener).setFollowed(itemId, false, false);
                        secondaryButton.setBackground(primaryBackground);
                    }
                }
                break;
            }

            default: {
                FrontlinersAdapter listener = owner.folderListener;
                if (listener != null) {
                    // Other modes send updateItemState(itemId, false, true) when pending turns on
                    // and (itemId, false, false) when it turns off; on turning off only the
                    // secondary button's background changes.
                    owner.pendingActive = !owner.pendingActive;
                    owner.completeActive = false;
                    if (owner.pendingActive) {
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
