/*
 * Closes the current screen on click by finishing the owner's context, which must be an Activity
 * or the cast throws.
 */
package app.player;

import android.app.Activity;
import android.view.View;

public final class CloseActivityClickListener implements View.OnClickListener {
    public final PlaybackControls owner;

    public CloseActivityClickListener(PlaybackControls owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        ((Activity) this.owner.context).finish();
    }
}
