/*
 * Waits on a row held open after a swipe; on the next finger press it asks the callback to attach
 * its release listener, which then handles the lift that ends that tap.
 */
package app.swipe;

import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Attaches the release listener when a new touch starts on a revealed item
 */
public final class SwipeHoldListener implements View.OnTouchListener {

	// Swipe
	public final float dY;
	public final int actionState;

	// Objects
	public final Canvas canvas;
	public final RecyclerView recyclerView;
	public final RecyclerView.ViewHolder viewHolder;
	public final boolean isCurrentlyActive;
	public final SwipeActionCallback swipeCallback;

	public SwipeHoldListener(final float dX, final float dY, final int actionState, final Canvas canvas,
	final RecyclerView.ViewHolder viewHolder, final RecyclerView recyclerView,
	final SwipeActionCallback swipeCallback, final boolean isCurrentlyActive) {
		this.swipeCallback = swipeCallback;
		this.canvas = canvas;
		this.recyclerView = recyclerView;
		this.viewHolder = viewHolder;
		this.dY = dY;
		this.actionState = actionState;
		this.isCurrentlyActive = isCurrentlyActive;
	}

	@Override
	public final boolean onTouch(final View view, final MotionEvent event) {
		// Only ACTION_DOWN swaps listeners. Every event returns false, so the RecyclerView still
		// processes the touch.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			swipeCallback.attachTouchListener(canvas, recyclerView, viewHolder, dY, actionState, isCurrentlyActive);
		}
		return false;
	}
}
