package app.dialog2;

import android.content.Context;
import android.view.View;

import com.zenmeren.wikiquiz.wikiquiz.RightQuestionActivity;

import app.widget.RatingBarHolder;

/**
 * Rating listener that keeps the dialog, the header color, the progress view and the activity for
 * later use.
 */
public final class RatingBarListener implements RatingBarHolder.OnRatingListener {
  public final RateQuestionDialog dialog;
  /**
   * The dialog passes its header color in here, not a rating value.
   */
  public final int rating;
  public final View anchorView;
  public final Context context;

  public RatingBarListener(RateQuestionDialog dialog,
                    int rating,
                    View anchorView,
                    RightQuestionActivity context) {
    this.dialog = dialog;
    this.rating = rating;
    this.anchorView = anchorView;
    this.context = context;
  }

  /**
   * The user's vote: it becomes the dialog's votes, unlocks accept, shows the reward points, and
   * the average is shown as it stands with this vote counted.
   */
  @Override
  public final void onRated(float rating) {
    dialog.votes = (int) rating;
    dialog.acceptButton.setEnabled(true);
    dialog.pointsText.setVisibility(View.VISIBLE);
    double average = (dialog.average * dialog.points + rating) / (dialog.points + 1);
    dialog.averageText.setText(String.format(java.util.Locale.getDefault(), "%.1f", average));
  }
}
