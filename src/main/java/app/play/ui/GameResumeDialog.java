/*
 * Builds a results summary AlertDialog after a test or a game. Test content shows the formatted
 * grade and colors the header, accept button and center panel red or green, depending on whether
 * the score falls below the content's minimum qualification. Other content shows the category name
 * and image in the shared theme color. Both paths then set the circular progress to correct
 * answers over correct plus incorrect, the signed points text with a color for gain, loss or zero,
 * and the two counts. The close image and accept button get listeners holding this object, and the
 * built dialog is left for the caller to show.
 */
package app.play.ui;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import app.json.Callback;
import app.model.ColorEntity;
import model2.Content;
import app.model.GameResult;
import app.model.QuizSettings;
import app.ui.DrawableFactory;
import app.ui.ImageLoader;
import app.ui.Strings;
import app.ui.TypefaceProvider;
import app.util2.ScoreFormatter;

import com.zenmeren.wikiquiz.custom.CircularProgressBar;
import com.zenmeren.wikiquiz.play.IndividualGameActivity;
import com.parfois.linky.R;

public final class GameResumeDialog {
    /**
     * Not assigned or called anywhere in this class; any value comes from outside.
     */
    public Callback resumeCallback;

    /**
     * The listeners made earlier receive this object rather than the dialog, since the dialog is
     * only created at the end of the constructor.
     */
    public final AlertDialog dialog;

    public GameResumeDialog(IndividualGameActivity activity, Content content, GameResult gameResult) {

        // Shared color instance, whose colors are used only on the game branch.
        ColorEntity color = ColorEntity.findInstance();


        LayoutInflater inflater = LayoutInflater.from(activity);
        // Inflated with no parent because the view is handed to the AlertDialog builder at the
        // end.
        View dialogView = inflater.inflate(R.layout.dialog_documentation_game_resume, null);


        //Cerrar panel
        ((ImageView) dialogView.findViewById(R.id.img_dialog_individual_game_resume_close))
                .setOnClickListener(new ConfirmDialogCancelListener(this));

        // Header container whose background is set below to the fail, pass or theme color.
        ViewGroup container = dialogView.findViewById(R.id.container_dialog_header);

        //encabezado game result
        TextView title = dialogView.findViewById(R.id.tv_dialog_individual_game_resume_title);
        title.setTypeface(TypefaceProvider.getInstance().medium);
        TextView subtitle = dialogView.findViewById(R.id.tv_dialog_individual_game_resume_subtitle);
        subtitle.setTypeface(TypefaceProvider.getInstance().light);

        //encabezado quiz test result
        TextView second_subtitle = dialogView.findViewById(R.id.tv_dialog_individual_game_resume_subtitle2);
        second_subtitle.setTypeface(TypefaceProvider.getInstance().light);

        TextView third_subtitle = dialogView.findViewById(R.id.tv_dialog_individual_game_resume_subtitle3);
        third_subtitle.setTypeface(TypefaceProvider.getInstance().light);
        // Made visible here; the test branch fills it with the name and label, and the game branch
        // hides it again.
        third_subtitle.setVisibility(View.VISIBLE);


        // Ring showing correct answers against the total, filled in after the branch.
        CircularProgressBar progess_dialog = dialogView.findViewById(R.id.circular_progress_dialog_individual_game_resume);
        final ViewGroup container_dialog_center = dialogView.findViewById(R.id.container_dialog_individual_game_resume_center);
        ImageView img_category = dialogView.findViewById(R.id.img_dialog_individual_game_resume_category);
        TextView tv_category_name = dialogView.findViewById(R.id.tv_dialog_individual_game_resume_category_name);
        tv_category_name.setTypeface(TypefaceProvider.getInstance().condensedRegular);

        TextView tvGrade = dialogView.findViewById(R.id.tv_dialog_individual_game_resume_grade);
        tvGrade.setTypeface(TypefaceProvider.getInstance().condensedItalic);

        TextView tv_points = dialogView.findViewById(R.id.tv_dialog_individual_game_resume_points);
        tv_points.setTypeface(TypefaceProvider.getInstance().condensedRegular);



        ((ImageView) dialogView.findViewById(R.id.img_dialog_individual_game_resume_correct))
                .setBackground(DrawableFactory.createStrokedSelector(activity.getResources().getColor(R.color.colorOk), 10, 300));
        TextView tv_correct = dialogView.findViewById(R.id.tv_dialog_individual_game_resume_correct);
        tv_correct.setTypeface(TypefaceProvider.getInstance().condensedRegular);
        tv_correct.setText(Strings.getString(R.string.TR_ACIERTOS));
        TextView tv_correctCant = dialogView.findViewById(R.id.tv_dialog_individual_game_resume_correct_cant);
        tv_correctCant.setTypeface(TypefaceProvider.getInstance().condensedBold);

        ((ImageView) dialogView.findViewById(R.id.img_dialog_individual_game_resume_error))
                .setBackground(DrawableFactory.createStrokedSelector(activity.getResources().getColor(R.color.colorError), 10, 300));
        TextView tv_error = dialogView.findViewById(R.id.tv_dialog_individual_game_resume_error);
        tv_error.setTypeface(TypefaceProvider.getInstance().condensedRegular);
        tv_error.setText(Strings.getString(R.string.TR_FALLOS));
        TextView tv_errorCant = dialogView.findViewById(R.id.tv_dialog_individual_game_resume_error_cant);
        tv_errorCant.setTypeface(TypefaceProvider.getInstance().condensedBold);

        Button aceptar = dialogView.findViewById(R.id.btn_dialog_individual_game_resume_accept);
        aceptar.setTypeface(TypefaceProvider.getInstance().medium);
        aceptar.setText(Strings.getString(R.string.TR_ACEPTAR));
        aceptar.setOnClickListener(new ConfirmDialogDismissListener(this));

        // A test hides the second subtitle and the category name and image and shows the grade; a
        // game hides the third subtitle and the grade and shows the category name and image
        // instead.
        if (content.isTest()) {
            //Si es test ocultamos la categoría y mostramos la nota
            third_subtitle.setText(content.getName() + " (" + content.getLabel() + ")");

            second_subtitle.setVisibility(View.GONE);
            aceptar.setTextColor(Color.WHITE);
            tv_category_name.setVisibility(View.GONE);
            img_category.setVisibility(View.GONE);
            tvGrade.setText(ScoreFormatter.formatScore(activity, gameResult.getScore()));
            tvGrade.setTextColor(Color.WHITE);
            tvGrade.setVisibility(View.VISIBLE);


            // The pass mark is read as a Double from the content's minimum qualification column.
            // Only a score strictly below it fails, so 5.0 against a minimum of 5.0 takes the
            // approved branch.
            if (gameResult.getScore() < (Double) content.values.get(content.keys.minimumQualificationColumn)) {
                //si suspendió
                container.setBackgroundColor(activity.getResources().getColor(R.color.colorError));
                title.setText(Strings.getString(R.string.TR_TITULO_ALERTA_ERROR));
                subtitle.setText(Strings.getString(R.string.TR_HAS_SUSPENDIDO_EL_TEST));

                container.setBackgroundColor(activity.getResources().getColor(R.color.colorError));
                aceptar.setBackground(DrawableFactory.createStrokedSelector(activity.getResources().getColor(R.color.colorError), 10, 300));
                container_dialog_center.setBackground(DrawableFactory.createSelector(activity.getResources().getColor(R.color.colorError), Color.WHITE, 16, 300));
            } else {
                //si aprobó
                container.setBackgroundColor(activity.getResources().getColor(R.color.colorOk));
                title.setText(Strings.getString(R.string.TR_ENHORABUENA));
                subtitle.setText(Strings.getString(R.string.TR_HAS_APROBADO_EL_TEST));

                container.setBackgroundColor(activity.getResources().getColor(R.color.colorOk));
                aceptar.setBackground(DrawableFactory.createStrokedSelector(activity.getResources().getColor(R.color.colorOk), 10, 300));
                container_dialog_center.setBackground(DrawableFactory.createSelector(activity.getResources().getColor(R.color.colorOk), Color.WHITE, 16, 300));
            }
        } else {
            //juego
            container.setBackgroundColor(color.getColorInt());
            title.setText(Strings.getString(R.string.TR_RESUMEN));
            subtitle.setText(Strings.getString(R.string.TR_REVISA_LOS_RESULTADOS_QUE_HAS_CONSEGUIDO));
            // The accept text uses the theme's seventh color over the stroked theme-colored
            // background set below.
            aceptar.setTextColor(color.getSeventhColorInt());

            third_subtitle.setVisibility(View.GONE);

            tv_category_name.setText(content.getName());
            // The category image is loaded into img_category from the content's image URL.
            ImageLoader.getInstance().load(img_category, content.getImageUrl());
            tvGrade.setVisibility(View.GONE);
            container.setBackgroundColor(color.getColorInt());
            aceptar.setBackground(DrawableFactory.createStrokedSelector(color.getColorInt(), 10, 300));
            container_dialog_center.setBackground(DrawableFactory.createSelector(color.getColorInt(), Color.WHITE, 16, 300));
        }


        // The total is correct plus the incorrect answers column cast to Long: 7 correct and 3
        // incorrect give 10, so the ring shows 7 of 10.
        long correctCount = gameResult.getCorrectCount();

        long total = correctCount
                + (Long) gameResult.values.get(gameResult.resumeTable.incorrectAnswers);

        // Both the maximum and the progress are narrowed to int for the progress bar.
        progess_dialog.setMax((int) total);
        progess_dialog.setProgress(gameResult.getCorrectCount().intValue());


        // Only positive points get an added plus sign; zero and negative values get none from this
        // code.
        StringBuilder sb = new StringBuilder();
        if (gameResult.getPoints() > 0) {
            sb.append("+");
        }
        // Formats with the device configuration locale and the points template, filled with the
        // formatted points, so 12 points becomes the plus sign followed by the template holding
        // the formatted 12.
        sb.append(String.format(activity.getResources().getConfiguration().locale,
                Strings.getFormattedString(R.string.TR_X_PUNTOS), ScoreFormatter.formatPoints(activity, gameResult.getPoints())));

        tv_points.setText(sb.toString());
        // The color follows the sign of the points: ok color for a gain, error color for a loss,
        // tie color for exactly zero.
        if (gameResult.getPoints() > 0) {
            tv_points.setTextColor(activity.getResources().getColor(R.color.colorOk));
        } else if (gameResult.getPoints() < 0) {
            tv_points.setTextColor(activity.getResources().getColor(R.color.colorError));
        } else {
            tv_points.setTextColor(activity.getResources().getColor(R.color.colorTie));
        }

        // When scoring is enabled globally and the content is scored, a test whose score is
        // exactly zero has its points text and color replaced with zero points in the error color,
        // overriding what was set above.
        if (QuizSettings.getInstance().isScoringEnabled() && content.isScored()) {
            if (content.isTest() && gameResult.getScore() == 0d) {
                tv_points.setText(String.format(Strings.getFormattedString(R.string.TR_X_PUNTOS), 0));
                tv_points.setTextColor(activity.getResources().getColor(R.color.colorError));
            }
        }

        tv_correctCant.setText(String.valueOf(gameResult.getCorrectCount()));
        // The same incorrect answers value that was added into the total above.
        long questionsCounts =
                (Long) gameResult.values.get(gameResult.resumeTable.incorrectAnswers);


        // The error count shows the incorrect answers value, the same number added to the correct
        // count for the progress maximum.
        tv_errorCant.setText(String.valueOf(questionsCounts));

        // The builder uses AlertDialogTheme; the dialog is only created here, not shown.
        AlertDialog.Builder builder =
                new AlertDialog.Builder(activity, R.style.AlertDialogTheme);
        builder.setView(dialogView);
        dialog = builder.create();
        // Neither outside taps nor the back button can cancel it.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
    }
}
