package app.challenges;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.a0_2;
import androidx.appcompat.widget.l_2;
import androidx.camera.core.r_2;

import com.zenmeren.wikiquiz.custom.CircularProgressBar;
import com.parfois.linky.R;

import api.request.ApiRequest;
import app.data.result.ServiceResult;
import app.util2.ScoreFormatter;
import app.model.ColorEntity;
import app.model.QuizSettings;
import app.stats.QuizStats;
import app.ui.DrawableFactory;
import app.ui.Strings;
import app.ui.TypefaceProvider;
import app.ui.quiz.QuizGate;
import app.widget.RatingBarHolder;

/**
 * Home screen for the question-suggesting and question-rating sections; counters start at zero and
 * are filled in once the statistics request succeeds.
 */
public class WikiQuizFragment extends BaseQuizFragment {

	/***********************************************************************************************
	 * ATTRIBUTES
	 **********************************************************************************************/
	
	/* view */
	/** The text view for displaying the number of refused suggested questions */
	public TextView refusedCountView;
	
	/** The text view for displaying the number of pending suggested questions */
	public TextView pendingCountView;
	
	/** The text view for displaying the number of accepted suggested questions */
	public TextView acceptedCountView;
	
	/** The text view for displaying the average rating of any suggested question */
	public TextView averageRatingView;
	
	/** The bar that shows the average rating of any suggested question */
	public RatingBarHolder ratingBar;
	
	/** The circular progress bar for displaying the suggested questions counters */
	public CircularProgressBar progressRing;
	
	/** The button for starting the voting of questions added yet not rated */
	public Button rateButton;
	
	/** The text view for displaying the points of the suggested questions section */
	public TextView pointsView;
	
	/** The text view for displaying the points of the rating section */
	public TextView rightPointsView;
	
	/** A label for displaying the total added questions yet not rated */
	public TextView pendingRateView;
	
	/** A label for displaying the total number of currently rated questions by the user */
	public TextView ratedCountView;
	
	/* state */
	/** The user session */
	public QuizSettings session;
	
	/** A color entity object for accessing to current app theme color */
	public ColorEntity theme;
	
	/** The number of suggested questions that have been refused */
	public int refusedCount;
	
	/** The number of suggested questions yet not rated */
	public int pendingCount;
	
	/** The number of suggested questions rated and accepted */
	public int acceptedCount;
	
	/** The number of questions rated by the user */
	public int ratedCount;
	
	/** The points shown in the suggested questions section */
	public int userPoints;
	
	/** The points shown in the rating section */
	public int earnedPoints;
	
	/** The user score average rate to any suggested question */
	public double averageRating;
	
	/** The number of questions pending to be rated */
	public int questionsToRate;
	
	/* other */	
	/** A handler for running certain operations into UI thread */
	public Handler uiHandler;
	
	/** Decides which actions are currently available */
	public QuizGate quizPolicy;
	
	/**********************************************************************************************/
	
	@Override
	public final String getTitle() {
		// Title is looked up through the app string table at call time, so it follows the current
		// language.
		return Strings.getString(R.string.TR_WIKIQUIZ);
	}
	
	@Override
	public final int getLayoutResId() {
		return R.layout.fragment_wikiquiz;
	}
	
	/**
	 * Builds the whole screen in one pass; every view field assigned here must be set before
	 * refreshCounters runs, or it will throw on null.
	 */
	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		final View view =  inflater.inflate(R.layout.fragment_wikiquiz, container, false);
		
		// init dependencies
		session = QuizSettings.getInstance();
		theme = ColorEntity.findInstance();
		// The gate decides which buttons are enabled below; it is built before any view is styled
		// because both buttons depend on it.
		quizPolicy = new QuizGate(session, a0_2.g());
		// Created on the thread inflating the view, so posted work runs on the UI thread.
		uiHandler = new Handler();
		
		// configure ui
		view.setBackgroundColor(theme.getAlternateColorInt());
		
		// container added questions
		ViewGroup containerAdd = (ViewGroup) view.findViewById(R.id.container_fragment_wikiquiz_add_question);
		
		// add questions
		ViewGroup containerAddAdd = (ViewGroup) view.findViewById(R.id.container_fragment_wikiquiz_add_question_add);
		containerAddAdd.setBackgroundColor(theme.getAlternateColorInt());
		TextView tvAddQuestionAdd = (TextView) view.findViewById(R.id.tv_fragment_wikiquiz_add_question_add);
		tvAddQuestionAdd.setTypeface(TypefaceProvider.getInstance().condensedRegular);
		tvAddQuestionAdd.setText(Strings.getString(R.string.TR_GANA_PUNTOS_CREANDO_PREGUNTAS));
		tvAddQuestionAdd.setTextColor(theme.getSeventhColorInt());;
		
		// suggested questions
		ViewGroup containerSuggestedQuestions = (ViewGroup) view.findViewById(R.id.container_fragment_wikiquiz_add_question_suggested);
		containerSuggestedQuestions.setBackgroundColor(theme.getThirdColorInt());
		
		// suggested title
		TextView tvSuggestedTitle = (TextView) view.findViewById(R.id.tv_fragment_wikiquiz_add_question_suggested_question_title);
		tvSuggestedTitle.setTypeface(TypefaceProvider.getInstance().condensedRegular);
		tvSuggestedTitle.setText(Strings.getString(R.string.TR_MIS_PREGUNTAS_SUGERIDAS));
		tvSuggestedTitle.setTextColor(theme.getSeventhColorInt());
		
		// resume 
		progressRing = (CircularProgressBar) view.findViewById(R.id.circular_progress_fragment_wikiquiz_add_question_resume);
		// Placeholder values shown until refreshCounters replaces max, progress and secondary
		// progress with real counts.
		progressRing.setProgress(18);
		progressRing.setSecondaryProgress(21);
		progressRing.setMax(25);
		progressRing.setTextColor(theme.getSeventhColorInt());
		
		// refused
		refusedCountView = (TextView) view.findViewById(R.id.tv_fragment_wikiquiz_add_question_suggested_refused);
		refusedCountView.setTypeface(TypefaceProvider.getInstance().condensedRegular);
		
		// refused label
		if(isAdded()) {
			// K() guards every H() call, so resource colors are only read when K() is true; the
			// same pattern repeats for each labelled counter.
			refusedCountView.setBackground(DrawableFactory.createStrokedSelector(getResources().getColor(R.color.colorError), 0, 300));
		}
		
		// refused title
		TextView tvPendingQuestionAccepted = (TextView) view.findViewById(R.id.tv_fragment_wikiquiz_add_question_suggested_refused_title);
		tvPendingQuestionAccepted.setTypeface(TypefaceProvider.getInstance().condensedRegular);
		tvPendingQuestionAccepted.setText(Strings.getString(R.string.TR_RECHAZADAS));
		tvPendingQuestionAccepted.setTextColor(theme.getSeventhColorInt());
		
		// pending
		pendingCountView = (TextView) view.findViewById(R.id.tv_fragment_wikiquiz_add_question_suggested_pending);
		pendingCountView.setTypeface(TypefaceProvider.getInstance().condensedRegular);
		
		// pending label
		if(isAdded()) {
			pendingCountView.setBackground(DrawableFactory.createStrokedSelector(getResources().getColor(R.color.colorTie), 0, 300));
		}
		
		// pending title
		TextView tvPendingQuestionPending = (TextView) view.findViewById(R.id.tv_fragment_wikiquiz_add_question_suggested_pending_title);
		tvPendingQuestionPending.setTypeface(TypefaceProvider.getInstance().condensedRegular);
		tvPendingQuestionPending.setText(Strings.getString(R.string.TR_PENDIENTES));
		tvPendingQuestionPending.setTextColor(theme.getSeventhColorInt());
		
		// accepted
		acceptedCountView = (TextView) view.findViewById(R.id.tv_fragment_wikiquiz_add_question_suggested_accepted);
		acceptedCountView.setTypeface(TypefaceProvider.getInstance().condensedRegular);
		
		// accepted label
		if(isAdded()) {
			acceptedCountView.setBackground(DrawableFactory.createStrokedSelector(getResources().getColor(R.color.colorOk), 0, 300));
		}
		
		// accepted title
		TextView tvPendingQuestionRefused = (TextView) view.findViewById(R.id.tv_fragment_wikiquiz_add_question_suggested_accepted_title);
		tvPendingQuestionRefused.setTypeface(TypefaceProvider.getInstance().condensedRegular);
		tvPendingQuestionRefused.setText(Strings.getString(R.string.TR_ACEPTADAS));
		tvPendingQuestionRefused.setTextColor(theme.getSeventhColorInt());
		
		// rate container
		ViewGroup containerRate = (ViewGroup) view.findViewById(R.id.container_fragment_wikiquiz_add_question_rate);
		containerRate.setBackgroundColor(theme.getSecondColorInt());
		
		// average rate title
		TextView tvAddQuestionRateAverageTitle = (TextView) view.findViewById(R.id.tv_fragment_wikiquiz_add_question_rate_average_title);
		tvAddQuestionRateAverageTitle.setTypeface(TypefaceProvider.getInstance().condensedRegular);
		tvAddQuestionRateAverageTitle.setText(Strings.getString(R.string.TR_VALORACION_MEDIA));
		tvAddQuestionRateAverageTitle.setTextColor(theme.getSeventhColorInt());
		
		// average rate
		averageRatingView = (TextView) view.findViewById(R.id.tv_fragment_wikiquiz_add_question_rate_average);
		averageRatingView.setTypeface(TypefaceProvider.getInstance().light);
		averageRatingView.setTextColor(theme.getSeventhColorInt());
		
		// rate
		View viewAddQuestionRate = view.findViewById(R.id.view_fragment_wikiquiz_add_question_rate);
		ratingBar = new RatingBarHolder(viewAddQuestionRate, true);
		
		// points container
		ViewGroup containerPoints = (ViewGroup) view.findViewById(R.id.container_fragment_wikiquiz_add_question_points);
		containerPoints.setBackgroundColor(theme.getColorInt());
		
		// points
		TextView tvCategoryFluencyPoints = (TextView) view.findViewById(R.id.tv_fragment_wikiquiz_add_question_points_title);
		tvCategoryFluencyPoints.setTypeface(TypefaceProvider.getInstance().condensedRegular);
		tvCategoryFluencyPoints.setText(Strings.getString(R.string.TR_PUNTOS));
		tvCategoryFluencyPoints.setTextColor(theme.getSeventhColorInt());
		
		// points
		pointsView = (TextView) view.findViewById(R.id.tv_fragment_wikiquiz_add_question_points);
		pointsView.setTypeface(TypefaceProvider.getInstance().light);
		pointsView.setTextColor(theme.getSeventhColorInt());
		
		// add question
		Button btnAddQuestion = (Button) view.findViewById(R.id.btn_fragment_wikiquiz_add_question_add);
		btnAddQuestion.setTypeface(TypefaceProvider.getInstance().regular);
		btnAddQuestion.setText(Strings.getString(R.string.TR_SUGERIR_PREGUNTA));
		btnAddQuestion.setTextColor(theme.getSeventhColorInt());
		// Only this branch gives the stroked selector; when disabled and K() is false the button
		// keeps its layout background but is still disabled.
		if(quizPolicy.canStartGame()) {
			btnAddQuestion.setTextColor(theme.getSeventhColorInt());
			btnAddQuestion.setBackground(DrawableFactory.createStrokedSelector(theme.getColorInt(), 10, 300));
			btnAddQuestion.setEnabled(true);
		}
		else {
			if(isAdded()) {
				btnAddQuestion.setTextColor(getResources().getColor(R.color.colorBackgroundTranslucentWhite));
				btnAddQuestion.setBackground(DrawableFactory.createAlphaSelector(getResources().getColor(R.color.colorGray), 10, 300));
			}
			btnAddQuestion.setEnabled(false);
		}
			
		// add listener
		btnAddQuestion.setOnClickListener(new SelectCategoryClickListener(this));
		
		// container right questions
		ViewGroup containerRightQuestions = (ViewGroup) view.findViewById(R.id.container_fragment_wikiquiz_right_question);
		
		// right question pending	
		ViewGroup containerRightQuestionsTop = (ViewGroup) view.findViewById(R.id.container_fragment_wikiquiz_right_question_right_question);
		containerRightQuestionsTop.setBackgroundColor(theme.getFourthColorInt());
		
		TextView tvRightQuestionPendingTitle =  (TextView) view.findViewById(R.id.tv_fragment_wikiquiz_right_question_title);
		tvRightQuestionPendingTitle.setTypeface(TypefaceProvider.getInstance().condensedRegular);
		tvRightQuestionPendingTitle.setText(Strings.getString(R.string.TR_GANA_PUNTOS_VALORANDO_PREGUNTAS));
		tvRightQuestionPendingTitle.setTextColor(theme.getSeventhColorInt());
		
		pendingRateView = (TextView) view.findViewById(R.id.tv_fragment_wikiquiz_right_question_pending);
		pendingRateView.setTypeface(TypefaceProvider.getInstance().italic);
		pendingRateView.setTextColor(theme.getSeventhColorInt());
		
		// button right question
		rateButton = (Button) view.findViewById(R.id.btn_fragment_wikiquiz_right_questions);
		rateButton.setTypeface(TypefaceProvider.getInstance().regular);
		rateButton.setText(Strings.getString(R.string.TR_VALORAR_PREGUNTAS));
		rateButton.setTextColor(theme.getSeventhColorInt());
		// This initial state is provisional: refreshCounters later also requires questionsToRate
		// above zero before enabling the button.
		if(quizPolicy.canViewResults()) {
			rateButton.setBackground(DrawableFactory.createStrokedSelector(theme.getColorInt(), 10, 300));
			rateButton.setEnabled(true);
		}
		else {
			if(isAdded()) {
				rateButton.setTextColor(getResources().getColor(R.color.colorBackgroundTranslucentWhite));
				rateButton.setBackground(DrawableFactory.createAlphaSelector(getResources().getColor(R.color.colorGray), 10, 300));
			}
			rateButton.setEnabled(false);
		}
		
		// visibility
		rateButton.setVisibility(View.VISIBLE);
		
		// add listener
		rateButton.setOnClickListener(new WikiquizCategoryClickListener(this));
		
		// questions rated
		ViewGroup containerRightQuestionsMiddle = (ViewGroup) view.findViewById(R.id.container_fragment_wikiquiz_right_question_questions);
		containerRightQuestionsMiddle.setBackgroundColor(theme.getThirdColorInt());
		
		// questions rated title
		TextView tvRightQuestionQuestionsTitle = (TextView) view.findViewById(R.id.tv_fragment_wikiquiz_right_question_questions_title);
		tvRightQuestionQuestionsTitle.setTypeface(TypefaceProvider.getInstance().condensedRegular);
		tvRightQuestionQuestionsTitle.setText(Strings.getString(R.string.TR_PREGUNTAS_VALORADAS));
		tvRightQuestionQuestionsTitle.setTextColor(theme.getSeventhColorInt());
		
		// questions rated value
		ratedCountView = (TextView) view.findViewById(R.id.tv_fragment_wikiquiz_right_question_questions);
		ratedCountView.setTypeface(TypefaceProvider.getInstance().light);
		ratedCountView.setTextColor(theme.getSeventhColorInt());
		
		// container right questions points
		ViewGroup containeRightQuestionsBottom = (ViewGroup) view.findViewById(R.id.container_fragment_wikiquiz_right_question_points);
		containeRightQuestionsBottom.setBackgroundColor(theme.getAlternateColorInt());
		
		// right question points title
		TextView tvRightQuestionPointsTitle = (TextView) view.findViewById(R.id.tv_fragment_wikiquiz_right_question_points_title);
		tvRightQuestionPointsTitle.setTypeface(TypefaceProvider.getInstance().condensedRegular);
		tvRightQuestionPointsTitle.setText(Strings.getString(R.string.TR_PUNTOS));
		tvRightQuestionPointsTitle.setTextColor(theme.getSeventhColorInt());
		
		// right question points
		rightPointsView = (TextView) view.findViewById(R.id.tv_fragment_wikiquiz_right_question_points);
		rightPointsView.setTypeface(TypefaceProvider.getInstance().light);
		rightPointsView.setTextColor(theme.getSeventhColorInt());
		
		// parameters
		if(!quizPolicy.canViewResults()) {
			LinearLayout.LayoutParams params =  new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
			containerAdd.setLayoutParams(params);
			containerRightQuestions.setVisibility(View.GONE);
		}
		
		//loading view
		this.showProgressOverlay();
		
		// Returned directly, so the base class P, which returns null, is never called from here.
		return view;
	}
	
	/**
	 * Pushes the counter fields into the views. Ring max is the total of all three counts; primary
	 * shows accepted and secondary accepted plus pending, so refused fills the rest. Example: 5
	 * accepted, 3 pending, 2 refused gives max 10, progress 5, secondary 8.
	 */
	public final void refreshCounters(){
		progressRing.setText(String.valueOf(acceptedCount+pendingCount+refusedCount));
		progressRing.setMax(acceptedCount+pendingCount+refusedCount);
		progressRing.setProgress(acceptedCount);
		progressRing.setSecondaryProgress(acceptedCount+pendingCount);
		// With a zero total the background uses a translucent white instead of the refused color,
		// so an empty ring does not read as all refused.
		if(acceptedCount+pendingCount+refusedCount==0){
			if(isAdded())
			progressRing.setBackgroundProgressColor(progressRing.getContext().getResources().getColor(R.color.colorTextWhiteTrans));
		}else {
			if(isAdded())
			progressRing.setBackgroundProgressColor(progressRing.getContext().getResources().getColor(R.color.colorError));
		}
		// set score
		if(isAdded() && getContext()!=null) {
			averageRatingView.setText(ScoreFormatter.format(getContext(), averageRating));
		}
		ratingBar.setRating(averageRating);
		pointsView.setText(String.valueOf(userPoints));
		ratedCountView.setText(String.valueOf(ratedCount));
		rightPointsView.setText(String.valueOf(earnedPoints));
		acceptedCountView.setText(String.valueOf(acceptedCount));
		pendingCountView.setText(String.valueOf(pendingCount));
		refusedCountView.setText(String.valueOf(refusedCount));
		pendingRateView.setText(String.format(Strings.getFormattedString(R.string.TR_PREGUNTAS_POR_VALORAR_PLACEHOLDER), questionsToRate));
		
		// vote questions
		if(questionsToRate>0 && quizPolicy.canViewResults()) {
			rateButton.setEnabled(true);
			// add selector
			rateButton.setBackground(DrawableFactory.createStrokedSelector(theme.getColorInt(), 10, 300));
			rateButton.setTextColor(theme.getSeventhColorInt());
		}else {
			rateButton.setEnabled(false);
			// add selector
			if(isAdded()) {
				rateButton.setTextColor(getResources().getColor(R.color.colorBackgroundTranslucentWhite));
				rateButton.setBackground(DrawableFactory.createAlphaSelector(getResources().getColor(R.color.colorGray), 10, 300));
			}
		}
		
	}
	@Override
	public final void onResume() {
		// Flag set before the refresh and the request; the counters shown at this point are
		// whatever the fields already hold.
		super.onResume();
		
		refreshCounters();
		
		// request
		executeRequest(new ApiRequest(r_2.e(), 21), new api.ResponseParser2(21), this);
	}
	
	@Override
	public final void onError(l_2 errorResult) { super.onError(errorResult); }
	
	@Override
	public final void onSuccess(ServiceResult result, String description) {
		try { 
			// If the base handling throws, the stack trace is printed and this response is dropped
			// without touching the UI.
			super.onSuccess(result, description);
		}
		catch(Exception ex) {
			ex.printStackTrace();
			return;
		}
		
		// check response for errors
		if(result.serviceUnavailable  && getContext()!=null) {
			uiHandler.post(new HomeMaintenanceRunnable(this));
		}
		else if(result.versionError && getContext()!=null) {
			uiHandler.post(new HomeVersionErrorRunnable(this, result));
		}
		else if(Boolean.TRUE.equals(result.success) && "STATISTICS".equals(description)) {
			// cast response
			final QuizStats statsResult = (QuizStats) result;
			// Posted so the views are updated on the UI thread.
			uiHandler.post(new OpenFirstTask(this, statsResult));
		}
		else if("STATISTICS".equals(description)) {
			// A failed request comes back as {"success":false}: reported like an error.
			onError(null);
		}
	}
}
