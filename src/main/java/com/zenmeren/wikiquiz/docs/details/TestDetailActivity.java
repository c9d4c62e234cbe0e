/*
 * Shows the outcome of one test document: a background image, the best and the last attempt, the
 * tries left and a button to start or retry the test. readIntentExtras fills ownTest, bestGame,
 * lastGame and the path flags from the launching intent, and setupBackButton binds and styles the
 * views, then draws the results through updateResults. The button opens the game through
 * IntentNavigator. When it returns, onActivityResult takes the new record and last game, promotes
 * that game to best if its amount is higher, and redraws. clickHandled blocks repeated taps until
 * onResume clears it.
 */
package com.zenmeren.wikiquiz.docs.details;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.docs.detail.DocumentActivity;
import app.ui.ImageLoader;
import app.model.ColorEntity;
import model2.Content;
import app.model.GameSessionRecord;
import app.model.LessonUnit;
import app.model.QuizResult;
import app.ui.DrawableFactory;
import app.ui.IntentNavigator;
import app.ui.Strings;
import app.ui.TypefaceProvider;
import app.util2.ScoreFormatter;

import com.zenmeren.wikiquiz.WikiQuizApplication;
import com.parfois.linky.R;

import java.util.ArrayList;

public class TestDetailActivity extends DocumentActivity {

    public static final int NONE = 0;

    /**
     * Source of question count, minimum mark, max tries and tries used; setupBackButton and
     * updateResults read it without a null check, so it must be set before either runs.
     */
    public GameSessionRecord ownTest;

    public TextView resultText;
    public TextView markText;
    public TextView timeText;
    public TextView triesText;
    public TextView hitText;
    public Button improveButton;
    public ImageView backgroundImage;
    public ImageView colorVeil;
    public TextView lastResultText;
    public TextView lastMarkText;
    public TextView lastHitText;
    public TextView lastTimeText;
    /**
     * Either game may be null, meaning no such attempt; updateResults then shows "--" in that
     * section.
     */
    public QuizResult lastGame;
    public QuizResult bestGame;

    /**
     * The three path flags are passed through unchanged to openIndividualGame; isPathAssessment
     * also makes the activity finish when the game returns.
     */
    public boolean isPathAssessment;
    public boolean hasPathGame;
    public boolean hasPathTest2;
    /**
     * Set on the first tap and cleared only in onResume, so at most one launch happens per visit
     * to the screen.
     */
    public boolean clickHandled = false;

    @Override
    public final int getLayoutResId() {
        return R.layout.activity_test_detail;
    }

    @Override
    public final View getActionButton() {
        // Null until setupBackButton assigns the background image view.
        return backgroundImage;
    }

    @Override
    public final int getBottomSheetLayoutId() {
        return R.id.activity_test_detail;
    }

    @Override
    public final LessonUnit getPath() {
        return null;
    }

    @Override
    public final void setupBackButton() {
        super.setupBackButton();
        backgroundImage = findViewById(R.id.iv_bg);
        colorVeil = findViewById(R.id.iv_color_veil);
        TextView resultLabel = findViewById(R.id.tv_result_label);
        resultText = findViewById(R.id.tv_result);
        resultText.setTypeface(TypefaceProvider.getInstance().medium);
        markText = findViewById(R.id.tv_mark);
        markText.setTypeface(TypefaceProvider.getInstance().getBold());
        hitText = findViewById(R.id.tv_hit);
        hitText.setTypeface(TypefaceProvider.getInstance().medium);
        TextView hitLabel = findViewById(R.id.tv_hit_label);
        hitLabel.setTypeface(TypefaceProvider.getInstance().medium);
        timeText = findViewById(R.id.tv_time);
        timeText.setTypeface(TypefaceProvider.getInstance().medium);
        TextView timeLabel = findViewById(R.id.tv_time_label);
        timeLabel.setTypeface(TypefaceProvider.getInstance().medium);

        // The document content is used as the image location; Glide loads it as a bitmap,
        // center-cropped into the background view.
        String path = this.document.getContent();
        com.bumptech.glide.BitmapRequestBuilder imageRequest = ImageLoader.with(this).load(path).asBitmap();
        imageRequest.centerCrop();
        imageRequest.into(backgroundImage);

        resultLabel.setText(Strings.getString(R.string.TR_RESULTADO));
        resultLabel.setTypeface(TypefaceProvider.getInstance().getBold());
        hitLabel.setText(Strings.getString(R.string.TR_ACIERTOS));
        // updateResults, called at the end of this method, replaces this text with the best game's
        // time or "--".
        timeText.setText(this.document.getFormattedDuration());
        timeLabel.setText(Strings.getString(R.string.TR_TIEMPO));
        colorVeil.setAlpha(0.5f);

        TextView lastResultLabel = findViewById(R.id.tv_last_result_label);
        lastResultLabel.setTypeface(TypefaceProvider.getInstance().getBold());
        lastResultText = findViewById(R.id.tv_last_result);
        lastResultText.setTypeface(TypefaceProvider.getInstance().getBold());

        lastHitText = findViewById(R.id.tv_last_hit);
        lastHitText.setTypeface(TypefaceProvider.getInstance().medium);
        TextView lastHitLabel = findViewById(R.id.tv_last_hit_label);
        lastHitLabel.setTypeface(TypefaceProvider.getInstance().medium);

        lastMarkText = findViewById(R.id.tv_last_mark);
        lastMarkText.setTypeface(TypefaceProvider.getInstance().medium);

        lastTimeText = findViewById(R.id.tv_last_time);
        lastTimeText.setTypeface(TypefaceProvider.getInstance().medium);
        TextView lastTimeLabel = findViewById(R.id.tv_last_time_label);
        lastTimeLabel.setTypeface(TypefaceProvider.getInstance().medium);

        lastResultLabel.setText(Strings.getString(R.string.TR_ULTIMO_RESULTADO));
        lastHitLabel.setText(Strings.getString(R.string.TR_ACIERTOS));
        lastTimeLabel.setText(Strings.getString(R.string.TR_TIEMPO));

        this.improveButton = findViewById(R.id.bt_improve_test);
        // Without an action bar, pin the button to the bottom of the screen
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Runs 50 ms after setup and only acts when the action bar is GONE; passing -1
                // (RelativeLayout.TRUE) to addRule turns the bottom alignment on.
                if (!(findViewById(R.id.layout_action_bar).getVisibility() == View.GONE))
                    return;

                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) improveButton.getLayoutParams();
                params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, -1);
                improveButton.setLayoutParams(params);
            }
        }, 50);

        this.improveButton.setTypeface(TypefaceProvider.getInstance().getBold());

        // Editable documents get a stroked selector in the ColorEntity color, or red with black
        // text when no ColorEntity instance exists; read-only documents get a plain white selector
        // with black text.
        if (!this.document.readOnly) {
            if (ColorEntity.findInstance() != null) {
                this.improveButton.setBackground(DrawableFactory.createStrokedSelector(ColorEntity.findInstance().getColorInt(), 15, 300));
                this.improveButton.setTextColor(ColorEntity.findInstance().getSeventhColorInt());
            } else {
                this.improveButton.setBackground(DrawableFactory.createStrokedSelector(Color.RED, 15, 300));
                this.improveButton.setTextColor(Color.BLACK);
            }
        } else {
            this.improveButton.setBackground(DrawableFactory.createSelector(Color.WHITE, Color.BLACK, 5, 300));
            this.improveButton.setTextColor(Color.BLACK);
        }
        // Taps go to this activity's onClick, which applies the clickHandled guard.
        this.improveButton.setOnClickListener(this);

        triesText = findViewById(R.id.tv_tries);
        triesText.setTypeface(TypefaceProvider.getInstance().medium);
        TextView triesLabel = findViewById(R.id.tv_tries_label);
        triesLabel.setTypeface(TypefaceProvider.getInstance().medium);

        TextView cutoffText = findViewById(R.id.tv_cutoff);
        cutoffText.setTypeface(TypefaceProvider.getInstance().medium);
        TextView cutoffLabel = findViewById(R.id.tv_cutoff_label);
        cutoffLabel.setTypeface(TypefaceProvider.getInstance().medium);

        triesLabel.setText(Strings.getString(R.string.TR_INTENTOS));
        // The cutoff is the test's minimum mark, formatted the same way as the scores.
        cutoffText.setText(ScoreFormatter.format(this, ownTest.getMinimumMark().doubleValue()));
        cutoffLabel.setText(Strings.getString(R.string.TR_NOTA_MINIMA));

        updateResults();
    }

    @Override
    public final void onShowAnimationPath(Content document, long userId) {

    }

    @Override
    public final void onDataReady() {

    }

    @Override
    public final void onDocumentUpdated() {

    }

    @Override
    public final void readIntentExtras() {
        super.readIntentExtras();
        // Without the DOCUMENT_OWN_TEST extra, nothing here is read and every field keeps its
        // default of null or false; the best and last game extras may be absent, leaving those
        // fields null.
        if (this.getIntent() != null && this.getIntent().hasExtra("DOCUMENT_OWN_TEST")) {
            this.ownTest = (GameSessionRecord) this.getIntent().getParcelableExtra("DOCUMENT_OWN_TEST");
            this.bestGame = (QuizResult) this.getIntent().getParcelableExtra("DOCUMENT_BEST_GAME");
            this.lastGame = (QuizResult) this.getIntent().getParcelableExtra("DOCUMENT_LAST_GAME");
            this.isPathAssessment = this.getIntent().getBooleanExtra("IS_PATH_ASSESSMENT", false);
            this.hasPathGame = this.getIntent().getBooleanExtra("HAS_PATH_GAME", false);
            this.hasPathTest2 = this.getIntent().getBooleanExtra("HAS_PATH_TEST", false);

            // The document's own-test list becomes a one-element list holding only this record.
            ArrayList<GameSessionRecord> tests = new ArrayList<GameSessionRecord>();
            tests.add(this.ownTest);
            this.document.setOwnTests(tests);
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent imageReturnedIntent) {
        super.onActivityResult(requestCode, resultCode, imageReturnedIntent);
        // finish() does not return, so a path assessment still goes on to update the fields and
        // views below.
        if (this.isPathAssessment) {
            finish();
        }

        // A null data intent leaves all state and views as they were.
        if (imageReturnedIntent != null) {
            // The returned record replaces ownTest, so the tries count shown afterwards comes from
            // it.
            this.ownTest = imageReturnedIntent.getParcelableExtra("DOCUMENT_OWN");
            this.lastGame = imageReturnedIntent.getParcelableExtra("DOC_GAME");
            // Best only changes on a strictly higher amount: best 6.5, last 7.0 makes last the new
            // best, while an equal 6.5 keeps the older one.
            if(lastGame != null && (bestGame == null || lastGame.getAmount() > bestGame.getAmount())) {
                bestGame = lastGame;
            }
            updateResults();
        }
    }

    @Override
    public void onClick(View v) {
        if (this.clickHandled) {
            return;
        }
        // The flag is set before any work, so a second tap arriving before onResume returns here
        // at once.
        this.clickHandled = true;

        super.onClick(v);
        if (v.getId() == R.id.bt_improve_test) {
            WikiQuizApplication.serviceLocator.sendInProgress(this, this.document);
            WikiQuizApplication.serviceLocator.startViewing(this, this.document);

            // The game is opened with the document, a null argument, false and the inherited
            // isPathContent plus the three path flags.
            IntentNavigator.openIndividualGame(this, this.document, null, false, isPathContent, isPathAssessment, hasPathGame, hasPathTest2);
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Clearing the flag on every resume re-enables the button after the game screen closes.
        this.clickHandled = false;
    }

    /**
     * Redraws three sections in order (best attempt, last attempt, tries left); later sections can
     * overwrite the button text and visibility set by earlier ones.
     */
    public final void updateResults() {

        if (this.bestGame != null) {

            // Hit rate is getId2 over the question count, times 100, truncated: 7 of 9 gives
            // 77.77, shown as 77%. With zero questions the float division gives NaN (cast to 0) or
            // Infinity (cast to Integer.MAX_VALUE).
            int hitPercentaje = (int) ((this.bestGame.getId2() / (float) this.ownTest.getQuestionCount()) * 100f);
            hitText.setText(hitPercentaje + "%");
            markText.setText(ScoreFormatter.format( this, this.bestGame.getAmount().doubleValue()));
            timeText.setText(this.bestGame.getElapsedTime());
            colorVeil.setAlpha(0.85f);
            // A pass needs amount at or above the minimum mark, so 5.0 against a minimum of 5.0
            // passes.
            if (bestGame != null && bestGame.getAmount() >= ownTest.getMinimumMark()) {
                colorVeil.setBackgroundColor(getResources().getColor(R.color.colorOk));
                resultText.setText(Strings.getString(R.string.TR_SUPERADO));
                if (!this.document.readOnly) {
                    this.improveButton.setText(Strings.getString(R.string.TR_MEJORAR_TEST));
                }
                else {
                    this.improveButton.setVisibility(View.GONE);
                    this.improveButton.setText(Strings.getString(R.string.TR_ACEPTAR));
                    this.improveButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            finish();
                        }
                    });
                }
            } else {
                // A failed best attempt always offers a retry, read-only or not.
                colorVeil.setBackgroundColor(getResources().getColor(R.color.colorError));
                resultText.setText(Strings.getString(R.string.TR_NO_SUPERADO));
                improveButton.setText(Strings.getString(R.string.TR_REINTENTAR_TEST));
            }
        } else {
            // No best game means the test is shown as not attempted, with every best-attempt field
            // set to "--".
            timeText.setText("--");
            colorVeil.setAlpha(0.75f);
            colorVeil.setBackgroundColor(getResources().getColor(R.color.colorBackgroundDarkerTranslucent));
            resultText.setText(Strings.getString(R.string.TR_NO_INTENTADO));
            markText.setText("--");
            hitText.setText("--");
        }

        if(lastGame != null) {
            lastMarkText.setText(ScoreFormatter.format(this, this.lastGame.getAmount().doubleValue()));
            int hitPercentaje = (int) ((this.lastGame.getId2() / (float) this.ownTest.getQuestionCount()) * 100f);
            lastHitText.setText(hitPercentaje + "%");
            lastTimeText.setText(this.lastGame.getElapsedTime());
            // The last attempt is judged by the same rule as the best, shown only through the text
            // color instead of the veil.
            if (lastGame != null && lastGame.getAmount() >= ownTest.getMinimumMark()) {
                lastResultText.setTextColor(getResources().getColor(R.color.colorOk));
                lastResultText.setText(Strings.getString(R.string.TR_SUPERADO));
            } else {
                lastResultText.setTextColor(getResources().getColor(R.color.colorError));
                lastResultText.setText(Strings.getString(R.string.TR_NO_SUPERADO));
            }
        } else {
            lastHitText.setText("--");
            lastTimeText.setText("--");
            lastResultText.setTextColor(getResources().getColor(R.color.colorGray));
            lastResultText.setText("--");
            lastMarkText.setText("--");
            // This runs after the best-attempt section, so with no last game the button reads as a
            // start, overriding any label set above.
            improveButton.setText(Strings.getString(R.string.TR_COMENZAR_TEST));
        }

        // Tries used can exceed the maximum; the display clamps at zero, so max 3 with 4 used
        // shows 0.
        int triesLeft = ownTest.getMaxTries() - ownTest.getTries();

        this.triesText.setText(String.format("%s", (triesLeft > 0) ? triesLeft : 0));

        // With no tries left the button is hidden; nothing in this method makes it visible again.
        if (triesLeft <= 0) {
            improveButton.setVisibility(View.GONE);
        }
    }
}
