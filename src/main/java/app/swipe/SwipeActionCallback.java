package app.swipe;

import android.graphics.Canvas;

import androidx.fragment.app.v_2;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import app.chat.ChatListAdapter;
import app.model.ColorParser;

/**
 * Swipe callback that lets items rest half-open to show buttons instead of being dismissed, using
 * states and swapped touch listeners.
 */
public abstract class SwipeActionCallback extends ItemTouchHelper.Callback {

	// States
	public static final int STATE_INITIAL = 1;
	public static final int STATE_CHECK_REVEALED = 2;
	public static final int STATE_CHALLENGE_REVEALED = 3;

	// Movement
	public final boolean canSwipeLeft;
	public final boolean canSwipeRight;
	public float lastDx;
	public int swipeState = STATE_INITIAL;
	public boolean isTouchActive = false;
	public RecyclerView.ViewHolder currentViewHolder = null;

	// Objects
	public final v_2 fragment;

	// Offsets
	public final float revealWidth;
	public final float buttonWidth;
	public final int buttonCount;

	public SwipeActionCallback(boolean canSwipeLeft, boolean canSwipeRight, v_2 fragment,
	final int revealWidth, final int buttonWidth, final int buttonCount) {
		this.canSwipeLeft = canSwipeLeft;
		this.canSwipeRight = canSwipeRight;
		this.fragment = fragment;
		this.revealWidth = revealWidth;
		this.buttonWidth = buttonWidth;
		this.buttonCount = buttonCount;
	}

	/**
	 * Disables clicks on screen children until user stops clicking on screen
	 */
	public static void setChildrenClickable(final RecyclerView view, final boolean setClickable) {
		for (int i = 0; i < view.getChildCount(); i++) {
			view.getChildAt(i).setClickable(setClickable);
		}
	}

	/**
	 * Returns no direction while a touch is active, otherwise converts relative directions to absolute ones
	 */
	@Override
	public final int convertToAbsoluteDirection(int swipeFlags, final int direction) {
		// Blocking the direction once while touch is active; the flag stays set only while a
		// reveal state holds.
		if (this.isTouchActive) {
			this.isTouchActive = this.swipeState != SwipeActionCallback.STATE_INITIAL;
			return 0;
		}
		// Relative (start/end) flags of all action states
		final int startFlags = swipeFlags & 0x303030;
		if (startFlags != 0) {
			swipeFlags &= ~startFlags;
			if (direction == 0) {
				// With no layout direction, START and END move two bits down onto LEFT and RIGHT.
				swipeFlags |= startFlags >> 2;
			} else {
				// In the other direction, START maps to RIGHT and END to LEFT by shifting one bit
				// and then folding.
				swipeFlags |= (startFlags >> 1) & ~0x303030;
				swipeFlags |= ((startFlags >> 1) & 0x303030) >> 2;
			}
		}
		return swipeFlags;
	}

	/**
	 * Check if users can swipe items in their lists
	 */
	@Override
	public int getMovementFlags(final RecyclerView recyclerView, final RecyclerView.ViewHolder viewHolder) {
		// Group chat rows cannot be swiped at all; a private one is a friend row.
		if (viewHolder instanceof ChatListAdapter.ChatViewHolder && !((ChatListAdapter.ChatViewHolder) viewHolder).item.isPrivate()) {
			return 0;
		}
		final int swipeFlag;
		if (this.canSwipeLeft && this.canSwipeRight) {
			swipeFlag = ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
		} else if (this.canSwipeLeft) {
			swipeFlag = ItemTouchHelper.LEFT;
		} else {
			swipeFlag = ItemTouchHelper.RIGHT;
		}
		// Swipe flags in the swipe and idle slots, no drag flags
		return swipeFlag << 8 | swipeFlag;
	}

	/**
	 * Called when there's some kind of movement where the translation value on a child changes
	 */
	@Override
	public final void onChildDraw(final Canvas canvas, final RecyclerView recyclerView, final RecyclerView.ViewHolder viewHolder, float dX, final float dY, final int actionState, final boolean isCurrentlyActive) {

		// Save last swipe value to decide if actions should be drawn in the future
		if (dX != 0) {
			this.lastDx = dX;
		}

		// Onscreen action when swipe is released
		if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE) {

			// Override default behavior if action menu is displayed
			if (swipeState != SwipeActionCallback.STATE_INITIAL) {

				// Stop swipe movement after reaching max value
				if (swipeState == SwipeActionCallback.STATE_CHECK_REVEALED) {
					// Clamps a right reveal to at least revealWidth, so the item is held open at
					// the button area or beyond.
					dX = Math.max(dX, revealWidth);
				}
				if (swipeState == SwipeActionCallback.STATE_CHALLENGE_REVEALED) {
					// Holds a left reveal open by at least all buttons plus dp(20): 4 buttons of
					// 200 give -800 - dp(20).
					dX = Math.min(dX, -buttonWidth * buttonCount - ColorParser.dp(20));
				}
				super.onChildDraw(canvas, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
			} else {
				// Attach listener that checks if user is swiping or letting item go back to initial state
				recyclerView.setOnTouchListener(new SwipeStartListener(dX, dY, actionState, canvas, viewHolder, recyclerView, this, isCurrentlyActive));
			}
		}

		// Draw view when swipe is moving
		if (swipeState == SwipeActionCallback.STATE_INITIAL) {
			super.onChildDraw(canvas, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
		}
		this.currentViewHolder = viewHolder;
	}

	/**
	 * Draw item in initial state after swipe is released
	 */
	public final void drawRestored(Canvas canvas, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dY, int actionState, boolean isCurrentlyActive) {
		// Drawing with a zero horizontal offset puts the item back at its rest position.
		super.onChildDraw(canvas, recyclerView, viewHolder, 0f, dY, actionState, isCurrentlyActive);
	}

	/**
	 * Draws background view according to last swipe movement
	 */
	public final void drawCurrentActions(Canvas canvas) {
		if (currentViewHolder != null) {
			drawActionButtons(canvas, currentViewHolder);
		}
	}

	/** Rows are only swiped, never dragged. */
	@Override
	public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
		return false;
	}

	public abstract void drawActionButtons(Canvas canvas, RecyclerView.ViewHolder viewHolder);

	public abstract void attachTouchListener(final Canvas canvas, final RecyclerView recyclerView, final RecyclerView.ViewHolder viewHolder,
	final float dX, final int actionState, final boolean isCurrentlyActive);
}
