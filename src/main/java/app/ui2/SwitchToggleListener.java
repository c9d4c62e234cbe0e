/*
 * Toggles the pending flag through the list adapter only, like ItemToggleListener in mode 0 but
 * with no mode switch. A click flips pendingActive, clears completeActive, and sends
 * setFollowed(itemId, false, true) when turning on or setFollowed(itemId, false, false) when
 * turning off. The callback must be a SmartListAdapter, and a null callback does nothing.
 */
package app.ui2;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.Button;

import app.smartlist.SmartListAdapter;

public final class SwitchToggleListener implements View.OnClickListener {
    public final HeaderViewHolder owner;
    public final Long itemId;
    public final Button primaryButton;
    public final Drawable primaryBackground;
    public final Button secondaryButton;
    public final Drawable secondaryBackground;

    public SwitchToggleListener(HeaderViewHolder owner, Long itemId, Button primaryButton, Drawable primaryBackground, Button secondaryButton, Drawable secondaryBackground) {
        this.owner = owner;
        this.itemId = itemId;
        this.primaryButton = primaryButton;
        this.primaryBackground = primaryBackground;
        this.secondaryButton = secondaryButton;
        this.secondaryBackground = secondaryBackground;
    }

    @Override
    public final void onClick(View v) {
        DocumentViewHolder.ActionListener listener;
        if ((listener = owner.callback) != null) {
            owner.pendingActive = !owner.pendingActive;
            owner.completeActive = false;
            if (owner.pendingActive) {
                ((SmartListAdapter) listener).setFollowed(this.itemId, false, true);
                primaryButton.setBackground(this.primaryBackground);
                secondaryButton.setBackground(this.secondaryBackground);
            } else {
                ((SmartListAdapter) listener).setFollowed(this.itemId, false, false);
                // Turning off changes only the secondary button, giving it the primary background.
                secondaryButton.setBackground(this.primaryBackground);
            }
        }

    }
}
