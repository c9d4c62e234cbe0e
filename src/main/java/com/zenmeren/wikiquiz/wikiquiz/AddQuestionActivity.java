/*
 * Runs a screen where the user writes one question with a correct answer and up to three wrong
 * ones for a category passed in the launching Intent, then sends it. onCreate reads the category
 * extras, builds a custom toolbar, checks that the shared ColorEntity and QuizSettings instances
 * exist, and then binds each input with its own text watcher, focus listener and a length limit
 * taken from QuizSettings. The send button starts disabled, and the static updateSendButton
 * decides when it may be enabled. After a send, results arrive through onSuccess or onError, which
 * either post a follow-up task onto uiHandler or show a dialog that finishes the screen.
 */
package com.zenmeren.wikiquiz.wikiquiz;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.a0_2;
import androidx.appcompat.widget.Toolbar;
import androidx.appcompat.widget.l_2;

import app.app.CorrectAnswerCounterWatcher;
import app.app.CorrectAnswerFocusListener;
import app.app.ExtraFocusListener;
import app.app.FourthAnswerCounterWatcher;
import app.app.MaintenanceTask;
import app.app.QuestionCounterWatcher;
import app.app.QuestionFocusListener;
import app.app.StatisticsTask;
import app.app.SubmitClickListener;
import app.app.ThirdAnswerCounterWatcher;
import app.app.ThirdAnswerFocusListener;
import app.app.VersionErrorTask;
import app.app.WrongAnswerCounterWatcher;
import app.app.WrongAnswerFocusListener;
import app.network.response.QuizQuestionResponse;
import app.ui3.BaseActivity;
import app.model.ColorEntity;
import app.model.QuizSettings;
import app.data.result.ServiceResult;
import app.ui.DrawableFactory;
import app.ui.ImageLoader;
import app.ui.Strings;
import app.ui.TypefaceProvider;

import com.google.android.material.appbar.AppBarLayout;
import com.parfois.linky.R;

import text.StringUtils;

/**
 * Fields are public so that the separate watcher, listener and task classes, each built with this
 * activity, can reach the views and session data.
 */
public class AddQuestionActivity extends BaseActivity {

    /* Title */
    public LinearLayout titleContainer;
    /**
     * Set in onCreate to the question's character limit.
     */
    public TextView titleSize;
    public EditText titleInput;

    /* Answer 1 */
    public LinearLayout answer1Container;
    public EditText answer1Input;
    public TextView answer1Size;

    /* Answer 2 */
    public LinearLayout answer2Container;
    public EditText answer2Input;
    public TextView answer2Size;

    /* Answer 3 */
    public LinearLayout answer3Container;
    public EditText answer3Input;
    public TextView answer3Size;

    /* Answer 4 */
    public LinearLayout answer4Container;
    public EditText answer4Input;
    public TextView answer4Size;

    public Button sendButton;
    public ImageView progressImage;
    public TextView progressTitle;
    public RelativeLayout progressContainer4;
    /**
     * Created in onCreate only after the session checks pass, and used by onSuccess to post
     * follow-up tasks.
     */
    public Handler uiHandler;

    /**
     * Long.MIN_VALUE marks "no category received", and onCreate tests for exactly this value
     * before building the form.
     */
    public long categoryId = Long.MIN_VALUE;
    public String categoryName;
    public int categoryColor;
    public String categoryIcon;

    /**
     * Holds the limits read for the question and answer fields.
     */
    public QuizSettings quizSession;

    @Override
    public final int getLayoutResId() {
        return R.layout.activity_add_question;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();

        // All three extras must be present before any is read, while CATEGORY_ICON is optional, so
        // categoryIcon may stay null.
        if (intent.hasExtra("CATEGORY_ID") &&
                intent.hasExtra("CATEGORY_NAME") &&
                intent.hasExtra("CATEGORY_COLOR")) {

            categoryId = intent.getLongExtra("CATEGORY_ID", Long.MIN_VALUE);
            categoryName = intent.getStringExtra("CATEGORY_NAME");
            categoryColor = intent.getIntExtra("CATEGORY_COLOR", Integer.MIN_VALUE);
            categoryIcon = intent.getStringExtra("CATEGORY_ICON");
        }

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_add_question);
        AppBarLayout appbarlayout = (AppBarLayout) findViewById(R.id.appbarlayout_add_question);

        // Inflated with attachToRoot false, so it joins the toolbar only through the explicit
        // addView below.
        View toolbarContainerView = getLayoutInflater().inflate(R.layout.toolbar, toolbar, false);

        TextView toolbarTitle = (TextView) toolbarContainerView.findViewById(R.id.tv_toolbar_title);
        toolbarTitle.setMaxLines(2);
        toolbarTitle.setEllipsize(TextUtils.TruncateAt.END);
        toolbarTitle.setTypeface(TypefaceProvider.getInstance().medium);

        ImageView toolbarCategoryIcon = (ImageView) toolbarContainerView.findViewById(R.id.tv_toolbar_category);

        // The empty title keeps the toolbar's own title from showing next to the custom title
        // view.
        toolbar.setTitle("");
        toolbar.addView(toolbarContainerView);
        toolbar.setNavigationIcon(2131231116);

        setupToolbar(toolbar, appbarlayout);

        showActionBar();

        ColorEntity colorSession = ColorEntity.findInstance();
        quizSession = QuizSettings.getInstance();

        // Any missing piece stops setup here, after the toolbar is built but before any form view
        // or uiHandler is assigned, so those fields remain null on this path.
        if (colorSession == null || quizSession == null || categoryId == Long.MIN_VALUE) {
            showFinishDialog(this, Strings.getString(R.string.TR_SE_HA_PRODUCIDO_UN_ERROR_INESPERADO_DISCULPE_LAS_MOLESTIAS));
            return;
        }

        // categoryColor tints the toolbar, the whole content background and the send button text,
        // so the screen takes the category's colour.
        setToolbarColor(categoryColor);
        toolbarTitle.setText(categoryName);
        ImageLoader.getInstance().load(toolbarCategoryIcon, categoryIcon);

        uiHandler = new Handler();

        View contentView = findViewById(android.R.id.content);
        contentView.setBackgroundColor(categoryColor);

        progressImage = (ImageView) findViewById(R.id.img_circular_progress);

        progressTitle = (TextView) findViewById(R.id.tv_add_question_progress_title);
        progressTitle.setTypeface(TypefaceProvider.getInstance().medium);

        progressContainer4 = (RelativeLayout) findViewById(R.id.container_add_question_progress);

        titleContainer = (LinearLayout) findViewById(R.id.container_add_question_title);
        // Every input container starts at half opacity.
        titleContainer.setAlpha(0.5F);

        titleSize = (TextView) findViewById(R.id.tv_add_question_title_size);
        titleInput = (EditText) findViewById(R.id.edittext_add_question_title);

        DrawableFactory.setBackgroundFill(titleContainer, Color.WHITE);

        titleSize.setTypeface(TypefaceProvider.getInstance().condensedRegular);
        // The same questionMaxCharacters value is used twice: here as the label text and below as
        // the length filter, so the label and the real limit match.
        titleSize.setText(String.valueOf((Integer) quizSession.values.get(quizSession.schema.questionMaxCharacters)));

        titleInput.setTypeface(TypefaceProvider.getInstance().condensedItalic);
        titleInput.setHint(Strings.getString(R.string.TR_FORMULA_TU_PREGUNTA));
        DrawableFactory.tintCursor(titleInput, getResources().getColor(R.color.colorTextBlack));
        titleInput.addTextChangedListener(new QuestionCounterWatcher(this));
        titleInput.setOnFocusChangeListener(new QuestionFocusListener(this));

        Integer maxLength = (Integer) quizSession.values.get(quizSession.schema.questionMaxCharacters);

        // LengthFilter rejects typed or pasted text past maxLength; for example, with a limit of
        // 120 a paste that would make 130 characters is cut to fit.
        titleInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});

        answer1Container = (LinearLayout) findViewById(R.id.container_add_question_answer1);
        answer1Container.setAlpha(0.5F);

        answer1Size = (TextView) findViewById(R.id.tv_add_question_answer1_size);
        answer1Input = (EditText) findViewById(R.id.edittext_add_question_answer1);

        DrawableFactory.setBackgroundFill(answer1Container, Color.WHITE);

        answer1Size.setTypeface(TypefaceProvider.getInstance().condensedRegular);
        // All four answers share getAnswerMaxLength for both their label and their length filter.
        answer1Size.setText(String.valueOf(quizSession.getAnswerMaxLength()));

        answer1Input.setTypeface(TypefaceProvider.getInstance().condensedRegular);
        answer1Input.setHint(Strings.getString(R.string.TR_RESPUESTA_CORRECTA));
        DrawableFactory.tintCursor(answer1Input, getResources().getColor(R.color.colorTextWhite));
        // Each answer gets its own watcher and focus listener class. The fourth answer is paired
        // with ExtraFocusListener rather than a matching per-answer class.
        answer1Input.addTextChangedListener(new CorrectAnswerCounterWatcher(this));
        answer1Input.setOnFocusChangeListener(new CorrectAnswerFocusListener(this));

        answer1Input.setFilters(new InputFilter[]{new InputFilter.LengthFilter(quizSession.getAnswerMaxLength())});

        answer2Container = (LinearLayout) findViewById(R.id.container_add_question_answer2);
        answer2Container.setAlpha(0.5F);

        answer2Size = (TextView) findViewById(R.id.tv_add_question_answer2_size);
        answer2Input = (EditText) findViewById(R.id.edittext_add_question_answer2);

        DrawableFactory.setBackgroundFill(answer2Container, Color.WHITE);

        answer2Size.setTypeface(TypefaceProvider.getInstance().condensedRegular);
        answer2Size.setText(String.valueOf(quizSession.getAnswerMaxLength()));

        answer2Input.setTypeface(TypefaceProvider.getInstance().condensedRegular);
        answer2Input.setHint(Strings.getString(R.string.TR_RESPUESTA_INCORRECTA_1));
        DrawableFactory.tintCursor(answer2Input, getResources().getColor(R.color.colorTextWhite));
        answer2Input.addTextChangedListener(new WrongAnswerCounterWatcher(this));
        answer2Input.setOnFocusChangeListener(new WrongAnswerFocusListener(this));

        answer2Input.setFilters(new InputFilter[]{new InputFilter.LengthFilter(quizSession.getAnswerMaxLength())});

        answer3Container = (LinearLayout) findViewById(R.id.container_add_question_answer3);
        answer3Container.setAlpha(0.5F);

        answer3Size = (TextView) findViewById(R.id.tv_add_question_answer3_size);
        answer3Input = (EditText) findViewById(R.id.edittext_add_question_answer3);

        DrawableFactory.setBackgroundFill(answer3Container, Color.WHITE);

        answer3Size.setTypeface(TypefaceProvider.getInstance().condensedRegular);
        answer3Size.setText(String.valueOf(quizSession.getAnswerMaxLength()));

        answer3Input.setTypeface(TypefaceProvider.getInstance().condensedRegular);
        answer3Input.setHint(Strings.getString(R.string.TR_RESPUESTA_INCORRECTA_2));
        DrawableFactory.tintCursor(answer3Input, getResources().getColor(R.color.colorTextWhite));
        answer3Input.addTextChangedListener(new ThirdAnswerCounterWatcher(this));
        answer3Input.setOnFocusChangeListener(new ThirdAnswerFocusListener(this));

        answer3Input.setFilters(new InputFilter[]{new InputFilter.LengthFilter(quizSession.getAnswerMaxLength())});

        answer4Container = (LinearLayout) findViewById(R.id.container_add_question_answer4);
        answer4Container.setAlpha(0.5F);

        answer4Size = (TextView) findViewById(R.id.tv_add_question_answer4_size);
        answer4Input = (EditText) findViewById(R.id.edittext_add_question_answer4);

        DrawableFactory.setBackgroundFill(answer4Container, Color.WHITE);

        answer4Size.setTypeface(TypefaceProvider.getInstance().condensedRegular);
        answer4Size.setText(String.valueOf(quizSession.getAnswerMaxLength()));

        answer4Input.setTypeface(TypefaceProvider.getInstance().condensedRegular);
        answer4Input.setHint(Strings.getString(R.string.TR_RESPUESTA_INCORRECTA_3));
        DrawableFactory.tintCursor(answer4Input, getResources().getColor(R.color.colorTextWhite));
        answer4Input.addTextChangedListener(new FourthAnswerCounterWatcher(this));
        answer4Input.setOnFocusChangeListener(new ExtraFocusListener(this));

        answer4Input.setFilters(new InputFilter[]{new InputFilter.LengthFilter(quizSession.getAnswerMaxLength())});

        sendButton = (Button) findViewById(R.id.btn_add_question_send);
        // Disabled until updateSendButton finds the required fields filled.
        sendButton.setEnabled(false);
        sendButton.setText(Strings.getString(R.string.TR_ENVIAR_PREGUNTA));

        sendButton.setTypeface(TypefaceProvider.getInstance().medium);
        sendButton.setTextColor(DrawableFactory.createPressedTint(categoryColor));
        // White stroked selector built with the numbers 10 and 300, as passed to DrawableFactory.
        sendButton.setBackground(DrawableFactory.createStrokedSelector(Color.WHITE, 10, 300));
        sendButton.setOnClickListener(new SubmitClickListener(this));
    }

    /**
     * Static and public, so any holder of the activity can re-check the form. Each field is passed
     * to a0_2.c and counts only if the result is above zero. The title and answer1 are required,
     * plus at least one of answers 2 to 4. Example: results 12, 5, 0, 0, 3 give positiveAnswers
     * true and negativeAnswers true through answer4, so the button is enabled. If answer1 gives 0,
     * it is disabled.
     */
    public static void updateSendButton(AddQuestionActivity activity) {

        boolean positiveAnswers = a0_2.c(activity.answer1Input) > 0;

        boolean negativeAnswers = a0_2.c(activity.answer2Input) > 0 ||
                a0_2.c(activity.answer3Input) > 0 ||
                a0_2.c(activity.answer4Input) > 0;

        boolean formValid = a0_2.c(activity.titleInput) > 0 &&
                positiveAnswers &&
                negativeAnswers;

        activity.sendButton.setEnabled(formValid);
    }

    /**
     * Tries the base class handling first. If that throws, the stack trace is printed and none of
     * the branches below run.
     */
    @Override
    public final void onSuccess(final ServiceResult response, final String operation) {

        try {
            super.onSuccess(response, operation);

        } catch (Exception ex) {
            ex.printStackTrace();
            return;
        }

        // Checks run in a fixed order: maintenance first, then version error, then success. A
        // response flagged both unavailable and version error is treated as maintenance only.
        if (response.serviceUnavailable) {

            // Posting through uiHandler runs the task on the thread that created the Handler in
            // onCreate.
            uiHandler.post(new MaintenanceTask(this));

        } else if (response.versionError) {

            uiHandler.post(new VersionErrorTask(this, response));

        } else if (Boolean.TRUE.equals(response.success)) {

            // Only the "SEND_QUESTION" operation is acted on after a success. Any other operation
            // name is ignored. Here the response is cast to QuizQuestionResponse, so a different
            // response type for this operation would throw ClassCastException.
            if ("SEND_QUESTION".equals(operation)) {

                uiHandler.post(new StatisticsTask(this, (QuizQuestionResponse) response));
            }

        } else {

            // Reached when success is false or null. The server message is shown if it is
            // non-empty, and otherwise the generic add-question error.
            showFinishDialog(this, StringUtils.isEmpty(response.message) ? Strings.getString(R.string.TR_ERROR_ANADIENDO_PREGUNTA) : response.message);
        }
    }

    @Override
    public final void onError(l_2 errorResult) {

        // errorResult may be null. Its s field, cast to String, is shown only when it is
        // non-empty, and otherwise the generic add-question error is shown.
        if (errorResult != null && !StringUtils.isEmpty((String) errorResult.s)) {

            showFinishDialog(this, (String) errorResult.s);

        } else {

            showFinishDialog(this, Strings.getString(R.string.TR_ERROR_ANADIENDO_PREGUNTA));
        }
    }

}
