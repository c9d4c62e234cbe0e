/*
 * Paints the background of a swiped row and records where each action sits. drawActionButtons
 * reads the swipe offset, reveal width, button width and swipe state kept by SwipeActionCallback.
 * It draws either the like area on a right swipe or a right-aligned row of buttons, chosen by
 * QuizSettings flags, on a left swipe. It then copies the drawn areas into the public RectF
 * fields, but only in the matching swipe state. attachTouchListener installs a SwipeEndListener
 * that holds this callback and so can read those fields. Rows that are not FabSpaceItemHolder
 * never swipe.
 */
package app.swipe;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.fragment.app.v_2;
import androidx.recyclerview.widget.RecyclerView;

import app.analytics.LocalStore;
import app.model.ColorEntity;
import model2.Content;
import app.model.QuizSettings;
import app.model.ColorParser;
import app.ui.Strings;
import app.ui.TypefaceProvider;
import app.ui2.FabSpaceItemHolder;

import com.parfois.linky.R;

/**
 * Draws swipe actions behind list rows. A right swipe shows a single like area, and a left swipe
 * shows up to six buttons. The hit areas of the drawn actions are published for SwipeEndListener.
 */
public final class SwipeCallback
extends SwipeActionCallback {
    public final Context context;
    /**
     * Read once from resources; on a right swipe it fills the canvas and is also the paint colour
     * of the like area.
     */
    public final int learningColor;
    /**
     * Hit areas stay null unless they were drawn for the current swipe state.
     */
    public RectF shareRect = null;
    public RectF favouriteRect = null;
    public RectF downloadRect = null;
    public RectF commentRect = null;
    public RectF chatRect = null;
    public RectF rateRect = null;
    /**
     * swipeRect is the like area; the other six fields match the left-swipe buttons of the same
     * name.
     */
    public RectF swipeRect = null;
    /**
     * Each pair holds the icon for the unset state and, with the O suffix, the icon used when the
     * content is liked or a favourite; the choice is made again on every frame.
     */
    public final Drawable cirlceDrawable;
    public final Drawable possitiveDrawable;
    public final Drawable possitiveDrawableO;
    public final Drawable faouriteDrawable;
    public final Drawable faouriteDrawableO;

    /**
     * The arguments reach the base constructor in a different order: swipeScreenFraction moves to
     * the end, after activationsa.
     */
    public SwipeCallback(boolean fullFade, boolean useTouchOverlay, Context context, int swipeScreenFraction, v_2 fragment, int buttonsCount, int activationsa) {
        super(fullFade, useTouchOverlay, fragment, buttonsCount, activationsa, swipeScreenFraction);
        this.context = context;
        this.learningColor = context.getResources().getColor(R.color.colorLearning);
        ColorEntity.findInstance().getSeventhColorInt();
        // These drawables are created once and reused on every frame. Their tint is set once,
        // below.
        this.cirlceDrawable = this.context.getResources().getDrawable(R.drawable.ico_blink).getConstantState().newDrawable();
        this.possitiveDrawable = this.context.getResources().getDrawable(R.drawable.ic_heart_a).getConstantState().newDrawable();
        this.possitiveDrawableO = this.context.getResources().getDrawable(R.drawable.ic_heart_b).getConstantState().newDrawable();
        this.faouriteDrawable = this.context.getResources().getDrawable(R.drawable.ic_favourite_a).getConstantState().newDrawable();
        this.faouriteDrawableO = this.context.getResources().getDrawable(R.drawable.ic_favourite_b).getConstantState().newDrawable();
        // -16777216 is opaque black and -1 is opaque white as ARGB ints.
        this.faouriteDrawable.setTint(-16777216);
        this.possitiveDrawable.setTint(-1);
        this.cirlceDrawable.setTint(-1);
        this.possitiveDrawableO.setTint(-1);
        this.faouriteDrawableO.setTint(-16777216);
    }

    @Override
    public final int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // Only FabSpaceItemHolder rows can swipe; returning 0 disables swiping for all other rows.
        // This also keeps the cast in drawActionButtons valid.
        if (!(viewHolder instanceof FabSpaceItemHolder)) {
            return 0;
        }
        // Other rows get whatever directions the base class allows.
        return super.getMovementFlags(recyclerView, viewHolder);
    }

    /**
     * Left empty, so nothing is reset on the row's view when a swipe ends.
     */
    @Override
    public final void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
    }

    /**
     * Draws one frame of the swipe background for viewHolder in the row's coordinates, taken from
     * itemView's left, top, right and bottom, and ends by refreshing the published hit areas.
     */
    @Override
    public final void drawActionButtons(Canvas canvas, RecyclerView.ViewHolder viewHolder) {
        Content content;
        // The base-class swipe values are copied into locals once, so the whole frame is drawn
        // from one set of values.
        float dX = this.lastDx;
        float revealWidth = this.revealWidth;
        int learningColor = this.learningColor;
        Context context = this.context;
        float buttonWidth = this.buttonWidth;
        // Each area stays null unless its branch draws it; both the null checks below and the
        // publishing step at the end rely on that.
        RectF swipeArea = null;
        RectF chatArea = null;
        RectF shareArea = null;
        RectF downloadArea = null;
        RectF rateArea = null;
        RectF commentArea = null;
        RectF favouriteArea = null;
        try {
            // item supplies the liked, favourite and downloaded flags and the id that are read
            // below.
            content = ((FabSpaceItemHolder)viewHolder).item;
            View itemView = viewHolder.itemView;
            // A new anti-aliased Paint is made for each frame; its colour is switched between the
            // fills and the text below.
            Paint paint = new Paint();
            paint.setAntiAlias(true);
            // textSize is also used to lower each label's baseline by half its height below the
            // button centre.
            float textSize = context.getResources().getDimension(R.dimen.text_11pt);
            paint.setTypeface(TypefaceProvider.getInstance().medium);
            paint.setTextSize(textSize);
            // A positive dX is a swipe to the right, which reveals the like area.
            if (dX > 0.0f) {

                // drawColor fills the whole canvas within its clip, not just the revealed strip.
                canvas.drawColor(learningColor);
                // The like area spans revealWidth from the row's left edge and the row's full
                // height.
                swipeArea = new RectF((float)itemView.getLeft(), (float)itemView.getTop(), (float)itemView.getLeft() + revealWidth, (float)itemView.getBottom());
                paint.setColor(learningColor);
                canvas.drawRect(swipeArea, paint);

                Drawable drawable = this.possitiveDrawable;
                if (content.isLiked()) {
                    drawable = this.possitiveDrawableO;
                }

                // A 28 dp heart is centred in the area. Liked content shows the second heart.
                float size = ColorParser.dpToPx(28);
                // setBounds takes ints, so the centred edges are truncated; for a 180 px area at
                // top 0 and a heart of 84 px, the bounds run from 48 to 132 vertically.
                drawable.setBounds((int)(swipeArea.centerX() - size / 2.0f), (int)(swipeArea.centerY() - size / 2.0f), (int)(swipeArea.centerX() + size / 2.0f), (int)(swipeArea.centerY() + size / 2.0f));
                drawable.draw(canvas);

                // Once the drag passes revealWidth, the circle fades in with alpha 2.55 per pixel
                // of overshoot. For example, 40 px past gives 102 and 100 px past gives 255. Liked
                // content skips the circle.
                if (dX - revealWidth > 0.0f && !content.isLiked()) {
                    // The circle is 40 dp, wider than the 28 dp heart, and shares its centre.
                    float size2 = ColorParser.dpToPx(40);
                    float alpha2 = dX - revealWidth;
                    Drawable drawable3 = this.cirlceDrawable;

                    drawable3.setAlpha((int)(2.55 * (double)alpha2));
                    drawable3.setBounds((int)(swipeArea.centerX() - size2 / 2.0f), (int)(swipeArea.centerY() - size2 / 2.0f), (int)(swipeArea.centerX() + size2 / 2.0f), (int)(swipeArea.centerY() + size2 / 2.0f));
                    drawable3.draw(canvas);

                }
            } else {
                // Left swipe, including dX of exactly 0: a grey background, then only the enabled
                // buttons.
                int backgroundColor = context.getResources().getColor(R.color.colorBackgroundLighterGray);
                canvas.drawColor(backgroundColor);
                // buttons are laid out from the right edge towards the left
                int right = itemView.getRight() + (int)buttonWidth - ColorParser.dpToPx(8);

                paint.setColor(backgroundColor);
                // The order from right to left is fixed: chat, share, download, rate, comment,
                // favourite. A disabled button takes no slot, so the next enabled one moves into
                // its place.
                if (QuizSettings.getInstance().isChatEnabled()) {
                    // right is cast back to int at each step, so a fractional buttonWidth is
                    // truncated once per button.
                    right = (int)((float)right - buttonWidth);
                    // Every button spans the row's full height and exactly buttonWidth.
                    chatArea = new RectF((float)right - buttonWidth, (float)itemView.getTop(), (float)right, (float)itemView.getBottom());
                    canvas.drawRect(chatArea, paint);
                }
                if (QuizSettings.getInstance().isShareEnabled()) {
                    right = (int)((float)right - buttonWidth);
                    shareArea = new RectF((float)right - buttonWidth, (float)itemView.getTop(), (float)right, (float)itemView.getBottom());
                    canvas.drawRect(shareArea, paint);
                }
                if (QuizSettings.getInstance().isDownloadEnabled()) {
                    right = (int)((float)right - buttonWidth);
                    downloadArea = new RectF((float)right - buttonWidth, (float)itemView.getTop(), (float)right, (float)itemView.getBottom());
                    canvas.drawRect(downloadArea, paint);
                }
                if (QuizSettings.getInstance().isRateEnabled()) {
                    right = (int)((float)right - buttonWidth);
                    rateArea = new RectF((float)right - buttonWidth, (float)itemView.getTop(), (float)right, (float)itemView.getBottom());
                    canvas.drawRect(rateArea, paint);
                }
                if (QuizSettings.getInstance().isCommentEnabled()) {
                    right = (int)((float)right - buttonWidth);
                    commentArea = new RectF((float)right - buttonWidth, (float)itemView.getTop(), (float)right, (float)itemView.getBottom());
                    canvas.drawRect(commentArea, paint);
                }
                if (QuizSettings.getInstance().isFavouriteEnabled()) {
                    right = (int)((float)right - buttonWidth);
                    favouriteArea = new RectF((float)right - buttonWidth, (float)itemView.getTop(), (float)right, (float)itemView.getBottom());
                    canvas.drawRect(favouriteArea, paint);
                }

                // Icons are 25 dp and shifted up by 13 dp, while labels move down by the same
                // offset. This places each icon above its label.
                float size3 = ColorParser.dpToPx(25);
                float offset = ColorParser.dpToPx(13);
                int textColor2 = context.getResources().getColor(R.color.colorTextBlack2);

                // From here on the paint draws text, so its colour and typeface switch away from
                // the fill settings.
                String chat = Strings.getString(R.string.TR_CHAT);
                paint.setColor(textColor2);
                paint.setTypeface(TypefaceProvider.getInstance().getBold());

                if (chatArea != null) {
                    // measureText centres the label horizontally within the button.
                    canvas.drawText(chat, chatArea.centerX() - paint.measureText(chat) / 2.0f, chatArea.centerY() + textSize / 2.0f + offset, paint);
                    // Button icons other than favourite are loaded from resources on every frame
                    // and are drawn untinted.
                    Drawable drawable5 = context.getResources().getDrawable(R.drawable.ico_forward_32);

                    drawable5.setBounds((int)(chatArea.centerX() - size3 / 2.0f), (int)(chatArea.centerY() - size3 / 2.0f - offset), (int)(chatArea.centerX() + size3 / 2.0f), (int)(chatArea.centerY() + size3 / 2.0f - offset));
                    drawable5.draw(canvas);
                }

                if (shareArea != null) {
                    String share = Strings.getString(R.string.TR_COMPARTIR);
                    canvas.drawText(share, shareArea.centerX() - paint.measureText(share) / 2.0f, shareArea.centerY() + textSize / 2.0f + offset, paint);
                    Drawable drawable5 = context.getResources().getDrawable(R.drawable.ico_action_share_2);

                    drawable5.setBounds((int)(shareArea.centerX() - size3 / 2.0f), (int)(shareArea.centerY() - size3 / 2.0f - offset), (int)(shareArea.centerX() + size3 / 2.0f), (int)(shareArea.centerY() + size3 / 2.0f - offset));
                    drawable5.draw(canvas);
                }

                if (downloadArea != null) {
                    // The icon shows download state: complete, partial when LocalStore has the id,
                    // or otherwise plain download.
                    int download = content.isDownloaded() ? R.drawable.ic_doc_complete_download : (LocalStore.getInstance().containsId(content.getId().longValue()) ? R.drawable.ic_doc_partial_download : R.drawable.ico_action_download);
                    String downloadString = Strings.getString(R.string.TR_DESCARGAR);
                    canvas.drawText(downloadString, downloadArea.centerX() - paint.measureText(downloadString) / 2.0f, downloadArea.centerY() + textSize / 2.0f + offset, paint);
                    Drawable icono1 = context.getResources().getDrawable(download);

                    icono1.setBounds((int)(downloadArea.centerX() - size3 / 2.0f), (int)(downloadArea.centerY() - size3 / 2.0f - offset), (int)(downloadArea.centerX() + size3 / 2.0f), (int)(downloadArea.centerY() + size3 / 2.0f - offset));
                    icono1.draw(canvas);
                }

                if (rateArea != null) {
                    String rate = Strings.getString(R.string.TR_VALORAR);
                    canvas.drawText(rate, rateArea.centerX() - paint.measureText(rate) / 2.0f, rateArea.centerY() + textSize / 2.0f + offset, paint);
                    Drawable icon = context.getResources().getDrawable(R.drawable.ico_rate_32);

                    icon.setBounds((int)(rateArea.centerX() - size3 / 2.0f), (int)(rateArea.centerY() - size3 / 2.0f - offset), (int)(rateArea.centerX() + size3 / 2.0f), (int)(rateArea.centerY() + size3 / 2.0f - offset));
                    icon.draw(canvas);
                }
                if (commentArea != null) {
                    String comments = Strings.getString(R.string.TR_COMENTAR);
                    canvas.drawText(comments, commentArea.centerX() - paint.measureText(comments) / 2.0f, commentArea.centerY() + textSize / 2.0f + offset, paint);
                    Drawable icon = context.getResources().getDrawable(R.drawable.ico_action_comment);

                    icon.setBounds((int)(commentArea.centerX() - size3 / 2.0f), (int)(commentArea.centerY() - size3 / 2.0f - offset), (int)(commentArea.centerX() + size3 / 2.0f), (int)(commentArea.centerY() + size3 / 2.0f - offset));
                    icon.draw(canvas);
                }

                // Favourite reuses the pre-tinted pair and chooses the O variant when
                // content.isFavourite is true.
                if (favouriteArea != null) {
                    String fav = Strings.getString(R.string.TR_FAVORITO);
                    canvas.drawText(fav, favouriteArea.centerX() - paint.measureText(fav) / 2.0f, favouriteArea.centerY() + textSize / 2.0f + offset, paint);
                    Drawable icon5 = this.faouriteDrawable;
                    if (content.isFavourite()) {
                        icon5 = this.faouriteDrawableO;
                    }
                    icon5.setBounds((int)(favouriteArea.centerX() - size3 / 2.0f), (int)(favouriteArea.centerY() - size3 / 2.0f - offset), (int)(favouriteArea.centerX() + size3 / 2.0f), (int)(favouriteArea.centerY() + size3 / 2.0f - offset));
                    icon5.draw(canvas);
                }
            }

            // All hit areas are cleared first, so an area from an earlier frame cannot outlive a
            // change of state.
            this.shareRect = null;
            this.favouriteRect = null;
            this.downloadRect = null;
            this.commentRect = null;
            this.swipeRect = null;
            this.rateRect = null;
            this.chatRect = null;

            // The like area is active only on a right swipe in state 2, and the buttons only in
            // state 3. SwipeEndListener checks the same pairs.
            if (dX > 0.0f && this.swipeState == 2) {
                this.swipeRect = swipeArea;
            } else if (this.swipeState == 3) {
                this.chatRect = chatArea;
                this.shareRect = shareArea;
                this.downloadRect = downloadArea;
                this.rateRect = rateArea;
                this.commentRect = commentArea;
                this.favouriteRect = favouriteArea;
            }
        }
        catch (Exception e) {
            // A failure skips the rest of the frame, and the hit areas from the previous frame
            // stay in place.
            e.printStackTrace();
        }
    }

    /**
     * dx, state and active are the values the caller passes for this frame; the listener keeps a
     * reference to this callback, so it can read hit areas published by later frames.
     */
    @Override
    public final void attachTouchListener(Canvas canvas, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dx, int state, boolean active) {
        // Each call replaces the RecyclerView's touch listener with one bound to this holder and
        // its swipe values.
        recyclerView.setOnTouchListener(new SwipeEndListener(this, canvas, recyclerView, viewHolder, dx, state, active));
    }
}
