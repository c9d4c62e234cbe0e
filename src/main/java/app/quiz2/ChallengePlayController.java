/*
 * Adapts the question flow of BaseQuestionPresenter to the one-versus-one challenge screen of
 * ChallengeGameActivity. bindQuestionUi redraws the per-question header: the counter, the timer
 * ring, the theme colors and the running score. onInitComplete fills the two player cards with
 * avatars, level images and colors. onAnswerRecorded shows the verdict, changes the score and
 * posts nextQuestion on the shared handler after feedbackDelay. The running score lives in the
 * inherited retryCount: onAnswerRecorded adds or subtracts each answer's points and bindQuestionUi
 * prints it. isLocalFirst picks which card belongs to the local user, and opponent must be
 * assigned before onInitComplete runs.
 */
package app.quiz2;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.view.View;

import app.model.ColorEntity;
import app.model.ProfileBase;
import app.model.UserWorld;
import app.model.QuestionResponse;
import app.model.QuizSettings;
import app.quiz.ui.GameHost;
import app.quiz.ui.PlayScreenViews;
import app.ui.DrawableFactory;
import app.ui.ImageLoader;
import app.ui.SessionManager;
import app.ui.Strings;
import text.StringUtils;
import app.util2.ScoreFormatter;

import com.zenmeren.wikiquiz.play.ChallengeGameActivity;
import com.parfois.linky.R;

/**
 * Controller de gameplay para el flujo de desafío 1v1.
 * Extiende {@link BaseQuestionPresenter} sobreescribiendo tres hooks:
 *  - {@link #bindQuestionUi}     → actualiza contador de preguntas, tiempo, marcador y colores del header de desafío;
 *  - {@link #onInitComplete}     → inicializa las dos tarjetas de jugador (propio y oponente);
 *  - {@link #onAnswerRecorded}   → muestra el resultado y suma o resta los puntos de la respuesta.
 * <p>
 * Toma el perfil propio de {@link SessionManager} y el del oponente de la sesión del presenter.
 * Los colores y fondos de nivel se derivan de los objetos de nivel correspondientes.
 */
public final class ChallengePlayController extends BaseQuestionPresenter {

    /**
     * This is the same activity as the context, typed as GameHost. It is cast back to
     * ChallengeGameActivity wherever the challenge views are needed, so any other host would fail
     * with a ClassCastException.
     */
    public final GameHost host;
    /**
     * When true, the local user owns the creator card, whose points text shows the score and the
     * signed delta. When false, the opponent is drawn on the creator card and the local score goes
     * to the player card.
     */
    public boolean isLocalFirst;
    // The other player of the challenge, set when the questions are loaded.
    public UserWorld opponent;

    /**
     * One activity instance serves as both context and host. isLocalFirst starts true, so by
     * default the local user takes the creator card.
     */
    public ChallengePlayController(ChallengeGameActivity context, Handler handler, ChallengeGameActivity host) {
        super(context, handler, host, null, true);
        this.host = host;
        isLocalFirst = true;
    }

    /**
     * Redraws the question header. For example, colorIndex 2 with 10 questions shows "3/10", and a
     * timeLimit of 15000 ms shows "15" on the ring with its progress at the full timeLimit.
     * axisValue is a color int used for the header layout, the ring's inner fill and both top
     * containers.
     */
    @Override
    public void bindQuestionUi(boolean bound, int colorIndex, int axisValue,
                               int imageId, int fillPercent) {
        final PlayScreenViews playScreen = screen;
        playScreen.getTextView5().setText(
            String.format("%s/%s", colorIndex + 1, questions.size()));
        playScreen.getCircularProgressBar().setText(String.valueOf(timeLimit / 1000));
        playScreen.getCircularProgressBar().setProgress(timeLimit);
        playScreen.getLinearLayout6().setBackgroundColor(axisValue);
        playScreen.getCircularProgressBar().setInnerBackgroundColor(axisValue);

        // Both top containers must have GradientDrawable backgrounds, or these casts throw.
        final ChallengeGameActivity challengeContext = (ChallengeGameActivity) host;
        ((GradientDrawable) challengeContext.topLeftContainer.getBackground()).setColor(axisValue);
        ((GradientDrawable) challengeContext.topRightContainer.getBackground()).setColor(axisValue);

        final ColorEntity theme = challengeContext.colorTheme;

        // Shows the running score on the local user's card and makes its text visible again after
        // onAnswerRecorded hid it. Hiding textView2 clears the signed points delta that was
        // displayed for the previous answer.
        if (isLocalFirst) {
            challengeContext.creatorPointsText.setText(String.format("%s", retryCount));
            challengeContext.creatorPointsText.setVisibility(View.VISIBLE);
            playScreen.getTextView2().setVisibility(View.GONE);
            challengeContext.creatorBackground.setBackgroundColor(theme.getFourthColorInt());
        } else {
            // In the opponent-first layout only the player card's color and score change, and it
            // uses the theme's main color instead of its fourth color.
            challengeContext.playerBackground.setBackgroundColor(theme.getColorInt());
            challengeContext.playerPointsText.setText(String.format("%s", retryCount));
        }
    }

    /**
     * Fills the two player cards. The creator card gets playerPhoto, playerWorldUrl and
     * playerColor, and the player card gets the opponent values. The branch below decides which
     * person each set describes.
     */
    @Override
    public void onInitComplete() {
        final ChallengeGameActivity context = (ChallengeGameActivity) host;
        // The player card starts in the disabled color; onAnswerRecorded later repaints it green
        // or red when isLocalFirst is false.
        context.playerBackground.setBackgroundColor(
            this.mContext.getResources().getColor(R.color.colorDisabled));

        final SessionManager session = SessionManager.getInstance();

        final ProfileBase localPlayer = SessionManager.getCurrentUser();

        String playerPhoto, playerWorldUrl, opponentPhoto, opponentWorldUrl;
        int playerColor, opponentColor;

        if (isLocalFirst) {
            playerPhoto    = localPlayer.getAvatarUrl();
            playerWorldUrl = localPlayer.getLevel().getImageUrl();
            playerColor    = localPlayer.getLevel().getColor();

            opponentPhoto    = opponent.getAvatarUrl();
            // In this branch, an opponent without a level yields a null world URL and color -1 for
            // the player card.
            opponentWorldUrl = opponent.getLevel() != null
                ? opponent.getLevel().getImageUrl() : null;
            opponentColor    = opponent.getLevel() != null
                ? opponent.getLevel().getColor() : -1;
        } else {
            // The roles swap: the opponent fills the creator card and the local user fills the
            // player card.
            opponentPhoto    = localPlayer.getAvatarUrl();
            opponentWorldUrl = localPlayer.getLevel().getImageUrl();
            opponentColor    = localPlayer.getLevel().getColor();

            playerPhoto    = opponent.getAvatarUrl();
            playerWorldUrl = opponent.getLevel().getImageUrl();
            playerColor    = opponent.getLevel().getColor();
        }

        // Avatars fall back to ic_placeholder when loading fails. Level images are loaded as
        // bitmaps through Glide with dontAnimate, so they appear without a transition.
        ImageLoader.getInstance().loadWithError(
            context.creatorImage, StringUtils.toUrl(playerPhoto), R.drawable.ic_placeholder);
        DrawableFactory.setBackgroundFill(context.creatorLevelLayout, playerColor);
        com.bumptech.glide.BitmapRequestBuilder<String, android.graphics.Bitmap> playerWorldRequest =
            com.bumptech.glide.Glide.with(context.creatorLevelImage.getContext())
                .load(StringUtils.toUrl(playerWorldUrl)).asBitmap();
        playerWorldRequest.dontAnimate();
        playerWorldRequest.into(context.creatorLevelImage);

        ImageLoader.getInstance().loadWithError(
            context.playerImage, StringUtils.toUrl(opponentPhoto), R.drawable.ic_placeholder);
        DrawableFactory.setBackgroundFill(context.playerLevelLayout, opponentColor);
        com.bumptech.glide.BitmapRequestBuilder<String, android.graphics.Bitmap> opponentWorldRequest =
            com.bumptech.glide.Glide.with(context.playerLevelImage.getContext())
                .load(StringUtils.toUrl(opponentWorldUrl)).asBitmap();
        opponentWorldRequest.dontAnimate();
        opponentWorldRequest.into(context.playerLevelImage);
    }

    /**
     * Shows the verdict for one answer, updates the score and schedules the next question.
     */
    @Override
    public void onAnswerRecorded(boolean isCorrect, QuestionResponse response,
                                 boolean isPublicQuestion, boolean isTextAnswer,
                                 boolean isMediaQuestion, boolean hasTextInput,
                                 boolean isInsignia) {
        // Blocks input first, so a second answer cannot be taken while feedback shows; this method
        // does not set it back.
        canInteract = false;

        final Context context    = this.mContext;
        final GameHost activity  = host;
        final PlayScreenViews   playScreen = screen;

        // On a correct answer, the verdict label, the local card and the answer area all turn
        // colorOk.
        if (isCorrect) {
            int green = context.getResources().getColor(R.color.colorOk);
            playScreen.getTextView9().setText(Strings.getString(R.string.TR_CORRECTO));
            DrawableFactory.setBackgroundFill(playScreen.getTextView9(), green);

            if (isLocalFirst) {
                ChallengeGameActivity challengeContext = (ChallengeGameActivity) activity;
                challengeContext.creatorBackground.setBackgroundColor(green);
                challengeContext.creatorPointsText.setVisibility(View.INVISIBLE);
                playScreen.getTextView2().setVisibility(View.VISIBLE);
                playScreen.getTextView2().setTextColor(green);
                // The signed delta is formatted with the device locale, putting "+" before
                // ScoreFormatter's rendering of the points inside the TR_X_PUNTOS pattern.
                playScreen.getTextView2().setText(
                    String.format(
                        context.getResources().getConfiguration().locale,
                        Strings.getString(R.string.TR_X_PUNTOS),
                        "+" + ScoreFormatter.format(context, response.getPoints().intValue())));
            } else {
                ((ChallengeGameActivity) activity).playerBackground.setBackgroundColor(green);
            }

            playScreen.getViewGroup7().setBackground(
                DrawableFactory.createStrokedSelector(green, 10, 5));

            // For example, a score of 40 and an answer worth 10 gives 50. The update is
            // synchronized on this presenter, so changes to retryCount made under the same lock
            // cannot interleave.
            int answerReward = response.getPoints();
            synchronized (this) {
                retryCount += answerReward;
            }
        } else {
            // A wrong answer follows the correct branch but uses colorError.
            int red = context.getResources().getColor(R.color.colorError);
            playScreen.getTextView9().setText(Strings.getString(R.string.TR_INCORRECTO));
            DrawableFactory.setBackgroundFill(playScreen.getTextView9(), red);

            if (isLocalFirst) {
                ChallengeGameActivity challengeContext = (ChallengeGameActivity) activity;
                challengeContext.creatorBackground.setBackgroundColor(red);
                challengeContext.creatorPointsText.setVisibility(View.INVISIBLE);
                playScreen.getTextView2().setVisibility(View.VISIBLE);
                playScreen.getTextView2().setTextColor(red);
                // The absolute value makes the delta read as a minus whatever sign points carries:
                // points of -5 and 5 both show "-5".
                playScreen.getTextView2().setText(
                    String.format(
                        Strings.getString(R.string.TR_X_PUNTOS),
                        "-" + Math.abs(response.getPoints().intValue())));
            } else {
                ((ChallengeGameActivity) activity).playerBackground.setBackgroundColor(red);
            }

            playScreen.getViewGroup7().setBackground(
                DrawableFactory.createStrokedSelector(red, 10, 5));

            // Always subtracts: with a score of 40, points of 5 or -5 both leave 35.
            int penalty = Math.abs(response.getPoints().intValue());
            synchronized (this) {
                retryCount -= penalty;
            }
        }

        // Reveals the question's description only when the question is completed, the answer was
        // wrong, it was not a text answer, the question is public and the quiz type is not
        // ASSESSMENT.
        if (currentQuestion.isCompleted()
                && !isCorrect && !isTextAnswer && isPublicQuestion
                && !QuizSettings.getInstance().getQuizType().equals("ASSESSMENT")) {
            playScreen.getTextView3().setText(currentQuestion.getDescription());
        }

        // Swaps textView10 for the verdict label textView9 prepared above.
        playScreen.getEditText().setTextColor(Color.WHITE);
        playScreen.getTextView10().setVisibility(View.INVISIBLE);
        playScreen.getTextView9().setVisibility(View.VISIBLE);

        final Runnable scheduleNext = new Runnable() {
            @Override
            public void run() {
                nextQuestion();
            }
        };
        // nextQuestion runs on the handler after feedbackDelay milliseconds, leaving the verdict
        // visible and input blocked until then.
        handler.postDelayed(scheduleNext, feedbackDelay);
    }
}
