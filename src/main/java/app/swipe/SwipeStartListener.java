/*
 * Installed by SwipeActionCallback.onChildDraw while a row is swiped from rest. When the touch
 * ends, it uses the dX captured at that frame to decide whether to hold the row open on the follow
 * panel or on the action buttons. On a reveal it installs SwipeHoldListener and disables child
 * clicks, so taps on the open row don't reach the items.
 */
package app.swipe;

import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Manages swipe start
 */
public final class SwipeStartListener implements View.OnTouchListener {

	// Swipe
	public final float dX;
	public final float dY;
	public final int actionState;

	// Objects
	public final Canvas canvas;
	public final RecyclerView recyclerView;
	public final RecyclerView.ViewHolder viewHolder;
	public final boolean isCurrentlyActive;
	public final SwipeActionCallback swipeCallback;

	public SwipeStartListener(final float dX, final float dY, final int actionState, final Canvas canvas,
	final RecyclerView.ViewHolder viewHolder, final RecyclerView recyclerView,
	final SwipeActionCallback swipeCallback, final boolean isCurrentlyActive) {
		this.swipeCallback = swipeCallback;
		this.dX = dX;
		this.canvas = canvas;
		this.recyclerView = recyclerView;
		this.viewHolder = viewHolder;
		this.dY = dY;
		this.actionState = actionState;
		this.isCurrentlyActive = isCurrentlyActive;
	}

	@Override
	public final boolean onTouch(final View view, final MotionEvent event) {
		final boolean released = event.getAction() == MotionEvent.ACTION_CANCEL || event.getAction() == MotionEvent.ACTION_UP;
		// Set only on release. convertToAbsoluteDirection then returns 0 so ItemTouchHelper does
		// not finish the swipe, and it clears the flag unless a reveal is held.
		swipeCallback.isTouchActive = released;
		if (released) {

			// Save reveal state when swipe limit is overcome
			if (dX < -swipeCallback.buttonWidth / 2) {
				swipeCallback.swipeState = SwipeActionCallback.STATE_CHALLENGE_REVEALED;
			} else if (dX > swipeCallback.revealWidth / 2) {
				swipeCallback.swipeState = SwipeActionCallback.STATE_CHECK_REVEALED;
			}

			if (swipeCallback.swipeState != SwipeActionCallback.STATE_INITIAL) {
				// Attach listener that detects if user clicks action menu
				final SwipeHoldListener touchListener = new SwipeHoldListener(dX, dY, actionState,
						canvas, viewHolder,
						recyclerView, swipeCallback, isCurrentlyActive);
				recyclerView.setOnTouchListener(touchListener);

				// If users swipes too much, perform follow action without revealing it
				if (dX > swipeCallback.revealWidth * 1.5) {
					swipeCallback.fragment.m(viewHolder.getAdapterPosition());
				}

				// Disable children clicks until event is over
				SwipeActionCallback.setChildrenClickable(recyclerView, false);
			}
		}
		return false;
	}
}
