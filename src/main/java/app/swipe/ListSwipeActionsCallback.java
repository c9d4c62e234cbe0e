/*
 * Draws what lies behind a swiped friend or private-chat row and records where its tappable areas
 * sit. A right swipe (positive lastDx) shows a follow panel with the follow label and follower
 * count. A left swipe lays out up to four buttons, for challenge, chat, call and mail, each
 * present only when a setting or contact field allows it. The rects from the latest draw are kept
 * only for the matching swipe state, and SwipeReleaseListener hit-tests a release against them.
 * attachTouchListener installs that listener.
 */
package app.swipe;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.fragment.app.v_2;
import androidx.recyclerview.widget.RecyclerView;

import app.chat.ChatListAdapter;
import text.StringUtils;
import app.ui.Strings;
import app.ui.TypefaceProvider;
import app.ui.social.FriendsAdapter;
import app.model.ColorParser;

import com.parfois.linky.R;

import app.model.ColorEntity;
import app.model.QuizSettings;

/**
 * Manages swipe button actions and attaches self-removing listener.
 */
public final class ListSwipeActionsCallback extends SwipeActionCallback {

	// States
	public RectF revealRect = null;
	/**
	 * Hit areas from the latest draw; the four button rects are non-null only in
	 * STATE_CHALLENGE_REVEALED, and revealRect only in STATE_CHECK_REVEALED.
	 */
	public RectF challengeRect = null;
	public RectF chatRect = null;
	public RectF callRect = null;
	public RectF mailRect = null;

	// Objects
	public final Context context;

	// Colors
	public final int accentColor;
	/**
	 * Both colors are read once from ColorEntity at construction; accentColor fills the follow
	 * panel and the badges, and textColor draws the follow label and count.
	 */
	public final int textColor;

	/**
	 * Enables both swipe directions in the base class; revealWidth sizes the follow panel,
	 * buttonWidth each action button, and buttonCount how far a left swipe is held open.
	 */
	public ListSwipeActionsCallback(final Context context, final int buttonCount, final v_2 fragment, final int revealWidth, final int buttonWidth) {
		super(true, true, fragment, revealWidth, buttonWidth, buttonCount);
		this.context = context;

		// Colors
		accentColor = ColorEntity.findInstance().getColorInt();
		textColor = ColorEntity.findInstance().getSeventhColorInt();
	}

	/**
	 * Empty because rows are never removed; a swipe only reveals actions, which the touch
	 * listeners handle.
	 */
	@Override
	public final void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {

	}

	/**
	 * Draw buttons when swipe is held
	 */
	@Override
	public final void drawActionButtons(Canvas canvas, RecyclerView.ViewHolder viewHolder) {
		// Chat rows draw buttons only when private (one-to-one); every other holder is cast to FriendViewHolder
		// below, so any other holder type would throw ClassCastException.
		if (!(viewHolder instanceof ChatListAdapter.ChatViewHolder) || ((ChatListAdapter.ChatViewHolder) viewHolder).item.isPrivate()) {
			// The friend model on this holder supplies the follow state, counts, phone and email
			// read below.
			FriendsAdapter.FriendViewHolder holder = (FriendsAdapter.FriendViewHolder) viewHolder;
			final View itemView = viewHolder.itemView;

			// A fresh Paint on each draw; fontSize is also reused later to offset text vertically.
			final Paint paint = new Paint();
			final float fontSize = this.context.getResources().getDimension(R.dimen.text_12pt);
			paint.setTextSize(fontSize);
			paint.setAntiAlias(true);

			RectF followRect = null;
			RectF challengeRect = null;
			RectF chatRect = null;
			RectF callRect = null;
			RectF mailRect = null;

			// lastDx keeps the last nonzero dX from onChildDraw, so its sign picks the side:
			// positive draws the follow panel, zero or negative the action buttons.
			if (lastDx > 0) {
				/* REVEAL FOLLOW */

				canvas.drawColor(accentColor);

				// The panel spans revealWidth from the row's left edge over the row's full height;
				// for example, revealWidth 200 and a row at left 0, top 300, bottom 420 give (0,
				// 300, 200, 420).
				followRect = new RectF(itemView.getLeft(), itemView.getTop(),
						itemView.getLeft() + revealWidth, itemView.getBottom());
				paint.setColor(accentColor);
				canvas.drawRect(followRect, paint);

				final String sFollowText = holder.friend.isFollowing() ? Strings.getString(R.string.TR_SIGUIENDO) : Strings.getString(R.string.TR_SEGUIR);
				final String text = sFollowText.toUpperCase();
				paint.setColor(textColor);
				paint.setTypeface(TypefaceProvider.getInstance().medium);
				// Centering subtracts half the measured text width; adding half the font size to
				// centerY places the baseline near the middle.
				final float followX = followRect.centerX() - paint.measureText(text) / 2;
				final float followY = followRect.centerY() + fontSize / 2;
				canvas.drawText(text, followX, followY, paint);

				// Draw follower count
				final String sCount = Integer.toString(holder.friend.getFollowerCount());
				paint.setTypeface(TypefaceProvider.getInstance().italic);
				final float countX = followRect.centerX() - paint.measureText(sCount) / 2;
				// The count is drawn in italic, 25dp below the label's baseline.
				final float countY = followRect.centerY() + fontSize / 2 + ColorParser.dp(25);
				canvas.drawText(sCount, countX, countY, paint);

			} else {
				/* REVEAL ACTION BUTTONS */

				final int backgroundColor = this.context.getResources().getColor(R.color.colorBackgroundLighterGray);
				canvas.drawColor(backgroundColor);

				paint.setTypeface(TypefaceProvider.getInstance().italic);

				// Despite its name, this is a starting x: the row's right edge plus one button
				// width, minus 8dp. With right 1080, buttonWidth 200 and 8dp as 24px, the start is
				// 1256. The first button then spans 856 to 1056, and the next one 656 to 856.
				final int buttonWidth = itemView.getRight() + (int) this.buttonWidth - ColorParser.dp(8);
				int currentOffset = buttonWidth;

				// Reveal challenge button
				paint.setColor(backgroundColor);

				// Draw challenge color
				if (QuizSettings.getInstance().isChallengeEnabled()) {
					// The block order fixes the right-to-left placement of challenge, chat, call
					// and mail, and a skipped button leaves no gap.
					currentOffset -= this.buttonWidth;
					challengeRect = new RectF(currentOffset - this.buttonWidth, itemView.getTop(),
							currentOffset, itemView.getBottom());
					canvas.drawRect(challengeRect, paint);
				}

				// Reveal chat button
				if (QuizSettings.getInstance().isType19Unlocked()) {
					currentOffset -= this.buttonWidth;
					chatRect = new RectF(currentOffset - this.buttonWidth, itemView.getTop(),
							currentOffset, itemView.getBottom());
					canvas.drawRect(chatRect, paint);
				}

				// Reveal call button
				if (!StringUtils.isEmpty(holder.friend.getPhone())) {
					// Call and mail appear only when the friend's phone or email, respectively, is
					// non-empty according to StringUtils.isEmpty.
					currentOffset -= this.buttonWidth;
					callRect = new RectF(currentOffset - this.buttonWidth, itemView.getTop(),
							currentOffset, itemView.getBottom());
					canvas.drawRect(callRect, paint);
				}

				// Reveal mail button
				if (!StringUtils.isEmpty(holder.friend.getEmail())) {
					currentOffset -= this.buttonWidth;
					mailRect = new RectF(currentOffset - this.buttonWidth, itemView.getTop(),
							currentOffset, itemView.getBottom());
					canvas.drawRect(mailRect, paint);
				}

				// Icon size and offset
				final float iconSize = ColorParser.dp(20);
				// Each button stacks an icon shifted margin above its rect's center over a label
				// shifted margin below it.
				final float margin = ColorParser.dp(13);

				// Draw challenge text
				final int textColor = this.context.getResources().getColor(R.color.colorTextBlack2);
				String text = Strings.getString(R.string.TR_RETAR);
				paint.setColor(textColor);
				paint.setTypeface(TypefaceProvider.getInstance().getBold());

				// Draw challenge button
				if (challengeRect != null) {
					// Baseline = centerY + fontSize/2 + margin. If 20dp is 40px and 13dp is 26px,
					// a center of (956, 360) gives icon bounds of (936, 314, 976, 354).
					final float textX = challengeRect.centerX() - paint.measureText(text) / 2;
					final float textY = challengeRect.centerY() + fontSize / 2 + margin;
					canvas.drawText(text, textX, textY, paint);
					final Drawable challengeIcon = this.context.getResources().getDrawable(R.drawable.ico_challenge_24);
					challengeIcon.setBounds((int) (challengeRect.centerX() - iconSize / 2), (int) (challengeRect.centerY() - iconSize / 2 - margin), (int) (challengeRect.centerX() + iconSize / 2), (int) (challengeRect.centerY() + iconSize / 2 - margin));
					challengeIcon.draw(canvas);
				}

				// Draw chat button
				if (chatRect != null) {
					// Draw chat text
					text = Strings.getString(R.string.TR_CHAT);
					final float textX3 = chatRect.centerX() - paint.measureText(text) / 2;
					final float textY3 = chatRect.centerY() + fontSize / 2 + margin;
					canvas.drawText(text, textX3, textY3, paint);
					final Drawable chatIcon = this.context.getResources().getDrawable(R.drawable.ico_user_chat_24);
					chatIcon.setBounds((int) (chatRect.centerX() - iconSize / 2), (int) (chatRect.centerY() - iconSize / 2 - margin), (int) (chatRect.centerX() + iconSize / 2), (int) (chatRect.centerY() + iconSize / 2 - margin));
					chatIcon.draw(canvas);
				}
				// Draw call button
				if (callRect != null) {
					// Draw call text
					text = Strings.getString(R.string.TR_LLAMAR);
					final float textX2 = callRect.centerX() - paint.measureText(text) / 2;
					final float textY2 = callRect.centerY() + fontSize / 2 + margin;
					canvas.drawText(text, textX2, textY2, paint);
					final Drawable callIcon = this.context.getResources().getDrawable(R.drawable.ico_user_call_24);
					callIcon.setBounds((int) (callRect.centerX() - iconSize / 2), (int) (callRect.centerY() - iconSize / 2 - margin), (int) (callRect.centerX() + iconSize / 2), (int) (callRect.centerY() + iconSize / 2 - margin));
					callIcon.draw(canvas);
				}

				// Draw mail button
				if (mailRect != null) {
					// Draw mail text
					text = Strings.getString(R.string.TR_MAIL);
					final float textX2 = mailRect.centerX() - paint.measureText(text) / 2;
					final float textY2 = mailRect.centerY() + fontSize / 2 + margin;
					canvas.drawText(text, textX2, textY2, paint);
					final Drawable mailIcon = this.context.getResources().getDrawable(R.drawable.ico_user_mail_24);
					mailIcon.setBounds((int) (mailRect.centerX() - iconSize / 2), (int) (mailRect.centerY() - iconSize / 2 - margin), (int) (mailRect.centerX() + iconSize / 2), (int) (mailRect.centerY() + iconSize / 2 - margin));
					mailIcon.draw(canvas);
				}

				// Draw badges
				final float diameter = ColorParser.dp(15);
				// Badges are 15dp boxes placed 12dp below the row top and centered on their
				// button. The text size drops to 9pt, while fontSize still holds the 12pt value
				// used for vertical offsets.
				final float topMargin = ColorParser.dp(12);
				paint.setTypeface(TypefaceProvider.getInstance().getBold());
				paint.setTextSize(this.context.getResources().getDimension(R.dimen.text_9pt));

				// Draw challenge count
				if (challengeRect != null) {
					final RectF rect = new RectF((int) (challengeRect.centerX() - diameter / 2), itemView.getTop() + topMargin,
							(int) (challengeRect.centerX() + diameter / 2), itemView.getTop() + topMargin + diameter);
					paint.setColor(accentColor);
					canvas.drawRoundRect(rect, 30, 30, paint);

					// Draw text
					paint.setColor(Color.WHITE);
					// The pending-challenge count is read from the friend's values map under
					// schema.numChallengesPending, and a missing entry shows as 0; this badge is
					// drawn even when the count is 0.
					final String sCount = Integer.toString((Integer) holder.friend.values.get(holder.friend.schema.numChallengesPending) == null
							? 0 : (Integer) holder.friend.values.get(holder.friend.schema.numChallengesPending));
					canvas.drawText(sCount, rect.centerX() - paint.measureText(sCount) / 2, rect.centerY() + fontSize / 3, paint);
				}

				// Draw chat count
				final int chatCount = holder.friend.followers;
				if (chatRect != null && chatCount > 0) {
					final RectF rect = new RectF((int) (chatRect.centerX() - diameter / 2), itemView.getTop() + topMargin,
							(int) (chatRect.centerX() + diameter / 2), itemView.getTop() + topMargin + diameter);
					paint.setColor(accentColor);
					canvas.drawRoundRect(rect, 30, 30, paint);

					// Draw text
					paint.setColor(Color.WHITE);
					final String sCount = Integer.toString(chatCount);
					canvas.drawText(sCount, rect.centerX() - paint.measureText(sCount) / 2, rect.centerY() + fontSize / 3, paint);
				}
			}

			// Save new rects
			this.challengeRect = null;
			this.chatRect = null;
			this.callRect = null;
			this.mailRect = null;
			this.revealRect = null;
			if (swipeState == STATE_CHECK_REVEALED) {
				this.revealRect = followRect;
			} else if (swipeState == STATE_CHALLENGE_REVEALED) {
				this.challengeRect = challengeRect;
				this.chatRect = chatRect;
				this.callRect = callRect;
				this.mailRect = mailRect;
			}
		}
	}

	/**
	 * Replaces the RecyclerView's touch listener with a SwipeReleaseListener bound to this
	 * callback; SwipeHoldListener calls this on a new press on a held-open row.
	 */
	@Override
	public final void attachTouchListener(final Canvas canvas, final RecyclerView recyclerView,
									final RecyclerView.ViewHolder viewHolder, final float dX, final int actionState,
									final boolean isCurrentlyActive) {
		recyclerView.setOnTouchListener(new SwipeReleaseListener(this, canvas, recyclerView, viewHolder,
				dX, actionState, isCurrentlyActive));
	}
}
