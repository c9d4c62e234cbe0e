/*
 * Builds the end-of-game result dialog for a quiz game. It shows the latest game's count as points
 * and picks a mark from the latest game's score. A positive score gets the up icon and green
 * points, with the incredible mark when the score beats 80% of questions times points per question
 * and the good mark otherwise. A zero or negative score gets the error mark and icons. The dialog
 * cannot be dismissed by tapping outside it or by pressing back.
 */
package app.play.ui;

import android.annotation.SuppressLint;
import android.widget.ImageView;
import android.widget.TextView;

import app.dialog.RoundBaseDialog;
import app.model.QuizGame;
import app.ui.Strings;
import app.ui.TypefaceProvider;

import com.zenmeren.wikiquiz.play.IndividualGameActivity;
import com.parfois.linky.R;

/**
 * Dialogo llamado tras finalizar un juego en una categoría path
 */

public final class GameResultDialog extends RoundBaseDialog {


    @SuppressLint("ValidFragment")
    public GameResultDialog(final IndividualGameActivity activity, final QuizGame document) {
        super(activity);


        ImageView icon = contentView.findViewById(R.id.icon);
        TextView mark = contentView.findViewById(R.id.tv_mark);
        TextView achieved = contentView.findViewById(R.id.tv_achieved);
        TextView points = contentView.findViewById(R.id.tv_points);
        ImageView iconPoints = contentView.findViewById(R.id.icon_points);


        mark.setTypeface(TypefaceProvider.getInstance().black);
        achieved.setTypeface(TypefaceProvider.getInstance().regular);
        points.setTypeface(TypefaceProvider.getInstance().black);

        achieved.setText(Strings.getString(R.string.TR_HAS_CONSEGUIDO));
        // The points text uses getCount from the latest game, while the mark below is judged on
        // getScore.
        long res = document.getLatestGame().getCount();
        String resultadoPuntos = String.format(Strings.getString(R.string.TR_X_PUNTOS), res);
        points.setText(resultadoPuntos);
        if (document.getLatestGame().getScore() > 0) {
            int totalQuestions = document.getQuestionCount();
            int questionPoints = (int) document.values.get(document.columns.questionPointsColumn);
            // The maximum possible points, for example 10 questions at 5 points each gives 50.
            int maximumPoints = totalQuestions * questionPoints;
            iconPoints.setImageDrawable(activity.getResources().getDrawable(R.drawable.ico_content_app_game_up));
            points.setTextColor(activity.getResources().getColor(R.color.colorOk));
            // The threshold is 80% of that maximum: with a maximum of 50 the score must exceed 40
            // for the incredible mark, and exactly 40 still gets the good mark.
            double eightyPercentMaxPoints = maximumPoints * 0.80;
            if (eightyPercentMaxPoints < document.getLatestGame().getScore()) {
                //Resultado: INCREIBLE
                mark.setText(Strings.getString(R.string.TR_INCREIBLE));
                icon.setImageDrawable(activity.getResources().getDrawable(R.drawable.ico_content_app_game_incredible));
            } else {
                //Resultado: Bien
                mark.setText(Strings.getString(R.string.TR_BIEN));
                icon.setImageDrawable(activity.getResources().getDrawable(R.drawable.ico_content_app_game_good));
            }
        } else {
            // A score of exactly zero also lands here, not only negative scores.
            points.setTextColor(activity.getResources().getColor(R.color.colorError));
            iconPoints.setImageDrawable(activity.getResources().getDrawable(R.drawable.ico_content_app_game_down));
            mark.setText(Strings.getString(R.string.TR_TITULO_ALERTA_ERROR));
            icon.setImageDrawable(activity.getResources().getDrawable(R.drawable.ico_content_app_game_ups));
        }

        // Together with the next call this blocks outside taps and back-button cancel, so the
        // dialog stays until closed another way.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
    }

    @Override
    public final int getLayoutId() {
        return R.layout.dialog_game_result_path;
    }
}
