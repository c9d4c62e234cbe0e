/*
 * Drives the feedback side of a quiz question screen. bindQuestionUi fills the header for the
 * current question: the counter, the timer ring and theme colours with the category for normal
 * questions, a progress label for polls, and the point total. onAnswerRecorded reacts to an
 * answer. It colours the correct/incorrect banner and adds to or subtracts from the running score
 * held in the inherited retryCount. Then it either shows a poll results block or schedules the
 * move to the next question. The poll views are looked up only when the constructor receives a
 * poll question, and resetPollViews hides that block again before navigating away from it.
 */
package app.quiz2;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.quiz.ui.GameHost;
import app.ui.DrawableFactory;
import app.ui.Strings;
import app.ui.TypefaceProvider;
import app.util2.ScoreFormatter;
import app.content.type.ContentType;
import model2.Content;
import app.model.ColorGroup;
import app.model.WorldInfo;
import app.model.QuestionResponse;
import app.model.QuizSettings;
import app.model.IntPairRecord;

import com.zenmeren.wikiquiz.play.IndividualGameActivity;
import com.parfois.linky.R;

import java.util.ArrayList;

/**
 * Builds on BaseQuestionPresenter and uses its inherited state (screen, questions, handler,
 * timeLimit, feedbackDelay, retryCount, canInteract, questionIndex, currentQuestion), so these
 * methods depend on the base class having set those fields.
 */
public final class GameFeedbackPanel extends BaseQuestionPresenter {
    /**
     * Holds the constructor's screen argument, not its first argument; it is cast back to
     * IndividualGameActivity wherever activity-only views such as pointsContainer or answerButtons
     * are needed.
     */
    public final GameHost gameActivity;
    /**
     * When true, an answered poll always opens the results block, and the previous button may also
     * appear.
     */
    public final boolean immediateFeedback;
    /**
     * True only when the panel was built without a question and the quiz mode setting reads
     * "ASSESSMENT"; fixed for the panel's lifetime.
     */
    public final boolean isAssessment2;
    /**
     * The question passed at construction, possibly null; it decides the poll and test handling in
     * both binding methods.
     */
    public final Content currentQuestion2;

    public Button nextButton, previousButton;
    public ProgressBar answerBar1, answerBar2, answerBar3, answerBar4;
    /**
     * The same four bars as answerBar1 to answerBar4, in order, so the results loop can address
     * option optionIndex by position 0 to 3.
     */
    public ArrayList<ProgressBar> answerBars;
    public View pollFeedbackContainer1, pollFeedbackContainer2, pollFeedbackContainer3, pollFeedbackContainer4;
    public TextView answerText1, answerText2, answerText3, answerText4, totalEntriesText;
    public ArrayList<TextView> percentageTexts;
    /**
     * Eight selection markers, two per option in option order; 1-based option n owns positions
     * 2n-2 and 2n-1.
     */
    public ArrayList<View> pollOptionViews;

    /**
     * Nothing extra is needed once the base class finishes initialising.
     */
    @Override
    public final void onInitComplete() {
    }

    /**
     * The first argument goes only to the superclass, while screen becomes gameActivity and
     * receives the click wiring. The views delegate is used only for findViewById lookups.
     */
    public GameFeedbackPanel(IndividualGameActivity gameActivity, Handler handler, IndividualGameActivity screen, Content currentQuestion, androidx.appcompat.app.AppCompatDelegate views, boolean immediateFeedback) {
        super(gameActivity, handler, screen, currentQuestion, false);
        this.gameActivity = screen;
        this.immediateFeedback = immediateFeedback;
        if(screen.playEndText != null) {
            // The end-of-play label gets this panel as its click listener, so its taps reach the
            // onClick handler inherited from the base class.
            screen.playEndText.setClickable(true);
            screen.playEndText.setOnClickListener(this);
        }

        // Assessment mode is only inferred for a panel without a question; with a question, test
        // and poll types are recognised later from its content type instead.
        this.isAssessment2 = currentQuestion == null && QuizSettings.getInstance().getQuizMode().equals("ASSESSMENT");
        this.currentQuestion2 = currentQuestion;
        // Every poll field below is filled only for poll questions and stays null otherwise, so
        // resetPollViews and the poll branch of onAnswerRecorded must only run for a poll panel.
        if (currentQuestion != null && currentQuestion.getContentType().equals(ContentType.POLL)) {
            answerBar1 = (ProgressBar) views.findViewById(R.id.pb_play_answer1);
            answerBar2 = (ProgressBar) views.findViewById(R.id.pb_play_answer2);
            answerBar3 = (ProgressBar) views.findViewById(R.id.pb_play_answer3);
            answerBar4 = (ProgressBar) views.findViewById(R.id.pb_play_answer4);
            answerBars = new ArrayList<>();
            answerBars.add(answerBar1);
            answerBars.add(answerBar2);
            answerBars.add(answerBar3);
            answerBars.add(answerBar4);

            pollFeedbackContainer1 = views.findViewById(R.id.container_poll_fb1);
            pollFeedbackContainer2 = views.findViewById(R.id.container_poll_fb2);
            pollFeedbackContainer3 = views.findViewById(R.id.container_poll_fb3);
            pollFeedbackContainer4 = views.findViewById(R.id.container_poll_fb4);

            answerText1 = (TextView) views.findViewById(R.id.tv_play_answer1);
            answerText2 = (TextView) views.findViewById(R.id.tv_play_answer2);
            answerText3 = (TextView) views.findViewById(R.id.tv_play_answer3);
            answerText4 = (TextView) views.findViewById(R.id.tv_play_answer4);

            nextButton = (Button) views.findViewById(R.id.btn_next_feedback);
            previousButton = (Button) views.findViewById(R.id.btn_before_feedback);

            View optionSelected1 = views.findViewById(R.id.selec_poll1a);
            View optionSelected2 = views.findViewById(R.id.selec_poll1b);
            View optionSelected3 = views.findViewById(R.id.selec_poll2a);
            View optionSelected4 = views.findViewById(R.id.selec_poll2b);
            View optionSelected5 = views.findViewById(R.id.selec_poll3a);
            View optionSelected6 = views.findViewById(R.id.selec_poll3b);
            View optionSelected7 = views.findViewById(R.id.selec_poll4a);
            View optionSelected8 = views.findViewById(R.id.selec_poll4b);

            totalEntriesText = (TextView) views.findViewById(R.id.total_entries);

            pollOptionViews = new ArrayList<>();
            pollOptionViews.add(optionSelected1);
            pollOptionViews.add(optionSelected2);
            pollOptionViews.add(optionSelected3);
            pollOptionViews.add(optionSelected4);
            pollOptionViews.add(optionSelected5);
            pollOptionViews.add(optionSelected6);
            pollOptionViews.add(optionSelected7);
            pollOptionViews.add(optionSelected8);

            TextView percentageText1 = (TextView) views.findViewById(R.id.tv_play_answer1_percentage);
            TextView percentageText2 = (TextView) views.findViewById(R.id.tv_play_answer2_percentage);
            TextView percentageText3 = (TextView) views.findViewById(R.id.tv_play_answer3_percentage);
            TextView percentageText4 = (TextView) views.findViewById(R.id.tv_play_answer4_percentage);

            // All answer and percentage labels share the condensed regular face; the total and the
            // buttons are switched to bold later, when the results appear.
            answerText1.setTypeface(TypefaceProvider.getInstance().condensedRegular);
            answerText2.setTypeface(TypefaceProvider.getInstance().condensedRegular);
            answerText3.setTypeface(TypefaceProvider.getInstance().condensedRegular);
            answerText4.setTypeface(TypefaceProvider.getInstance().condensedRegular);
            percentageText1.setTypeface(TypefaceProvider.getInstance().condensedRegular);
            percentageText2.setTypeface(TypefaceProvider.getInstance().condensedRegular);
            percentageText3.setTypeface(TypefaceProvider.getInstance().condensedRegular);
            percentageText4.setTypeface(TypefaceProvider.getInstance().condensedRegular);

            percentageTexts = new ArrayList<>();
            percentageTexts.add(percentageText1);
            percentageTexts.add(percentageText2);
            percentageTexts.add(percentageText3);
            percentageTexts.add(percentageText4);
        }
    }

    /**
     * Any of four conditions makes the question count as an assessment: the assessment flag,
     * canGoBack, a test type or a poll type. questionBack serves as the total question count for
     * the poll progress display.
     */
    @Override
    @SuppressLint("StringFormatInvalid")
    public final void bindQuestionUi(boolean canGoBack, int questionIndex, int questionThemeColor, int questionThemeColorDark, int questionBack) {
        // The assessment flag here only decides whether the running point total is written at the
        // end of this method.
        boolean isAssessment = isAssessment2 || canGoBack || currentQuestion2 != null && (currentQuestion2.getContentType().equals(ContentType.TEST) || currentQuestion2.getContentType().equals(ContentType.POLL));
        boolean isPoll = currentQuestion2 != null && currentQuestion2.getContentType().equals(ContentType.POLL);
        
        // Shows a 1-based counter, e.g. questionIndex 2 with 10 questions gives "3/10".
        screen.getTextView5().setText((questionIndex + 1) + "/" + questions.size());

        Context context = this.mContext;

        if (!isPoll) {
            IndividualGameActivity activity = (IndividualGameActivity) gameActivity;
            // The timer label shows whole seconds while the ring starts full: a timeLimit of 15000
            // shows "15" and sets progress to 15000.
            screen.getCircularProgressBar().setText(String.valueOf(this.timeLimit / 1000));
            screen.getCircularProgressBar().setProgress(this.timeLimit);
            screen.getCircularProgressBar().setInnerBackgroundColor(questionThemeColor);
            screen.getLinearLayout6().setBackgroundColor(questionThemeColor);
            // The points strip takes the darker theme shade, while the ring and header take the
            // normal one.
            activity.pointsContainer.setBackgroundColor(questionThemeColorDark);
            activity.playEndText.setBackground(DrawableFactory.createSelector(questionThemeColor,
                    DrawableFactory.withAlphaValue(context.getResources().getColor(R.color.colorTextWhite), 150), 5, 300));

            // Reads the first category of the question, so a non-poll question needs at least one
            // category.
            activity.categoryText.setText(currentQuestion.getQuestionCategories().get(0).getName());
            // An IllegalArgumentException from Glide is caught and printed so that the rest of the
            // header still gets bound when the image cannot load.
            try {
                com.bumptech.glide.Glide.with(activity.categoryImage.getContext())
                        .load(currentQuestion.getQuestionCategories().get(0).getImageUrl())
                        .asBitmap()
                        .into(activity.categoryImage);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
            // The points-change label stays hidden until an answer is recorded, which makes it
            // visible again.
            screen.getTextView2().setVisibility(View.GONE);
        } else {
            IndividualGameActivity activity = (IndividualGameActivity) gameActivity;
            // For polls the header shows a step count instead of a timer, e.g. questionIndex 0 and
            // questionBack 5 pass 1 and 5 to the label, and the bar gets max 5 and progress 1.
            activity.questionProgressLabel.setText(String.format(Strings.getString(R.string.TR_PREGUNTA_DE), questionIndex + 1, questionBack));
            activity.determinateProgress.setMax(questionBack);
            activity.determinateProgress.setProgress(questionIndex + 1);
        }
        // retryCount acts as the running point total here, formatted with the device locale.
        if (!isAssessment)
            ((IndividualGameActivity) gameActivity).totalPointsText.setText(String.format(context.getResources().getConfiguration().locale, Strings.getString(R.string.TR_X_PUNTOS), ScoreFormatter.formatScore(context, retryCount)));
    }

    /**
     * Updates the banner, score and poll results for one answer. isTest plays the role canGoBack
     * has in bindQuestionUi. voteFiltered decides whether the player's own vote is added to the
     * poll counts. showPollFeedback selects the label of the next button.
     */
    @Override
    @SuppressLint("StringFormatInvalid")
    public final void onAnswerRecorded(final boolean isCorrect, QuestionResponse response, boolean revealAnswerText, boolean isTest, boolean voteFiltered, boolean displayAnswersText, boolean showPollFeedback) {
        // The inherited interaction flag is cleared before any feedback is drawn.
        canInteract = false;

        boolean isAssessment = isAssessment2 || isTest ||
                currentQuestion2 != null && (currentQuestion2.getContentType().equals(ContentType.TEST) || currentQuestion2.getContentType().equals(ContentType.POLL));

        boolean isPoll = currentQuestion2 != null && currentQuestion2.getContentType().equals(ContentType.POLL);
        IndividualGameActivity activity = (IndividualGameActivity) this.gameActivity;
        Context context = this.mContext;

        if (isCorrect) {
            int color = context.getResources().getColor(R.color.colorOk);

            // The correct/incorrect banner and its colours appear only outside assessments; tests
            // and polls skip it.
            if(!isAssessment) {
                screen.getTextView9().setText(Strings.getString(R.string.TR_CORRECTO));
                DrawableFactory.setBackgroundFill(screen.getTextView9(), color);
                activity.pointsContainer.setBackgroundColor(color);
                screen.getTextView2().setTextColor(color);
                screen.getViewGroup7().setBackground(DrawableFactory.createStrokedSelector(color, 10, 5));
            }

            // Polls never change the score; other questions add the response points, e.g. 250
            // points shows "+250" and raises retryCount by 250.
            if (!isPoll) {
                screen.getTextView2().setText(String.format(context.getResources().getConfiguration().locale, Strings.getString(R.string.TR_X_PUNTOS), "+" + ScoreFormatter.formatScore(context, response.getPoints().intValue())));
                int points = response.getPoints();
                // The score update is done while holding this panel's monitor.
                synchronized (this) {
                    retryCount += points;
                }
            }
        } else {
            int color = context.getResources().getColor(R.color.colorError);

            if(!isAssessment) {
                screen.getTextView9().setText(Strings.getString(R.string.TR_INCORRECTO));
                DrawableFactory.setBackgroundFill(screen.getTextView9(), color);
                activity.pointsContainer.setBackgroundColor(color);
                screen.getTextView2().setTextColor(color);
                screen.getViewGroup7().setBackground(DrawableFactory.createStrokedSelector(color, 10, 5));
            }

            if (!isPoll) {
                // The absolute value makes a wrong answer always cost points, whatever the sign of
                // the points: -50 or 50 both show "-50" and subtract 50.
                if(screen.getTextView2() != null) screen.getTextView2().setText(String.format(Strings.getString(R.string.TR_X_PUNTOS), "-" + Math.abs(response.getPoints().intValue())));
                int lostPoints = Math.abs(response.getPoints().intValue());
                synchronized (this) {
                    retryCount -= lostPoints;
                }
            }
        }

        // The banner and points label are shown only when the coloured feedback above was applied.
        if (!isAssessment) {
            screen.getTextView2().setVisibility(View.VISIBLE);
            screen.getTextView9().setVisibility(View.VISIBLE);
        }

        // The input text turns white and the extra label is hidden for every answer type.
        screen.getEditText().setTextColor(Color.WHITE);
        screen.getTextView10().setVisibility(View.INVISIBLE);

        // The description is revealed only for a completed question answered wrongly outside
        // assessments, and only when the caller asks for it.
        if (currentQuestion.isCompleted() && !isCorrect && revealAnswerText && !isAssessment)
            screen.getTextView3().setText(currentQuestion.getDescription());

        WorldInfo firstEntry;
        // The poll feedback screen is shown when the caller forces immediate feedback, or when the
        // first poll's poll mode equals IMMEDIATE_FEEDBACK. Because of short-circuiting, the
        // entry is only read when immediateFeedback is false, and that path requires at least one
        // entry. Non-poll questions and deferred polls fall through to the timed auto-advance.
        if (isPoll && (immediateFeedback || ((String) (firstEntry = currentQuestion2.getEntries().get(0)).values.get(firstEntry.schema.pollModeColumn)).equals("IMMEDIATE_FEEDBACK"))) {
            pollFeedbackContainer1.setVisibility(View.VISIBLE);
            pollFeedbackContainer2.setVisibility(View.VISIBLE);
            pollFeedbackContainer3.setVisibility(View.VISIBLE);
            pollFeedbackContainer4.setVisibility(View.VISIBLE);
            totalEntriesText.setVisibility(View.VISIBLE);
            totalEntriesText.setTypeface(TypefaceProvider.getInstance().getBold());
            answerBar1.setVisibility(View.VISIBLE);
            answerBar2.setVisibility(View.VISIBLE);
            answerBar3.setVisibility(View.VISIBLE);
            answerBar4.setVisibility(View.VISIBLE);
            // The four option labels are filled from the description, language code, image URL and
            // audio URL fields of the poll question.
            answerText1.setText(currentQuestion.getDescription());
            answerText2.setText(currentQuestion.getLanguageCode());
            answerText3.setText(currentQuestion.getImageUrl());
            answerText4.setText(currentQuestion.getAudioUrl());

            // The chosen option is 1-based; a stored review answer takes priority over the answer
            // type of the live response.
            int correctAnswer = currentQuestion.values.get(currentQuestion.schema.reviewSelectedAnswerColumn) == null ?
                    response.getAnswerType() : (Integer) currentQuestion.values.get(currentQuestion.schema.reviewSelectedAnswerColumn);

            // Both markers of the chosen option are shown, e.g. option 3 reveals positions 5 and
            // 4.
            pollOptionViews.get((correctAnswer * 2) - 1).setVisibility(View.VISIBLE);
            pollOptionViews.get((correctAnswer * 2) - 2).setVisibility(View.VISIBLE);

            // Missing vote records count as zero, and records past the fourth are ignored.
            int totalVoteCount = 0;
            // Sum the vote totals of the first four options
            for (int optionIndex = 0; optionIndex < 4; optionIndex++) {
                if (currentQuestion.getVoteRecords().size() > optionIndex) {
                    IntPairRecord record = currentQuestion.getVoteRecords().get(optionIndex);
                    totalVoteCount += ((Integer) record.values.get(record.columns.countColumn)).intValue();
                }
            }

            for (int optionIndex = 0; optionIndex < 4; optionIndex++) {
                // Get vote count for this option
                int currentCount;
                if (currentQuestion.getVoteRecords().size() > optionIndex) {
                    IntPairRecord record = currentQuestion.getVoteRecords().get(optionIndex);
                    currentCount = (Integer) record.values.get(record.columns.countColumn);
                } else {
                    currentCount = 0;
                }

                // The player's own vote is counted unless it was filtered out
                currentCount += (!voteFiltered && correctAnswer == optionIndex + 1 ? 1 : 0);
                // Worked example: counts 3,1,0,0 with the player choosing option 2 unfiltered give
                // option 2 a count of 2 and a denominator of 5, i.e. 40%. The bar gets tenths of a
                // percent, so 400.
                float percentageValue = ((float) currentCount) / (totalVoteCount + (!voteFiltered ? 1 : 0)) * 100.0F;
                answerBars.get(optionIndex).setProgress(Math.round(10.0F * percentageValue));
                percentageTexts.get(optionIndex).setText(String.format("%s%%", ScoreFormatter.formatPercentage(context, percentageValue)));
                answerBars.get(optionIndex).setVisibility(View.VISIBLE);
                percentageTexts.get(optionIndex).setVisibility(View.VISIBLE);
            }

            // The vote total shown matches the denominator above, including the player's vote
            // unless it was filtered.
            totalEntriesText.setText(String.format(Strings.getString(R.string.TR_VOTOS), ScoreFormatter.formatScore(context, totalVoteCount + (!voteFiltered ? 1 : 0))));

            // The answer buttons are hidden while the results are on screen, so the navigation
            // buttons are the way forward.
            for (Button button : (ArrayList<Button>) activity.answerButtons) {
                button.setVisibility(View.INVISIBLE);
            }
            // showPollFeedback switches the label to the finish wording; either way the click only
            // resets the views and asks for the next question.
            String textNext = showPollFeedback ? Strings.getString(R.string.TR_FINALIZAR) : Strings.getString(R.string.TR_SIGUIENTE);
            nextButton.setText(textNext);
            nextButton.setTypeface(TypefaceProvider.getInstance().getBold());
            nextButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The poll block is hidden before moving on so it does not stay visible over
                    // the next question.
                    GameFeedbackPanel.resetPollViews(GameFeedbackPanel.this);
                    nextQuestion();
                }
            });
            nextButton.setBackground(DrawableFactory.createSelector(Color.parseColor("#26000000"), Color.parseColor("#BF000000"), 15, 300));
            nextButton.setVisibility(View.VISIBLE);

            // The back button appears only with immediate feedback and when the answers text is
            // not being displayed.
            if (immediateFeedback && !displayAnswersText) {
                String textBefore = Strings.getString(R.string.TR_ANTERIOR);
                previousButton.setText(textBefore);
                previousButton.setTypeface(TypefaceProvider.getInstance().getBold());
                previousButton.setAlpha(0.7F);
                previousButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        GameFeedbackPanel.resetPollViews(GameFeedbackPanel.this);
                        // The inherited index is decremented before loading, so it stays equal to
                        // the question being shown.
                        loadQuestion(--questionIndex);
                    }
                });
                previousButton.setBackground(DrawableFactory.createSelector(Color.parseColor("#26000000"), Color.parseColor("#BF000000"), 15, 300));
                previousButton.setVisibility(View.VISIBLE);
            }
        } else {
            // Move on to the next question after the feedback delay
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    nextQuestion();
                }
            }, this.feedbackDelay);
        }
    }

    /**
     * Hides the poll results block of a poll panel. Containers, bars, total and markers become
     * INVISIBLE and keep their layout space, while both buttons become GONE. Percentage labels and
     * answer texts are not changed here.
     */
    public static void resetPollViews(GameFeedbackPanel panel) {
        panel.pollFeedbackContainer1.setVisibility(View.INVISIBLE);
        panel.pollFeedbackContainer2.setVisibility(View.INVISIBLE);
        panel.pollFeedbackContainer3.setVisibility(View.INVISIBLE);
        panel.pollFeedbackContainer4.setVisibility(View.INVISIBLE);
        panel.totalEntriesText.setVisibility(View.INVISIBLE);
        panel.answerBar1.setVisibility(View.INVISIBLE);
        panel.answerBar2.setVisibility(View.INVISIBLE);
        panel.answerBar3.setVisibility(View.INVISIBLE);
        panel.answerBar4.setVisibility(View.INVISIBLE);
        panel.nextButton.setVisibility(View.GONE);
        panel.previousButton.setVisibility(View.GONE);

        for (View pollOptionView : panel.pollOptionViews) {
            pollOptionView.setVisibility(View.INVISIBLE);
        }
    }
}
