/*
 * Builds a modal level summary dialog in two variants, chosen by the constructor used. One rates a
 * course session by the share of questions answered; the other reports the points won in a quiz
 * game. Both take their views from the inherited contentView, style them with the ColorEntity
 * theme color and the TypefaceProvider fonts, and fill texts through Strings. The dialog cannot be
 * cancelled by an outside touch or by back, so its styled button is the only way out: it dismisses
 * the dialog and then calls the inherited callback's onDone if one is set.
 */
package app.pathdetail.handlers;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.dialog.RoundBaseDialog;

import app.model.ColorEntity;
import app.model.GameSessionRecord;
import app.model.QuizGame;
import app.model.QuizResult;

import app.ui.DrawableFactory;
import app.ui.Strings;
import app.ui.TypefaceProvider;

import com.parfois.linky.R;

public final class LevelDialog extends RoundBaseDialog {

    /**
     * Constructor
     *
     * @param context activity context
     * @param record  game session record
     */
    @SuppressLint("ValidFragment")
    public LevelDialog(final Context context, GameSessionRecord record) {
        super(context, null);

        final ImageView icon1 = (ImageView) contentView.findViewById(R.id.icon1);
        final ImageView icon2 = (ImageView) contentView.findViewById(R.id.icon2);
        final ImageView icon3 = (ImageView) contentView.findViewById(R.id.icon3);
        final TextView step1 = (TextView) contentView.findViewById(R.id.iv_step_1);
        final TextView step2 = (TextView) contentView.findViewById(R.id.iv_step_2);

        // Set background tint
        {
            // One checkbox tint list is shared by both step markers.
            final ColorStateList list = DrawableFactory.createCheckboxTint();
            step1.setBackgroundTintList(list);
            step2.setBackgroundTintList(list);
        }

        step1.setTypeface(TypefaceProvider.getInstance().getBold());
        step2.setTypeface(TypefaceProvider.getInstance().getBold());
        step1.setTextColor(ColorEntity.findInstance().getColorInt());
        step2.setTextColor(ColorEntity.findInstance().getColorInt());

        // Get texts
        final TextView tvLevelIs = (TextView) contentView.findViewById(R.id.tv_level_is);
        final TextView tvMark = (TextView) contentView.findViewById(R.id.tv_mark);
        final TextView tvAchieved = (TextView) contentView.findViewById(R.id.tv_achieved);
        final TextView tvStep1 = (TextView) contentView.findViewById(R.id.tv_step_1);
        final TextView tvStep2 = (TextView) contentView.findViewById(R.id.tv_step_2);
        final TextView tvPoints = (TextView) contentView.findViewById(R.id.tv_points);

        tvPoints.setTextColor(ColorEntity.findInstance().getColorInt());
        tvPoints.setBackground(DrawableFactory.createSelector(Color.TRANSPARENT, ColorEntity.findInstance().getColorInt(), 5, 300));
        // Dismiss runs before the callback, so onDone runs with the dialog already closed.
        tvPoints.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Close dialog
                LevelDialog.this.dismiss();

                // Dialog callback
                if (LevelDialog.this.callback != null) {
                    LevelDialog.this.callback.onDone();
                }
            }
        });

        // Set fonts
        tvLevelIs.setTypeface(TypefaceProvider.getInstance().getBold());
        tvMark.setTypeface(TypefaceProvider.getInstance().black);
        tvAchieved.setTypeface(TypefaceProvider.getInstance().getBold());
        tvStep1.setTypeface(TypefaceProvider.getInstance().regular);
        tvStep2.setTypeface(TypefaceProvider.getInstance().regular);
        tvPoints.setTypeface(TypefaceProvider.getInstance().getBold());

        // Set texts
        tvLevelIs.setText(Strings.getString(R.string.TR_TU_NIVEL_ACTUAL_ES));
        tvStep1.setText(Strings.getString(R.string.TR_TIENES_QUE_COMPLETAR_EL_CURSO));
        tvStep2.setText(Strings.getString(R.string.TR_DESBLOQUEARAS_EL_TEST_FINAL));
        tvPoints.setText(Strings.getString(R.string.TR_ACEPTAR));

        // Points come from getId2 of the latest game. The total comes from that result's values,
        // keyed by its schema's totalQuestions column, and the long cast requires that value to be
        // a boxed Long.
        long points = record.getLatestGame().getId2();
        QuizResult result = record.getLatestGame();
        long totalQuestions = (long) result.values.get(result.schema.totalQuestions);
        // Float division gives the answered share, and the int cast truncates toward zero.
        // Example: 8 of 10 gives 80 (advanced), 5 of 10 gives 50 (medium), and 3 of 10 gives 30,
        // which fails the strict greater-than-30 test and lands in the low band. A zero total
        // makes the division Infinity or NaN, which the cast turns into Integer.MAX_VALUE or 0.
        float score = (float) points / (float) totalQuestions;
        int numberPercentage = (int) (score * 100);

        // Each band tints one of the three icons with the theme color: icon3 for 70 and up, icon2
        // for 31 to 69, and icon1 for 30 and below.
        if (numberPercentage >= 70) {
            tvAchieved.setText(Strings.getString(R.string.TR_TIENES_LOS_CONCEPTOS_CLAROS));
            icon3.setColorFilter(new PorterDuffColorFilter(ColorEntity.findInstance().getColorInt(), PorterDuff.Mode.SRC_IN));
            tvMark.setText(Strings.getString(R.string.TR_AVANZADO));
        } else if (numberPercentage > 30) {
            tvAchieved.setText(Strings.getString(R.string.TR_CONOCES_LOS_CONCEPTOS_GENERALES));
            icon2.setColorFilter(new PorterDuffColorFilter(ColorEntity.findInstance().getColorInt(), PorterDuff.Mode.SRC_IN));
            tvMark.setText(Strings.getString(R.string.TR_MEDIO));
        } else {
            tvAchieved.setText(Strings.getString(R.string.TR_ESTAS_DANDO_TUS_PRIMEROS_PASOS));
            icon1.setColorFilter(new PorterDuffColorFilter(ColorEntity.findInstance().getColorInt(), PorterDuff.Mode.SRC_IN));
            tvMark.setText(Strings.getString(R.string.TR_BAJO));
        }

        this.dialog.setCanceledOnTouchOutside(false);
        this.dialog.setCancelable(false);
    }

    /**
     * Quiz game level dialog
     */
    @SuppressLint("ValidFragment")
    public LevelDialog(final Context context, QuizGame quizGame) {
        // Quiz variant. Views and styling follow the session variant, but the button is tv_accept
        // and the texts report the points of the latest game.
        super(context, null);

        final ImageView icon1 = (ImageView) contentView.findViewById(R.id.icon1);
        final TextView step1 = (TextView) contentView.findViewById(R.id.iv_step_1);
        final TextView step2 = (TextView) contentView.findViewById(R.id.iv_step_2);

        // Set background tint
        {
            final ColorStateList list = DrawableFactory.createCheckboxTint();
            step1.setBackgroundTintList(list);
            step2.setBackgroundTintList(list);
        }

        step1.setTypeface(TypefaceProvider.getInstance().getBold());
        step2.setTypeface(TypefaceProvider.getInstance().getBold());
        step1.setTextColor(ColorEntity.findInstance().getColorInt());
        step2.setTextColor(ColorEntity.findInstance().getColorInt());

        // Get texts
        final TextView tvLevelIs = (TextView) contentView.findViewById(R.id.tv_level_is);
        final TextView tvMark = (TextView) contentView.findViewById(R.id.tv_mark);
        final TextView tvAchieved = (TextView) contentView.findViewById(R.id.tv_achieved);
        final TextView tvStep1 = (TextView) contentView.findViewById(R.id.tv_step_1);
        final TextView tvStep2 = (TextView) contentView.findViewById(R.id.tv_step_2);
        final TextView tvAccept = (TextView) contentView.findViewById(R.id.tv_accept);

        tvAccept.setTextColor(ColorEntity.findInstance().getColorInt());
        tvAccept.setBackground(DrawableFactory.createSelector(Color.TRANSPARENT, ColorEntity.findInstance().getColorInt(), 5, 300));
        tvAccept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Close dialog
                LevelDialog.this.dismiss();

                // Dialog callback
                if (LevelDialog.this.callback != null) {
                    LevelDialog.this.callback.onDone();
                }
            }
        });

        // Set fonts
        tvLevelIs.setTypeface(TypefaceProvider.getInstance().getBold());
        tvMark.setTypeface(TypefaceProvider.getInstance().black);
        tvAchieved.setTypeface(TypefaceProvider.getInstance().getBold());
        tvStep1.setTypeface(TypefaceProvider.getInstance().regular);
        tvStep2.setTypeface(TypefaceProvider.getInstance().regular);
        tvAccept.setTypeface(TypefaceProvider.getInstance().getBold());

        // Set texts
        tvLevelIs.setText(Strings.getString(R.string.TR_TU_NIVEL_ACTUAL_ES));
        tvStep1.setText(Strings.getString(R.string.TR_TIENES_QUE_COMPLETAR_EL_CURSO));
        tvAccept.setText(Strings.getString(R.string.TR_ACEPTAR));
        // points is a long, so the translated strings need a specifier such as %d that accepts it.
        // A mismatch throws, and the exception is caught and printed so the rest of the setup
        // still runs; a text not set by then keeps its layout value.
        long points = quizGame.getLatestGame().getCount();
        try {
            tvAchieved.setText(String.format(Strings.getString(R.string.TR_SIGUE_SUBIENDO_POSICIONES), points));
            tvStep2.setText(String.format(Strings.getString(R.string.TR_ACABAS_DE_CONSEGUIR_TUS_PRIMEROS_PUNTOS), points));
        } catch (Exception e) {
            e.printStackTrace();
        }
        ImageView icon = (ImageView) contentView.findViewById(R.id.icon);
        TextView textPoint = (TextView) contentView.findViewById(R.id.tv_points);
        ImageView imagePoint = (ImageView )contentView.findViewById(R.id.icon_points);
        // A positive count shows the up arrow in colorOk. Zero or a negative count takes the error
        // branch, with the down arrow and colorError.
        if(quizGame.getLatestGame().getCount() > 0){
            int numbersQuestions = quizGame.getNumberOfQuestions();
            // Maximum score is the per-question points value times the number of questions. The
            // int cast requires that value to be a boxed Integer.
            int maximumScore = (int) quizGame.values.get(quizGame.columns.questionPointsColumn ) * numbersQuestions;
            double maximumVariationScore = 0.8;
            imagePoint.setImageDrawable(context.getResources().getDrawable(R.drawable.ico_content_app_game_up));
            textPoint.setTextColor(context.getResources().getColor(R.color.colorOk));
            // The count must be strictly above 80 percent of the maximum. Example: 2 points per
            // question over 10 questions gives 20 and a threshold of 16.0, so 17 shows the
            // incredible mark and 16 the good one.
            if((maximumScore * maximumVariationScore ) < quizGame.getLatestGame().getCount()) {
                tvMark.setText(Strings.getString(R.string.TR_INCREIBLE));
                icon.setImageDrawable(context.getResources().getDrawable(R.drawable.ico_content_app_game_incredible));
            }else{
                tvMark.setText(Strings.getString(R.string.TR_BIEN));
                icon.setImageDrawable(context.getResources().getDrawable(R.drawable.ico_content_app_game_good));
            }
        }else {
            // A failure while loading these resources is caught and printed, and the dialog keeps
            // whatever was set before the failure.
            try {
                textPoint.setTextColor(context.getResources().getColor(R.color.colorError));
                imagePoint.setImageDrawable(context.getResources().getDrawable(R.drawable.ico_content_app_game_down));
                tvMark.setText(Strings.getString(R.string.TR_TITULO_ALERTA_ERROR));
                icon.setImageDrawable(context.getResources().getDrawable(R.drawable.ico_content_app_game_ups));
            } catch (Exception e){
                e.printStackTrace();
            }
        }

        this.dialog.setCanceledOnTouchOutside(false);
        this.dialog.setCancelable(false);
    }

    @Override
    public final int getLayoutId() {
        // Returns the shared static layoutResId, which stays 0 until some code assigns it. Both
        // variants use this one value.
        return LevelDialog.layoutResId;
    }

    /** Layout Id */
    public static int layoutResId;

}
