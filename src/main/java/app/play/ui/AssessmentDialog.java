/*
 * Builds the notice shown before an assessment in an individual game. It inflates
 * dialog_assessment_game, colours the header, texts and buttons from ColorEntity, and sets
 * TypefaceProvider fonts and translated strings. It also shows the estimated duration from
 * QuizSettings. The AlertDialog cannot be cancelled, so it closes only through its close icon or
 * accept button. The listeners on those read the game and callback fields, which callers set after
 * construction, and showAlert decides whether the alert block is visible.
 */
package app.play.ui;

import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.zenmeren.wikiquiz.play.IndividualGameActivity;
import com.parfois.linky.R;

import app.dialog.DocumentationGameDialog;
import app.json.Callback;
import app.model.ColorEntity;
import app.model.QuizSettings;
import app.ui.DrawableFactory;
import app.ui.ImageLoader2;
import app.ui.Strings;
import app.ui.TypefaceProvider;

public final class AssessmentDialog {
    /**
     * When set, the close button runs callback and the accept button calls loadQuestionData; when
     * left null, both buttons only dismiss.
     */
    public DocumentationGameDialog.DocumentationGameListener game;
    /**
     * Run by the close button, but only when game is also set.
     */
    public Callback callback;
    /**
     * Built at the end of the constructor and dismissed by both button listeners.
     */
    public final AlertDialog dialog;

    public AssessmentDialog(IndividualGameActivity activity, boolean showAlert) {
        ColorEntity colorEntity = ColorEntity.findInstance();
        LayoutInflater layoutInflater = LayoutInflater.from(activity);
        // Inflated with no parent because the AlertDialog supplies the container through setView.
        View v = layoutInflater.inflate(R.layout.dialog_assessment_game, null);

        ((ImageView) v.findViewById(R.id.img_dialog_documentation_game_close)).setOnClickListener(new AssessmentDialogCloseListener(this));

        ((ViewGroup) v.findViewById(R.id.container_dialog_documentation_game_header)).setBackgroundColor(colorEntity.getColorInt());

        TextView titleView = (TextView) v.findViewById(R.id.tv_dialog_documentation_game_title);
        titleView.setTypeface(TypefaceProvider.getInstance().medium);
        titleView.setTextColor(colorEntity.getSeventhColorInt());
        TextView subtitleView = (TextView) v.findViewById(R.id.tv_dialog_documentation_game_subtitle1);
        subtitleView.setTypeface(TypefaceProvider.getInstance().light);
        subtitleView.setTextColor(colorEntity.getSeventhColorInt());
        TextView durationLabelView = (TextView) v.findViewById(R.id.tv_estimated_duration_label);
        durationLabelView.setTypeface(TypefaceProvider.getInstance().condensedBoldItalic);
        durationLabelView.setTextColor(colorEntity.getColorInt());
        TextView durationValueView = (TextView) v.findViewById(R.id.tv_estimated_duration_value);
        durationValueView.setTypeface(TypefaceProvider.getInstance().condensedBold);
        durationValueView.setTextColor(colorEntity.getColorInt());
        TextView minutesLabelView = (TextView) v.findViewById(R.id.tv_estimated_duration_minutes_label);
        minutesLabelView.setTypeface(TypefaceProvider.getInstance().condensedBold);
        minutesLabelView.setTextColor(colorEntity.getColorInt());
        TextView alertView = (TextView) v.findViewById(R.id.tv_assessment_alert);
        alertView.setTypeface(TypefaceProvider.getInstance().condensedBold);
        alertView.setTextColor(colorEntity.getColorInt());
        TextView triesInfoView = (TextView) v.findViewById(R.id.tv_assessment_tries_info);
        triesInfoView.setTypeface(TypefaceProvider.getInstance().medium);
        triesInfoView.setTextColor(colorEntity.getColorInt());
        ViewGroup viewGroup = (ViewGroup) v.findViewById(R.id.container_dialog_assessment_category);

        // The category image is loaded by the key ASSESSMENT_ICON rather than by a resource id.
        ImageLoader2.loadImage((ImageView) v.findViewById(R.id.img_dialog_documentation_assessment_category), "ASSESSMENT_ICON");

        ((ImageView) v.findViewById(R.id.iv_external_circle)).setColorFilter(new PorterDuffColorFilter(activity.getResources().getColor(R.color.colorTextWhiteTrans), PorterDuff.Mode.SRC_IN));
        ImageView imageView = (ImageView) v.findViewById(R.id.iv_middle_circle);

        // GONE removes the alert block from the layout entirely when showAlert is false.
        v.findViewById(R.id.container_alert).setVisibility(showAlert ? View.VISIBLE : View.GONE);

        Button acceptButton = (Button) v.findViewById(R.id.btn_dialog_individual_game_resume_accept);
        acceptButton.setTypeface(TypefaceProvider.getInstance().medium);
        acceptButton.setText(Strings.getString(R.string.TR_ACEPTAR));
        acceptButton.setTextColor(colorEntity.getSeventhColorInt());
        acceptButton.setBackground(DrawableFactory.createStrokedSelector(colorEntity.getColorInt(), 10, 300));
        acceptButton.setOnClickListener(new AssessmentDialogResumeListener(this));
        titleView.setText(Strings.getString(R.string.TR_ATENCION));
        subtitleView.setText(Strings.getString(R.string.TR_VAS_A_REALIZAR_EL_CUESTIONARIO));
        durationLabelView.setText(Strings.getString(R.string.TR_DURACION_ESTIMADA));
        QuizSettings quizSettings = QuizSettings.getInstance();
        // The duration is read from the QuizSettings values by the schema's estimatedGameDuration
        // key and cast to Integer. A missing entry throws NullPointerException on intValue, and a
        // non-Integer value throws ClassCastException.
        durationValueView.setText(Integer.toString(((Integer) quizSettings.values.get(quizSettings.schema.estimatedGameDuration)).intValue()));
        minutesLabelView.setText(Strings.getString(R.string.TR_MINUTOS));
        triesInfoView.setText(Strings.getString(R.string.TR_RECUERDA_HAY_QUE_REALIZAR_EL_CUESTIONARIO));
        alertView.setText(Strings.getString(R.string.TR_HEMOS_DETECTADO));
        // -1 is opaque white, which overrides the colour given to alertView earlier.
        alertView.setTextColor(-1);

        imageView.setBackground(DrawableFactory.createSelector(colorEntity.getColorInt(), 0, 0, 315));
        viewGroup.setBackground(DrawableFactory.createSelector(colorEntity.getColorInt(), -1, 10, 300));

        AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.AlertDialogTheme);
        builder.setView(v);
        dialog = builder.create();

        // With both flags off, back presses and outside touches leave the dialog open, so the two
        // button listeners are the only way out.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
    }
}
