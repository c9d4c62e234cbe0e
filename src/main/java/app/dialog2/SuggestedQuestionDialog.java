/*
 * Builds, but does not show, a dialog with a header, title, subtitle, question title, average,
 * points, a rating bar and an accept button. The constructor only finds the views and sets
 * typefaces, the progress drawable and the accept label. The text of title, subtitle, average,
 * points and question title is left for the owner to fill through the public fields. Accepting
 * goes through SuggestedDialogAcceptListener, which dismisses the dialog and then calls
 * acceptListener if it is set.
 */
package app.dialog2;

import androidx.appcompat.app.AlertDialog;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zenmeren.wikiquiz.menu.MenuActivity;
import com.parfois.linky.R;

import app.json.Callback;
import app.widget.RatingBarHolder;
import app.ui.DrawableFactory;
import app.ui.Strings;
import app.ui.TypefaceProvider;

public final class SuggestedQuestionDialog {
    public final TextView titleView;
    public final TextView subtitleView;
    public final TextView averageView;
    public final TextView pointsView;
    public final TextView questionTitleView;
    public final RatingBarHolder ratingBar;
    public final Button acceptButton;
    public final ViewGroup topContainer;
    public final ViewGroup progressContainer;
    public final ProgressBar progressBar;
    /**
     * Null until an owner assigns it; the accept handler skips the callback while it is null.
     */
    public Callback acceptListener;

    public final AlertDialog dialog;

    /**
     * <p>
     * Creates a new instance of the object.
     * </p>
     * @param context the context in which the dialog is displayed.
     */
    public SuggestedQuestionDialog(MenuActivity context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View contentView = inflater.inflate(R.layout.dialog_suggested_question, null);
        ViewGroup container = contentView.findViewById(R.id.container_dialog_suggested_question_top);
        this.topContainer= container;
        // Stored as a field but not touched by the constructor beyond the lookup.
        this.progressContainer = contentView.findViewById(R.id.container_progress_bar_loading);
        ProgressBar progressBar = (ProgressBar) contentView.findViewById(R.id.determinateBar);
        this.progressBar = progressBar;
        // Uses the same progress drawable and maximum of 100 as RateQuestionDialog.
        this.progressBar.setProgressDrawable(DrawableFactory.createProgressDrawable(90, context.getResources().getColor(R.color.colorTextWhiteTrans), -1, context.getResources().getColor(R.color.colorError)));
        this.progressBar.setMax(100);
        TextView titleView = (TextView) contentView.findViewById(R.id.tv_dialog_suggested_question_title);
        this.titleView = titleView;
        titleView.setTypeface(TypefaceProvider.getInstance().medium);
        TextView subtitleView = (TextView) contentView.findViewById(R.id.tv_dialog_suggested_question_subtitle);
        this.subtitleView= subtitleView;
        subtitleView.setTypeface(TypefaceProvider.getInstance().light);
        TextView averageView = (TextView) contentView.findViewById(R.id.tv_dialog_suggested_question_question_average);
        this.averageView = averageView;
        averageView.setTypeface(TypefaceProvider.getInstance().condensedLight);
        View contentView2 = contentView.findViewById(R.id.view_dialog_suggested_question_rate);
        // Passes true where RateQuestionDialog passes false. No rating listener is attached, so
        // ratings here do not change the other views.
        RatingBarHolder ratingBar2 = new RatingBarHolder(contentView2, true);
        this.ratingBar= ratingBar2;
        this.pointsView = (TextView) contentView.findViewById(R.id.tv_dialog_suggested_question_points);
        this.pointsView.setTypeface(TypefaceProvider.getInstance().condensedRegular);
        TextView questionTitleView = (TextView) contentView.findViewById(R.id.tv_dialog_suggested_question_question_title);
        this.questionTitleView = questionTitleView;
        questionTitleView.setTypeface(TypefaceProvider.getInstance().regular);
        // Unlike RateQuestionDialog, the accept button stays enabled and keeps its layout
        // background, so the dialog can be closed without rating.
        Button acceptButton = (Button)contentView.findViewById(R.id.btn_dialog_suggested_question_accept);
        acceptButton.setTypeface(TypefaceProvider.getInstance().medium);
        String acceptText = Strings.getString(R.string.TR_ACEPTAR);
        acceptButton.setText(acceptText);
        acceptButton.setOnClickListener(new SuggestedDialogAcceptListener(this));
        this.acceptButton = acceptButton;
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.AlertDialogTheme);
        builder.setView(contentView);
        // The built dialog is stored for the accept listener, which dismisses it through this
        // field.
        AlertDialog dialog = builder.create();
        this.dialog = dialog;
    }
}
