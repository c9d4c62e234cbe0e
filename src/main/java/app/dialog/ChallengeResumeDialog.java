/*
 * Shows the result summary of one challenge in a DialogFragment that cannot be cancelled.
 * newInstance keeps the ChallengeData and the Context in plain fields. onCreateView inflates and
 * styles every view, then, if a challenge is present, picks a title, subtitle and accent color
 * from its status. It goes on to fill the scores, avatars, bet icons and points line, and adds one
 * comparison row per question. The replay button runs replayListener, or becomes an accept button
 * while the opponent has no score; onDismiss forwards the dismissal to resultListener when one is
 * set.
 */
package app.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import app.chat.listeners.ClickActionListener;
import app.model.ColorEntity;
import app.ui.DrawableFactory;
import app.ui.ImageLoader;
import app.ui.ImageLoader2;
import app.ui.Strings;
import app.ui.TypefaceProvider;
import app.util2.ScoreFormatter;
import com.zenmeren.commons.widget.CircularImageView;
import com.parfois.linky.R;
import text.StringUtils;
import game.GameResultHandler;
import app.gamedata.ChallengeData;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class ChallengeResumeDialog extends DialogFragment {
    public static final int DEFAULT_VALUE;
    public Context context;
    /**
     * Assigned by the caller and read when onCreateView builds the button, so it must be set
     * before the view is created to take effect.
     */
    public View.OnClickListener replayListener;
    public ChallengeData challenge;
    public TextView titleText;
    public TextView subtitleText;
    public TextView creatorPointsText;
    public TextView opponentPointsText;
    public TextView dateTimeText;
    public TextView pointsText;
    public ImageView betIcon1;
    public ImageView betIcon2;
    public ImageView betIcon3;
    public LinearLayout creatorContainer;
    public LinearLayout pointsContainer;
    public Button replayButton;
    public LinearLayout resumeContainer;
    /**
     * Optional; when it is null, a dismissal is not reported to anyone.
     */
    public GameResultHandler resultListener;
    public CircularImageView creatorImage;
    public CircularImageView opponentImage;
    /**
     * Uses the pattern dd/MM/yyyy HH:mm; it is built in onCreateView and reused there for the
     * challenge timestamp.
     */
    public SimpleDateFormat dateFormat;

    static {
        DEFAULT_VALUE = 0;
    }

    /**
     * The challenge and context are stored in fields, not in the empty arguments Bundle, so a
     * fragment recreated by the system starts with both null. In that case onCreateView skips the
     * whole challenge block and the date format falls back to the default locale.
     */
    public static ChallengeResumeDialog newInstance(Context context, ChallengeData challenge) {
        final ChallengeResumeDialog dialog = new ChallengeResumeDialog();
        dialog.setArguments(new Bundle());
        dialog.challenge = challenge;
        dialog.context = context;
        return dialog;
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override
    @SuppressLint("StringFormatInvalid")
    public final View onCreateView(final LayoutInflater layoutInflater, final ViewGroup viewGroup, final Bundle bundle) {
        final View inflate = layoutInflater.inflate(R.layout.dialog_challenge_game_resume, viewGroup, false);
        super.setCancelable(false);
        final Dialog x0 = super.getDialog();
        if (x0 != null) {
            x0.setCancelable(false);
        }

        final ImageView imageView = (ImageView)inflate.findViewById(R.id.img_dialog_play_challenge_resume_close);
        imageView.setOnClickListener(new ChallengeResumeClickListener(1, this));
        final int color = this.getResources().getColor(R.color.colorTextWhiteTrans);
        imageView.setBackground(DrawableFactory.createStrokedSelector(color, 0, 300));
        (this.titleText = (TextView)inflate.findViewById(R.id.tv_dialog_play_challenge_resume_title)).setTypeface(TypefaceProvider.getInstance().medium);
        this.titleText.setTextColor(-1);
        (this.subtitleText = (TextView)inflate.findViewById(R.id.tv_dialog_play_challenge_resume_subtitle)).setTypeface(TypefaceProvider.getInstance().light);
        this.subtitleText.setTextColor(-1);
        (this.creatorPointsText = (TextView)inflate.findViewById(R.id.tv_dialog_play_challenge_resume_user_creator_points)).setTypeface(TypefaceProvider.getInstance().regular);
        (this.opponentPointsText = (TextView)inflate.findViewById(R.id.tv_dialog_play_challenge_resume_user_opponent_points)).setTypeface(TypefaceProvider.getInstance().regular);
        (this.dateTimeText = (TextView)inflate.findViewById(R.id.tv_dialog_play_challenge_resume_datetime)).setTypeface(TypefaceProvider.getInstance().italic);
        try {
            // A null context makes this line throw, and the catch then falls back to
            // Locale.getDefault().
            this.dateFormat = new SimpleDateFormat("dd/MM/yyyy HH:mm", this.context.getResources().getConfiguration().locale);
        }
        catch (Exception ex) {
            this.dateFormat = new SimpleDateFormat("dd/MM/yyyy HH:mm", Locale.getDefault());
        }
        // The current time is shown first and is replaced by the challenge time further down when
        // a challenge exists.
        this.dateTimeText.setText(this.dateFormat.format(new Date()));
        (this.creatorImage = (CircularImageView)inflate.findViewById(R.id.cimg_dialog_play_challenge_resume_user_creator)).setBorderColor(this.getResources().getColor(R.color.colorSelfUserGame));
        (this.opponentImage = (CircularImageView)inflate.findViewById(R.id.cimg_dialog_play_challenge_resume_user_player)).setBorderColor(this.getResources().getColor(R.color.colorOpponentUserGame));
        this.betIcon1 = (ImageView)inflate.findViewById(R.id.img_item_challenge_icon_1);
        this.betIcon2 = (ImageView)inflate.findViewById(R.id.img_item_challenge_icon_2);
        this.betIcon3 = (ImageView)inflate.findViewById(R.id.img_item_challenge_icon_3);
        (this.pointsText = (TextView)inflate.findViewById(R.id.tv_dialog_play_challenge_resume_points)).setTypeface(TypefaceProvider.getInstance().italic);
        this.pointsText.setTextColor(-1);
        this.creatorContainer = (LinearLayout)inflate.findViewById(R.id.container_dialog_play_challenge_resume_user_creator);
        this.pointsContainer = (LinearLayout)inflate.findViewById(R.id.container_dialog_play_challenge_resume_points);
        (this.replayButton = (Button)inflate.findViewById(R.id.btn_dialog_play_challenge_resume_replay)).setTypeface(TypefaceProvider.getInstance().medium);
        this.replayButton.setText(Strings.getString(R.string.TR_REVANCHA));
        this.replayButton.setOnClickListener(this.replayListener);
        this.resumeContainer = (LinearLayout)inflate.findViewById(R.id.container_dialog_play_challenge_resume_points_resume);
        final Dialog x1 = super.getDialog();
        x1.setCancelable(false);
        x1.setCanceledOnTouchOutside(false);
        final Window window = x1.getWindow();
        // Accent color for the header, the points box and the button; it stays 0 (transparent) for
        // any other status when no ColorEntity instance exists.
        int color2 = 0;
        if (window != null) {
            // The transparent background lets the layout's own shape show. Feature 1 is
            // Window.FEATURE_NO_TITLE, and Android requires it to be requested before the window
            // content is set.
            window.setBackgroundDrawable(new ColorDrawable(0));
            window.requestFeature(1);
        }

        if (this.challenge != null) {
            // Statuses 1, 3 and 2 each set a title, a subtitle naming the opponent and an accent
            // color. Status 1 colors the creator's points colorOk and the opponent's colorError, 3
            // swaps the two, and 2 uses each player's own color with colorTie as the accent.
            if (this.challenge.status == 1) {
                this.titleText.setText(Strings.getString(R.string.TR_ENHORABUENA));
                color2 = this.getResources().getColor(R.color.colorOk);
                this.subtitleText.setText(String.format(Strings.getFormattedString(R.string.TR_HAS_GANADO_A_PLACEHOLDER), this.challenge.opponent.getName()));
                this.creatorPointsText.setTextColor(this.getResources().getColor(R.color.colorOk));
                this.opponentPointsText.setTextColor(this.getResources().getColor(R.color.colorError));
            }
            else if (this.challenge.status == 3) {
                this.titleText.setText(Strings.getString(R.string.TR_LO_SENTIMOS));
                color2 = this.getResources().getColor(R.color.colorError);
                this.subtitleText.setText(String.format(Strings.getFormattedString(R.string.TR_TE_HA_VENCIDO_PLACEHOLDER), this.challenge.opponent.getName()));
                this.creatorPointsText.setTextColor(this.getResources().getColor(R.color.colorError));
                this.opponentPointsText.setTextColor(this.getResources().getColor(R.color.colorOk));
            }
            else if (this.challenge.status == 2) {
                this.titleText.setText(Strings.getString(R.string.TR_EMPATE));
                this.subtitleText.setText(String.format(Strings.getFormattedString(R.string.TR_HAS_EMPATADO_CON_PLACEHOLDER), this.challenge.opponent.getName()));
                color2 = this.getResources().getColor(R.color.colorTie);
                this.creatorPointsText.setTextColor(this.getResources().getColor(R.color.colorSelfUserGame));
                this.opponentPointsText.setTextColor(this.getResources().getColor(R.color.colorOpponentUserGame));
            }
            else {
                // For any other status, the title and subtitle depend on whether creatorId equals
                // the value d_2.a() returns. The ColorEntity colors then replace the default white
                // text and supply the accent.
                if (this.challenge.creatorId == androidx.activity.result.d_2.a()) {
                    this.titleText.setText(Strings.getString(R.string.TR_RETO_ENVIADO));
                    this.subtitleText.setText(String.format(Strings.getFormattedString(R.string.TR_PLACEHOLDER_HAS_RETADO), this.challenge.opponent.getName()));
                }
                else {
                    this.titleText.setText(Strings.getString(R.string.TR_RETOS_PENDIENTES));
                    this.subtitleText.setText(String.format(Strings.getFormattedString(R.string.TR_PLACEHOLDER_TE_HA_RETADO), this.challenge.opponent.getName()));
                }
                this.creatorPointsText.setTextColor(this.getResources().getColor(R.color.colorSelfUserGame));
                this.opponentPointsText.setTextColor(this.getResources().getColor(R.color.colorOpponentUserGame));
                final ColorEntity instance = ColorEntity.findInstance();
                if (instance != null) {
                    this.titleText.setTextColor(instance.getSeventhColorInt());
                    this.subtitleText.setTextColor(instance.getSeventhColorInt());
                    color2 = instance.getColorInt();
                    this.pointsText.setTextColor(instance.getSeventhColorInt());
                    this.replayButton.setTextColor(instance.getSeventhColorInt());
                }
            }
            // timestamp is in seconds; the 1000L literal keeps the product in long arithmetic, so
            // 1000 becomes 1,000,000 ms.
            this.dateTimeText.setText(this.dateFormat.format(new Date(this.challenge.timestamp * 1000L)));
            final int creatorScore = this.challenge.creatorScore;
            // Integer.MIN_VALUE marks a missing score, which is shown as a dash instead of a
            // number.
            if (creatorScore != Integer.MIN_VALUE) {
                this.creatorPointsText.setText(ScoreFormatter.format(this.context, creatorScore));
            }
            else {
                this.creatorPointsText.setText("-");
            }
            final int opponentScore = this.challenge.opponentScore;
            if (opponentScore != Integer.MIN_VALUE) {
                this.opponentPointsText.setText(ScoreFormatter.format(this.context, opponentScore));
            }
            else {
                this.opponentPointsText.setText("-");
            }
            ImageLoader.getInstance().loadWithError(this.creatorImage, this.challenge.creator.getAvatarUrl(), R.drawable.ic_placeholder);
            // Only the opponent's avatar URL goes through StringUtils.toUrl; both loads fall back
            // to ic_placeholder.
            ImageLoader.getInstance().loadWithError(this.opponentImage, StringUtils.toUrl(this.challenge.opponent.getAvatarUrl()), R.drawable.ic_placeholder);
            final ArrayList<ImageView> list = new ArrayList<>();
            list.add(this.betIcon1);
            list.add(this.betIcon2);
            list.add(this.betIcon3);
            // All three icons are loaded, and those beyond betCount are half transparent. With
            // betCount 2, icons 1 and 2 stay opaque and icon 3 gets alpha 0.5; with betCount 0,
            // all three are dimmed.
            for (int i = 0; i < 3; ++i) {
                ImageLoader2.loadImage(list.get(i), "BET_ICON");
                if (i + 1 > this.challenge.betCount) {
                    list.get(i).setAlpha(0.5f);
                }
            }
            final Context context = this.context;
            // The configuration locale formats the points line when a context exists; otherwise
            // String.format uses the default locale.
            if (context != null) {
                this.pointsText.setText(String.format(context.getResources().getConfiguration().locale, Strings.getString(R.string.TR_X_PUNTOS), ScoreFormatter.format(this.context, this.challenge.points)));
            }
            else {
                this.pointsText.setText(String.format(Strings.getString(R.string.TR_X_PUNTOS), ScoreFormatter.format(this.context, this.challenge.points)));
            }
            // color2 fills the creator header and the points box, and strokes the replay button.
            this.creatorContainer.setBackgroundColor(color2);
            DrawableFactory.setBackgroundFill(this.pointsContainer, color2);
            this.replayButton.setBackground(DrawableFactory.createStrokedSelector(color2, 10, 300));
            // When the opponent has no score, the button reads accept and runs
            // ClickActionListener(2, this) instead of replayListener.
            if (this.challenge.opponentScore == Integer.MIN_VALUE) {
                if (this.context != null) {
                    this.pointsText.setText(String.format(this.context.getResources().getConfiguration().locale, Strings.getString(R.string.TR_X_PUNTOS), ScoreFormatter.format(this.context, this.challenge.points)));
                }
                else {
                    this.pointsText.setText(String.format(Strings.getString(R.string.TR_X_PUNTOS), ScoreFormatter.format(this.context, this.challenge.points)));
                }
                this.replayButton.setText(Strings.getString(R.string.TR_ACEPTAR));
                this.replayButton.setOnClickListener(new ClickActionListener(2, this));
            }
            else {
                this.replayButton.setText(Strings.getString(R.string.TR_REVANCHA));
                this.replayButton.setOnClickListener(this.replayListener);
            }
            // One row is added per creator entry. The opponent's value is null when their list is
            // null or shorter; for example, with 5 creator entries and 3 opponent entries, rows 4
            // and 5 show a dash for the opponent.
            for (int j = 0; j < this.challenge.creatorQuestionPoints.size(); ++j) {
                final Integer n = this.challenge.creatorQuestionPoints.get(j);
                Integer n2;
                if (this.challenge.opponentQuestionPoints != null && this.challenge.opponentQuestionPoints.size() > j) {
                    n2 = this.challenge.opponentQuestionPoints.get(j);
                }
                else {
                    n2 = null;
                }
                // The row is inflated with no parent, so resumeContainer.addView gives it default
                // layout params. getActivity() is dereferenced, so the fragment must be attached.
                final View inflate2 = this.getActivity().getLayoutInflater().inflate(R.layout.container_challenge_game_resume_question_point, null);
                final TextView textView = (TextView)inflate2.findViewById(R.id.tv_item_dialog_challente_game_resume_question_points_user_creator_points);
                textView.setTypeface(TypefaceProvider.getInstance().regular);
                final TextView textView2 = (TextView)inflate2.findViewById(R.id.tv_item_dialog_challente_game_resume_question_points_user_opponent_points);
                textView2.setTypeface(TypefaceProvider.getInstance().regular);
                final TextView textView3 = (TextView)inflate2.findViewById(R.id.tv_item_dialog_challente_game_resume_question_points_question);
                textView3.setTypeface(TypefaceProvider.getInstance().condensedBold);
                textView3.setTextColor(-1);
                int color3;
                // Positive values get a leading plus, so 5 shows as +5 and 0 shows without a sign.
                if (n != null) {
                    textView.setText(String.format("%s%s", (n > 0) ? "+" : "", ScoreFormatter.format(this.context, n)));
                }
                else {
                    textView.setText("-");
                }
                // The question badge is colorOk when the creator scored more and colorError when
                // they scored less. It is colorTie when the values are equal or when either is
                // missing.
                if (n == null || n2 == null) {
                    color3 = this.getResources().getColor(R.color.colorTie);
                    textView2.setText("-");
                }
                else {
                    if (n > n2) {
                        color3 = this.getResources().getColor(R.color.colorOk);
                    }
                    else {
                        if (n2 > n) {
                            color3 = this.getResources().getColor(R.color.colorError);
                        }
                        else {
                            color3 = this.getResources().getColor(R.color.colorTie);
                        }
                    }
                    textView2.setText(String.format("%s%s", (n2 > 0) ? "+" : "", ScoreFormatter.format(this.context, n2)));
                }
                textView3.setBackground(DrawableFactory.createStrokedSelector(color3, 10, 300));
                textView3.setText(String.valueOf(j + 1));
                // Rows alternate: even indexes (rows 1, 3, ...) use colorDividerRanking and odd
                // indexes use white.
                if (j % 2 == 0) {
                    inflate2.setBackgroundColor(this.getResources().getColor(R.color.colorDividerRanking));
                }
                else {
                    inflate2.setBackgroundColor(-1);
                }
                this.resumeContainer.addView(inflate2);
            }
        }
        return inflate;
    }

    @Override
    public final void onDismiss(final DialogInterface dialogInterface) {
        // The base class handles the dismissal first; onDismissed is then called only when a
        // listener is set.
        super.onDismiss(dialogInterface);
        final GameResultHandler resultListener = this.resultListener;
        if (resultListener != null) {
            resultListener.onDismissed();
        }
    }
}
