/*
 * Binds one test entry in a document list. It reads the item's first game record to decide whether
 * tries remain, then sets the action button's colors and label, the remaining-tries counter, the
 * mark and the cutoff mark. When the item itself is blocked, it hides the button label and
 * counter. The constructor looks up the row's views, applies typefaces, and leaves only the action
 * button clickable through OpenTestClickListener. bindTest runs for each item shown and ends with
 * the base class's updateProgressState.
 */
package app.ui2;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.parfois.linky.R;

import model2.Content;
import app.model.GameSessionRecord;
import app.ui.DrawableFactory;
import app.ui.Strings;
import app.ui.TypefaceProvider;
import app.util2.ScoreFormatter;

public final class DocumentTestViewHolder extends DocumentViewHolder {
    public final TextView durationText2;
    public final ImageView iconVeil;
    public final View actionButton;
    public final TextView buttonText;
    public final TextView markText;
    public final TextView cutoffMarkText;
    public final TextView triesText;
    public final View markContainer;
    /**
     * Set by OpenTestClickListener for two seconds after a tap; while true, taps on the button
     * are ignored.
     */
    public boolean isClickLocked = false;

    public DocumentTestViewHolder(Context context, View view, DocumentViewHolder.ActionListener listener) {
        super(context, listener, view);
        this.iconVeil = (ImageView) view.findViewById(R.id.iv_doc_icon_veil);
        View infoButton = view.findViewById(R.id.info_button);
        this.actionButton = view.findViewById(R.id.view_button);
        // The duration text is searched inside info_button, not the whole row, so it must be a
        // child of that view.
        this.durationText2 = (TextView) infoButton.findViewById(R.id.tv_item_document_duration);
        this.buttonText = (TextView) view.findViewById(R.id.tv_button);
        this.markText = (TextView) view.findViewById(R.id.tv_mark);
        this.cutoffMarkText = (TextView) view.findViewById(R.id.tv_cutoff_mark);
        this.triesText = (TextView) view.findViewById(R.id.tv_tries);
        this.markContainer = view.findViewById(R.id.container_mark);
        this.durationText2.setTypeface(TypefaceProvider.getInstance().medium);
        this.buttonText.setTypeface(TypefaceProvider.getInstance().getBold());
        this.triesText.setTypeface(TypefaceProvider.getInstance().condensedItalic);
        this.nameText.setTypeface(TypefaceProvider.getInstance().getBold());
        this.markText.setTypeface(TypefaceProvider.getInstance().getBold());
        this.cutoffMarkText.setTypeface(TypefaceProvider.getInstance().condensedItalic);
        // Row taps are switched off, so only the action button reacts.
        this.itemContainer.setOnClickListener(null);
        this.actionButton.setOnClickListener(new OpenTestClickListener(this, listener));
    }

    public final void bindTest(Context context, Content item, boolean blocked) {
        this.context = context;
        // The item must have at least one game record, because get(0) on an empty list throws;
        // only the first record is read.
        GameSessionRecord game = item.getGameRecords().get(0);
        // The blocked parameter only hides the icons row; the item's own blocked field, handled at
        // the end, controls the button.
        this.itemView.findViewById(R.id.icons).setVisibility(blocked ? View.GONE : View.VISIBLE);
        // Tries remain while triesUsed is below maxTries: 2 used of 3 gives true, 3 of 3 gives
        // false.
        boolean triesLeft = (game.getTriesUsed().intValue() >= game.getMaxTries().intValue()) ? false : true;
        // The info text shows the question count formatted with TR_X_PREG, and is hidden when the
        // result is empty.
        String tries = String.format(Strings.getString(R.string.TR_X_PREG), game.getQuestionCount());
        this.durationText2.setText(tries);
        this.durationText2.setVisibility((!(durationText2.getText().toString().length() > 0)) ? View.GONE : View.VISIBLE);
        // Closed state applies when no tries remain or the item is finished: the outline takes the
        // OK or error color by qualification, the veil shows and the tries counter hides.
        if (!triesLeft || item.isFinished()) {
            if (game.isQualified()) {
                this.actionButton.setBackground(DrawableFactory.createStrokedSelector(context.getResources().getColor(R.color.colorOk), 0, 300));
            } else {
                this.actionButton.setBackground(DrawableFactory.createStrokedSelector(context.getResources().getColor(R.color.colorError), 0, 300));
            }
            buttonText.setTextColor(Color.parseColor("#FFFFFF"));
            iconVeil.setVisibility(View.VISIBLE);
            triesText.setVisibility(View.GONE);
        } else {
            actionButton.setBackground(DrawableFactory.createSelector(Color.parseColor("#FFFFFF"), context.getResources().getColor(R.color.colorGray), 0, 300));
            // Remaining tries are maxTries minus triesUsed, so 3 and 1 give 2, formatted with
            // TR_X_INTENTOS.
            String remaining = String.format(Strings.getFormattedString(R.string.TR_X_INTENTOS), Integer.valueOf(game.getMaxTries().intValue() - game.getTriesUsed().intValue()));
            triesText.setText(remaining);
            this.triesText.setVisibility(View.VISIBLE);
            this.iconVeil.setVisibility(View.GONE);
            buttonText.setTextColor(Color.parseColor("#000000"));
        }
        // The cutoff mark is wrapped in parentheses, so a formatted score of 5 shows as "(5)".
        String cutoffMark = String.format("(%s)", ScoreFormatter.formatScore(context, game.getCutoffMark().doubleValue()));
        cutoffMarkText.setText(cutoffMark);
        // With at least one session, the label follows qualification and the mark is the first
        // game's. Improve is offered only when tries remain and the item is not ready; retry is
        // offered whenever tries remain.
        if (game.getSessions().size() > 0) {
            if (game.isQualified()) {
                markContainer.setBackground(context.getResources().getDrawable(R.drawable.bg_document_game_time_mark_success));
                buttonText.setText(Strings.getString(R.string.TR_SUPERADO));
                if (triesLeft && !item.ready) {
                    buttonText.setText(Strings.getString(R.string.TR_MEJORAR_TEST));
                }
            } else {
                markContainer.setBackgroundResource(R.drawable.bg_document_game_time_mark_fail);
                buttonText.setText(Strings.getString(R.string.TR_NO_SUPERADO));
                if (triesLeft) {
                    buttonText.setText(Strings.getString(R.string.TR_REINTENTAR_TEST));
                }
            }
            markText.setText(ScoreFormatter.formatScore(context, game.getFirstGame().getMark().doubleValue()));
        } else if (triesLeft) {
            markContainer.setBackgroundResource(R.drawable.bg_document_game_time_mark_gray);
            buttonText.setText(Strings.getString(R.string.TR_COMENZAR_TEST));
            markText.setText("--");
        } else {
            markContainer.setBackgroundResource(R.drawable.bg_document_game_time_mark_gray);
            buttonText.setText(Strings.getString(R.string.TR_NO_SUPERADO));
            markText.setText("--");
        }
        // Any exception while reading the item's blocked field leaves it false, which keeps the
        // button label visible.
        boolean blocked2 = false;
        try {
            blocked2 = item.blocked;
        } catch (Exception e) {
        }
        if (!blocked2) {
            buttonText.setVisibility(View.VISIBLE);
        } else {
            // A blocked item replaces the background chosen above with a gray outline and hides
            // both the tries counter and the button label.
            actionButton.setBackground(DrawableFactory.createStrokedSelector(context.getResources().getColor(R.color.colorAnotherGray), 0, 300));
            triesText.setVisibility(View.GONE);
            buttonText.setVisibility(View.GONE);
        }
        updateProgressState(item);
    }
}
