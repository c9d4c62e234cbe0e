/*
 * Runs a two-player quiz challenge screen on Android. onCreate reads the shared SessionState,
 * wires every view, shows the progress panel and sends one of three start requests. onSuccess
 * routes each server reply by action code, either to a task posted on the UI handler or to an
 * error dialog. configureTopView must run before configureQuestionView and configureFinishView,
 * because they use the web view, texts, rating bar, avatars and accept button it finds. When the
 * game controller reports the end through onGameFinished, sendGameResult sends the answers,
 * lastTime and used wildcards. The lifecycle methods pause, resume and release the controller's
 * video and audio players.
 */
package com.zenmeren.wikiquiz.play;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.LayerDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.activity.a0_2;
import androidx.appcompat.widget.l_2;
import androidx.camera.core.r_2;
import androidx.percentlayout.widget.PercentRelativeLayout;

import app.model.ColorEntity;
import app.model.ProfileBase;
import app.model.ProfileEntity;
import app.model.QuestionResponse;
import app.model.QuizSettings;
import app.model.UserWorld;

import api.ApiRequest;
import app.data.result.ApiUrls;
import app.data.result.ServiceResult;

import api.ResponseParser;
import api.ResponseParser2;


import app.quiz.ui.GameHost;
import app.quiz.ui.PlayScreenViews;
import app.quiz2.BaseQuestionPresenter;

import app.play.ui.AppUrlWebViewClient;
import app.play.ui.ChallengeAnimationResetListener;
import app.play.ui.ChallengeCloseListener;
import app.play.ui.ChallengeLayoutTask;
import app.play.ui.ChallengeMaintenanceTask;
import app.play.ui.ChallengeQuestionsLoadedTask;
import app.play.ui.ChallengeResultTask;
import app.play.ui.ChallengeResumeListener;
import app.play.ui.ChallengeVersionErrorTask;
import app.play.ui.MoveTouchFilter;
import app.play.ui.SessionState;

import app.ui.DrawableFactory;
import app.ui.ImageLoader;
import app.ui.SessionManager;
import app.ui.Strings;
import app.ui.TypefaceProvider;

import app.ui3.BaseActivity;
import app.ui3.ShowConfirmDialogRunnable;

import app.util2.ScoreFormatter;

import app.data.game.GameInfoResponse;
import app.game.GameResponse;
import results.GameResult;
import game.GameResultHandler;
import media.player.AudioPlayer;
import media.player.VideoPlayer;
import logging.Logger2;
import text.StringUtils;

import com.zenmeren.commons.widget.CircularImageView;
import com.zenmeren.wikiquiz.custom.CircularProgressBar;
import com.zenmeren.wikiquiz.custom.RelativeScrollLayout;
import com.zenmeren.wikiquiz.custom.ZoomableImageView;
import com.zenmeren.wikiquiz.play.custom.CustomAnswersScrollView;
import com.parfois.linky.R;
import com.pnikosis.materialishprogress.ProgressWheel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.UnknownFormatConversionException;

public class ChallengeGameActivity extends BaseActivity implements GameResultHandler, GameHost, PlayScreenViews {

    public static final int DEFAULT_VALUE = 0;

    /**
     * Opponent profile copied from SessionState.profile. onCreate stops with an error dialog when
     * it is null, because configureFinishView reads its avatar and locale and the opponent request
     * reads its id.
     */
    public UserWorld challengeData;
    /**
     * Game presenter. Every lifecycle and configuration hook checks it for null before touching
     * its players or layout. onGameFinished reads its answers and wildcards without a check, so it
     * must be set before the game can finish.
     */
    public BaseQuestionPresenter gameController;
    /**
     * Start time from SessionState. Long.MIN_VALUE marks "no start time"; any other value makes
     * onCreate send the worlds start request and skip both challenge requests.
     */
    public long sessionStartTime;
    /**
     * Copied from SessionState.enabled. True selects the opponent request, which carries the
     * opponent id and bestScore, and the first subtitle template. False selects the lastTime
     * request and the second template.
     */
    public boolean opponentChallenged;
    /**
     * Id of the SessionState config profile. A value of 0 is sent on as Long.MIN_VALUE in the
     * opponent request.
     */
    public long profileUserId;
    /**
     * Copied from SessionState.lastTime only when opponentChallenged is false. Otherwise it keeps
     * the long default 0, and that is the time onGameFinished puts into the GameResult.
     */
    public long lastTime;
    /**
     * Settings singleton. onCreate requires both this and colorTheme to be non-null before any
     * view is configured.
     */
    public QuizSettings userSession;
    /**
     * Theme singleton. Its base color and seventh color tint the rating bar, texts, loading wheel
     * and buttons in all three configure methods.
     */
    public ColorEntity colorTheme;
    /**
     * Raw list of the four answer buttons, filled by configureTopView and returned as the same
     * instance by getList.
     */
    public ArrayList answerButtons;
    /**
     * Created in configureQuestionView on the UI thread, so the tasks posted to it run there.
     * onSuccess posts its success and maintenance tasks here, so replies must not arrive before
     * configureQuestionView has run.
     */
    public Handler handler;
    /**
     * Last result handed to sendGameResult. It is stored before the request goes out, so it is
     * already set whatever the reply turns out to be.
     */
    public GameResult gameResult;
    /**
     * From the EXTRA_IS_REQUEST intent extra, false when the extra is absent. It only decides
     * whether the resign icon is shown.
     */
    public boolean isRequest;
    public Integer optionalValue1;
    public Integer optionalValue2;
    /**
     * From SessionState. configureFinishView uses it as the star progress, and the opponent
     * challenge request sends it as an argument.
     */
    public int bestScore;
    /**
     * From SessionState. configureFinishView formats it into the points text of the progress
     * panel.
     */
    public int bestCount;
    // Size of the chart view, measured before it is made square.
    public int chartWidth, chartHeight;

    public LinearLayout topLeftContainer;

    public LinearLayout topRightContainer;

    public TextView creatorPointsText;

    public TextView playerPointsText;

    public CircularImageView creatorImage;

    public RelativeLayout creatorLevelLayout;

    public CircularImageView creatorLevelImage;

    public CircularImageView playerImage;

    public RelativeLayout playerLevelLayout;

    public CircularImageView playerLevelImage;

    public CircularProgressBar timeProgress;

    public TextView pointsDiffText;

    public TextView questionTitleText;

    public TextView answerCorrectionText;

    public LinearLayout extraTimeContainer;

    public LinearLayout simplifyContainer;

    public LinearLayout solveContainer;

    public TextView extraTimeText;

    public TextView simplifyText;

    public TextView solveText;

    public ImageView extraTimeIcon;

    public ImageView simplifyIcon;

    public ImageView solveIcon;

    public RelativeLayout contentContainer;

    public LinearLayout topContainer;

    public RelativeLayout headerLayout;

    public LinearLayout optionsContainer;

    public RelativeScrollLayout questionScrollLayout;

    // Progress View Items

    public LinearLayout questionsLayout;

    public ViewGroup progressLayout;

    public RatingBar pointsRatingBar;

    public TextView progressSubtitleText;

    public TextView progressPointsText;

    public LinearLayout pointsContainer;

    public CircularImageView creatorAvatar;

    public View creatorBackground;

    public CircularImageView playerAvatar;

    public View playerBackground;

    public Button acceptButton;

    public WebView webView;


    // Finish View Items

    public RelativeLayout finishContainer;


    // Questions View Items

    public ViewGroup translucentQuestionContainer;

    public ViewGroup questionsContainer;

    public ImageView questionTypeIcon;

    public TextView questionProgressText;

    public CustomAnswersScrollView answersScrollView;


    // Multimedia View Items
    public ImageView multimediaArrowIcon;

    public ViewGroup multimediaContainer;

    public ViewGroup multimediaImageContainer;

    public ImageView multimediaImage;

    public ProgressBar multimediaImageProgress;

    public ViewGroup multimediaImageDetailContainer;

    public ZoomableImageView multimediaImageDetail;

    public ProgressBar multimediaImageDetailProgress;

    public ImageView multimediaImageCloseIcon;

    public ViewGroup surfaceContainer;

    public SurfaceView videoSurface;

    public ImageView videoControlIcon;

    public ProgressBar videoProgress;

    public SeekBar videoSeekBar;

    public View fakeVideoView;

    public ViewGroup multimediaAudioContainer;

    public ImageView audioSoundIcon;

    public ImageView audioControlIcon;

    public ProgressBar audioFrequencyProgress;

    public ProgressBar audioProgress;

    public SeekBar audioSeekBar;

    public View fakeMultimediaView;

    public ViewGroup freeTextContainer;

    public ViewGroup freeTextInnerContainer;

    public ViewGroup freeTextWrapper;

    public TextView freeTextCorrectView;

    public EditText freeTextEdit;

    public View freeTextView;

    public TextView freeTextCountView;

    public Button freeTextValidateButton;

    public ViewGroup imageAnswersContainer;

    public ViewGroup imageAnswer1Container;

    public ImageView imageAnswer1Center;

    public ImageView imageAnswer1Crop;

    public ImageView imageAnswerResponse1;

    public ImageView imageAnswerShow1;

    public ViewGroup imageAnswer2Container;

    public ImageView imageAnswer2Center;

    public ImageView imageAnswer2Crop;

    public ImageView imageAnswerResponse2;

    public ImageView imageAnswerShow2;

    public ViewGroup imageAnswer3Container;

    public ImageView imageAnswer3Center;

    public ImageView imageAnswer3Crop;

    public ImageView imageAnswerResponse3;

    public ImageView imageAnswerShow3;

    public ViewGroup imageAnswer4Container;

    public ImageView imageAnswer4Center;

    public ImageView imageAnswer4Crop;

    public ImageView imageAnswerResponse4;

    public ImageView imageAnswerShow4;

    public ViewGroup imageAnswer1SimpleContainer;

    public ImageView imageAnswer1SimpleCenter;

    public ImageView imageAnswer1SimpleCrop;

    public ImageView imageAnswerResponse1S;

    public ImageView imageAnswerShow1S;

    public ViewGroup imageAnswer2SimpleContainer;

    public ImageView imageAnswer2SimpleCenter;

    public ImageView imageAnswer2SimpleCrop;

    public ImageView imageAnswerResponse2S;

    public ImageView imageAnswerShow2S;

    public ViewGroup hotspotContainer;

    public ImageView hotspotImage;

    public PercentRelativeLayout hotspotLayout;

    public PercentRelativeLayout hotspotDetailLayout;

    public ImageView hotspotShowImage;

    public ImageView hotspotZone1;

    public ImageView hotspotZone2;

    public ImageView hotspotZone3;

    public ImageView hotspotZone4;

    public ViewGroup hotspotImageDetailContainer;

    public ImageView hotspotDetailImage;

    public ImageView hotspotImageDetailClose;

    public ImageView hotspotDetailZone1;

    public ImageView hotspotDetailZone2;

    public ImageView hotspotDetailZone3;

    public ImageView hotspotDetailZone4;

    public View dividerLineTop;

    public View dividerLineMiddle;

    public View dividerLineBottom;

    public View dividerLineFirst;

    public View dividerLineSecond;

    public View hotspotLineBottom;

    public View hotspotLineTop;

    /**
     * Layout this activity uses, supplied through the BaseActivity override.
     */
    @Override
    public final int getLayoutResId() {
        return R.layout.activity_challenge_game;
    }

    /**
     * Each getter from here to getSeekBar2 returns one view field. Every such field is null until
     * the configure method that finds it has run, so callers must wait for onCreate's setup to
     * finish.
     */
    @Override
    public final Button getButton() {
        return freeTextValidateButton;
    }

    @Override
    public final View getView() {
        return dividerLineTop;
    }

    @Override
    public final ImageView getImageView() {
        return hotspotDetailZone3;
    }

    @Override
    public final View getView2() {
        return dividerLineFirst;
    }

    @Override
    public final TextView getTextView() {
        return simplifyText;
    }

    @Override
    public final ImageView getImageView2() {
        return hotspotShowImage;
    }

    @Override
    public final View getView3() {
        return hotspotLineBottom;
    }

    @Override
    public final ViewGroup getViewGroup() {
        return translucentQuestionContainer;
    }

    @Override
    public final ImageView getImageView3() {
        return imageAnswer2Center;
    }

    @Override
    public final ImageView getImageView4() {
        return imageAnswer2SimpleCenter;
    }

    @Override
    public final ImageView getImageView5() {
        return imageAnswer1SimpleCenter;
    }

    @Override
    public final ImageView getImageView6() {
        return imageAnswerResponse4;
    }

    @Override
    public final View getView4() {
        return fakeVideoView;
    }

    @Override
    public final TextView getTextView2() {
        return pointsDiffText;
    }

    @Override
    public final ViewGroup getViewGroup2() {
        return hotspotImageDetailContainer;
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
        return simplifyIcon;
    }

    @Override
    public final View getView5() {
        return fakeMultimediaView;
    }

    @Override
    public final ImageView getImageView9() {
        return imageAnswerResponse3;
    }

    @Override
    public final ViewGroup getViewGroup3() {
        return imageAnswer1Container;
    }

    @Override
    public final TextView getTextView3() {
        return freeTextCorrectView;
    }

    @Override
    public final ImageView getImageView10() {
        return imageAnswerShow4;
    }

    @Override
    public final ImageView getImageView11() {
        return imageAnswer4Center;
    }

    @Override
    public final ProgressBar getProgressBar() {
        return audioProgress;
    }

    /**
     * Returns the circular time indicator found in configureTopView.
     */
    @Override
    public final CircularProgressBar getCircularProgressBar() {
        return timeProgress;
    }

    @Override
    public final ImageView getImageView12() {
        return imageAnswerShow1S;
    }

    @Override
    public final EditText getEditText() {
        return freeTextEdit;
    }

    @Override
    public final ImageView getImageView13() {
        return questionTypeIcon;
    }

    @Override
    public final ImageView getImageView14() {
        return hotspotImage;
    }

    @Override
    public final TextView getTextView4() {
        return extraTimeText;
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
        return questionsLayout;
    }

    @Override
    public final ImageView getImageView17() {
        return videoControlIcon;
    }

    @Override
    public final ImageView getImageView18() {
        return imageAnswer3Crop;
    }

    @Override
    public final ImageView getImageView19() {
        return multimediaImage;
    }

    @Override
    public final ViewGroup getViewGroup5() {
        return imageAnswer2SimpleContainer;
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
        return answersScrollView;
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
        return solveContainer;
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
        return imageAnswer3Center;
    }

    @Override
    public final ImageView getImageView23() {
        return audioControlIcon;
    }

    @Override
    public final TextView getTextView5() {
        return questionProgressText;
    }

    @Override
    public final ImageView getImageView24() {
        return audioSoundIcon;
    }

    @Override
    public final ImageView getImageView25() {
        return imageAnswer2Crop;
    }

    @Override
    public final ImageView getImageView26() {
        return imageAnswerShow2;
    }

    @Override
    public final ImageView getImageView27() {
        return solveIcon;
    }

    @Override
    public final View getView6() {
        return dividerLineSecond;
    }

    @Override
    public final ViewGroup getViewGroup7() {
        return freeTextWrapper;
    }

    @Override
    public final RelativeLayout getRelativeLayout() {
        return headerLayout;
    }

    @Override
    public final View getView7() {
        return hotspotLineTop;
    }

    @Override
    public final ViewGroup getViewGroup8() {
        return imageAnswer2Container;
    }

    @Override
    public final TextView getTextView6() {
        return questionTitleText;
    }

    @Override
    public final View getView8() {
        return dividerLineMiddle;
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
     * Returns the live list, not a copy, so a caller that changes it changes this activity's list.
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
        return multimediaImageCloseIcon;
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
        return solveText;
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
        return questionsContainer;
    }

    @Override
    public final ViewGroup getViewGroup12() {
        return hotspotContainer;
    }

    @Override
    public final ViewGroup getViewGroup13() {
        return imageAnswer3Container;
    }

    @Override
    public final ImageView getImageView31() {
        return imageAnswerResponse2S;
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
        return imageAnswerShow2S;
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
        return simplifyContainer;
    }

    @Override
    public final ViewGroup getViewGroup16() {
        return imageAnswer1SimpleContainer;
    }

    @Override
    public final ImageView getImageView35() {
        return hotspotZone3;
    }

    @Override
    public final ViewGroup getViewGroup17() {
        return imageAnswer4Container;
    }

    @Override
    public final ImageView getImageView36() {
        return imageAnswer2SimpleCrop;
    }

    @Override
    public final ImageView getImageView37() {
        return imageAnswerResponse1S;
    }

    @Override
    public final TextView getTextView9() {
        return answerCorrectionText;
    }

    @Override
    public final ImageView getImageView38() {
        return imageAnswer1Crop;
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
        return multimediaArrowIcon;
    }

    @Override
    public final RelativeScrollLayout getRelativeScrollLayout() {
        return questionScrollLayout;
    }

    @Override
    public final View getView10() {
        return dividerLineBottom;
    }

    @Override
    public final ViewGroup getViewGroup19() {
        return freeTextInnerContainer;
    }

    @Override
    public final ImageView getImageView41() {
        return imageAnswer1SimpleCrop;
    }

    @Override
    public final ImageView getImageView42() {
        return hotspotDetailImage;
    }

    @Override
    public final LinearLayout getLinearLayout5() {
        return extraTimeContainer;
    }

    @Override
    public final TextView getTextView10() {
        return freeTextCountView;
    }

    @Override
    public final ImageView getImageView43() {
        return imageAnswer4Crop;
    }

    @Override
    public final LinearLayout getLinearLayout6() {
        return topContainer;
    }

    @Override
    public final ImageView getImageView44() {
        return imageAnswer1Center;
    }

    @Override
    public final ImageView getImageView45() {
        return extraTimeIcon;
    }

    @Override
    public final ImageView getImageView46() {
        return imageAnswerShow3;
    }

    @Override
    public final SeekBar getSeekBar2() {
        return audioSeekBar;
    }


    /**
     * Dismissing a dialog finishes the activity, so a dismissed error dialog also ends the
     * challenge screen.
     */
    @Override
    public final void onDismissed() {
        Logger2.debug("Dialog dismiss in activity");
        finish();
    }

    /**
     * Only logs a fixed tag and message. The error object is not read and no dialog is shown.
     */
    @Override
    public final void onError(l_2 error) {
        Log.e("ChallengeGameActivity", "onError");
    }

    /**
     * Handles a server reply in a fixed order: base handling, maintenance, version error, then
     * success or failure keyed by actionCode. Example: success true with NEW_CHALLENGE is cast to
     * GameResponse and posted as ChallengeQuestionsLoadedTask. The same code with success false
     * and message INSUFFICIENT_POINTS shows the insufficient-points dialog instead.
     */
    @Override
    public final void onSuccess(ServiceResult result, String actionCode) {
        try {
            // If the base class throws, the stack trace is printed and the method returns, so none
            // of the branches below runs for that reply.
            super.onSuccess(result, actionCode);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        // serviceUnavailable is tested first, so a reply flagged both unavailable and version
        // error only posts the maintenance task.
        if (result.serviceUnavailable) {
            handler.post(new ChallengeMaintenanceTask(this));
        } else if (result.versionError) {
            handler.post(new ChallengeVersionErrorTask(this, result));
        } else if (Boolean.TRUE.equals(result.success)) {
            // actionCode must not be null, because a switch on a null String throws
            // NullPointerException. On success, unknown codes are ignored and nothing is shown.
            switch (actionCode) {
                case "NEW_CHALLENGE":
                    // The cast assumes the reply for this code is a GameResponse; any other
                    // ServiceResult subtype throws ClassCastException here.
                    GameResponse newChallengeResult = (GameResponse) result;
                    handler.post(new ChallengeQuestionsLoadedTask(this, newChallengeResult));
                    break;
                case "SEND_CHALLENGE_GAME":
                    // The same cast rule applies: this code must come back as a GameInfoResponse.
                    GameInfoResponse challengeGameResult = (GameInfoResponse) result;
                    handler.post(new ChallengeResultTask(this, challengeGameResult));
                    break;
                case "CHART_TOKEN":
                    // The chart reply is posted without a cast, so ChallengeChartRunnable receives
                    // the plain ServiceResult.
                    handler.post(new ChallengeChartRunnable(this, result));
                    break;
                default:
                    break;
            }
        } else {
            switch (actionCode) {
                case "NEW_CHALLENGE":
                    // Two known codes map to localized texts. Any other non-empty message is shown
                    // exactly as the server sent it, and an empty or null one falls back to the
                    // generic question-loading error.
                    if (!StringUtils.isEmpty(result.message)) {
                        // Check error type
                        if (result.message.equals("INSUFFICIENT_POINTS")) {
                            showFinishDialog(this, Strings.getString(R.string.TR_PUNTOS_INSUFICIENTES));
                        } else if (result.message.equals("OPPONENT_INSUFFICIENT_POINTS")) {
                            showFinishDialog(this, Strings.getString(R.string.TR_PUNTOS_INSUFICIENTES_OPONENTE));
                        } else {
                            showFinishDialog(this, result.message);
                        }
                    } else {
                        showFinishDialog(this, Strings.getString(R.string.TR_ERROR_OBTENIENDO_PREGUNTAS));
                    }
                    break;
                case "SEND_CHALLENGE_GAME":
                    // A failed result send does not close the screen. It shows a confirm dialog
                    // whose retry button is wired to ChallengeResumeListener, using the server
                    // message when one is present and the generic challenge-info error otherwise.
                    final String title = Strings.getString(R.string.TR_TITULO_ALERTA_ERROR);
                    final String message = !StringUtils.isEmpty(result.message) ? result.message : Strings.getString(R.string.TR_ERROR_OBTENIENDO_INFORMACION_DEL_RETO);
                    final String positive = Strings.getString(R.string.TR_REINTENTAR);
                    final String negative = Strings.getString(R.string.TR_CANCELAR);
                    // Goes through mainHandler, not the handler field that the success branches
                    // use.
                    mainHandler.post(new ShowConfirmDialogRunnable(this, this, message, title, positive, new ChallengeResumeListener(this), negative));
                    break;
                default:
                    // Every other failed code, CHART_TOKEN included, ends the challenge with the
                    // generic challenge-info error dialog.
                    showFinishDialog(this, Strings.getString(R.string.TR_ERROR_OBTENIENDO_INFORMACION_DEL_RETO));
                    Log.e("ChallengeGameActivity", "onCallObtained");
                    break;
            }
        }
    }

    /**
     * Restarts only players whose prepared flag is set; an unprepared player is left untouched.
     */
    @Override
    public final void onResume() {
        super.onResume();
        if (gameController != null) {
            VideoPlayer vPlayer = gameController.player;
            if (vPlayer != null && vPlayer.prepared) {
                vPlayer.play();
            }
            AudioPlayer aPlayer = gameController.audioPlayer;
            if (aPlayer != null && aPlayer.prepared) {
                aPlayer.play();
            }
        }
    }

    /**
     * Pauses each existing player whether or not it is prepared, and requests a garbage collection
     * after each pause.
     */
    @Override
    public final void onPause() {
        super.onPause();
        if (gameController != null) {
            VideoPlayer vPlayer = gameController.player;
            if (vPlayer != null) {
                Logger2.debugWithTag("MEDIA_PLAYER", "Pause VideoPlayerFragment");
                vPlayer.pause();
                System.gc();
            }
            AudioPlayer aPlayer = gameController.audioPlayer;
            if (aPlayer != null) {
                Logger2.debugWithTag("MEDIA_PLAYER", "Pause VideoPlayerFragment");
                aPlayer.pause();
                System.gc();
            }
        }
    }

    /**
     * Releases media after the base teardown. Without a presenter there is nothing to release.
     */
    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (gameController != null) {
            gameController.releaseMedia();
        }
    }

    /**
     * Sets up in a fixed order: notch views, portrait lock, extras and singletons, session data,
     * the three configure methods, the progress panel, then the start request. Each check that
     * fails before the configure methods ends in a finish dialog, so no view is configured without
     * both singletons, a config profile and opponent data.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        DisplayMetrics dMetrics = getResources().getDisplayMetrics();
        // Height-to-width ratio in pixels. For example, 2160 / 1080 gives 2.0 and 1920 / 1080
        // gives about 1.78.
        float proportion = dMetrics.heightPixels / (float) dMetrics.widthPixels;
        // The notch spacer views are shown on every Android 9 or later device, and on older
        // versions only when the ratio exceeds 1.8888888. So an older 2.0 screen shows them and an
        // older 1.78 screen does not.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P || proportion > 1.8888888F) {
            View statusBarNotch = findViewById(R.id.notch_view_status_bar);
            View clockNotch = findViewById(R.id.notch_view_clock);
            statusBarNotch.setVisibility(View.VISIBLE);
            clockNotch.setVisibility(View.VISIBLE);
        }

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        isRequest = getIntent().getBooleanExtra("EXTRA_IS_REQUEST", false);
        colorTheme = ColorEntity.findInstance();
        userSession = QuizSettings.getInstance();

        // Both singletons must exist, because every configure method reads colorTheme.
        if (colorTheme != null && userSession != null) {

            // Load challenge data information
            SessionState instance = SessionState.instance;

            // The primitive values are copied once here, so later changes to SessionState's
            // bestScore, bestCount, enabled, startTime or lastTime are not seen by this activity.
            ProfileEntity config = instance.config;
            challengeData = instance.profile;
            bestScore = instance.bestScore;
            bestCount = instance.bestCount;

            // A profile is required to start the game
            if (config != null) {
                // The profile id is read only after the null check on config, since getId is
                // called on it.
                profileUserId = config.getId();
                opponentChallenged = instance.enabled;
                sessionStartTime = instance.startTime;

                // If data is empty, close this challenge
                if (challengeData == null) {
                    // The return matters: configureFinishView and the opponent request both
                    // dereference challengeData, so continuing would throw.
                    showFinishDialog(this, Strings.getString(R.string.TR_SE_HA_PRODUCIDO_UN_ERROR_INESPERADO_DISCULPE_LAS_MOLESTIAS));
                    return;
                }

                // Set pass time information
                if (!opponentChallenged) {
                    lastTime = instance.lastTime;
                }

                // Configure events and initialize content
                configureTopView();
                configureQuestionView();
                configureFinishView();

                // Posting to webView defers ChallengeLayoutTask to a later pass of the UI thread's
                // queue, after onCreate has returned.
                webView.post(new ChallengeLayoutTask(this));
                // The progress panel is shown while contentContainer, hidden in configureTopView,
                // stays gone.
                progressLayout.setVisibility(View.VISIBLE);

                // Load new challenge data for two users
                api.request.ApiRequest request;
                SessionManager sessionManager = SessionManager.getInstance();
                String worldToken = sessionManager.getWorldToken();
                // Check if it is world or not
                if (sessionStartTime != Long.MIN_VALUE) {
                    // Worlds path: any recorded start time sends this three-argument request with
                    // the fixed value 9 and sets its path. The opponent flag is not consulted.
                    request = new api.request.ApiRequest(worldToken, sessionStartTime, 9);
                    request.path = ApiUrls.SERVER_URL_WORLDS_START;
                } else {
                    // Example: startTime Long.MIN_VALUE, enabled true and config id 0 give the
                    // four-argument request with the opponent id, bestScore and Long.MIN_VALUE.
                    // With enabled false, the lastTime request is sent instead.
                    if (opponentChallenged) {
                        // The random category (id 0) is passed on as Long.MIN_VALUE, so no category id is sent.
                        if (profileUserId == 0L) {
                            request = new api.request.ApiRequest(worldToken, challengeData.getId().longValue(), bestScore, Long.MIN_VALUE);
                        } else {
                            // A non-zero config id is sent unchanged as the last argument.
                            request = new api.request.ApiRequest(worldToken, challengeData.getId().longValue(), bestScore, profileUserId);
                        }
                    } else {
                        // The non-opponent request mirrors the worlds one, with lastTime in place
                        // of the start time and the same value 9.
                        request = new api.request.ApiRequest(worldToken, lastTime, 9);
                    }
                }
                // The reply is parsed by ResponseParser2 with 10, and this activity is passed as
                // the callback.
                executeRequest(request, new ResponseParser2(10), this);
            } else {
                // Reached when SessionState has no config profile; nothing has been configured
                // yet.
                showFinishDialog(this, Strings.getString(R.string.TR_SE_HA_PRODUCIDO_UN_ERROR_INESPERADO_DISCULPE_LAS_MOLESTIAS));
            }
        } else {
            // Reached when either singleton is missing; the views stay unconfigured.
            showFinishDialog(this, Strings.getString(R.string.TR_SE_HA_PRODUCIDO_UN_ERROR_INESPERADO_DISCULPE_LAS_MOLESTIAS));
        }
    }

    /**
     * Finds the question, multimedia, free-text, image-answer and hotspot views, sets their
     * typefaces and texts, and creates handler last. It reads webView and colorTheme, so it needs
     * configureTopView and onCreate's null checks to have run first.
     */
    private void configureQuestionView() {
        answersScrollView = (CustomAnswersScrollView) findViewById(R.id.sv_game_answers);
        // Attaches the client and touch listener to the webView found in configureTopView. A null
        // webView here would throw NullPointerException.
        webView.setWebViewClient(new AppUrlWebViewClient());
        webView.setOnTouchListener(new MoveTouchFilter());

        finishContainer = (RelativeLayout) findViewById(R.id.container_finish_progress);
        ProgressWheel progressWheel = (ProgressWheel) findViewById(R.id.progress_view_loading);
        progressWheel.setBarColor(colorTheme.getColorInt());

        // The translucent container and the questions container are exposed through getViewGroup
        // and getViewGroup11.
        translucentQuestionContainer = (ViewGroup) findViewById(R.id.container_question_translucent);
        questionsContainer = (ViewGroup) findViewById(R.id.container_progress_questions);

        questionTypeIcon = (ImageView) findViewById(R.id.img_progress_question_type);
        questionProgressText = (TextView) findViewById(R.id.tv_progress_question_progress);
        // Most texts in this method share the condensed regular typeface from TypefaceProvider.
        questionProgressText.setTypeface(TypefaceProvider.getInstance().condensedRegular);

        // Multimedia View Items
        multimediaArrowIcon = (ImageView) findViewById(R.id.img_play_question_arrow_multimedia);

        multimediaContainer = (ViewGroup) findViewById(R.id.container_multimedia);
        multimediaImageContainer = (ViewGroup) findViewById(R.id.container_multimedia_image);
        multimediaImage = (ImageView) findViewById(R.id.img_multimedia_image);
        multimediaImageProgress = (ProgressBar) findViewById(R.id.progress_multimedia_image);
        multimediaImageDetailContainer = (ViewGroup) findViewById(R.id.container_multimedia_image_detail);
        multimediaImageDetail = (ZoomableImageView) findViewById(R.id.img_multimedia_image_detail);
        multimediaImageDetailProgress = (ProgressBar) findViewById(R.id.progress_multimedia_image_detail);
        multimediaImageCloseIcon = (ImageView) findViewById(R.id.img_multimedia_image_detail_close);

        surfaceContainer = (ViewGroup) findViewById(R.id.container_surface);
        videoSurface = (SurfaceView) findViewById(R.id.video_player_multimedia_video);
        videoControlIcon = (ImageView) findViewById(R.id.img_multimedia_video_control);
        videoProgress = (ProgressBar) findViewById(R.id.progress_multimedia_video);
        videoSeekBar = (SeekBar) findViewById(R.id.seekbar_multimedia_video);
        // Zero padding removes the seek bar's default inset, so the track reaches both edges of
        // its container; the audio seek bar below gets the same treatment.
        videoSeekBar.setPadding(0, 0, 0, 0);

        fakeVideoView = findViewById(R.id.view_multimedia_fake_video);

        multimediaAudioContainer = (ViewGroup) findViewById(R.id.container_multimedia_audio);
        audioSoundIcon = (ImageView) findViewById(R.id.img_multimedia_audio_sound);
        audioControlIcon = (ImageView) findViewById(R.id.img_multimedia_audio_control);
        audioFrequencyProgress = (ProgressBar) findViewById(R.id.progress_multimedia_audio_frequency);
        audioProgress = (ProgressBar) findViewById(R.id.progress_multimedia_audio);
        audioSeekBar = (SeekBar) findViewById(R.id.seekbar_multimedia_audio);
        audioSeekBar.setPadding(0, 0, 0, 0);

        fakeMultimediaView = findViewById(R.id.view_multimedia_fake);

        // Free text
        freeTextContainer = (ViewGroup) findViewById(R.id.container_play_free_text);
        freeTextInnerContainer = (ViewGroup) findViewById(R.id.container_play_free_text_in);
        freeTextWrapper = (ViewGroup) findViewById(R.id.container_play_free_text_in_wrapper);
        TextView freeTextTitle = (TextView) findViewById(R.id.tv_play_free_text_title);
        freeTextTitle.setTypeface(TypefaceProvider.getInstance().condensedRegular);
        freeTextTitle.setText(Strings.getString(R.string.TR_ESCRIBE_LA_RESPUESTA));
        freeTextCorrectView = (TextView) findViewById(R.id.tv_play_free_text_correct);
        freeTextCorrectView.setTypeface(TypefaceProvider.getInstance().condensedRegular);
        freeTextEdit = (EditText) findViewById(R.id.et_play_free_text);
        freeTextEdit.setTypeface(TypefaceProvider.getInstance().condensedRegular);
        freeTextView = findViewById(R.id.view_play_free_text);
        freeTextCountView = (TextView) findViewById(R.id.tv_play_free_text_count);
        freeTextCountView.setTypeface(TypefaceProvider.getInstance().condensedRegular);
        freeTextValidateButton = (Button) findViewById(R.id.btn_play_free_validate);
        // The validate button text is localized here, while its click handling is attached
        // elsewhere through getButton.
        freeTextValidateButton.setText(Strings.getString(R.string.TR_VALIDAR));
        // Answer View Items
        imageAnswersContainer = (ViewGroup) findViewById(R.id.container_play_image_answers);
        imageAnswer1Container = (ViewGroup) findViewById(R.id.container_play_image_answer_1);
        imageAnswer1Center = (ImageView) findViewById(R.id.img_play_image_answer_1_center);
        imageAnswer1Crop = (ImageView) findViewById(R.id.img_play_image_answer_1_crop);
        imageAnswerResponse1 = (ImageView) findViewById(R.id.img_play_image_answer_response_1);
        imageAnswerShow1 = (ImageView) findViewById(R.id.img_play_image_answer_show_1);

        imageAnswer2Container = (ViewGroup) findViewById(R.id.container_play_image_answer_2);
        imageAnswer2Center = (ImageView) findViewById(R.id.img_play_image_answer_2_center);
        imageAnswer2Crop = (ImageView) findViewById(R.id.img_play_image_answer_2_crop);
        imageAnswerResponse2 = (ImageView) findViewById(R.id.img_play_image_answer_response_2);
        imageAnswerShow2 = (ImageView) findViewById(R.id.img_play_image_answer_show_2);

        imageAnswer3Container = (ViewGroup) findViewById(R.id.container_play_image_answer_3);
        imageAnswer3Center = (ImageView) findViewById(R.id.img_play_image_answer_3_center);
        imageAnswer3Crop = (ImageView) findViewById(R.id.img_play_image_answer_3_crop);
        imageAnswerResponse3 = (ImageView) findViewById(R.id.img_play_image_answer_response_3);
        imageAnswerShow3 = (ImageView) findViewById(R.id.img_play_image_answer_show_3);

        imageAnswer4Container = (ViewGroup) findViewById(R.id.container_play_image_answer_4);
        imageAnswer4Center = (ImageView) findViewById(R.id.img_play_image_answer_4_center);
        imageAnswer4Crop = (ImageView) findViewById(R.id.img_play_image_answer_4_crop);
        imageAnswerResponse4 = (ImageView) findViewById(R.id.img_play_image_answer_response_4);
        imageAnswerShow4 = (ImageView) findViewById(R.id.img_play_image_answer_show_4);

        imageAnswer1SimpleContainer = (ViewGroup) findViewById(R.id.container_play_image_answer_1_simple);
        imageAnswer1SimpleCenter = (ImageView) findViewById(R.id.img_play_image_answer_1_s_center);
        imageAnswer1SimpleCrop = (ImageView) findViewById(R.id.img_play_image_answer_1_s_crop);
        imageAnswerResponse1S = (ImageView) findViewById(R.id.img_play_image_answer_response_1_s);
        imageAnswerShow1S = (ImageView) findViewById(R.id.img_play_image_answer_show_1_s);

        imageAnswer2SimpleContainer = (ViewGroup) findViewById(R.id.container_play_image_answer_2_simple);
        imageAnswer2SimpleCenter = (ImageView) findViewById(R.id.img_play_image_answer_2_s_center);
        imageAnswer2SimpleCrop = (ImageView) findViewById(R.id.img_play_image_answer_2_s_crop);
        imageAnswerResponse2S = (ImageView) findViewById(R.id.img_play_image_answer_response_2_s);
        imageAnswerShow2S = (ImageView) findViewById(R.id.img_play_image_answer_show_2_s);

        // Hotspot
        hotspotContainer = (ViewGroup) findViewById(R.id.container_play_hotspot);
        hotspotImage = (ImageView) findViewById(R.id.img_play_hotspot);
        hotspotLayout = (PercentRelativeLayout) findViewById(R.id.percent_layout_hotspot);
        hotspotDetailLayout = (PercentRelativeLayout) findViewById(R.id.percent_layout_hotspot_detail);
        hotspotShowImage = (ImageView) findViewById(R.id.img_play_hotspot_show);
        hotspotZone1 = (ImageView) findViewById(R.id.img_play_hotspot_zone_1);
        hotspotZone2 = (ImageView) findViewById(R.id.img_play_hotspot_zone_2);
        hotspotZone3 = (ImageView) findViewById(R.id.img_play_hotspot_zone_3);
        hotspotZone4 = (ImageView) findViewById(R.id.img_play_hotspot_zone_4);
        hotspotImageDetailContainer = (ViewGroup) findViewById(R.id.container_hotspot_image_detail);
        hotspotDetailImage = (ImageView) findViewById(R.id.img_play_hotspot_detail);
        hotspotImageDetailClose = (ImageView) findViewById(R.id.img_hotspot_image_detail_close);
        hotspotDetailZone1 = (ImageView) findViewById(R.id.img_play_hotspot_detail_zone_1);
        hotspotDetailZone2 = (ImageView) findViewById(R.id.img_play_hotspot_detail_zone_2);
        hotspotDetailZone3 = (ImageView) findViewById(R.id.img_play_hotspot_detail_zone_3);
        hotspotDetailZone4 = (ImageView) findViewById(R.id.img_play_hotspot_detail_zone_4);

        // Configure plain views
        dividerLineTop = findViewById(R.id.divider_line_top);
        dividerLineMiddle = findViewById(R.id.divider_line_middle);
        dividerLineBottom = findViewById(R.id.divider_line_bottom);
        dividerLineFirst = findViewById(R.id.divider_line_first_line);
        dividerLineSecond = findViewById(R.id.divider_line_second_line);
        hotspotLineBottom = findViewById(R.id.divider_hotspot_line_bottom);
        hotspotLineTop = findViewById(R.id.divider_hotspot_line_top);

        // Created last, on the UI thread, so it binds to the main looper. onSuccess posts its
        // tasks through it.
        handler = new Handler();
    }


    /**
     * Fills the progress panel found by configureTopView: points text, star rating, both avatars,
     * subtitle and accept button. It needs challengeData non-null and colorTheme set, which
     * onCreate ensures before calling it.
     */
    private void configureFinishView() {
        // bestCount is shown as points and bestScore as stars; the names here swap them into local
        // variables.
        int pointsEarned = bestCount;
        int trophiesEarned = bestScore;

        // Both profiles have their avatar read below without a null check, so each must be
        // non-null here.
        ProfileBase creatorProfile = a0_2.g();
        ProfileBase challengeProfile = challengeData;

        // Initialize texts and set values directly if needed
        pointsContainer.setBackground(DrawableFactory.createStrokedSelector(colorTheme.getColorInt(), 0, 300));

        try {
            // Formats with the configuration locale. If the translated template holds a conversion
            // String.format cannot read, the catch replaces the literal %s instead. Example: a
            // template such as "%s pts" with a formatted value of "120" gives "120 pts" on either
            // path.
            progressPointsText.setText(String.format(getResources().getConfiguration().locale, Strings.getString(R.string.TR_X_PUNTOS), ScoreFormatter.format(this, pointsEarned)));
        } catch (UnknownFormatConversionException exception) {
            progressPointsText.setText(Strings.getString(R.string.TR_X_PUNTOS).replace("%s", ScoreFormatter.format(this, pointsEarned)));
        }

        // Show earned stars in the rating bar
        pointsRatingBar.setNumStars(3);
        // Three stars with a maximum of 3 make each progress unit one full star. ProgressBar
        // clamps progress to 0 through 3, so bestScore 2 fills two stars and 5 fills all three.
        pointsRatingBar.setMax(3);
        pointsRatingBar.setProgress(trophiesEarned);

        // Load user image profile and opponent
        ImageLoader.getInstance().loadWithError(creatorAvatar, StringUtils.toUrl(creatorProfile.getAvatarUrl()), R.drawable.ic_placeholder);
        ImageLoader.getInstance().loadWithError(playerAvatar, StringUtils.toUrl(challengeProfile.getAvatarUrl()), R.drawable.ic_placeholder);

        // opponentChallenged picks one of two subtitle templates. Both are filled with the
        // opponent's getLocale value and use the same %s fallback as the points text, but without
        // an explicit locale.
        if (opponentChallenged) {
            try {
                progressSubtitleText.setText(String.format(Strings.getFormattedString(R.string.TR_PLACEHOLDER_HAS_RETADO), challengeProfile.getLocale()));
            } catch (UnknownFormatConversionException exception) {
                progressSubtitleText.setText(Strings.getFormattedString(R.string.TR_PLACEHOLDER_HAS_RETADO).replace("%s", challengeProfile.getLocale()));
            }
        } else {
            try {
                progressSubtitleText.setText(String.format(Strings.getFormattedString(R.string.TR_PLACEHOLDER_TE_HA_RETADO), challengeProfile.getLocale()));
            } catch (UnknownFormatConversionException exception) {
                progressSubtitleText.setText(Strings.getFormattedString(R.string.TR_PLACEHOLDER_TE_HA_RETADO).replace("%s", challengeProfile.getLocale()));
            }
        }

        // Configure accept button
        acceptButton.setBackground(DrawableFactory.createStrokedSelector(colorTheme.getColorInt(), 10, 300));
        // The button stays disabled as set in configureTopView. Setting a click listener makes it
        // clickable but does not enable it.
        acceptButton.setText(Strings.getString(R.string.TR_ACEPTAR));
        acceptButton.setTypeface(TypefaceProvider.getInstance().medium);
        acceptButton.setOnClickListener(new ChallengeAnimationResetListener(this));
    }

    /**
     * Finds the header, answer buttons, option containers, main layouts and progress panel views,
     * and styles them from colorTheme. It also sets up the web view. The other configure methods
     * use the fields it assigns, so it must run before them.
     */
    private void configureTopView() {
        // Initialize and update user information
        topLeftContainer = (LinearLayout) findViewById(R.id.container_play_top_left);
        topRightContainer = (LinearLayout) findViewById(R.id.container_play_top_right);

        // Initialize all layouts for points and profile components from user
        creatorPointsText = (TextView) findViewById(R.id.tv_play_challenge_points_user_creator);
        creatorPointsText.setTypeface(TypefaceProvider.getInstance().lightItalic);

        playerPointsText = (TextView) findViewById(R.id.tv_play_challenge_points_user_player);
        playerPointsText.setTypeface(TypefaceProvider.getInstance().lightItalic);

        creatorImage = (CircularImageView) findViewById(R.id.img_play_challenge_user_creator);
        creatorImage.setBorder(true);
        // Both user images get a white border passed through withAlphaValue with 80; the level
        // images below keep the border switched on but transparent.
        creatorImage.setBorderColor(DrawableFactory.withAlphaValue(Color.WHITE, 80));

        creatorLevelLayout = (RelativeLayout) findViewById(R.id.relative_play_challenge_level_user_creator);
        creatorLevelImage = (CircularImageView) findViewById(R.id.img_play_challenge_level_user_creator);
        creatorLevelImage.setBorder(true);
        creatorLevelImage.setBorderColor(getResources().getColor(android.R.color.transparent));

        playerImage = (CircularImageView) findViewById(R.id.img_play_challenge_user_player);
        playerImage.setBorder(true);
        playerImage.setBorderColor(DrawableFactory.withAlphaValue(Color.WHITE, 80));

        playerLevelLayout = (RelativeLayout) findViewById(R.id.relative_play_challenge_level_user_player);
        playerLevelImage = (CircularImageView) findViewById(R.id.img_play_challenge_level_user_player);
        playerLevelImage.setBorder(true);
        playerLevelImage.setBorderColor(getResources().getColor(android.R.color.transparent));

        // Initialize time progress widget
        timeProgress = (CircularProgressBar) findViewById(R.id.circular_progress_play_time);

        // Initialize points diff
        pointsDiffText = (TextView) findViewById(R.id.tv_play_challenge_points_diff);
        pointsDiffText.setTypeface(TypefaceProvider.getInstance().condensedBold);
        // The points difference badge gets the white text color as its background fill, with bold
        // condensed text on top.
        DrawableFactory.setBackgroundFill(pointsDiffText, getResources().getColor(R.color.colorTextWhite));

        // Initialize question title and answer views
        questionTitleText = (TextView) findViewById(R.id.tv_play_question_title);
        questionTitleText.setTypeface(TypefaceProvider.getInstance().condensedRegular);

        answerCorrectionText = (TextView) findViewById(R.id.tv_play_answer_correction);
        answerCorrectionText.setTypeface(TypefaceProvider.getInstance().condensedBold);

        // Buttons are added in layout order 1 to 4, so list index i holds answer button i + 1.
        answerButtons = new ArrayList<>();

        Button answer1 = (Button) findViewById(R.id.btn_play_answer1);
        answer1.setTypeface(TypefaceProvider.getInstance().condensedRegular);
        answerButtons.add(answer1);
        Button answer2 = (Button) findViewById(R.id.btn_play_answer2);
        answer2.setTypeface(TypefaceProvider.getInstance().condensedRegular);
        answerButtons.add(answer2);
        Button answer3 = (Button) findViewById(R.id.btn_play_answer3);
        answer3.setTypeface(TypefaceProvider.getInstance().condensedRegular);
        answerButtons.add(answer3);
        Button answer4 = (Button) findViewById(R.id.btn_play_answer4);
        answer4.setTypeface(TypefaceProvider.getInstance().condensedRegular);
        answerButtons.add(answer4);

        extraTimeContainer = (LinearLayout) findViewById(R.id.container_play_option_extra_time);
        simplifyContainer = (LinearLayout) findViewById(R.id.container_play_option_simply);
        solveContainer = (LinearLayout) findViewById(R.id.container_play_option_solve);

        extraTimeText = (TextView) findViewById(R.id.tv_play_option_extra_time);
        extraTimeText.setTypeface(TypefaceProvider.getInstance().condensedRegular);
        extraTimeText.setText(Strings.getString(R.string.TR_TIEMPO_EXTRA));

        simplifyText = (TextView) findViewById(R.id.tv_play_option_simply);
        simplifyText.setTypeface(TypefaceProvider.getInstance().condensedRegular);
        simplifyText.setText(Strings.getString(R.string.TR_SIMPLIFICAR));

        solveText = (TextView) findViewById(R.id.tv_play_option_solve);
        solveText.setTypeface(TypefaceProvider.getInstance().condensedRegular);
        solveText.setText(Strings.getString(R.string.TR_RESOLVER));

        extraTimeIcon = (ImageView) findViewById(R.id.iv_option_extra_tima);
        simplifyIcon = (ImageView) findViewById(R.id.iv_option_simplify);
        solveIcon = (ImageView) findViewById(R.id.iv_option_solve);

        // Initialize main layout reference and set visibility to gone
        contentContainer = (RelativeLayout) findViewById(R.id.content_container);
        // Starts hidden, and onCreate shows progressLayout in its place.
        contentContainer.setVisibility(View.GONE);

        // Initialize primary view groups
        topContainer = (LinearLayout) findViewById(R.id.container_play_top);
        questionsLayout = (LinearLayout) findViewById(R.id.container_play_questions);
        headerLayout = (RelativeLayout) findViewById(R.id.layout_header);
        optionsContainer = (LinearLayout) findViewById(R.id.container_play_options);
        questionScrollLayout = (RelativeScrollLayout) findViewById(R.id.container_question);

        // Initialize progress layout items
        ViewGroup headerContainer = (ViewGroup) findViewById(R.id.container_progress_challenge_header);
        // The progress header takes the base theme color, while the texts below use the seventh
        // theme color.
        headerContainer.setBackgroundColor(colorTheme.getColorInt());
        progressLayout = (ViewGroup) findViewById(R.id.relative_play_challenge_progress);

        // Initialize points rating bar, title and description
        pointsRatingBar = (RatingBar) findViewById(R.id.ratingbar_progress_challenge_points);

        // The seventh theme color is used for filled stars and panel texts. The base theme color
        // passed through withAlphaValue with 120 is used for empty stars.
        int darkedThemeColor = colorTheme.getSeventhColorInt();
        int ambientThemeColor = DrawableFactory.withAlphaValue(colorTheme.getColorInt(), 120);

        // The cast requires the rating bar's progress drawable to be a LayerDrawable. In the
        // standard layer order, layers 2 and 1 are progress and secondary progress and get the
        // darker color; layer 0 is the background and gets the translucent one.
        LayerDrawable drawable = (LayerDrawable) pointsRatingBar.getProgressDrawable();
        drawable.getDrawable(2).setColorFilter(darkedThemeColor, PorterDuff.Mode.SRC_ATOP);
        drawable.getDrawable(1).setColorFilter(darkedThemeColor, PorterDuff.Mode.SRC_ATOP);
        drawable.getDrawable(0).setColorFilter(ambientThemeColor, PorterDuff.Mode.SRC_ATOP);

        TextView widgetTitle = (TextView) findViewById(R.id.tv_progress_challenge_title);
        widgetTitle.setTypeface(TypefaceProvider.getInstance().condensedRegular);
        widgetTitle.setText(Strings.getString(R.string.TR_ATENCION));
        widgetTitle.setTextColor(colorTheme.getSeventhColorInt());

        progressSubtitleText = (TextView) findViewById(R.id.tv_progress_challenge_subtitle);
        progressSubtitleText.setTypeface(TypefaceProvider.getInstance().light);
        progressSubtitleText.setTextColor(colorTheme.getSeventhColorInt());

        progressPointsText = (TextView) findViewById(R.id.tv_progress_challenge_points);
        progressPointsText.setTypeface(TypefaceProvider.getInstance().italic);
        progressPointsText.setTextColor(colorTheme.getSeventhColorInt());
        pointsContainer = (LinearLayout) findViewById(R.id.container_progress_challenge_points);

        // The creator avatar border uses colorSelfUserGame and the player avatar border uses
        // colorOpponentUserGame, so the two sides are told apart by color.
        creatorAvatar = (CircularImageView) findViewById(R.id.cimg_progress_challenge_user_creator);
        creatorAvatar.setBorder(true);
        creatorAvatar.setBorderColor(getResources().getColor(R.color.colorSelfUserGame));
        creatorBackground = findViewById(R.id.view_play_challenge_user_creator_background);

        playerAvatar = (CircularImageView) findViewById(R.id.cimg_progress_challenge_user_player);
        playerAvatar.setBorder(true);
        playerAvatar.setBorderColor(getResources().getColor(R.color.colorOpponentUserGame));
        playerBackground = findViewById(R.id.view_play_challenge_user_player_background);

        // Configure widget buttons based in themes.
        acceptButton = (Button) findViewById(R.id.btn_progress_challenge_accept);
        // Disabled from the start; configureFinishView adds its listener without enabling it.
        acceptButton.setEnabled(false);
        acceptButton.setTextColor(colorTheme.getSeventhColorInt());
        // Configure listeners
        ImageView resignChallengeIcon = (ImageView) findViewById(R.id.img_dialog_challenge_cancel);
        resignChallengeIcon.setOnClickListener(new ChallengeCloseListener(this));
        // The resign icon is shown only when EXTRA_IS_REQUEST was true.
        resignChallengeIcon.setVisibility(isRequest ? View.VISIBLE : View.GONE);

        // Load dedicated web view for game component
        webView = (WebView) findViewById(R.id.webview_progress_challenge);
        webView.setVisibility(View.VISIBLE);

        // Configure web view without cache
        webView.clearCache(true);
        webView.clearHistory();
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);

        // Fade scroll bars and disable cache
        webView.setScrollbarFadingEnabled(true);
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
    }

    /**
     * Empty override; media is released in onDestroy instead.
     */
    @Override
    public final void releaseResources() {

    }

    /**
     * Stores the result, then sends its answers, time and used wildcards with the value of r_2.e()
     * as the first argument. The reply is parsed by ResponseParser with 14, with this activity as
     * the callback. onSuccess handles that reply under SEND_CHALLENGE_GAME, whose failure path
     * offers a retry.
     */
    public final void sendGameResult(GameResult result) {
        gameResult = result;
        String sessionToken = r_2.e();
        ApiRequest apiRequest = new ApiRequest(sessionToken, result.answers, result.time, result.usedWildcards);
        executeRequest(apiRequest, new ResponseParser(14), this);
    }

    /**
     * Returns null, so any caller of this slot must handle a missing view.
     */
    @Override
    public final TextView getTextView8() {
        return null;
    }

    /**
     * Reads the answers and used wildcards from gameController, which must not be null, and logs
     * each answer. It then shows the finish overlay and sends the result with lastTime as its
     * time. Example: when opponentChallenged was true, lastTime was never copied, so the time sent
     * is 0.
     */
    @Override
    public final void onGameFinished() {
        ArrayList<QuestionResponse> answers = gameController.answers;
        HashMap usedWildcards = gameController.usedWildcards;
        for (QuestionResponse answer : answers) {
            Logger2.debug("Answer: " + answer.toString());
        }
        finishContainer.setVisibility(View.VISIBLE);
        sendGameResult(new GameResult(answers, lastTime, usedWildcards));
    }

    /**
     * Back is consumed by returning true, so it never leaves the game. Every other key goes to the
     * base class.
     */
    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Reads the orientation from the current resources rather than from newConfig. Portrait and
     * landscape are both passed to gameController.onLayoutReady when it exists, and any other
     * value is ignored. The two branches differ only in their log message.
     */
    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        int configurationOrientation = getResources().getConfiguration().orientation;
        switch (configurationOrientation) {
            case Configuration.ORIENTATION_PORTRAIT:
                if (gameController != null) {
                    gameController.onLayoutReady(configurationOrientation);
                }
                Logger2.debug("SCREEN_PORTRAIT");
                break;
            case Configuration.ORIENTATION_LANDSCAPE:
                if (gameController != null) {
                    gameController.onLayoutReady(configurationOrientation);
                }
                Logger2.debug("SCREEN_LANDSCAPE");
                break;
        }
    }
}
