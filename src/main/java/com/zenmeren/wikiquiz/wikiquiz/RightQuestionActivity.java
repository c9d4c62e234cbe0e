/*
 * Lets the user answer pending quiz questions for one category, rate each question, and send the
 * answers. onCreate reads the category id, color and icon URL from the launching intent, or takes
 * only the icon from the stored ColorEntity when the intent lacks CATEGORY_ID. It then wires the
 * toolbar and four answer buttons and requests pending questions. onSuccess dispatches on the
 * service name and posts work to handler. QuestionPlayer holds the question list and current
 * index; a tap on an answer grades it, and the validate button opens a rating dialog. Accepting
 * the dialog appends the rated answer to answeredList and sends the whole list; a failed send
 * clears that list and moves to the next question.
 */
package com.zenmeren.wikiquiz.wikiquiz;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.l_2;
import androidx.appcompat.widget.Toolbar;
import androidx.camera.core.r_2;

import app.data.result.ServiceResult;
import app.model.ColorEntity;
import app.model.NfcTagRecord;
import app.model.QuizSettings;
import app.network.request.ApiRequest;
import app.parse.JsonParser;
import app.ui3.BaseActivity;


import app.ui.DrawableFactory;
import app.ui.ImageLoader;
import app.ui.Strings;
import app.ui.TypefaceProvider;

import com.google.android.material.appbar.AppBarLayout;
import com.parfois.linky.R;

import app.dialog2.RateQuestionDialog;

import app.json.Callback;

import logging.Logger2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import text.StringUtils;

import pending.PendingQuestionsResponse;

import score.ScoreResponse;

import answer.AnswerRecord;

import app.util2.ScoreFormatter;

public class RightQuestionActivity extends BaseActivity {

    /**
     * Not read anywhere in this class.
     */
    public static final int DEFAULT_RESULT = 0;

    /**
     * Set to Long.MIN_VALUE when the intent lacks the extra; onCreate treats that value as
     * missing.
     */
    public long categoryId;
    /**
     * Integer.MIN_VALUE marks a missing color, checked the same way as categoryId.
     */
    public int categoryColor;
    public String categoryImageUrl;
    public ImageView categoryImage;

    public TextView questionTitle;

    public AppBarLayout appBar;

    /**
     * Holds exactly the four answer buttons in layout order. showQuestion fills positions 0..n-1
     * and hides the rest.
     */
    public ArrayList answerButtons;
    /**
     * Assigned only on the valid path of onCreate; onSuccess and the inner listeners post their UI
     * work through it.
     */
    public Handler handler;

    public ViewGroup answersContainer;
    public ScrollView scrollView;
    public TextView titleView;
    public Button validateButton;
    public QuestionPlayer questionPlayer;

    @Override
    public final void onError(l_2 result) {
        // A non-empty text in the error result is shown as it is; otherwise the generic
        // unexpected-error string is shown.
        if (result != null && !StringUtils.isEmpty((String) result.s))
            showFinishDialog(this, (String) result.s);
        else {
            Logger2.log("RightQuestionActivity: onError");
            showFinishDialog(this, Strings.getString(R.string.TR_ERROR_INESPERADO));
        }
    }

    @Override
    public final int getLayoutResId() {
        return R.layout.activity_right_question;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // userSettings is inherited from BaseActivity and is replaced here by the stored
        // ColorEntity, which may be null.
        userSettings = ColorEntity.findInstance();
        Intent intent = getIntent();

        // If the intent has no CATEGORY_ID and settings exist, only the icon URL is set.
        // categoryId and categoryColor then keep their field default of 0, so the check below does
        // not reject them.
        if (intent.hasExtra("CATEGORY_ID")
                || userSettings == null) {
                this.categoryId = intent.getLongExtra("CATEGORY_ID", Long.MIN_VALUE);
                this.categoryColor = intent.getIntExtra("CATEGORY_COLOR", Integer.MIN_VALUE);
                this.categoryImageUrl = intent.getStringExtra("CATEGORY_ICON");
        }
        else
            categoryImageUrl = userSettings.getTitle();

        // Any missing value shows the error dialog and skips all view setup and the request, so
        // handler and the view fields stay null.
        if (categoryId == Long.MIN_VALUE || categoryColor == Integer.MIN_VALUE || StringUtils.isEmpty(categoryImageUrl))
            showFinishDialog(this, Strings.getString(R.string.TR_SE_HA_PRODUCIDO_UN_ERROR_INESPERADO_DISCULPE_LAS_MOLESTIAS));
        else
        {
            handler = new Handler();
            Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_right_question);
            appBar = findViewById(R.id.appbarlayout_right_question);
            View toolbarView = getLayoutInflater().inflate(R.layout.toolbar, toolbar, false);
            titleView = toolbarView.findViewById(R.id.tv_toolbar_title);
            titleView.setTypeface(TypefaceProvider.getInstance().medium);
            titleView.setMaxLines(2);
            titleView.setEllipsize(TextUtils.TruncateAt.END);
            categoryImage = toolbarView.findViewById(R.id.tv_toolbar_category);
            scrollView = (ScrollView)findViewById(R.id.sv_right_question);

            toolbar.setTitle("");
            toolbar.addView(toolbarView);
            toolbar.setNavigationIcon(2131231116);
            setupToolbar(toolbar, appBar);
            showActionBar();

            questionTitle = (TextView)findViewById(R.id.tv_right_question_title);
            questionTitle.setTypeface(TypefaceProvider.getInstance().condensedRegular);

            answerButtons = new ArrayList();

            answersContainer = (ViewGroup)findViewById(R.id.container_right_questions_answers);

            Button btnAnswer1 = (Button) findViewById(R.id.btn_play_answer1);
            btnAnswer1.setTypeface(TypefaceProvider.getInstance().condensedRegular);
            answerButtons.add(btnAnswer1);

            Button btnAnswer2 = (Button) findViewById(R.id.btn_play_answer2);
            btnAnswer2.setTypeface(TypefaceProvider.getInstance().condensedRegular);
            answerButtons.add(btnAnswer2);

            Button btnAnswer3 = (Button) findViewById(R.id.btn_play_answer3);
            btnAnswer3.setTypeface(TypefaceProvider.getInstance().condensedRegular);
            answerButtons.add(btnAnswer3);

            Button btnAnswer4 = (Button) findViewById(R.id.btn_play_answer4);
            btnAnswer4.setTypeface(TypefaceProvider.getInstance().condensedRegular);
            answerButtons.add(btnAnswer4);

            validateButton = (Button) findViewById(R.id.btn_add_question_validate);
            validateButton.setTypeface(TypefaceProvider.getInstance().medium);
            validateButton.setText(Strings.getString(R.string.TR_VALORAR_PREGUNTA));

            // The overlay covers the screen until the response arrives. This activity is passed as
            // the listener, so the reply reaches onSuccess or onError.
            showProgressOverlay();
            executeRequest(new ApiRequest(this.categoryId, r_2.e(), 0),
                    new JsonParser(13),
                    this);
        }
    }

    @Override
    public final void onSuccess(ServiceResult result, String nameServiceInvoked) {
        // If the base handling throws, the result is dropped without any dialog.
        try {
            super.onSuccess(result, nameServiceInvoked);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        if (Boolean.TRUE.equals(result.success)) {
            switch (nameServiceInvoked) {
                case "PENDING_QUESTIONS":
                    handler.post(new PendingQuestionsRunnable(this, (PendingQuestionsResponse) result));
                    break;
                case "SEND_CORRECT_QUESTION":
                    ScoreResponse scoreResponse = (ScoreResponse) result;
                    // Integer.MIN_VALUE marks an absent score field. All six fields must be
                    // present before the result is handed on; if any one is missing, the
                    // send-error dialog is shown instead.
                    if (scoreResponse.totalQuestionPoints != Integer.MIN_VALUE && scoreResponse.totalQuestionsAdded != Integer.MIN_VALUE
                            && scoreResponse.totalQuestionReviews != Integer.MIN_VALUE && scoreResponse.userPoints != Integer.MIN_VALUE
                            && scoreResponse.correctQuestions != Integer.MIN_VALUE && scoreResponse.incorrectQuestions != Integer.MIN_VALUE)
                        handler.post(new CorrectionPostRunnable(this, (ScoreResponse) result));
                    else
                        showFinishDialog(this, Strings.getString(R.string.TR_ERROR_INESPERADO_ENVIANDO_CORRECCIONES));
                    break;
                default:
            }
        } else {
            switch (nameServiceInvoked) {
                case "PENDING_QUESTIONS":
                    showFinishDialog(this, !StringUtils.isEmpty(result.message) ? result.message : Strings.getString(R.string.TR_ERROR_OBTENIENDO_PREGUNTAS));
                    break;
                case "SEND_CORRECT_QUESTION":
                    showFinishDialog(this, !StringUtils.isEmpty(result.message) ? result.message : Strings.getString(R.string.TR_ERROR_INESPERADO_ENVIANDO_CORRECCIONES));
                    // After a failed send, the accumulated answers are discarded and the index is
                    // advanced. This relies on questionPlayer already being assigned. If the index
                    // passes the last question, showQuestion finishes the activity.
                    questionPlayer.answeredList.clear();
                    questionPlayer.showQuestion(++questionPlayer.questionIndex);
                    break;
            }
        }
    }

    /**
     * Steps through a list of questions and acts as the click listener for all four answer
     * buttons. It shares questionIndex, currentQuestion, pendingAnswer and answeredList with the
     * nested validate and dialog classes. Answers are sent only through the dialog's accept
     * callback.
     */
    public final class QuestionPlayer implements View.OnClickListener {

        public int questionIndex = 0;
        public NfcTagRecord currentQuestion;
        public final List<NfcTagRecord> questions;
        public final ArrayList answeredList;
        public AnswerRecord pendingAnswer;

        public QuestionPlayer(List questions) {
            this.questions = questions;
            this.answeredList = new ArrayList<AnswerRecord>();
            for (Button button : (ArrayList<Button>) answerButtons)
                button.setOnClickListener(this);
        }

        /**
         * The index is validated against the list size. For example, with three questions, index 3
         * finishes the activity instead of showing anything.
         */
        public final void showQuestion(int questionIndex) {
            if (questionIndex < 0 || questionIndex >= this.questions.size()) {
                finish();
            } else {
                currentQuestion = this.questions.get(questionIndex);
                // Start options.
                for (Button button : (ArrayList<Button>) answerButtons)
                    button.setClickable(true);

                // All colors, the toolbar title and the icon come from the question's first
                // category, not from the category passed in the intent.
                int currentQOptionBgColor = currentQuestion.getCategories().get(0).getPrimaryColor();
                int currentQOptionBgSelectedColor = currentQuestion.getCategories().get(0).getSecondaryColor();

                appBar.setBackgroundColor(currentQOptionBgColor);
                setToolbarColor(currentQOptionBgColor);

                // Title category
                titleView.setText(currentQuestion.getCategories().get(0).getName());

                // Icon category
                ImageLoader.getInstance().load(categoryImage, currentQuestion.getCategories().get(0).getImageUrl());

                answersContainer.setBackgroundColor(currentQuestion.getCategories().get(0).getPrimaryColor());

                // button validate
                validateButton.setBackground(DrawableFactory.createStrokedSelector(currentQOptionBgColor, 10, 300));

                questionTitle.setText((String) this.currentQuestion.values.get(this.currentQuestion.schema.titleColumn));
                // The options are shuffled so the correct one lands on a random button. There must
                // be no more than four, because each one takes the button at the same index.
                ArrayList<String> nonEmpties = this.currentQuestion.getNonEmptyValues();
                Collections.shuffle(nonEmpties);
                // Validation stays disabled until onClick enables it. A fresh listener is attached
                // for each question.
                validateButton.setEnabled(false);
                validateButton.setOnClickListener(new ValidateClickListener());

                int i;
                for (i = 0; i < nonEmpties.size(); i++) {
                    Button b = (Button) answerButtons.get(i);
                    b.setText(nonEmpties.get(i));
                    b.setBackground(DrawableFactory.createStrokedSelector(currentQOptionBgSelectedColor, 0, 5));
                    b.setVisibility(View.VISIBLE);
                    b.setSelected(false);
                }

                // Continues from the first unused index. For example, with two options, buttons 3
                // and 4 are hidden and made unclickable.
                for (; i < 4; i++) {
                    Button b = (Button) answerButtons.get(i);
                    b.setVisibility(View.GONE);
                    b.setClickable(false);
                }
            }
        }

        /**
         * Making all buttons unclickable allows only one answer per question until showQuestion
         * runs again. The answer is graded by comparing the button text with the correct answer
         * string.
         */
        @Override
        public final void onClick(View view) {
            validateButton.setEnabled(true);
            for (Button button : (ArrayList<Button>) answerButtons)
                button.setClickable(false);
            // This answer waits here until the rating dialog is accepted; only then is it added to
            // answeredList.
            pendingAnswer = new AnswerRecord();
            pendingAnswer.id = currentQuestion.getQuestionId();
            Button b = (Button)view;
            String answer = b.getText().toString();
            if (currentQuestion.getCorrectAnswer().equals(answer)) {
                b.setBackground(DrawableFactory.createStrokedSelector(getResources().getColor(R.color.colorOk), 0, 5));
                pendingAnswer.correct = true;
            } else {
                // A wrong answer turns the tapped button red and turns the button whose text
                // equals the correct answer green.
                b.setBackground(DrawableFactory.createStrokedSelector(getResources().getColor(R.color.colorError), 0, 5));
                for (Button anotherButton : (ArrayList<Button>)answerButtons)
                    if (currentQuestion.getCorrectAnswer().equals(anotherButton.getText().toString()))
                        anotherButton.setBackground(DrawableFactory.createSelector(getResources().getColor(R.color.colorOk), getResources().getColor(R.color.colorOk), 0, 5));
                pendingAnswer.correct = false;
            }
        }

        public final class ValidateClickListener implements View.OnClickListener {

            @Override
            public final void onClick(View v) {
                handler.post(new ScoreDialogRunnable());
            }

            public final class ScoreDialogRunnable implements Runnable {

                @Override
                public final void run() {
                    // Builds the rating dialog from QuizSettings and the current question's stored
                    // review data.
                    final RightQuestionActivity activity = RightQuestionActivity.this;
                    RateQuestionDialog rating = new RateQuestionDialog(activity);
                    QuizSettings settings = QuizSettings.getInstance();
                    int points = (Integer) settings.values.get(settings.schema.questionReviewPoints);
                    rating.average = (Double) currentQuestion.values.get(currentQuestion.schema.reviewCalificationColumn);
                    rating.points = (Integer) currentQuestion.values.get(currentQuestion.schema.totalReviewsColumn);
                    StringBuilder points_text = new StringBuilder();
                    // A positive reward is prefixed with a plus sign. For example, 5 points gives
                    // "+" followed by the formatted points text; zero or negative points get no
                    // prefix.
                    if (points > 0)
                        points_text.append("+");
                    points_text.append(String.format(getResources().getConfiguration().locale, Strings.getFormattedString(R.string.TR_X_PUNTOS),
                            ScoreFormatter.formatPoints(activity, points)));
                    rating.pointsText.setText(points_text.toString());
                    rating.acceptListener = new ScoreDialogDismissListener(rating);
                    // Any exception thrown while showing the dialog is printed and otherwise
                    // ignored.
                    try {
                        rating.dialog.show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                public final class ScoreDialogDismissListener implements Callback {

                    public final RateQuestionDialog dialog;

                    public ScoreDialogDismissListener(RateQuestionDialog dialog) {
                        this.dialog = dialog;
                    }

                    @Override
                    public final void onDone() {
                        // The null check means a second call after the answer has been queued adds
                        // and sends nothing.
                        if (pendingAnswer != null) {
                            pendingAnswer.reviewRating = dialog.votes;
                            answeredList.add(pendingAnswer);
                            pendingAnswer = null;
                            // Sends every answer collected so far, not only the latest one. The
                            // list is cleared only in the failure branch of onSuccess.
                            sendAnswers(answeredList);
                        }
                    }

                    private void sendAnswers(ArrayList answeredQuestions) {
                        final BaseActivity activity = RightQuestionActivity.this;
                        activity.showProgressOverlay();
                        activity.executeRequest(new api.ApiRequest(r_2.e(), answeredQuestions),
                                new api.ResponseParser(19), activity);
                    }
                }
            }
        }
    }
}
