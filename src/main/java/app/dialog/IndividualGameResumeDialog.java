/*
 * Builds the end-of-game summary dialog for an individual game. It inflates its layout and styles
 * the header, title, points, correct and error rows and the accept button from the theme. It then
 * wraps them in an AlertDialog that back presses and outside touches cannot cancel. The close icon
 * and accept button go through ResumeCloseListener and ResumeAcceptListener, which dismiss the
 * dialog and then call the public listener. Callers fill the public text, image and progress
 * fields and show dialog themselves.
 */
package app.dialog;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.zenmeren.wikiquiz.custom.CircularProgressBar;
import com.zenmeren.wikiquiz.play.IndividualGameActivity;
import com.parfois.linky.R;

import app.json.Callback;
import app.model.ColorEntity;
import app.ui.DrawableFactory;
import app.ui.Strings;
import app.ui.TypefaceProvider;

public final class IndividualGameResumeDialog {

    public AlertDialog dialog;
    public ViewGroup header;
    public TextView  titleView;
    public TextView  subtitleView;
    public CircularProgressBar progressBar;
    public ImageView categoryImage;
    public TextView categoryNameView;
    public TextView pointsView;
    public TextView correctCountView;
    public TextView errorCountView;

    @SuppressLint("InflateParams")
    public IndividualGameResumeDialog(IndividualGameActivity context) {

        // When no theme instance exists, the constructor returns at once and every field,
        // including dialog, stays null. Callers must check dialog before showing it.
        ColorEntity settings = ColorEntity.findInstance();
        if(settings == null) {
            return;
        }

        View view                   = LayoutInflater.from(context).inflate(R.layout.dialog_individual_game_resume, null);
        ImageView iconView          = view.findViewById(R.id.img_dialog_individual_game_resume_close);
        this.titleView              = view.findViewById(R.id.tv_dialog_individual_game_resume_title);
        this.subtitleView           = view.findViewById(R.id.tv_dialog_individual_game_resume_subtitle);
        this.progressBar            = view.findViewById(R.id.circular_progress_dialog_individual_game_resume);
        // Note that header holds the center container. The coloured header bar is the separate
        // container_dialog_header view, coloured below and not kept in a field.
        this.header                 = view.findViewById(R.id.container_dialog_individual_game_resume_center);
        this.categoryImage          = view.findViewById(R.id.img_dialog_individual_game_resume_category);
        this.categoryNameView       = view.findViewById(R.id.tv_dialog_individual_game_resume_category_name);
        this.pointsView             = view.findViewById(R.id.tv_dialog_individual_game_resume_points);

        ImageView successIcon       = view.findViewById(R.id.img_dialog_individual_game_resume_correct);
        TextView successLabel       = view.findViewById(R.id.tv_dialog_individual_game_resume_correct);
        this.correctCountView       = view.findViewById(R.id.tv_dialog_individual_game_resume_correct_cant);

        ImageView errorIcon         = view.findViewById(R.id.img_dialog_individual_game_resume_error);
        TextView errorLabel         = view.findViewById(R.id.tv_dialog_individual_game_resume_error);
        this.errorCountView         = view.findViewById(R.id.tv_dialog_individual_game_resume_error_cant);

        Button acceptBtn            = view.findViewById(R.id.btn_dialog_individual_game_resume_accept);

        // The close icon and the accept button use separate listener classes with the same effect:
        // dismiss, then call listener.onDone if it is set.
        iconView.setOnClickListener(new ResumeCloseListener(this));

        ((ViewGroup)view.findViewById(R.id.container_dialog_header)).setBackgroundColor(settings.getColorInt());

        this.titleView.setTypeface(TypefaceProvider.getInstance().medium);
        this.titleView.setTextColor(settings.getSeventhColorInt());
        this.subtitleView.setTypeface(TypefaceProvider.getInstance().light);
        this.subtitleView.setTextColor(settings.getSeventhColorInt());

        this.categoryNameView.setTypeface(TypefaceProvider.getInstance().condensedRegular);
        this.pointsView.setTypeface(TypefaceProvider.getInstance().condensedRegular);

        // The correct and error icons get stroked backgrounds in the ok and error colours, the
        // same colours GameResultDialog uses on its progress ring.
        successIcon.setBackground(DrawableFactory.createStrokedSelector(context.getResources().getColor(R.color.colorOk), 10, 300));
        successLabel.setTypeface(TypefaceProvider.getInstance().condensedRegular);
        successLabel.setText(Strings.getString(R.string.TR_ACIERTOS));
        this.correctCountView.setTypeface(TypefaceProvider.getInstance().condensedBold);

        errorIcon.setBackground(DrawableFactory.createStrokedSelector(context.getResources().getColor(R.color.colorError), 10, 300));
        errorLabel.setTypeface(TypefaceProvider.getInstance().condensedRegular);
        errorLabel.setText(Strings.getString(R.string.TR_FALLOS));
        this.errorCountView.setTypeface(TypefaceProvider.getInstance().condensedBold);

        acceptBtn.setTypeface(TypefaceProvider.getInstance().medium);
        acceptBtn.setText(Strings.getString(R.string.TR_ACEPTAR));
        acceptBtn.setTextColor(settings.getSeventhColorInt());
        acceptBtn.setBackground(DrawableFactory.createStrokedSelector(settings.getColorInt(), 10, 300));

        acceptBtn.setOnClickListener(new ResumeAcceptListener(this));

        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.AlertDialogTheme);
        builder.setView(view);

        // Together with setCancelable(false), neither an outside touch nor the back button closes
        // the dialog; it stays open until a listener dismisses it.
        this.dialog = builder.create();
        this.dialog.setCanceledOnTouchOutside(false);
        this.dialog.setCancelable(false);
    }

    /**
     * Set by the caller after construction. Both listeners read it at click time, so assigning it
     * after show still takes effect.
     */
    public Callback listener;
}
