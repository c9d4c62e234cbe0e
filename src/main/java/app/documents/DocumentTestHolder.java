/*
 * Shows a document's quiz state as either a test bar that invites the user to take the test or a
 * result bar with grade, points and a retry option. bind stores the document and folder and sets
 * colours from the folder and tile settings. showResult must come after bind, because it reads the
 * stored document to choose which bar is visible and whether the buttons are enabled. The tappable
 * views share one click handler, which opens the game only when the device is online and tries
 * remain or are not limited.
 */
package app.documents;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Locale;

import com.zenmeren.wikiquiz.custom.CircularProgressBar;
import com.parfois.linky.R;

import app.dialog.NetworkConnectionDialog;
import app.ui.DialogUtils;
import app.ui.ImageLoader2;
import app.ui.IntentNavigator;
import app.ui.Strings;
import app.ui.TypefaceProvider;
import app.util2.ScoreFormatter;
import model2.Content;
import app.model.Folder;
import app.model.QuizResult;
import app.model.TileSettings;
import app.model.ColorParser;

public final class DocumentTestHolder implements View.OnClickListener {
    public Content document;
    public Folder folder;
    public QuizResult testResult;
    public final View testBar;
    public final View resultBar;

    public final ImageView arrowImageView;
    public final ImageView arrowResultImageView;
    public final TextView nameTextView;
    public final TextView triesTextView;
    public final TextView redoTextView;
    public final TextView redoTriesTextView;
    public final TextView pointsTextView;
    public final TextView pointsTextLabel;
    public final TextView gradeTextView;
    public final View background;
    public final CircularProgressBar progress;
    public final Context context;

    /**
     * Looks up every child view in the given container, so the container must hold all of the
     * listed ids or the later calls on these fields fail.
     */
    public DocumentTestHolder(Context context, View container) {
        this.context = context;

        final ImageView iconImageView = (ImageView) container.findViewById(R.id.show_doc_fragment_icon_test);
        this.nameTextView = (TextView) container.findViewById(R.id.show_doc_fragment_tv_test);
        this.triesTextView = (TextView) container.findViewById(R.id.show_doc_fragment_tv_test_tries);
        this.arrowImageView = (ImageView) container.findViewById(R.id.show_doc_fragment_iv_arrow_test);

        this.resultBar = container.findViewById(R.id.show_doc_test_result_bar);
        this.progress = (CircularProgressBar) container.findViewById(R.id.circular_progress_show_document_test_result);
        this.gradeTextView = (TextView) container.findViewById(R.id.show_doc_test_result_bar_grade);
        this.pointsTextView = (TextView) container.findViewById(R.id.show_doc_fragment_tv_test_result_points);
        this.pointsTextLabel = (TextView) container.findViewById(R.id.show_doc_tv_test_points_text);
        this.background = container.findViewById(R.id.redo_test_background);

        this.redoTextView = (TextView) container.findViewById(R.id.show_doc_fragment_tv_redo_test);
        this.redoTriesTextView = (TextView) container.findViewById(R.id.show_doc_fragment_tv_redo_tries);
        this.arrowResultImageView = (ImageView) container.findViewById(R.id.show_doc_fragment_iv_arrow_test_result);

        this.testBar = container.findViewById(R.id.show_doc_test_bar);

        // Four views share this listener and carry the same "test" tag, which is what onClick
        // checks before acting.
        this.testBar.setOnClickListener(this);
        this.testBar.setTag("test");

        this.background.setOnClickListener(this);
        this.background.setTag("test");

        this.arrowImageView.setOnClickListener(this);
        this.arrowImageView.setTag("test");

        this.arrowResultImageView.setTag("test");
        this.arrowResultImageView.setOnClickListener(this);

        this.redoTextView.setText(Strings.getString(R.string.TR_REPETIR_TEST));
        ImageLoader2.loadImage(iconImageView, "DOCUMENTATION_TEST_ICON");
        this.triesTextView.setTypeface(TypefaceProvider.getInstance().italic);

        this.nameTextView.setText(Strings.getString(R.string.TR_DEMUESTRA_TU_CONOCIMIENTO));
        this.nameTextView.setTypeface(TypefaceProvider.getInstance().condensedBold);
    }

    /**
     * Hides both arrows and stops the test bar and background from taking clicks; only showResult
     * turns them back on.
     */
    public void disableButtons() {
        this.arrowImageView.setVisibility(View.INVISIBLE);
        this.arrowResultImageView.setVisibility(View.INVISIBLE);
        this.testBar.setEnabled(false);
        this.background.setEnabled(false);
    }

    /**
     * Only colours are set here; texts and visibility wait for showResult, which relies on the
     * document stored here.
     */
    public void bind(Content document, Folder folder, TileSettings tileSettings) {
        this.document = document;
        this.folder = folder;
        // Uses the tile's icon tint only when settings exist and the icon config is non-null and
        // non-empty; otherwise the text colour is white.
        int textColor = tileSettings != null && tileSettings.getIconConfig() != null
                && !tileSettings.getIconConfig().equals("")
                ? tileSettings.getIconTintColor() : Color.WHITE;
        if (this.folder != null) {
            this.background.setBackgroundColor(this.folder.getColorValue());
        } else {
            this.background.setBackgroundColor(Color.GRAY);
        }

        // The result arrow is always tinted white, because it sits on the coloured background,
        // while the test arrow below takes textColor.
        ColorFilter PFilter = new PorterDuffColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN);
        this.arrowResultImageView.setColorFilter(PFilter);

        this.redoTriesTextView.setTextColor(Color.WHITE);
        this.redoTextView.setTextColor(Color.WHITE);

        this.nameTextView.setTextColor(textColor);
        this.triesTextView.setTextColor(textColor);

        PFilter = new PorterDuffColorFilter(textColor, PorterDuff.Mode.SRC_IN);
        this.arrowImageView.setColorFilter(PFilter);
    }

    /**
     * When folderColorLoaded is exactly TRUE the document is marked completed first; null or false
     * leaves its completed state unchanged.
     */
    public void showResult(QuizResult testResult, Boolean folderColorLoaded) {
        this.testResult = testResult;
        if (folderColorLoaded != null && folderColorLoaded) {
            this.document.setCompleted(Boolean.TRUE);
        }

        final Resources resources = this.context.getResources();
        final Locale locale = resources.getConfiguration().locale;

        // Builds the score text with the device locale taken from the resources configuration.
        final String formattedScore = String.format(locale, Strings.getString(R.string.TR_X_PUNTOS),
                ScoreFormatter.formatPoints(this.context, this.document.getScore()));

        // Clamps remaining tries at zero, so maxTries 3 with 5 used gives 0 instead of -2.
        final long remainingTries = (this.document.getMaxTries() - this.document.getTriesUsed()) < 0 ? 0
                : (this.document.getMaxTries() - this.document.getTriesUsed());

        // Picks the singular string only for exactly 1; 0 and 2 both use the plural form, and this
        // format call uses the default locale.
        final String formattedTries = String.format(remainingTries != 1
                        ? Strings.getString(R.string.TR_X_INTENTOS)
                        : Strings.getString(R.string.TR_1_INTENTO), remainingTries);

        // Wraps the score and tries texts in parentheses, separated by a comma; both bars reuse
        // this string.
        final String triesTextFormat = String.format("(%s, %s)", formattedScore, formattedTries);

        // Documents that are not playable, or that are interactive, show neither bar.
        if (!this.document.isPlayable() || this.document.isInteractive()) {
            this.testBar.setVisibility(View.GONE);
            this.resultBar.setVisibility(View.GONE);
        } else {
            // The result bar needs a finished document plus a result whose completed date exists
            // and is not the epoch; any other case falls to the test bar.
            if (this.document.isFinished() && this.testResult != null
                    && this.testResult.getCompletedDate() != null
                    && this.testResult.getCompletedDate().getTime() != 0L) {
                final Double scoreObtained = this.testResult.getScore();
                final String scoreFilled = ScoreFormatter.formatScore(this.context, scoreObtained);
                this.gradeTextView.setText(scoreFilled);

                // The progress ring takes the score times ten, so a 7.46 score gives round(74.6) =
                // 75.
                final int rounded = (int) Math.round(scoreObtained * 10.0);
                this.progress.setProgress(rounded);

                // The pass mark comes from the document's values map under its
                // minimum-qualification column and is unboxed from a Double.
                final double passScore = (Double) this.document.values.get(this.document.keys.minimumQualificationColumn);
                // if the user passed the test
                if (scoreObtained >= passScore) {
                    this.pointsTextView.setText(String.format(locale, "+ %s",
                            ScoreFormatter.formatPoints(this.context, this.document.getScore())));
                    this.gradeTextView.setTextColor(this.context.getResources().getColor(R.color.colorOkLight));
                    this.background.setBackgroundColor(this.context.getResources().getColor(R.color.colorOk));
                    this.redoTextView.setText(Strings.getString(R.string.TR_APROBADO));
                }
                // did not pass the test
                else {
                    this.pointsTextView.setText("+0");
                    this.gradeTextView.setTextColor(this.context.getResources().getColor(R.color.colorErrorLight));
                    this.background.setBackgroundColor(this.context.getResources().getColor(R.color.colorError));
                    this.redoTextView.setText(Strings.getString(R.string.TR_NO_APROBADO));
                }

                // Unlike remainingTries above, this value is not clamped, so the <= 0 test also
                // covers tries used beyond the maximum.
                final long remainingTriesSinceResult = (this.document.getMaxTries() - this.document.getTriesUsed());
                if (remainingTriesSinceResult <= 0) {
                    this.disableButtons();
                    this.redoTriesTextView.setVisibility(View.GONE);
                } else {
                    this.arrowImageView.setVisibility(View.VISIBLE);
                    this.arrowResultImageView.setVisibility(View.VISIBLE);
                    this.testBar.setEnabled(true);
                    this.background.setEnabled(true);
                    this.redoTriesTextView.setVisibility(View.VISIBLE);
                }

                // The label is singular only when the document's score is exactly 1, and a null
                // score keeps it plural.
                String pointsTextString = Strings.getString(R.string.TR_PUNTOS).toLowerCase();
                final Long score = this.document.getScore();
                if (score != null && score == 1) {
                    pointsTextString = Strings.getString(R.string.TR_PUNTO).toLowerCase();
                }

                this.pointsTextLabel.setText(pointsTextString);
                this.redoTriesTextView.setText(triesTextFormat);
                // In this branch the test bar is hidden and the result bar shown; the else branch
                // below does the reverse.
                this.testBar.setVisibility(View.GONE);
                this.resultBar.setVisibility(View.VISIBLE);
            } else {
                if (this.document.isFinished()) {
                    this.triesTextView.setText(triesTextFormat);
                    // Uses the folder colour only when the folder's color value is present,
                    // falling back to gray otherwise.
                    if (this.folder != null && this.folder.values.get(this.folder.schema.color) != null) {
                        this.testBar.setBackgroundColor(this.folder.getColorValue());
                    } else {
                        this.testBar.setBackgroundColor(Color.GRAY);
                    }

                    // Finished but without a result: the buttons stay usable only while maxTries
                    // minus triesUsed is positive.
                    if (this.document.getMaxTries() - this.document.getTriesUsed() > 0) {
                        this.arrowImageView.setVisibility(View.VISIBLE); // arrow
                        this.arrowResultImageView.setVisibility(View.VISIBLE); // arrow when there is result
                        this.testBar.setEnabled(true);
                        this.background.setEnabled(true);
                    } else {
                        this.disableButtons();
                    }
                } else {
                    // An unfinished document gets a prompt to complete the content first, a light
                    // gray bar and disabled buttons.
                    this.triesTextView.setText(String.format("(%s)", Strings.getString(R.string.TR_ANTES_COMPLETA_EL_CONTENIDO)));
                    this.testBar.setBackgroundColor(Color.LTGRAY);
                    this.disableButtons();
                }
                this.testBar.setVisibility(View.VISIBLE);
                this.resultBar.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Acts only for views tagged "test"; a view without a tag would make getTag().toString() throw
     * a NullPointerException.
     */
    @Override
    public void onClick(View v) {
        final String tabTag = v.getTag().toString();
        if ("test".equals(tabTag)) {
            final Context context = this.context;
            // Without a network connection a dialog is shown, and its cancel button only dismisses
            // it.
            if (!ColorParser.isNetworkAvailable(context)) {
                final String text = Strings.getString(R.string.TR_NO_ES_POSIBLE_REALIZAR_ESTA_ACCION_SIN_CONEXION_A_INTERNET);
                final String accept = Strings.getString(R.string.TR_ACEPTAR);
                final NetworkConnectionDialog dialog = new NetworkConnectionDialog(context, text, accept);
                dialog.setCancelListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                dialog.show();
            } else if (!this.document.isTriesLimited() || (this.document.getMaxTries() - this.document.getTriesUsed()) > 0) {
                // Reached when tries are unlimited or some remain; otherwise the maximum-tries
                // message below is shown.
                IntentNavigator.openIndividualGame(this.context, this.document, null, false, false, false, false, false);
            } else {
                DialogUtils.showMessageDialog(context, Strings.getString(R.string.TR_HAS_ALCANZADO_EL_MAXIMO_NUMERO_DE_INTENTOS));
            }
        }
    }
}
