/*
 * Runs one quiz round for a document (a game, test, poll or documentation game) or for a round
 * with no document, where the mode flags decide which requests are sent. onCreate reads the intent
 * extras and settings and derives flags such as isGameType and simpleMode. It then binds every
 * view and either shows the documentation dialog, asks for assessment data, or calls
 * loadQuestionData to fetch the questions. Each network reply comes back to onSuccess, which posts
 * a runnable chosen by call id to the main-thread handler. The presenter in gameController plays
 * the questions through the many view getters. When play ends, onGameFinished sends the answers
 * through startEngine, and onDone sets the activity result, broadcasts updates and finishes. The
 * pause and resume callbacks pause and restart the presenter's players and the slideshow video.
 */
package com.zenmeren.wikiquiz.play;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.activity.l_2;
import androidx.percentlayout.widget.PercentRelativeLayout;

import app.json.Callback;

import app.network.parsers.PopularSearchTask;
import app.network.parsers.GameProgress;

import app.ui3.BaseActivity;
import app.ui3.ShowConfirmDialogRunnable;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;


import com.zenmeren.wikiquiz.custom.CircularProgressBar;
import com.zenmeren.wikiquiz.custom.RelativeScrollLayout;
import com.zenmeren.wikiquiz.custom.TextureVideoView;
import com.zenmeren.wikiquiz.custom.ZoomableImageView;
import com.zenmeren.wikiquiz.play.custom.CustomAnswersScrollView;
import com.parfois.linky.R;
import com.pnikosis.materialishprogress.ProgressWheel;

import app.content.type.ContentType;

import app.dialog.DocumentationGameDialog;
import app.dialog.RoundBaseDialog;

import docgame.DocumentGameParser;
import docgame.DocumentGameRequest;

import app.documentgame.DocumentGameResponse;

import api.ResponseParser;
import api.ResponseParser2;

import app.play.ui.CloseActivityListener;
import app.play.ui.CompletionRunnable;
import app.play.ui.GameReadyRunnable;
import app.play.ui.IndividualGameRetryListener;
import app.play.ui.MaintenanceRunnable;
import app.play.ui.QuestionsReadyRunnable;
import app.play.ui.ResultDialogRunnable;
import app.play.ui.ResultUpdater;
import app.play.ui.SessionState;
import app.play.ui.VersionErrorRunnable;

import app.quiz.ui.GameHost;
import app.quiz.ui.PlayScreenViews;

import results.GameHolder;

import logging.Logger2;

import app.slideshow.CountdownTimerImpl;
import app.slideshow.SlideshowView;

import app.model.ColorEntity;
import app.model.ColorGroup;
import model2.Content;
import app.model.GameResult;
import app.model.QuizGame;
import app.model.WorldInfo;
import app.model.GameSessionRecord;
import app.model.QuizResult;
import app.model.QuizSettings;

import api.games.GamesResponseParser;
import api.games.OwnGameRequest;


import owntest.OwnTestRequest;


import app.pathdetail.handlers.LevelDialog;

import media.player.AudioPlayer;
import media.player.VideoPlayer;

import pollquestions.PollQuestionsRequest;

import app.quiz2.BaseQuestionPresenter;

import question.QuestionData;

import app.quiz.ui.QuestionsResult;


import app.documents.DocumentRepository;

import api.request.ApiRequest;


import app.data.result.ResponseHandler;
import app.data.result.ServiceResult;


import text.StringUtils;

import app.ui.DrawableFactory;
import app.ui.ImageLoader;
import app.ui.Strings;
import app.ui.TypefaceProvider;

import app.keys.DensityUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

/**
 * Acts at once as the GameHost the presenter calls back, the PlayScreenViews source of bound
 * views, the Callback for every request it sends, the documentation dialog listener and the
 * slideshow host. Its state is held in public fields, which the static showMediaPanel also reads
 * and writes, so renaming or retyping a field affects every user of that field.
 */
public class IndividualGameActivity extends BaseActivity implements GameHost, PlayScreenViews, Callback,
        DocumentationGameDialog.DocumentationGameListener, SlideshowView.Host {

    /**
     * Holds 0, which is the same value as Activity.RESULT_CANCELED.
     */
    public static final int NO_RESULT_CODE = 0;

    /**
     * onCreate sets at most one of ownGame, ownTest and ownPoll. It takes the first entry of the
     * document's own games, otherwise its tests, otherwise its polls. Without a document all three
     * stay null.
     */
    public QuizGame ownGame;
    public ImageView simpleAnswer1Response;
    public View hotspotTopDivider;
    public GameSessionRecord ownTest;
    public ImageView simpleAnswer1Show;
    public View hotspotBottomDivider;
    public WorldInfo ownPoll;
    public ViewGroup simpleAnswer2Container;
    public PercentRelativeLayout hotspotLayout;
    public RelativeLayout finishProgressContainer;
    public ImageView simpleAnswer2Response;
    public PercentRelativeLayout hotspotDetailLayout;
    public ViewGroup progressQuestionsContainer;
    public ImageView simpleAnswer2Show;
    /**
     * True only when no document was passed and the settings mode equals ASSESSMENT. Any exception
     * while reading the mode leaves it false.
     */
    public boolean isAssessmentMode;
    public ImageView progressQuestionType;
    public ViewGroup hotspotContainer;
    public int unusedCounter;
    public TextView progressQuestionCounter;
    public ImageView hotspotImage;
    public View tintView;
    public ImageView multimediaArrow;
    public ImageView hotspotShow;
    public ImageView optionExtraTimeIcon;
    public ViewGroup questionTranslucentContainer;
    public ImageView hotspotZone1;
    public ImageView optionSimplifyIcon;
    public ViewGroup multimediaContainer;
    public ImageView hotspotZone2;
    public ImageView optionSolveIcon;
    public ViewGroup multimediaImageContainer;
    public ImageView hotspotZone3;
    public CustomAnswersScrollView answersScroll;
    public ImageView multimediaImage;
    public ImageView hotspotZone4;
    public View backgroundLayout;
    public ProgressBar multimediaImageProgress;
    public ViewGroup hotspotDetailContainer;
    public SlideshowView mediaController;
    public ViewGroup multimediaImageDetailContainer;
    public ImageView hotspotDetailImage;
    /**
     * Set in onCreate when any of isDocumentGame, isAssessmentMode, isTestType or isPollType is
     * true. When it is true, onCreate hides the end label, the points difference and the options
     * row.
     */
    public boolean simpleMode;
    public ZoomableImageView multimediaImageDetail;
    public ImageView hotspotImageDetailClose;
    public TextView questionProgressLabel;
    public ProgressBar multimediaImageDetailProgress;
    public ImageView hotspotDetailZone1;
    public ProgressBar determinateProgress;
    public ImageView multimediaImageDetailClose;
    public ImageView hotspotDetailZone2;
    /**
     * Read from the IS_REVISION extra. A revision loads a known game through revisionGameId, and
     * onGameFinished finishes it without sending any answers.
     */
    public boolean isRevision;
    public ViewGroup surfaceContainer;
    public ImageView hotspotDetailZone3;
    public boolean isPathGame;
    public SurfaceView videoSurface;
    public ImageView hotspotDetailZone4;
    /**
     * Read from IS_ASSESSMENT. onDone clears it after showing the path result dialog, so a later
     * onDone call takes a different branch.
     */
    public boolean isAssessment;
    public ImageView videoControl;
    /**
     * Holds questionRepository's id, copied in loadQuestionData. A value of zero makes a
     * non-document round use the request built from the fixed argument 13 rather than one built
     * from this id.
     */
    public long gameStartTime;
    public boolean hasPathGame;
    public ProgressBar videoProgress;
    /**
     * Taken from SessionState.instance.config in onCreate, and supplies the loading panel's title,
     * color and image. When it is null, onCreate shows the error dialog and finishes instead of
     * starting a round.
     */
    public ColorGroup questionRepository;
    public SeekBar videoSeekBar;
    /**
     * Read from GAME_ID only when isRevision is set. Otherwise it keeps its default of 0, which
     * onGameFinished still passes as the game id of the answers it sends.
     */
    public long revisionGameId;
    public View fakeVideoView;
    /**
     * Created in onCreate, so it is bound to the main thread's looper. Runnables posted from
     * onSuccess therefore touch the views on the UI thread.
     */
    public Handler handler;
    public ViewGroup multimediaAudioContainer;
    /**
     * QuizSettings instance captured in onCreate. If it is null, onCreate stops before any view is
     * bound.
     */
    public QuizSettings session;
    public ImageView audioSound;
    /**
     * Gives the fallback color for the audio tint and the color of the loading wheel. If it is
     * null, onCreate ends the same way as for a null session.
     */
    public ColorEntity appConfig;
    public TextView playEndText;
    public ImageView audioControl;
    /**
     * Presenter that drives the questions. It is not assigned in onCreate, so every lifecycle
     * callback here checks it for null before using it.
     */
    public BaseQuestionPresenter gameController;
    public ImageView categoryImage;
    public ProgressBar audioFrequencyProgress;
    /**
     * The last QuestionData handed to startEngine, kept after the send request has been issued.
     */
    public QuestionData questionData;
    public TextView categoryText;
    public ProgressBar audioProgress;
    public boolean isSimpleGame;
    public CircularProgressBar circularProgress;
    public SeekBar audioSeekBar;
    /**
     * The document being played, read from the DOCUMENT extra and replaced by the repository's
     * copy with the same id when one exists. Null means a round with no document.
     */
    public Content currentDocument;
    public TextView totalPointsText;
    public View fakeView;
    /**
     * True when the document is read, has a test and documentation is enabled in settings, and
     * false whenever currentDocument is null.
     */
    public boolean isDocumentGame;
    public TextView pointsDiffText;
    public ViewGroup freeTextContainer;
    public boolean isGameType;
    public TextView questionTitle;
    public ViewGroup freeTextInner;
    public boolean isTestType;
    public TextView answerCorrectionText;
    public ViewGroup freeTextWrapper;
    public boolean isPollType;
    /**
     * Raw list that onCreate fills with the four answer buttons in order, so index 0 holds the
     * first answer button and index 3 the fourth.
     */
    public ArrayList answerButtons;
    public TextView freeTextCorrect;
    /**
     * onDone reads gameResult together with testResult to build the documentation result. If
     * either is null, no DOC_GAME entry is added to the result.
     */
    public GameResult gameResult;
    public LinearLayout optionExtraTimeContainer;
    public EditText freeTextInput;
    public GameResult testResult;
    public LinearLayout optionSimplyContainer;
    public View freeTextView;
    public View dividerTop;
    public LinearLayout optionSolveContainer;
    public TextView freeTextCount;
    public View dividerMiddle;
    public RelativeLayout headerLayout;
    public Button freeValidateButton;
    public View dividerBottom;
    public LinearLayout questionsContainer;
    public ViewGroup imageAnswersContainer;
    public View dividerFirstLine;
    public TextView optionExtraTimeText;
    public ViewGroup answer1Container;
    public View dividerSecondLine;
    public TextView optionSimplyText;
    public ImageView imageAnswerResponse1;
    public ImageView image1Center;
    public TextView optionSolveText;
    public ImageView imageAnswerShow1;
    public ImageView image2Center;
    public RelativeLayout contentContainer;
    public ViewGroup answer2Container;
    public ImageView image3Center;
    public RelativeLayout pointsContainer;
    public ImageView imageAnswerResponse2;
    public ImageView image4Center;
    public LinearLayout topContainer;
    public ImageView imageAnswerShow2;
    public ImageView image1Crop;
    public LinearLayout optionsContainer;
    public ViewGroup answer3Container;
    public ImageView image2Crop;
    public RelativeScrollLayout questionScroll;
    public ImageView imageAnswerResponse3;
    public ImageView image3Crop;
    public RelativeLayout progressDialogContainer;
    public ImageView imageAnswerShow3;
    public ImageView image4Crop;
    public TextView progressDialogTitle;
    public ViewGroup answer4Container;
    public ImageView simpleAnswer1Center;
    public TextView progressDialogInfo;
    public ImageView imageAnswerResponse4;
    public ImageView simpleAnswer2Center;
    public ImageView circularProgressImage;
    public ImageView imageAnswerShow4;
    public ImageView simpleAnswer1Crop;
    public ImageView progressDialogCategory;
    public ViewGroup simpleAnswer1Container;
    public ImageView simpleAnswer2Crop;

    /**
     * Prepares wildcards and, for game-type documents only, opens the media panel before the first
     * question. The panel shows the document subject as an image, as a video, or as audio over a
     * colored tint. Which of the three is chosen comes from ownGame's media-type column, so
     * ownGame and gameController must be non-null when isGameType is set.
     */
    public static void showMediaPanel(IndividualGameActivity igActivity) {
        // Wildcards are set up for every round type, before the game-type check, with the revision
        // flag passed through.
        igActivity.gameController.initWildcards(igActivity.isRevision);
        if (igActivity.isGameType) {
            igActivity.backgroundLayout.setVisibility(View.VISIBLE);
            SlideshowView mediaPanel = new SlideshowView(igActivity.backgroundLayout);
            igActivity.mediaController = mediaPanel;
            mediaPanel.activity = igActivity;
            mediaPanel.autoAdvance = true;
            igActivity.tintView = igActivity.findViewById(R.id.bg_tint);
            igActivity.tintView.setVisibility(View.GONE);
            // The media-type value is compared with exact, case-sensitive strings. Any value that
            // is neither IMAGE nor VIDEO, including an unexpected one, falls through to the audio
            // panel.
            if (((String) igActivity.ownGame.values.get(igActivity.ownGame.columns.mediaTypeColumn)).equals("IMAGE")) {
                ArrayList<String> urls = new ArrayList<String>();
                // The image panel takes a list, so the single subject URL is wrapped in a
                // one-element list.
                urls.add(igActivity.currentDocument.getSubject());
                igActivity.mediaController.showImages(urls);
            } else if (((String) igActivity.ownGame.values.get(igActivity.ownGame.columns.mediaTypeColumn)).equals("VIDEO")) {
                igActivity.mediaController.showVideo(igActivity.currentDocument.getSubject());
            } else {
                // Only the audio case shows the tint. Its color is the folder's color when the
                // document has a folder, and otherwise the app configuration color.
                igActivity.tintView.setVisibility(View.VISIBLE);
                igActivity.tintView.setBackgroundColor(igActivity.currentDocument.getFolder() == null
                        ? igActivity.appConfig.getColorInt() : igActivity.currentDocument.getFolder().getColor());
                igActivity.mediaController.showAudio();
            }
            // The count down over the media ends in the first question.
            igActivity.mediaController.countdownContainer.setVisibility(View.VISIBLE);
            // The countdown timer receives the panel itself and is started immediately after the
            // countdown container becomes visible.
            new CountdownTimerImpl(igActivity.mediaController).start();
        }
    }

    /**
     * Returns the free-text validate button. Like the other overrides that only return a field, it
     * hands out a view bound in onCreate, so it returns null if called before onCreate reaches
     * that binding.
     */
    @Override
    public final Button getButton() {
        return freeValidateButton;
    }

    @Override
    public final View getView() {
        return dividerTop;
    }

    @Override
    public final ImageView getImageView() {
        return hotspotDetailZone3;
    }

    @Override
    public final View getView2() {
        return dividerFirstLine;
    }

    @Override
    public final TextView getTextView() {
        return optionSimplyText;
    }

    @Override
    public final ImageView getImageView2() {
        return hotspotShow;
    }

    @Override
    public final View getView3() {
        return hotspotBottomDivider;
    }

    /**
     * Decides how the activity ends, based on the round type. The branches are a documentation
     * game, a path assessment, an own game, test or poll, and everything else. Each branch except
     * the path assessment finishes the activity. The path assessment instead shows a result dialog
     * whose callback is this activity.
     */
    @Override
    public final void onDone() {
        // The result is first set to 9876. The documentation branch and the own game, test and
        // poll branch overwrite it with RESULT_OK, while the path assessment and the final branch
        // keep 9876.
        setResult(9876);
        Bundle bundle;
        Intent intent;
        if (isDocumentGame) {
            bundle = new Bundle();
            intent = new Intent();
            // The documentation result is built only when both results exist and the test end date
            // is not the epoch, where getTime is 0.
            if (gameResult != null && testResult != null
                    && ((Date) testResult.values.get(testResult.resumeTable.endDate)).getTime() != 0L) {
                QuizResult quizResult = new QuizResult();
                long correctAnswers = gameResult.getCorrectAnswers();
                // Total questions is the incorrect count plus the correct count. For example, 7
                // correct and 3 incorrect give 10.
                Long totalQuestions = (Long) gameResult.values.get(gameResult.resumeTable.incorrectAnswers) + correctAnswers;
                quizResult.values.put(quizResult.schema.totalQuestions, totalQuestions);
                quizResult.values.put(quizResult.schema.answeredCorrectly, gameResult.getCorrectAnswers());
                quizResult.setQualification(gameResult.getQualification());
                quizResult.values.put(quizResult.schema.totalPoints, gameResult.getTotalPoints());
                quizResult.values.put(quizResult.schema.endDate,
                        (Date) testResult.values.get(testResult.resumeTable.endDate));
                bundle.putParcelable("DOC_GAME", quizResult);
            }
            // The number of tries is added whenever a test result has one, even when the DOC_GAME
            // entry above was skipped.
            if (testResult != null) {
                Long tries = (Long) testResult.values.get(testResult.resumeTable.tries);
                if (tries != null) {
                    bundle.putLong("TRIES", tries);
                }
            }
            // Intent.putExtras copies the bundle's entries at this point. The DOC_ID added below
            // therefore reaches the broadcast but not the activity result.
            intent.putExtras(bundle);
            setResult(RESULT_OK, intent);
            Long contentId = currentDocument.getDocumentId();
            Intent documentUpdateIntent = l_2.l("UPDATE_TEST_BARS");
            bundle.putLong("DOC_ID", contentId);
            documentUpdateIntent.putExtras(bundle);
            // The local broadcast carries the bundle's entries plus DOC_ID.
            LocalBroadcastManager.getInstance(this).sendBroadcast(documentUpdateIntent);
            finish();
        } else if (isPathGame && isAssessment) {
            QuizGame game = ownGame;
            GameSessionRecord test = ownTest;
            RoundBaseDialog roundBaseDialog;
            // LevelDialog.layoutResId is static and must be set before the dialog is constructed.
            // With hasPathGame the dialog gets the initial path game layout and ownGame; otherwise
            // it gets the assessment layout and ownTest.
            if (hasPathGame) {
                LevelDialog.layoutResId = R.layout.dialog_result_path_game_initial;
                roundBaseDialog = new LevelDialog(this, game);
            } else {
                LevelDialog.layoutResId = R.layout.dialog_result_path_assessment;
                roundBaseDialog = new LevelDialog(this, test);
            }
            roundBaseDialog.callback = this;
            // The flag is cleared before show, so when the dialog calls back into onDone the
            // activity takes another branch instead of showing the dialog again.
            isAssessment = false;
            roundBaseDialog.show();
        } else if (isGameType || isTestType || isPollType) {
            // Results are reported only if at least one of the own game, test or poll has a
            // recorded result or game. Otherwise the activity just finishes.
            if ((ownGame != null && ownGame.getResults().size() > 0)
                    || (ownTest != null && ownTest.getGames().size() > 0)
                    || (ownPoll != null && ownPoll.getGames().size() > 0)) {
                bundle = new Bundle();
                intent = new Intent();
                // The own object and its latest game are picked by round type, checking game
                // first, then test, then poll.
                Parcelable documentOwn = isGameType ? this.ownGame
                        : isTestType ? this.ownTest : ownPoll;
                Parcelable documentGame = isGameType ? this.ownGame.getLatestGame()
                        : isTestType ? this.ownTest.getLatestGame() : ownPoll.getLatestGame();
                bundle.putParcelable("DOCUMENT_OWN", documentOwn);
                bundle.putParcelable("DOC_GAME", documentGame);
                bundle.putBoolean("OPEN_DOC_DETAIL", true);
                intent.putExtras(bundle);
                setResult(RESULT_OK, intent);
                // The bundle, with the document id, is passed to DensityUtils.sendDocGameUpdate
                // before DOC_ID is added to it below.
                DensityUtils.sendDocGameUpdate(this, bundle, currentDocument.getDocumentId());
                Long contentId = currentDocument.getDocumentId();
                // This second broadcast, like the documentation branch's, gets DOC_ID only after
                // the result intent has already copied the bundle.
                Intent updateIntent = l_2.l("GET_PATH_UPDATE_GAME_TEST");
                bundle.putLong("DOC_ID", contentId);
                updateIntent.putExtras(bundle);
                LocalBroadcastManager.getInstance(this).sendBroadcast(updateIntent);
            }
            finish();
        } else {
            finish();
        }
    }

    @Override
    public final ViewGroup getViewGroup() {
        return questionTranslucentContainer;
    }

    @Override
    public final ImageView getImageView3() {
        return image2Center;
    }

    @Override
    public final ImageView getImageView4() {
        return simpleAnswer2Center;
    }

    @Override
    public final ImageView getImageView5() {
        return simpleAnswer1Center;
    }

    @Override
    public final ImageView getImageView6() {
        return imageAnswerResponse4;
    }

    @Override
    public final View getView4() {
        return fakeVideoView;
    }

    /**
     * Returns pointsDiffText, which onCreate null-checks. This getter can therefore return null
     * when the layout has no such view.
     */
    @Override
    public final TextView getTextView2() {
        return pointsDiffText;
    }

    @Override
    public final ViewGroup getViewGroup2() {
        return hotspotDetailContainer;
    }

    @Override
    public final ImageView getImageView7() {
        return imageAnswerResponse2;
    }

    @Override
    public final ZoomableImageView getZoomableImageView() {
        return multimediaImageDetail;
    }

    @Override
    public final ImageView getImageView8() {
        return optionSimplifyIcon;
    }

    @Override
    public final View getView5() {
        return fakeView;
    }

    @Override
    public final ImageView getImageView9() {
        return imageAnswerResponse3;
    }

    @Override
    public final ViewGroup getViewGroup3() {
        return answer1Container;
    }

    @Override
    public final TextView getTextView3() {
        return freeTextCorrect;
    }

    @Override
    public final ImageView getImageView10() {
        return imageAnswerShow4;
    }

    @Override
    public final ImageView getImageView11() {
        return image4Center;
    }

    @Override
    public final ProgressBar getProgressBar() {
        return audioProgress;
    }

    @Override
    public final CircularProgressBar getCircularProgressBar() {
        return circularProgress;
    }

    /**
     * Network error callback. It shows the finishing dialog only when the error carries a
     * non-empty message, and does nothing when the error or its message is null or empty.
     */
    @Override
    public final void onError(androidx.appcompat.widget.l_2 errorResult) {
        if (errorResult != null && !StringUtils.isEmpty((String) errorResult.s)) {
            showFinishDialog(this, (String) errorResult.s);
        }
    }

    /**
     * Picks the poll layout only for a poll document, and the standard layout when there is no
     * document. currentDocument must already be set when the layout is requested, which is why
     * onCreate assigns it before calling super.onCreate.
     */
    @Override
    public final int getLayoutResId() {
        return currentDocument != null && currentDocument.getContentType().equals(ContentType.POLL)
                ? R.layout.activity_individual_game_poll : R.layout.activity_individual_game;
    }

    @Override
    public final ImageView getImageView12() {
        return simpleAnswer1Show;
    }

    @Override
    public final EditText getEditText() {
        return freeTextInput;
    }

    @Override
    public final ImageView getImageView13() {
        return progressQuestionType;
    }

    @Override
    public final ImageView getImageView14() {
        return hotspotImage;
    }

    @Override
    public final TextView getTextView4() {
        return optionExtraTimeText;
    }

    @Override
    public final ImageView getImageView15() {
        return hotspotDetailZone1;
    }

    @Override
    public final ViewGroup getViewGroup4() {
        return multimediaImageContainer;
    }

    @Override
    public final ImageView getImageView16() {
        return hotspotDetailZone2;
    }

    @Override
    public final LinearLayout getLinearLayout() {
        return questionsContainer;
    }

    @Override
    public final ImageView getImageView17() {
        return videoControl;
    }

    @Override
    public final ImageView getImageView18() {
        return image3Crop;
    }

    @Override
    public final ImageView getImageView19() {
        return multimediaImage;
    }

    @Override
    public final ViewGroup getViewGroup5() {
        return simpleAnswer2Container;
    }

    @Override
    public final ImageView getImageView20() {
        return hotspotZone2;
    }

    @Override
    public final LinearLayout getLinearLayout2() {
        return optionsContainer;
    }

    @Override
    public final CustomAnswersScrollView getCustomAnswersScrollView() {
        return answersScroll;
    }

    @Override
    public final PercentRelativeLayout getPercentRelativeLayout() {
        return hotspotLayout;
    }

    @Override
    public final ProgressBar getProgressBar2() {
        return videoProgress;
    }

    @Override
    public final LinearLayout getLinearLayout3() {
        return optionSolveContainer;
    }

    @Override
    public final ImageView getImageView21() {
        return hotspotImageDetailClose;
    }

    @Override
    public final ViewGroup getViewGroup6() {
        return freeTextContainer;
    }

    @Override
    public final ImageView getImageView22() {
        return image3Center;
    }

    @Override
    public final ImageView getImageView23() {
        return audioControl;
    }

    @Override
    public final TextView getTextView5() {
        return progressQuestionCounter;
    }

    @Override
    public final ImageView getImageView24() {
        return audioSound;
    }

    @Override
    public final ImageView getImageView25() {
        return image2Crop;
    }

    @Override
    public final ImageView getImageView26() {
        return imageAnswerShow2;
    }

    @Override
    public final ImageView getImageView27() {
        return optionSolveIcon;
    }

    @Override
    public final View getView6() {
        return dividerSecondLine;
    }

    @Override
    public final ViewGroup getViewGroup7() {
        return freeTextWrapper;
    }

    /**
     * Sends the finished answers to the server. The flags are tested in order: game, test, poll,
     * simple game, and then the plain request. A document that is both game type and read
     * therefore goes the game route, and a documentation game, which is also a simple game, uses
     * the last document request. The reply comes back to onSuccess under the request's call id.
     */
    public final void startEngine(QuestionData questionData) {
        this.questionData = questionData;
        ApiRequest apiRequest;
        ResponseHandler responseParser;
        if (isGameType) {
            apiRequest = new OwnGameRequest(currentDocument.getDocumentId().longValue(), questionData.questions,
                    questionData.gameId, questionData.answers);
            responseParser = new GamesResponseParser();
        } else if (isTestType) {
            apiRequest = new OwnTestRequest(currentDocument.getDocumentId(), questionData.questions,
                    questionData.gameId, questionData.answers);
            responseParser = new GamesResponseParser();
        } else if (isPollType) {
            // Poll and simple games build the same request type and differ only in the last
            // argument, 1 for polls and 0 for simple games, and in the parser used.
            apiRequest = new DocumentGameRequest(currentDocument.getDocumentId(), questionData.questions,
                    questionData.gameId, questionData.answers, 1);
            responseParser = new GamesResponseParser();
        } else if (isSimpleGame) {
            apiRequest = new DocumentGameRequest(currentDocument.getDocumentId(), questionData.questions,
                    questionData.gameId, questionData.answers, 0);
            responseParser = new DocumentGameParser();
        } else {
            // A round with no document uses the plain request, which carries isAssessmentMode, and
            // its replies are parsed by ResponseParser2 built with 16.
            apiRequest = new ApiRequest(questionData.questions, questionData.gameId, questionData.answers,
                    isAssessmentMode);
            responseParser = new ResponseParser2(16);
        }
        // This activity is passed as the callback, so success and failure arrive in onSuccess or
        // onError.
        executeRequest(apiRequest, responseParser, this);
    }

    @Override
    public final RelativeLayout getRelativeLayout() {
        return headerLayout;
    }

    @Override
    public final View getView7() {
        return hotspotTopDivider;
    }

    @Override
    public final ViewGroup getViewGroup8() {
        return answer2Container;
    }

    /**
     * Shows the loading panel and requests the round's questions. It needs questionRepository to
     * be non-null, which onCreate checks before calling it. It also needs ownPoll for polls, and a
     * document for document rounds and revisions. onCreate calls it directly, or
     * onDocumentationClosed calls it once the documentation dialog closes.
     */
    public final void loadQuestionData() {
        String categoryName;
        String progressDialogText;
        String categoryImage;

        contentContainer.setVisibility(View.VISIBLE);
        gameStartTime = questionRepository.getId();
        // Document rounds get an empty title, while a round with no document shows
        // questionRepository's name.
        categoryName = isSimpleGame || isGameType || isTestType || isPollType ? "" : questionRepository.getName();
        progressDialogText = Strings.getString(R.string.TR_CARGANDO_PREGUNTAS);
        int categoryColor = isPollType ? ownPoll.getColorValue() : questionRepository.getColor();
        // Polls have no category image. The branch below then clears the image view instead of
        // keeping a previous drawable.
        categoryImage = isPollType ? null : questionRepository.getImageUrl();

        circularProgressImage.setVisibility(View.VISIBLE);
        // One full turn around the view's center every 1500 ms, with a linear interpolator and
        // infinite repeat, so the spinner turns at a constant speed until the panel goes away.
        final Animation rotation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        rotation.setInterpolator(new LinearInterpolator());
        rotation.setRepeatCount(Animation.INFINITE);
        rotation.setDuration(1500);

        progressDialogTitle.setText(categoryName);
        progressDialogInfo.setText(progressDialogText);
        circularProgressImage.startAnimation(rotation);
        progressDialogContainer.setBackgroundColor(categoryColor);
        if (categoryImage != null) {
            ImageLoader.getInstance().load(progressDialogCategory, categoryImage);
        } else if (isPollType) {
            progressDialogCategory.setImageDrawable(null);
        }
        progressDialogCategory.setVisibility(View.VISIBLE);
        progressDialogContainer.setVisibility(View.VISIBLE);
        progressDialogInfo.setVisibility(View.VISIBLE);

        if (!isRevision) {
            // The document id is null without a document. The game, test, poll and simple branches
            // call longValue on it, so they rely on those flags only being set when a document
            // exists.
            Long documentId = currentDocument != null ? currentDocument.getDocumentId() : null;
            if (isGameType) {
                executeRequest(new ApiRequest(documentId.longValue(), 10), new ResponseParser(9), this);
            } else if (isTestType) {
                executeRequest(new OwnGameRequest(documentId.longValue()), new ResponseParser(9), this);
            } else if (isPollType) {
                executeRequest(new PollQuestionsRequest(documentId), new ResponseParser(9), this);
            } else if (isSimpleGame) {
                executeRequest(new api.ApiRequest(documentId.longValue(), 11), new ResponseParser(9), this);
            } else {
                // For a round with no document, a zero id from questionRepository selects the
                // request built from 13, and any other id is sent as its own request.
                executeRequest(gameStartTime == 0 ? new app.network.request.ApiRequest(13)
                        : new app.network.request.ApiRequest(gameStartTime), new app.parse.JsonParser(8), this);
            }
        } else {
            // A revision ignores the round type and always asks for the stored game, using the
            // document id and revisionGameId.
            executeRequest(new api.ApiRequest(currentDocument.getDocumentId().longValue(), revisionGameId),
                    new ResponseParser(9), this);
        }
    }

    @Override
    public final TextView getTextView6() {
        return questionTitle;
    }

    @Override
    public final View getView8() {
        return dividerMiddle;
    }

    @Override
    public final RelativeLayout getRelativeLayout2() {
        return contentContainer;
    }

    @Override
    public final ImageView getImageView28() {
        return hotspotDetailZone4;
    }

    @Override
    public final ImageView getImageView29() {
        return imageAnswerShow1;
    }

    /**
     * Returns the list itself, not a copy, so changes made by a caller change the activity's list
     * of answer buttons.
     */
    @Override
    public final ArrayList getList() {
        return answerButtons;
    }

    @Override
    public final ViewGroup getViewGroup9() {
        return multimediaAudioContainer;
    }

    @Override
    public final SeekBar getSeekBar() {
        return videoSeekBar;
    }

    @Override
    public final ImageView getImageView30() {
        return multimediaImageDetailClose;
    }

    @Override
    public final ViewGroup getViewGroup10() {
        return surfaceContainer;
    }

    @Override
    public final ProgressBar getProgressBar3() {
        return multimediaImageDetailProgress;
    }

    @Override
    public final ProgressBar getProgressBar4() {
        return multimediaImageProgress;
    }

    @Override
    public final TextView getTextView7() {
        return optionSolveText;
    }

    @Override
    public final ProgressBar getProgressBar5() {
        return audioFrequencyProgress;
    }

    @Override
    public final SurfaceView getSurfaceView() {
        return videoSurface;
    }

    @Override
    public final ViewGroup getViewGroup11() {
        return progressQuestionsContainer;
    }

    @Override
    public final ViewGroup getViewGroup12() {
        return hotspotContainer;
    }

    @Override
    public final ViewGroup getViewGroup13() {
        return answer3Container;
    }

    @Override
    public final ImageView getImageView31() {
        return simpleAnswer2Response;
    }

    @Override
    public final View getView9() {
        return freeTextView;
    }

    @Override
    public final ImageView getImageView32() {
        return imageAnswerResponse1;
    }

    @Override
    public final ViewGroup getViewGroup14() {
        return imageAnswersContainer;
    }

    @Override
    public final ImageView getImageView33() {
        return simpleAnswer2Show;
    }

    @Override
    public final ImageView getImageView34() {
        return hotspotZone4;
    }

    @Override
    public final ViewGroup getViewGroup15() {
        return multimediaContainer;
    }

    @Override
    public final LinearLayout getLinearLayout4() {
        return optionSimplyContainer;
    }

    @Override
    public final ViewGroup getViewGroup16() {
        return simpleAnswer1Container;
    }

    @Override
    public final ImageView getImageView35() {
        return hotspotZone3;
    }

    /**
     * Forwards the new orientation to the presenter, if there is one, and logs it. It reads the
     * orientation from the resources after super has applied the new configuration. Any
     * orientation other than landscape or portrait does nothing.
     */
    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        switch (getResources().getConfiguration().orientation) {
            case Configuration.ORIENTATION_LANDSCAPE: {
                if (gameController != null) {
                    gameController.onLayoutReady(Configuration.ORIENTATION_LANDSCAPE);
                }
                Logger2.logEvent("SCREEN_LANDSCAPE");
                break;
            }
            case Configuration.ORIENTATION_PORTRAIT: {
                if (gameController != null) {
                    gameController.onLayoutReady(Configuration.ORIENTATION_PORTRAIT);
                }
                Logger2.logEvent("SCREEN_PORTRAIT");
                break;
            }
            default: {
                break;
            }
        }
    }

    /**
     * Sets up the whole screen in a fixed order: read the document and flags, check the settings
     * and colors, bind and style every view, then start the round. Any early return or finish
     * skips the remaining binding, so later code cannot assume views exist on those paths.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        TextView roundTitle;
        ImageView cancelButton;

        // Read before super.onCreate so that getLayoutResId already sees the document when the
        // layout is chosen.
        currentDocument = getIntent().getParcelableExtra("DOCUMENT");
        super.onCreate(savedInstanceState);
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        // Screens taller than 17:9 (about 1.889) show the notch spacer views. A 1080x2340 screen
        // gives 2.167 and shows them, while a 1080x1920 screen gives 1.778 and does not. Both
        // views are null-checked because a layout may not contain them.
        if (((float) displayMetrics.heightPixels / (float) displayMetrics.widthPixels) > (17 / 9f)) {
            View viewById = findViewById(R.id.notch_view_status_bar);
            if (viewById != null) {
                viewById.setVisibility(View.VISIBLE);
            }
            View viewById2 = findViewById(R.id.notch_view_clock);
            if (viewById2 != null) {
                viewById2.setVisibility(View.VISIBLE);
            }
        }
        isRevision = getIntent().getBooleanExtra("IS_REVISION", false);
        isPathGame = getIntent().getBooleanExtra("IS_PATH_GAME", false);
        isAssessment = getIntent().getBooleanExtra("IS_ASSESSMENT", false);
        hasPathGame = getIntent().getBooleanExtra("HAS_PATH_GAME", false);
        getIntent().getBooleanExtra("HAS_PATH_TEST", false);
        if (isRevision) {
            revisionGameId = getIntent().getLongExtra("GAME_ID", 0);
        }
        try {
            // The mode is only consulted when there is no document. The catch covers any exception
            // from reading the settings or the mode and sets the flag to false.
            isAssessmentMode = currentDocument == null && QuizSettings.getInstance().getMode().equals("ASSESSMENT");
        } catch (Exception e) {
            isAssessmentMode = false;
        }
        if (currentDocument != null) {
            // isDocumentGame needs everything isSimpleGame needs, plus the has-test flag. So every
            // documentation game is also a simple game, and code that tests isSimpleGame also sees
            // documentation games.
            isSimpleGame = currentDocument.getIsRead() && QuizSettings.getInstance().isDocumentationEnabled();
            // The type flags are computed from the intent's copy of the document, before any
            // repository copy replaces it below.
            isDocumentGame = currentDocument.getIsRead() && currentDocument.hasTest()
                    && QuizSettings.getInstance().isDocumentationEnabled();
            isGameType = currentDocument.getContentType().equals(ContentType.GAME);
            isTestType = currentDocument.getContentType().equals(ContentType.TEST);
            isPollType = currentDocument.getContentType().equals(ContentType.POLL);
            // If the repository knows the document id, its copy replaces the intent's copy.
            // Otherwise a path game or path test passed in the intent is attached as the
            // document's only own game or test, and the game is preferred when both are present.
            Content current = DocumentRepository.getInstance().getDocument(currentDocument.getDocumentId());
            if (current != null) {
                currentDocument = current;
            } else {
                QuizGame gameParam = getIntent().getParcelableExtra("PATH_GAME_OWN_GAME");
                GameSessionRecord testParam = getIntent().getParcelableExtra("PATH_GAME_OWN_TEST");
                if (gameParam != null) {
                    ArrayList<QuizGame> ownGames = new ArrayList<>();
                    ownGames.add(gameParam);
                    currentDocument.setOwnGames(ownGames);
                } else if (testParam != null) {
                    ArrayList<GameSessionRecord> ownTests = new ArrayList<>();
                    ownTests.add(testParam);
                    currentDocument.setOwnTests(ownTests);
                }
            }
            // The first non-empty list wins, in the order games, tests, polls. A document with
            // both games and tests therefore only sets ownGame.
            if (currentDocument.getOwnGames().size() > 0) {
                ownGame = currentDocument.getOwnGames().get(0);
            } else if (currentDocument.getOwnTests().size() > 0) {
                ownTest = currentDocument.getOwnTests().get(0);
            } else if (currentDocument.getOwnPolls().size() > 0) {
                ownPoll = currentDocument.getOwnPolls().get(0);
            }
        } else {
            isSimpleGame = false;
            isDocumentGame = false;
            isGameType = false;
            isTestType = false;
            isPollType = false;
        }
        // Derived once here. Later toggles of the flags do not update it.
        simpleMode = isDocumentGame || isAssessmentMode || isTestType || isPollType;
        // The activity is locked to portrait right after the flags are set.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        handler = new Handler();
        session = QuizSettings.getInstance();
        appConfig = ColorEntity.findInstance();
        // Without settings or color configuration the round cannot be styled or started, so it
        // shows the error dialog, finishes, and returns before any view is bound.
        if (session == null || appConfig == null) {
            showFinishDialog(this, Strings.getString(R.string.TR_SE_HA_PRODUCIDO_UN_ERROR_INESPERADO_DISCULPE_LAS_MOLESTIAS));
            finish();
            return;
        }
        questionRepository = SessionState.instance.config;
        // Poll rounds color the whole poll layout with ownPoll's color, so a poll document must
        // have an own poll here.
        if (isPollType) {
            findViewById(R.id.layout_activity_individual_game_poll).setBackgroundColor(ownPoll.getColorValue());
        }

        playEndText = findViewById(R.id.tv_play_end);
        cancelButton = findViewById(R.id.tv_close);
        questionProgressLabel = findViewById(R.id.tv_question_progress);
        roundTitle = findViewById(R.id.tv_title);
        determinateProgress = findViewById(R.id.determinateBar);

        if (playEndText != null) {
            playEndText.setTypeface(TypefaceProvider.getInstance().medium);
            playEndText.setText(Strings.getString(R.string.TR_FIN).toUpperCase());
        }
        // The end label is hidden in simple mode and in assessments. Only polls additionally show
        // the close button, the document name as the title, and a listener that closes the
        // activity.
        if (simpleMode || isAssessment) {
            if (playEndText != null) {
                playEndText.setVisibility(View.GONE);
            }
            if (isPollType) {
                cancelButton.setVisibility(View.VISIBLE);
                questionProgressLabel.setTypeface(TypefaceProvider.getInstance().regular);
                roundTitle.setText(currentDocument.getName());
                roundTitle.setTypeface(TypefaceProvider.getInstance().getBold());
                cancelButton.setOnClickListener(new CloseActivityListener(this));
            }
        }

        categoryImage = findViewById(R.id.img_play_category);
        categoryText = findViewById(R.id.tv_play_category);
        if (categoryText != null) {
            categoryText.setTypeface(TypefaceProvider.getInstance().regular);
        }
        totalPointsText = findViewById(R.id.tv_play_total_points);
        pointsDiffText = findViewById(R.id.tv_play_points_diff);
        // Total points use INVISIBLE, which keeps the header space, whereas the points difference
        // uses GONE and collapses it. The total is hidden for simple-mode and game-type rounds.
        if (totalPointsText != null) {
            if (simpleMode || isGameType) {
                totalPointsText.setVisibility(View.INVISIBLE);
            }
            totalPointsText.setTypeface(TypefaceProvider.getInstance().italic);
        }
        if (pointsDiffText != null) {
            if (simpleMode) {
                pointsDiffText.setVisibility(View.GONE);
            }
            pointsDiffText.setTypeface(TypefaceProvider.getInstance().condensedBold);
            // The points difference gets a background filled with the white text color.
            DrawableFactory.setBackgroundFill(pointsDiffText, getResources().getColor(R.color.colorTextWhite));
        }
        circularProgress = findViewById(R.id.circular_progress_play_time);

        questionTitle = findViewById(R.id.tv_play_question_title);
        questionTitle.setTypeface(TypefaceProvider.getInstance().condensedRegular);
        answerCorrectionText = findViewById(R.id.tv_play_answer_correction);
        answerCorrectionText.setTypeface(TypefaceProvider.getInstance().condensedBold);
        // The order in which the buttons are added defines their index in answerButtons.
        answerButtons = new ArrayList();
        final Button answButt1 = findViewById(R.id.btn_play_answer1);
        answButt1.setTypeface(TypefaceProvider.getInstance().condensedRegular);
        answerButtons.add(answButt1);
        final Button answButt2 = findViewById(R.id.btn_play_answer2);
        answButt2.setTypeface(TypefaceProvider.getInstance().condensedRegular);
        answerButtons.add(answButt2);
        final Button answButt3 = findViewById(R.id.btn_play_answer3);
        answButt3.setTypeface(TypefaceProvider.getInstance().condensedRegular);
        answerButtons.add(answButt3);
        final Button answButt4 = findViewById(R.id.btn_play_answer4);
        answButt4.setTypeface(TypefaceProvider.getInstance().condensedRegular);
        answerButtons.add(answButt4);

        optionExtraTimeContainer = findViewById(R.id.container_play_option_extra_time);
        optionSimplyContainer = findViewById(R.id.container_play_option_simply);
        optionSolveContainer = findViewById(R.id.container_play_option_solve);
        optionExtraTimeText = findViewById(R.id.tv_play_option_extra_time);
        optionExtraTimeText.setTypeface(TypefaceProvider.getInstance().condensedRegular);
        optionExtraTimeText.setText(Strings.getString(R.string.TR_TIEMPO_EXTRA));
        optionSimplyText = findViewById(R.id.tv_play_option_simply);
        optionSimplyText.setTypeface(TypefaceProvider.getInstance().condensedRegular);
        optionSimplyText.setText(Strings.getString(R.string.TR_SIMPLIFICAR));
        optionSolveText = findViewById(R.id.tv_play_option_solve);
        optionSolveText.setTypeface(TypefaceProvider.getInstance().condensedRegular);
        optionSolveText.setText(Strings.getString(R.string.TR_RESOLVER));
        optionExtraTimeIcon = findViewById(R.id.iv_option_extra_tima);
        optionSimplifyIcon = findViewById(R.id.iv_option_simplify);
        optionSolveIcon = findViewById(R.id.iv_option_solve);
        backgroundLayout = findViewById(R.id.background_layout);
        if (backgroundLayout != null) {
            backgroundLayout.setVisibility(View.GONE);
        }
        contentContainer = findViewById(R.id.content_container);
        contentContainer.setVisibility(View.GONE);
        pointsContainer = findViewById(R.id.container_play_points);
        topContainer = findViewById(R.id.container_play_top);
        questionsContainer = findViewById(R.id.container_play_questions);
        headerLayout = findViewById(R.id.layout_header);
        optionsContainer = findViewById(R.id.container_play_options);
        // The options row is hidden in simple mode, so those rounds offer no option containers.
        if (simpleMode && optionsContainer != null) {
            optionsContainer.setVisibility(View.GONE);
        }
        progressDialogContainer = findViewById(R.id.relative_container_play_progress);
        progressDialogTitle = findViewById(R.id.tv_progress_dialog_title);
        progressDialogTitle.setTypeface(TypefaceProvider.getInstance().medium);
        progressDialogInfo = findViewById(R.id.tv_progress_dialog_info);
        progressDialogInfo.setTypeface(TypefaceProvider.getInstance().medium);
        // The loading text stays hidden until loadQuestionData sets it and makes it visible.
        progressDialogInfo.setVisibility(View.GONE);
        circularProgressImage = findViewById(R.id.img_circular_progress);
        progressDialogCategory = findViewById(R.id.img_progress_dialog_category);
        finishProgressContainer = findViewById(R.id.container_finish_progress);
        ProgressWheel progressWheel = findViewById(R.id.progress_view_loading);
        // The loading wheel takes the configuration color, which is safe here because appConfig
        // was checked for null above.
        progressWheel.setBarColor(appConfig.getColorInt());
        questionScroll = findViewById(R.id.container_question);
        questionTranslucentContainer = findViewById(R.id.container_question_translucent);
        progressQuestionsContainer = findViewById(R.id.container_progress_questions);
        progressQuestionType = findViewById(R.id.img_progress_question_type);
        progressQuestionCounter = findViewById(R.id.tv_progress_question_progress);
        progressQuestionCounter.setTypeface(TypefaceProvider.getInstance().condensedRegular);
        multimediaArrow = findViewById(R.id.img_play_question_arrow_multimedia);
        multimediaContainer = findViewById(R.id.container_multimedia);
        multimediaImageContainer = findViewById(R.id.container_multimedia_image);
        multimediaImage = findViewById(R.id.img_multimedia_image);
        multimediaImageProgress = findViewById(R.id.progress_multimedia_image);
        multimediaImageDetailContainer = findViewById(R.id.container_multimedia_image_detail);
        multimediaImageDetail = findViewById(R.id.img_multimedia_image_detail);
        multimediaImageDetailProgress = findViewById(R.id.progress_multimedia_image_detail);
        multimediaImageDetailClose = findViewById(R.id.img_multimedia_image_detail_close);
        // The close button gets a selector built from black and white with the arguments 2 and
        // 300. The same selector is built for the hotspot close area below.
        multimediaImageDetailClose.setBackground(DrawableFactory.createSelector(getResources().getColor(R.color.black), Color.WHITE, 2, 300));
        surfaceContainer = findViewById(R.id.container_surface);
        videoSurface = findViewById(R.id.video_player_multimedia_video);
        videoControl = findViewById(R.id.img_multimedia_video_control);
        videoProgress = findViewById(R.id.progress_multimedia_video);
        videoSeekBar = findViewById(R.id.seekbar_multimedia_video);
        // Padding is removed from both seek bars, so the bars span the full width of their
        // containers.
        videoSeekBar.setPadding(0, 0, 0, 0);
        fakeVideoView = findViewById(R.id.view_multimedia_fake_video);
        multimediaAudioContainer = findViewById(R.id.container_multimedia_audio);
        audioSound = findViewById(R.id.img_multimedia_audio_sound);
        audioControl = findViewById(R.id.img_multimedia_audio_control);
        audioFrequencyProgress = findViewById(R.id.progress_multimedia_audio_frequency);
        audioProgress = findViewById(R.id.progress_multimedia_audio);
        audioSeekBar = findViewById(R.id.seekbar_multimedia_audio);
        audioSeekBar.setPadding(0, 0, 0, 0);
        fakeView = findViewById(R.id.view_multimedia_fake);

        //FREE TEXT INPUT
        freeTextContainer = findViewById(R.id.container_play_free_text);
        freeTextInner = findViewById(R.id.container_play_free_text_in);
        freeTextWrapper = findViewById(R.id.container_play_free_text_in_wrapper);
        TextView freeTextTitle = findViewById(R.id.tv_play_free_text_title);
        freeTextTitle.setTypeface(TypefaceProvider.getInstance().condensedRegular);
        freeTextTitle.setText(Strings.getString(R.string.TR_ESCRIBE_LA_RESPUESTA));
        freeTextCorrect = findViewById(R.id.tv_play_free_text_correct);
        freeTextCorrect.setTypeface(TypefaceProvider.getInstance().condensedRegular);
        freeTextInput = findViewById(R.id.et_play_free_text);
        freeTextInput.setTypeface(TypefaceProvider.getInstance().condensedRegular);
        freeTextView = findViewById(R.id.view_play_free_text);
        freeTextCount = findViewById(R.id.tv_play_free_text_count);
        freeTextCount.setTypeface(TypefaceProvider.getInstance().condensedRegular);
        freeValidateButton = findViewById(R.id.btn_play_free_validate);
        freeValidateButton.setText(Strings.getString(R.string.TR_VALIDAR));
        //IMAGE ANSWERS
        imageAnswersContainer = findViewById(R.id.container_play_image_answers);
        answer1Container = findViewById(R.id.container_play_image_answer_1);
        image1Center = findViewById(R.id.img_play_image_answer_1_center);
        image1Crop = findViewById(R.id.img_play_image_answer_1_crop);
        imageAnswerResponse1 = findViewById(R.id.img_play_image_answer_response_1);
        imageAnswerShow1 = findViewById(R.id.img_play_image_answer_show_1);
        answer2Container = findViewById(R.id.container_play_image_answer_2);
        image2Center = findViewById(R.id.img_play_image_answer_2_center);
        image2Crop = findViewById(R.id.img_play_image_answer_2_crop);
        imageAnswerResponse2 = findViewById(R.id.img_play_image_answer_response_2);
        imageAnswerShow2 = findViewById(R.id.img_play_image_answer_show_2);
        answer3Container = findViewById(R.id.container_play_image_answer_3);
        image3Center = findViewById(R.id.img_play_image_answer_3_center);
        image3Crop = findViewById(R.id.img_play_image_answer_3_crop);
        imageAnswerResponse3 = findViewById(R.id.img_play_image_answer_response_3);
        imageAnswerShow3 = findViewById(R.id.img_play_image_answer_show_3);
        answer4Container = findViewById(R.id.container_play_image_answer_4);
        image4Center = findViewById(R.id.img_play_image_answer_4_center);
        image4Crop = findViewById(R.id.img_play_image_answer_4_crop);
        imageAnswerResponse4 = findViewById(R.id.img_play_image_answer_response_4);
        imageAnswerShow4 = findViewById(R.id.img_play_image_answer_show_4);

        simpleAnswer1Container = findViewById(R.id.container_play_image_answer_1_simple);
        simpleAnswer1Center = findViewById(R.id.img_play_image_answer_1_s_center);
        simpleAnswer1Crop = findViewById(R.id.img_play_image_answer_1_s_crop);
        simpleAnswer1Response = findViewById(R.id.img_play_image_answer_response_1_s);
        simpleAnswer1Show = findViewById(R.id.img_play_image_answer_show_1_s);
        simpleAnswer2Container = findViewById(R.id.container_play_image_answer_2_simple);
        simpleAnswer2Center = findViewById(R.id.img_play_image_answer_2_s_center);
        simpleAnswer2Crop = findViewById(R.id.img_play_image_answer_2_s_crop);
        simpleAnswer2Response = findViewById(R.id.img_play_image_answer_response_2_s);
        simpleAnswer2Show = findViewById(R.id.img_play_image_answer_show_2_s);

        hotspotContainer = findViewById(R.id.container_play_hotspot);
        hotspotImage = findViewById(R.id.img_play_hotspot);
        hotspotLayout = findViewById(R.id.percent_layout_hotspot);
        hotspotDetailLayout = findViewById(R.id.percent_layout_hotspot_detail);
        hotspotShow = findViewById(R.id.img_play_hotspot_show);
        hotspotZone1 = findViewById(R.id.img_play_hotspot_zone_1);
        hotspotZone2 = findViewById(R.id.img_play_hotspot_zone_2);
        hotspotZone3 = findViewById(R.id.img_play_hotspot_zone_3);
        hotspotZone4 = findViewById(R.id.img_play_hotspot_zone_4);
        hotspotDetailContainer = findViewById(R.id.container_hotspot_image_detail);
        hotspotDetailImage = findViewById(R.id.img_play_hotspot_detail);
        hotspotImageDetailClose = findViewById(R.id.img_hotspot_image_detail_close);
        findViewById(R.id.layout_hotspot_image_detail_close).setBackground(DrawableFactory.createSelector(getResources().getColor(R.color.black), Color.WHITE, 2, 300));
        hotspotDetailZone1 = findViewById(R.id.img_play_hotspot_detail_zone_1);
        hotspotDetailZone2 = findViewById(R.id.img_play_hotspot_detail_zone_2);
        hotspotDetailZone3 = findViewById(R.id.img_play_hotspot_detail_zone_3);
        hotspotDetailZone4 = findViewById(R.id.img_play_hotspot_detail_zone_4);

        //DIVIDER LINES
        dividerTop = findViewById(R.id.divider_line_top);
        dividerMiddle = findViewById(R.id.divider_line_middle);
        dividerBottom = findViewById(R.id.divider_line_bottom);
        dividerFirstLine = findViewById(R.id.divider_line_first_line);
        dividerSecondLine = findViewById(R.id.divider_line_second_line);
        hotspotBottomDivider = findViewById(R.id.divider_hotspot_line_bottom);
        hotspotTopDivider = findViewById(R.id.divider_hotspot_line_top);

        answersScroll = findViewById(R.id.sv_game_answers);

        View questionButtons = findViewById(R.id.container_next_question_buttons);
        if (isPollType) {
            questionButtons.setBackgroundColor(ownPoll.getColorValue());
        }

        // The round starts in one of three ways. A documentation game shows its dialog first and
        // defers loadQuestionData to onDocumentationClosed. Assessment mode requests assessment
        // data. Every other round loads questions at once. A null questionRepository instead ends
        // the activity with the error dialog.
        if (questionRepository != null) {
            if (isDocumentGame) {
                DocumentationGameDialog documentationGameDialog = new DocumentationGameDialog(this, currentDocument);
                documentationGameDialog.callback = this;
                documentationGameDialog.listener = this;
                // An exception from showing the dialog is printed and swallowed. In that case no
                // question load is triggered from here.
                try {
                    documentationGameDialog.dialog.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                if (isAssessmentMode) {
                    executeRequest(new PopularSearchTask(0, 0), new app.network.parsers.ResponseParser(0), this);
                } else {
                    loadQuestionData();
                }
            }
        } else {
            showFinishDialog(this, Strings.getString(R.string.TR_SE_HA_PRODUCIDO_UN_ERROR_INESPERADO_DISCULPE_LAS_MOLESTIAS));
            finish();
        }
    }

    @Override
    public final void onDestroy() {
        // The presenter's media is released after the activity's own teardown.
        super.onDestroy();
        if (gameController != null) {
            gameController.releaseMedia();
        }
    }

    // The back key is consumed so a running game cannot be left with it
    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        // Keys other than back get the default handling.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public final void onPause() {
        // Pauses the presenter's video and audio players and asks for a garbage collection after
        // each one. The slideshow's video player is released only while it is playing.
        super.onPause();
        if (gameController != null) {
            final VideoPlayer videoPlayer = gameController.player;
            if (videoPlayer != null) {
                Logger2.logDebug("MEDIA_PLAYER", "Pause VideoPlayerFragment");
                videoPlayer.pause();
                System.gc();
            }
            final AudioPlayer audioPlayer = gameController.audioPlayer;
            if (audioPlayer != null) {
                Logger2.logDebug("MEDIA_PLAYER", "Pause VideoPlayerFragment");
                audioPlayer.pause();
                System.gc();
            }
        }
        if (mediaController != null) {
            TextureVideoView view = mediaController.videoView;
            if (view != null) {
                MediaPlayer player = view.mediaPlayer;
                if (player != null && player.isPlaying()) {
                    // The reference is cleared after release so that the released player is not
                    // used or released again. onResume restores only the video path, not a player.
                    view.mediaPlayer.release();
                    view.mediaPlayer = null;
                }
            }
        }
    }

    @Override
    public final void onResume() {
        // Playback resumes only for players that are not stopped. The panel video path is restored
        // from sourceUrl because onPause may have released the player.
        super.onResume();
        if (gameController != null) {
            final VideoPlayer videoPlayer = gameController.player;
            // Only a prepared player is restarted. A player that never finished preparing is left
            // alone.
            if (videoPlayer != null && videoPlayer.prepared) {
                videoPlayer.play();
            }
            final AudioPlayer audioPlayer = gameController.audioPlayer;
            if (audioPlayer != null && audioPlayer.prepared) {
                audioPlayer.play();
            }
        }

        if (mediaController != null) {
            TextureVideoView view2 = mediaController.videoView;
            if (view2 != null) {
                // The slideshow video path is copied back from sourceUrl only when one was
                // recorded.
                String str = mediaController.sourceUrl;
                if (str != null) {
                    view2.videoUrl = str;
                }
            }
        }
    }

    @Override
    public final ViewGroup getViewGroup17() {
        return answer4Container;
    }

    @Override
    public final TextView getTextView8() {
        return playEndText;
    }

    /**
     * Does nothing. Media cleanup is done through the presenter in onDestroy.
     */
    @Override
    public final void releaseResources() {}

    /**
     * The documentation dialog of a documentation game was closed, so the game starts.
     */
    public final void onDocumentationClosed() {
        // onCreate skipped loading questions while this dialog was open, so this call is where a
        // documentation game actually starts.
        loadQuestionData();
    }

    @Override
    public final ImageView getImageView36() {
        return simpleAnswer2Crop;
    }

    /**
     * Shows the finishing progress and, unless this is a revision, sends the presenter's answers
     * and used wildcards through startEngine. The reply arrives in onSuccess under the completion
     * or send call id. A revision finishes at once without sending anything.
     */
    @Override
    public final void onGameFinished() {
        finishProgressContainer.setVisibility(View.VISIBLE);
        BaseQuestionPresenter presenter = gameController;
        ArrayList questions = presenter.answers;
        HashMap answers = presenter.usedWildcards;
        if (!isRevision) {
            // The game id passed is revisionGameId, which is 0 outside revisions because the field
            // is only read from the intent when isRevision is set.
            startEngine(new QuestionData(questions, revisionGameId, answers));
        } else {
            finish();
        }
    }

    @Override
    public final ImageView getImageView37() {
        return simpleAnswer1Response;
    }

    @Override
    public final TextView getTextView9() {
        return answerCorrectionText;
    }

    @Override
    public final ImageView getImageView38() {
        return image1Crop;
    }

    /**
     * Routes every network reply. A failure in the base handling is printed and stops processing.
     * Maintenance takes precedence, then a version error, then success or failure by call id. A
     * null success value counts as failure. On success the result is cast to the type expected for
     * its call id and handed to a runnable posted on the main handler. Call ids with no case are
     * ignored on success and shown as a generic error on failure.
     */
    @Override
    public final void onSuccess(ServiceResult result, String callId) {
        try {
            super.onSuccess(result, callId);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        // Maintenance is checked before the version error, so a result flagged with both shows
        // only the maintenance runnable.
        if (result.serviceUnavailable) {
            handler.post(new MaintenanceRunnable(this));
            return;
        }
        if (result.versionError) {
            handler.post(new VersionErrorRunnable(this, result));
            return;
        }

        if (Boolean.TRUE.equals(result.success)) {
            switch (callId) {
                case "COMPLETE_OWN_GAME":
                case "COMPLETE_OWN_POLL":
                case "COMPLETE_OWN_TEST":
                case "COMPLETE_DOCUMENTATION_GAME": {
                    // The four completion call ids share one runnable, which receives the call id
                    // to tell them apart.
                    handler.post(new CompletionRunnable(this, result, callId));
                    break;
                }
                case "NEW_DOCUMENTATION_GAME":
                case "NEW_OWN_GAME":
                case "NEW_OWN_POLL":
                case "NEW_OWN_TEST":
                case "GET_POLL_STATISTICS": {
                    // The five start and statistics call ids are all cast to DocumentGameResponse,
                    // so their parsers must produce that type or this cast throws.
                    final DocumentGameResponse doc = (DocumentGameResponse) result;
                    handler.post(new GameReadyRunnable(this, doc));
                    break;
                }
                case "SEND_INDIVIDUAL_GAME": {
                    final GameHolder igr = (GameHolder) result;
                    handler.post(new ResultUpdater(this, igr));
                    break;
                }
                case "NEW_INDIVIDUAL": {
                    final QuestionsResult questions = (QuestionsResult) result;
                    handler.post(new QuestionsReadyRunnable(this, questions));
                    break;
                }
                case "ASSESSMENT_INFO": {
                    final GameProgress game = (GameProgress) result;
                    handler.post(new ResultDialogRunnable(this, game));
                    break;
                }
                default: {
                    break;
                }
            }
        } else {
            // Failures of the completion calls and of ASSESSMENT_INFO have no case of their own
            // and reach the generic error in the default branch.
            switch (callId) {
                case "NEW_DOCUMENTATION_GAME":
                case "NEW_OWN_GAME":
                case "NEW_OWN_POLL":
                case "NEW_OWN_TEST": {
                    // A documentation game with a test and group id 0 gets the maximum-tries message
                    // when the server sends none. Any other failure shows the server message as it
                    // is.
                    if (callId.equals("NEW_DOCUMENTATION_GAME")
                            && currentDocument != null
                            && currentDocument.hasTest()
                            && currentDocument.getGroupId().longValue() == 0L) {
                        // isBlank also treats a message that is only whitespace as missing.
                        String message = StringUtils.isBlank(result.message)
                                ? Strings.getString(R.string.TR_HAS_ALCANZADO_EL_MAXIMO_NUMERO_DE_INTENTOS)
                                : result.message;
                        showDialogAndFinish(this, Strings.getString(R.string.TR_TITULO_ALERTA_ERROR), message);
                        return;
                    }
                    showDialogAndFinish(this, Strings.getString(R.string.TR_TITULO_ALERTA_ERROR), result.message);
                    break;
                }
                case "SEND_INDIVIDUAL_GAME": {
                    String title = Strings.getString(R.string.TR_TITULO_ALERTA_ERROR);
                    String message = Strings.getString(R.string.TR_ERROR_ENVIANDO_LOS_DATOS_DEL_JUEGO);
                    String okLabel = Strings.getString(R.string.TR_REINTENTAR);
                    String cancelLabel = Strings.getString(R.string.TR_CANCELAR);
                    // A failed send of the answers offers retry and cancel instead of closing. The
                    // dialog is posted on the inherited mainHandler, and the retry listener
                    // receives this activity.
                    IndividualGameRetryListener listener = new IndividualGameRetryListener(this);
                    mainHandler.post(new ShowConfirmDialogRunnable(this, this, message,
                            title, okLabel, listener, cancelLabel));
                    break;
                }
                case "NEW_INDIVIDUAL": {
                    // A question-load failure shows the server message when it is non-empty, and
                    // otherwise the default message for failing to get questions.
                    showFinishDialog(this, !StringUtils.isEmpty(result.message) ? result.message
                            : Strings.getString(R.string.TR_ERROR_OBTENIENDO_PREGUNTAS));
                    break;
                }
                default: {
                    // Unmatched failures are logged under the activity tag before the generic
                    // error dialog closes the activity.
                    Log.e("IndividualGameActivity", "onCallObtained");
                    showDialogAndFinish(this, Strings.getString(R.string.TR_TITULO_ALERTA_ERROR),
                            Strings.getString(R.string.TR_ERROR_INESPERADO));
                    break;
                }
            }
        }
    }

    @Override
    public final ImageView getImageView39() {
        return hotspotZone1;
    }

    @Override
    public final PercentRelativeLayout getPercentRelativeLayout2() {
        return hotspotDetailLayout;
    }

    @Override
    public final ViewGroup getViewGroup18() {
        return multimediaImageDetailContainer;
    }

    @Override
    public final ImageView getImageView40() {
        return multimediaArrow;
    }

    /**
     * Returns the question scroll layout bound in onCreate.
     */
    @Override
    public final RelativeScrollLayout getRelativeScrollLayout() {
        return questionScroll;
    }

    @Override
    public final View getView10() {
        return dividerBottom;
    }

    @Override
    public final ViewGroup getViewGroup19() {
        return freeTextInner;
    }

    @Override
    public final ImageView getImageView41() {
        return simpleAnswer1Crop;
    }

    @Override
    public final ImageView getImageView42() {
        return hotspotDetailImage;
    }

    @Override
    public final LinearLayout getLinearLayout5() {
        return optionExtraTimeContainer;
    }

    @Override
    public final TextView getTextView10() {
        return freeTextCount;
    }

    @Override
    public final ImageView getImageView43() {
        return image4Crop;
    }

    @Override
    public final LinearLayout getLinearLayout6() {
        return topContainer;
    }

    @Override
    public final ImageView getImageView44() {
        return image1Center;
    }

    @Override
    public final ImageView getImageView45() {
        return optionExtraTimeIcon;
    }

    @Override
    public final ImageView getImageView46() {
        return imageAnswerShow3;
    }

    /**
     * Returns the audio seek bar, which onCreate binds with its padding removed.
     */
    @Override
    public final SeekBar getSeekBar2() {
        return audioSeekBar;
    }
}
