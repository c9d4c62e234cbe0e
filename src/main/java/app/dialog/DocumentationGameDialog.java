/*
 * Builds a non-cancellable alert dialog that tells the user about a documentation test before it
 * starts: title, content title and label, minimum grade, points for passing and tries left. The
 * constructor does all the work. It inflates the layout, colours and sets fonts on each view from
 * the shared ColorEntity, fills the texts from the Content and creates the dialog. The close icon
 * and accept button get listeners that hold this object, so they reach dialog, listener and
 * callback through it. Nothing is shown here; dialog has to be shown from outside.
 */
package app.dialog;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import app.chat.listeners.ActionClickListener;
import app.comments.ActionClickListener2;
import app.json.Callback;
import app.ui.DrawableFactory;
import app.ui.ImageLoader2;
import app.ui.Strings;
import app.ui.TypefaceProvider;
import app.util2.ScoreFormatter;

import com.zenmeren.wikiquiz.custom.CircularProgressBar;
import com.parfois.linky.R;

import app.model.ColorEntity;
import model2.Content;

public final class DocumentationGameDialog {

    /**
     * Stays null when no ColorEntity is found, because the constructor returns before creating it.
     */
    public AlertDialog dialog;
    /**
     * Neither this field nor callback is assigned in this class, so both start null.
     */
    public DocumentationGameListener listener;
    public Callback callback;

    public DocumentationGameDialog(final Context context, final Content content) {
        View contentView;
        final ColorEntity colors = ColorEntity.findInstance();
        final LayoutInflater layoutInflater = LayoutInflater.from(context);
        contentView = layoutInflater.inflate(R.layout.dialog_documentation_game, null);
        // Without colors no view can be styled, so the constructor returns early with the layout
        // inflated but unused and dialog left null.
        if (colors == null) {
            return;
        }
        View completeView;
        TextView tvTitle;
        TextView tvSubTitle1;
        TextView tvSubTitle2;
        TextView tvMinimumQualification;
        TextView tvTextMinimumQualification;
        TextView tvAwardedPoints;
        TextView tvTextAwardedPoints;
        TextView tvLeftTries;
        Button button;
        // completeView is reused for three different views: the close icon, the header container
        // and, further down, the center container.
        completeView = (ImageView) contentView.findViewById(R.id.img_dialog_documentation_game_close);
        completeView.setOnClickListener(new ActionClickListener2(2, this));
        completeView = (ViewGroup) contentView.findViewById(R.id.container_dialog_documentation_game_header);
        completeView.setBackgroundColor(colors.getColorInt());
        tvTitle = (TextView) contentView.findViewById(R.id.tv_dialog_documentation_game_title);
        tvTitle.setTypeface(TypefaceProvider.getInstance().medium);
        tvTitle.setTextColor(colors.getSeventhColorInt());
        tvSubTitle1 = (TextView) contentView.findViewById(R.id.tv_dialog_documentation_game_subtitle1);
        tvSubTitle1.setTypeface(TypefaceProvider.getInstance().light);
        tvSubTitle1.setTextColor(colors.getSeventhColorInt());
        tvSubTitle2 = (TextView) contentView.findViewById(R.id.tv_dialog_documentation_game_subtitle2);
        tvSubTitle2.setTypeface(TypefaceProvider.getInstance().light);
        tvSubTitle2.setTextColor(colors.getSeventhColorInt());
        tvMinimumQualification = (TextView) contentView.findViewById(R.id.tv_dialog_documentation_game_minimum_qualification);
        tvMinimumQualification.setTypeface(TypefaceProvider.getInstance().condensedBoldItalic);
        tvMinimumQualification.setTextColor(colors.getColorInt());
        tvTextMinimumQualification = (TextView) contentView.findViewById(R.id.tv_dialog_documentation_game_text_minimum_qualification);
        tvTextMinimumQualification.setTypeface(TypefaceProvider.getInstance().condensedBold);
        tvTextMinimumQualification.setTextColor(colors.getColorInt());
        tvAwardedPoints = (TextView) contentView.findViewById(R.id.tv_dialog_documentation_game_awarded_points);
        tvAwardedPoints.setTypeface(TypefaceProvider.getInstance().condensedBold);
        tvAwardedPoints.setTextColor(colors.getColorInt());
        tvTextAwardedPoints = (TextView) contentView.findViewById(R.id.tv_dialog_documentation_game_text_awarded_points);
        tvTextAwardedPoints.setTypeface(TypefaceProvider.getInstance().condensedBold);
        tvTextAwardedPoints.setTextColor(colors.getColorInt());
        tvLeftTries = (TextView) contentView.findViewById(R.id.tv_dialog_documentation_game_left_tries);
        tvLeftTries.setTypeface(TypefaceProvider.getInstance().medium);
        tvLeftTries.setTextColor(colors.getColorInt());
        // The colours set here are overridden below. setBackgroundProgressColor is called three
        // times in all and the last call, with white, wins, while the progress colour ends as the
        // theme colour.
        CircularProgressBar circularProgressBar = (CircularProgressBar) contentView.findViewById(R.id.circular_progress_dialog_documentation_game);
        circularProgressBar.setBackgroundProgressColor(context.getResources().getColor(R.color.colorError));
        circularProgressBar.setSecondaryProgress(context.getResources().getColor(R.color.colorTie));
        circularProgressBar.setProgressColor(context.getResources().getColor(R.color.colorOk));
        completeView = (ViewGroup) contentView.findViewById(R.id.container_dialog_documentation_game_center);
        // The category icon is loaded by a fixed key, not from the content.
        ImageLoader2.loadImage((ImageView) contentView.findViewById(R.id.img_dialog_documentation_game_category), "DOCUMENTATION_TEST_ICON");
        button = (Button) contentView.findViewById(R.id.btn_dialog_individual_game_resume_accept);
        button.setTypeface(TypefaceProvider.getInstance().medium);
        button.setText(Strings.getString(R.string.TR_ACEPTAR));
        button.setTextColor(colors.getSeventhColorInt());
        button.setBackground(DrawableFactory.createStrokedSelector(colors.getColorInt(), 10, 300));
        button.setOnClickListener(new ActionClickListener(4, this));
        tvTitle.setText(Strings.getString(R.string.TR_ATENCION));
        tvSubTitle1.setText(Strings.getString(R.string.TR_VAS_A_REALIZAR_EL_TEST));
        // Two placeholders: for example, title Quiz and label A produce "Quiz (A)".
        tvSubTitle2.setText(String.format("%s (%s)", content.getTitle(), content.getLabel()));
        // The minimum grade is read from the content's values map under the key held in
        // keys.minimumQualificationColumn and cast to Double. A non-Double value there throws
        // ClassCastException, and a null is passed on as null.
        tvMinimumQualification.setText(ScoreFormatter.formatScore(context, (Double) content.values.get(content.keys.minimumQualificationColumn)));
        tvTextMinimumQualification.setText(Strings.getString(R.string.TR_NOTA_MINIMA));
        tvAwardedPoints.setText(ScoreFormatter.formatPoints(context, content.getPoints()));
        tvTextAwardedPoints.setText(Strings.getString(R.string.TR_PUNTOS_POR_APROBAR));
        // Remaining tries are max minus used; for example, 3 max and 1 used gives 2, which is
        // inserted into the translated pattern.
        tvLeftTries.setText(String.format(Strings.getFormattedString(R.string.TR_X_INTENTOS_RESTANTES), content.getMaxTries() - content.getUsedTries()));
        // With max 100 and progress 100, the ring is always drawn full, whatever the content's
        // state.
        circularProgressBar.setMax(100);
        circularProgressBar.setBackgroundProgressColor(colors.getColorInt());
        circularProgressBar.setProgressColor(colors.getColorInt());
        circularProgressBar.setBackgroundProgressColor(Color.WHITE);
        circularProgressBar.setProgress(100);

        completeView.setBackground(DrawableFactory.createSelector(colors.getColorInt(), Color.WHITE, 16, 300));
        final AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.AlertDialogTheme);
        builder.setView(contentView);
        dialog = builder.create();

        // Back presses and outside touches do not close it; it has to be dismissed in code.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
    }

    /**
     * An empty type that serves only as the type of the listener field.
     */
    public interface DocumentationGameListener {


    }
}
