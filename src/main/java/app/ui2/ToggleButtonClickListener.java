/*
 * Flips the presenter's completeActive flag on each click, clears pendingActive, reports the new
 * state for courseId and swaps the two buttons' backgrounds. Mode 0 reports through
 * presenter.callback, which must be a SmartListAdapter, by calling setFollowed. Any other mode
 * reports through presenter.folderListener by calling updateItemState. The flags live on the
 * presenter, so every listener sharing that presenter sees and changes the same state.
 */
package app.ui2;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.Button;

import app.adapter.FrontlinersAdapter;
import app.smartlist.SmartListAdapter;

public final class ToggleButtonClickListener implements View.OnClickListener {


    public final Drawable drawableA;
    public final Button buttonB;
    public final Long courseId;
    public final Button buttonA;
    public final Drawable drawableB;
    /**
     * Holds the shared flags and both listeners, which are read again on each click, so a listener
     * set after construction is still used.
     */
    public final HeaderViewHolder presenter;
    public final int mode;

    public ToggleButtonClickListener(HeaderViewHolder presenter, Long courseId, Button buttonA, Drawable drawableA, Button buttonB, Drawable drawableB, int mode) {

        this.mode = mode;
        this.presenter = presenter;
        this.courseId = courseId;
        this.buttonA = buttonA;
        this.drawableA = drawableA;
        this.buttonB = buttonB;
        this.drawableB = drawableB;

    }

    @Override
    public final void onClick(View v) {

        // Both branches follow the same steps and differ only in which listener receives the
        // state.
        switch(mode) {

            default:

                FrontlinersAdapter actionlistener = presenter.folderListener;
                // With no listener the click is ignored, so the flags never flip without the
                // change being reported.
                if (actionlistener != null){

                    presenter.completeActive = !presenter.completeActive;
                    presenter.pendingActive = false;
                    // From false, a click makes the flag true and reports (courseId, true, false);
                    // the next click reports (courseId, false, false).
                    if(presenter.completeActive){
                        actionlistener.updateItemState(courseId, true, false);
                        buttonA.setBackground(drawableA);
                        buttonB.setBackground(drawableB);
                    } else {
                        // On deactivation only buttonB gets drawableA; buttonA keeps its current
                        // background.
                        actionlistener.updateItemState(courseId, false, false);
                        buttonB.setBackground(drawableA);
                    }
                }

                break;
            case 0:

                DocumentViewHolder.ActionListener listener = presenter.callback;
                if (listener != null){

                    presenter.completeActive = !presenter.completeActive;
                    presenter.pendingActive = false;
                    // Same toggle as the default branch, reported through setFollowed instead of
                    // updateItemState.
                    if(presenter.completeActive){
                        ((SmartListAdapter) listener).setFollowed(courseId, true, false);
                        buttonA.setBackground(drawableA);
                        buttonB.setBackground(drawableB);
                    } else {
                        ((SmartListAdapter) listener).setFollowed(courseId, false, false);
                        buttonB.setBackground(drawableA);
                    }
                }

                break;

        }
    }
}
