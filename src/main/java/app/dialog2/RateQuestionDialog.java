/*
 * Builds, but does not show, a rating dialog with a colored header, title and subtitle, a rating
 * bar with five labels, the average text, a hidden points line and an accept button. The header
 * color comes from ColorEntity when an instance exists, otherwise from the colorTie resource, and
 * it also tints the labels and the button. A RatingBarListener on the bar sets votes, writes the
 * average text, shows the points and enables accept. RateDialogAcceptListener then dismisses the
 * dialog and calls acceptListener. average and points should be set before the user rates, since
 * onRated reads them.
 */
package app.dialog2;

import androidx.appcompat.app.AlertDialog;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zenmeren.wikiquiz.wikiquiz.RightQuestionActivity;
import com.parfois.linky.R;

import app.json.Callback;
import app.model.ColorEntity;
import app.widget.RatingBarHolder;
import app.ui.DrawableFactory;
import app.ui.Strings;
import app.ui.TypefaceProvider;

public final class RateQuestionDialog {
  public final RatingBarHolder ratingBar;
  public final TextView pointsText;
  public final TextView averageText;
  public final Button acceptButton;
  public final ProgressBar progressBar;
  /**
   * May stay null; the accept handler checks for null before calling onDone.
   */
  public Callback acceptListener;
  /**
   * RatingBarListener.onRated sets this to the rating cast to int; it stays 0 until the user
   * rates.
   */
  public int votes = 0;
  public double average = 0.0;
  /**
   * Count of earlier votes that onRated uses to weight average. With average 3.0, points 4 and a
   * rating of 5, the text shows (3.0*4+5)/5 = 3.4. Left at 0, the shown average is just the new
   * rating.
   */
  public int points;
  public final AlertDialog dialog;

    /**
     * Creates a new instance of the object.
     * @param context the context in which the dialog is displayed.
     */
    public RateQuestionDialog(RightQuestionActivity context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View contentView = inflater.inflate(R.layout.dialog_rate_question, null);
        ColorEntity instance = ColorEntity.findInstance();
        int backgroundColor = context.getResources().getColor(R.color.colorTie);
        if (instance != null) {
            backgroundColor = instance.getColorInt();
        }
        // Not changed here; it is handed to the rating bar listener together with the header color
        // and the activity.
        View progressView = contentView.findViewById(R.id.container_progress_bar_loading);
        ViewGroup container = contentView.findViewById(R.id.container_dialog_rate_question_top);
        ProgressBar progressBar = (ProgressBar) contentView.findViewById(R.id.determinateBar);
        this.progressBar = progressBar;
        this.progressBar.setProgressDrawable(DrawableFactory.createProgressDrawable(90, context.getResources().getColor(R.color.colorTextWhiteTrans), -1, context.getResources().getColor(R.color.colorError)));
        // Progress values set on this bar are measured against a maximum of 100.
        this.progressBar.setMax(100);
        container.setBackgroundColor(backgroundColor);
        TextView titleText =(TextView) contentView.findViewById(R.id.tv_dialog_rate_question_title);
        titleText.setTypeface(TypefaceProvider.getInstance().medium);
        String title = Strings.getString(R.string.TR_VALORA);
        titleText.setText(title);
        TextView subtitleText = (TextView) contentView.findViewById(R.id.tv_dialog_rate_question_subtitle);
        subtitleText.setTypeface(TypefaceProvider.getInstance().light);
        String subtitle = Strings.getString(R.string.TR_QUE_TE_HA_PARECIDO_LA_PREGUNTA);
        subtitleText.setText(subtitle);
        TextView averageText2 = (TextView) contentView.findViewById(R.id.tv_dialog_rate_question_average);
        this.averageText= averageText2;
        this.averageText.setTypeface(TypefaceProvider.getInstance().condensedLight);
        View contentView2 = contentView.findViewById(R.id.view_dialog_rate_question_rate);
        // This dialog passes false to RatingBarHolder; the suggested question dialog passes true.
        RatingBarHolder ratingBar2 = new RatingBarHolder(contentView2, false);
        this.ratingBar= ratingBar2;
        // The listener is installed once here, so every rating made while the dialog lives updates
        // votes and the average text.
        ratingBar2.listener = new RatingBarListener(this, backgroundColor, progressView, context);
        TextView rateText1 = (TextView) contentView.findViewById(R.id.tv_dialog_rate_question_rate_1);
        String labelBad = Strings.getString(R.string.TR_MALA);
        rateText1.setText(labelBad);
        rateText1.setTypeface(TypefaceProvider.getInstance().regular);
        TextView rateText2 = (TextView) contentView.findViewById(R.id.tv_dialog_rate_question_rate_2);
        String labelRegular = Strings.getString(R.string.TR_REGULAR);
        rateText2.setText(labelRegular);
        rateText2.setTypeface(TypefaceProvider.getInstance().regular);
        TextView rateText3 = (TextView) contentView.findViewById(R.id.tv_dialog_rate_question_rate_3);
        String labelNormal = Strings.getString(R.string.TR_NORMAL);
        rateText3.setText(labelNormal);
        rateText3.setTypeface(TypefaceProvider.getInstance().regular);
        TextView rateText4 = (TextView) contentView.findViewById(R.id.tv_dialog_rate_question_rate_4);
        String labelGood = Strings.getString(R.string.TR_BUENA);
        rateText4.setText(labelGood);
        rateText4.setTypeface(TypefaceProvider.getInstance().regular);
        TextView rateText5= (TextView) contentView.findViewById(R.id.tv_dialog_rate_question_rate_5);
        String labelGreat = Strings.getString(R.string.TR_GENIAL);
        rateText5.setText(labelGreat);
        rateText5.setTypeface(TypefaceProvider.getInstance().regular);
        // the labels use the same color as the header, including its fallback
        rateText1.setTextColor(backgroundColor);
        rateText2.setTextColor(backgroundColor);
        rateText3.setTextColor(backgroundColor);
        rateText4.setTextColor(backgroundColor);
        rateText5.setTextColor(backgroundColor);
        TextView pointsText2 =(TextView) contentView.findViewById(R.id.tv_dialog_rate_question_points);
        this.pointsText = pointsText2;
        pointsText2.setTypeface(TypefaceProvider.getInstance().condensedRegular);
        this.pointsText.setTextColor(context.getResources().getColor(R.color.colorOk));
        // INVISIBLE rather than GONE keeps the row's space, so the layout does not shift when
        // onRated shows it.
        this.pointsText.setVisibility(View.INVISIBLE);
        Button acceptButton2 = (Button)contentView.findViewById(R.id.btn_dialog_rate_question_accept);
        this.acceptButton = acceptButton2;
        // The button background is derived from the header color with alpha 150.
        Drawable buttonDrawable = DrawableFactory.createStrokedSelector(DrawableFactory.withAlphaValue(backgroundColor, 150), 10, 300);
        acceptButton2.setBackground(buttonDrawable);
        // Accept starts disabled so the dialog cannot be confirmed before a rating; onRated
        // enables it.
        acceptButton2.setEnabled(false);
        acceptButton2.setTypeface(TypefaceProvider.getInstance().medium);
        String buttonText = Strings.getString(R.string.TR_ACEPTAR);
        acceptButton2.setText(buttonText);
        View.OnClickListener listener = (new RateDialogAcceptListener(this));
        acceptButton2.setOnClickListener(listener);
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.AlertDialogTheme);
        builder.setView(contentView);
        // create() builds the AlertDialog without showing it. The field is final, so each instance
        // wraps exactly one dialog.
        AlertDialog dialog = builder.create();
        this.dialog = dialog;

    }
 
  
      
}
