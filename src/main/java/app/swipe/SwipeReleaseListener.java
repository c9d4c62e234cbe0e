/*
 * Ends a held-open swipe when the finger lifts. It redraws the row at rest, installs a do-nothing
 * touch listener, re-enables child clicks and clears isTouchActive. It then hit-tests the release
 * point against the rects stored by ListSwipeActionsCallback, calls the matching fragment method
 * with the row's adapter position, and returns the callback to STATE_INITIAL.
 */
package app.swipe;

import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Handles the touch release on a revealed item
 */
public final class SwipeReleaseListener implements View.OnTouchListener {

	// Swipe
	public final float dX;
	public final int actionState;
	public final boolean isCurrentlyActive;

	// Objects
	public final Canvas canvas;
	public final RecyclerView recyclerView;
	public final RecyclerView.ViewHolder viewHolder;
	public final ListSwipeActionsCallback swipeCallback;

	public SwipeReleaseListener(final ListSwipeActionsCallback swipeCallback, final Canvas canvas,
								final RecyclerView recyclerView, final RecyclerView.ViewHolder viewHolder,
								final float dX, final int actionState, final boolean isCurrentlyActive) {
		this.swipeCallback = swipeCallback;
		this.canvas = canvas;
		this.recyclerView = recyclerView;
		this.viewHolder = viewHolder;
		this.dX = dX;
		this.actionState = actionState;
		this.isCurrentlyActive = isCurrentlyActive;
	}

	@Override
	public final boolean onTouch(View view, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP) {

			// Draw item back in its initial position
			swipeCallback.drawRestored(canvas, recyclerView, viewHolder, dX, actionState, isCurrentlyActive);

			// Remove listener to make items clickable again
			recyclerView.setOnTouchListener(new NoOpTouchListener());
			SwipeActionCallback.setChildrenClickable(recyclerView, true);
			// With isTouchActive cleared, convertToAbsoluteDirection returns real swipe flags
			// again.
			swipeCallback.isTouchActive = false;

			// Forward clicks on revealed buttons to the fragment
			if (swipeCallback.fragment != null) {
				// Checks run in the order call, challenge, chat, mail, then the follow panel, and
				// the first rect containing the point wins. Touch coordinates are relative to the
				// RecyclerView, the same space as the item bounds used to build the rects.
				if (swipeCallback.swipeState == ListSwipeActionsCallback.STATE_CHALLENGE_REVEALED && swipeCallback.callRect != null && swipeCallback.callRect.contains(event.getX(), event.getY())) {
					swipeCallback.fragment.B(viewHolder.getAdapterPosition());
				} else if (swipeCallback.swipeState == ListSwipeActionsCallback.STATE_CHALLENGE_REVEALED && swipeCallback.challengeRect != null && swipeCallback.challengeRect.contains(event.getX(), event.getY())) {
					swipeCallback.fragment.h(viewHolder.getAdapterPosition());
				} else if (swipeCallback.swipeState == ListSwipeActionsCallback.STATE_CHALLENGE_REVEALED && swipeCallback.chatRect != null && swipeCallback.chatRect.contains(event.getX(), event.getY())) {
					swipeCallback.fragment.y(viewHolder.getAdapterPosition());
				} else if (swipeCallback.swipeState == ListSwipeActionsCallback.STATE_CHALLENGE_REVEALED && swipeCallback.mailRect != null && swipeCallback.mailRect.contains(event.getX(), event.getY())) {
					swipeCallback.fragment.i(viewHolder.getAdapterPosition());
				} else if (swipeCallback.swipeState == ListSwipeActionsCallback.STATE_CHECK_REVEALED && swipeCallback.revealRect != null && swipeCallback.revealRect.contains(event.getX(), event.getY())) {
					// A release outside every rect forwards nothing but still resets the state
					// below.
					swipeCallback.fragment.m(viewHolder.getAdapterPosition());
				}
			}

			// Reset state
			swipeCallback.swipeState = ListSwipeActionsCallback.STATE_INITIAL;
			swipeCallback.currentViewHolder = null;

			return false;
		}
		return false;
	}

	/**
	 * Ignores all touch events
	 */
	public static final class NoOpTouchListener implements View.OnTouchListener {
		@Override
		public final boolean onTouch(View v, MotionEvent event) {
			// Returning false lets the RecyclerView handle every touch normally.
			return false;
		}
	}
}
