/*
 * Handles the end of an individual game from a GameHolder. It saves the user world and broadcasts
 * its score and rank inside the app, then fills the category detail with the current category's
 * colour, icon, answer total and name. Next it clears session state and the cached profile
 * response. It then shows either a resume dialog built from that category detail or, in assessment
 * mode, an activity-complete dialog built from the question presenter's counts and the current
 * game's level, in both cases with the activity as listener. The category detail is filled before
 * either dialog reads it, and activity.questionData is cleared last in both branches.
 */
package app.play.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenmeren.wikiquiz.custom.CircularProgressBar;
import com.zenmeren.wikiquiz.play.IndividualGameActivity;
import com.parfois.linky.R;

import java.util.ArrayList;
import java.util.HashMap;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import app.model.ColorParser;
import app.db.Column;
import app.dialog.IndividualGameResumeDialog;
import app.util2.ScoreFormatter;
import dialog.ActivityCompleteDialog;
import app.ui.ImageLoader;
import app.model.ColorGroup;
import app.model.CategoryDetail;
import app.model.ColorEntity;
import app.model.IndividualGameResumeTable;
import app.model.UserWorld;
import app.quiz2.BaseQuestionPresenter;
import results.GameHolder;
import app.analytics.LocalStore;
import text.StringUtils;
import app.ui.DrawableFactory;
import app.ui.Strings;
import app.ui.TypefaceProvider;

public final class ResultUpdater implements Runnable {
   public final IndividualGameActivity activity;
   /**
    * Carries userWorld and categoryDetail, either of which may be null; a null categoryDetail
    * leaves both dialogs without their result content.
    */
   public final GameHolder gameHolder;

   public ResultUpdater(IndividualGameActivity activity, GameHolder gameHolder) {
      this.activity = activity;
      this.gameHolder = gameHolder;
   }

   @Override
   public final void run() {
      GameHolder gameHolder = this.gameHolder;
      UserWorld userWorld = gameHolder.userWorld;
      IndividualGameActivity activity = this.activity;
      if (userWorld != null) {
         userWorld.invalidate();
         userWorld.save();
         // POINTS and RANK travel in the extras of an UPDATE_POINTS_FROM_HOME intent;
         // LocalBroadcastManager delivers it only to receivers registered within this app's
         // process.
         Bundle bundle = new Bundle();
         bundle.putInt("POINTS", userWorld.getScore());
         bundle.putInt("RANK", userWorld.getRank());
         Intent intent = new Intent();
         intent.setAction("UPDATE_POINTS_FROM_HOME");
         intent.putExtras(bundle);
         LocalBroadcastManager.getInstance(activity).sendBroadcast(intent);
         userWorld.getScore();
         // The current game is invalidated and then saved, just as the world is above.
         if (userWorld.getCurrentGame() != null) {
            userWorld.getCurrentGame().invalidate();
            userWorld.getCurrentGame().save();
         }
      }

      CategoryDetail categoryDetail = gameHolder.categoryDetail;
      if (categoryDetail != null) {
         // Colour and icon come from the activity's current category, not from the server detail.
         // They are stored in the detail's own columns so the dialog code below can read them
         // back.
         ColorGroup category = activity.questionRepository;
         String color = (String) category.values.get(category.schema.colorColumn);
         HashMap<Column, Object> values = categoryDetail.values;
         IndividualGameResumeTable table = (IndividualGameResumeTable) categoryDetail.table;
         values.put(table.colorCategory, color);
         String icon = activity.questionRepository.getImageUrl();
         values.put(table.iconCategory, icon);
         // The total is stored only when both counts are present; for example, 7 correct and 3
         // incorrect give 10.
         if (categoryDetail.getCorrectAnswers() != null && categoryDetail.getIncorrectAnswers() != null) {
            int correctAnswers = categoryDetail.getCorrectAnswers();
            Integer totalAnswers = categoryDetail.getIncorrectAnswers().intValue() + correctAnswers;
            values.put(table.totalAnswers, totalAnswers);
         }
         categoryDetail.label = activity.questionRepository.getName();
      }

      SessionState.reset();
      LocalStore.getInstance().removeResponse("PROFILE_BASE");
      // Non-assessment games get the resume dialog; assessment mode gets the activity-complete
      // dialog.
      if (!activity.isAssessmentMode) {
         IndividualGameResumeDialog resumeDialog = new IndividualGameResumeDialog(activity);
         if (categoryDetail != null) {
            String title = Strings.getString(R.string.TR_RESUMEN);
            resumeDialog.titleView.setText(title);
            String subtitle = Strings.getString(R.string.TR_REVISA_LOS_RESULTADOS_QUE_HAS_CONSEGUIDO);
            resumeDialog.subtitleView.setText(subtitle);
            // The progress bar runs from 0 to correct plus incorrect and is filled to the correct
            // count, so 7 and 3 show 7 of 10.
            int correctAnswers = categoryDetail.getCorrectAnswers();
            int total = categoryDetail.getIncorrectAnswers().intValue() + correctAnswers;
            CircularProgressBar progressBar = resumeDialog.progressBar;
            progressBar.setMax(total);
            progressBar.setProgress(categoryDetail.getCorrectAnswers());
            HashMap<Column, Object> values = categoryDetail.values;
            IndividualGameResumeTable table = (IndividualGameResumeTable) categoryDetail.table;
            // A # is prepended to the stored category colour before it is parsed; an empty colour
            // uses the fixed fallback value instead.
            StateListDrawable drawable = DrawableFactory.createSelector(
                  !StringUtils.isEmpty((String) values.get(table.colorCategory))
                        ? ColorParser.parseColor("#" + (String) values.get(table.colorCategory)) : -3355444,
                  -1, 8, 300);
            resumeDialog.header.setBackground(drawable);
            String label = categoryDetail.label;
            resumeDialog.categoryNameView.setText(label);
            ImageView categoryImage = resumeDialog.categoryImage;
            // Loads the icon URL that was copied into the detail from the current category above.
            ImageLoader.with(categoryImage.getContext()).load((String) values.get(table.iconCategory)).into(categoryImage);
            StringBuilder builder = new StringBuilder();
            // Only positive points get a leading +; the same sign test then picks the colour, with
            // zero points using colorTie.
            if (categoryDetail.getPoints().intValue() > 0) {
               builder.append("+");
            }
            // TR_X_PUNTOS is used as a format template in the activity's locale and filled with
            // the points as formatted by ScoreFormatter.
            String pointsText = builder.append(String.format(activity.getResources().getConfiguration().locale,
                  Strings.getFormattedString(R.string.TR_X_PUNTOS),
                  ScoreFormatter.formatPoints(activity, categoryDetail.getPoints().intValue()))).toString();
            TextView pointsView = resumeDialog.pointsView;
            pointsView.setText(pointsText);
            if (categoryDetail.getPoints().intValue() > 0) {
               pointsView.setTextColor(activity.getResources().getColor(R.color.colorOk));
            } else if (categoryDetail.getPoints().intValue() < 0) {
               pointsView.setTextColor(activity.getResources().getColor(R.color.colorError));
            } else {
               pointsView.setTextColor(activity.getResources().getColor(R.color.colorTie));
            }
            String correctText = String.valueOf(categoryDetail.getCorrectAnswers());
            resumeDialog.correctCountView.setText(correctText);
            String errorText = String.valueOf(categoryDetail.getIncorrectAnswers());
            resumeDialog.errorCountView.setText(errorText);
         }
         resumeDialog.listener = activity;
         // Progress overlay is hidden with INVISIBLE before showing the dialog so it doesn't
         // sit above it.
         activity.finishProgressContainer.setVisibility(View.INVISIBLE);
         // If show() throws, the exception is printed; activity.finish() sits in a nested catch
         // that runs only if printing itself throws.
         try {
            resumeDialog.dialog.show();
         } catch (Exception e) {
            try {
               e.printStackTrace();
            } catch (Exception e1) {
               activity.finish();
               e1.printStackTrace();
            }
         }
      } else {
         // The complete dialog is held through its GameResultDialog type but built as an
         // ActivityCompleteDialog.
         app.dialog.GameResultDialog completeDialog = new ActivityCompleteDialog(activity);
         if (categoryDetail != null) {
            BaseQuestionPresenter gameController = activity.gameController;
            // Counts go in the order correct, partial, medium, incorrect, matching label1 to
            // label4, icon1 to icon4 and the i-th entry of valueViews.
            ArrayList<Integer> counts = new ArrayList<>();
            counts.add(Integer.valueOf(gameController.correctCount));
            counts.add(Integer.valueOf(gameController.partialCount));
            counts.add(Integer.valueOf(gameController.mediumCount));
            counts.add(Integer.valueOf(gameController.incorrectCount));
            // unusedCounter supplies the progress bar's maximum set further down.
            int questionCount = activity.unusedCounter;
            completeDialog.titleView.setTextColor(-1);
            completeDialog.subtitleView.setTextColor(-1);
            completeDialog.titleView.setText(Strings.getString(R.string.TR_ENHORABUENA));
            completeDialog.subtitleView.setText(Strings.getString(R.string.TR_ACTIVIDAD_COMPLETA));
            // The level text and name read userWorld's current game, as do the header colour,
            // centre background and image below.
            completeDialog.text1View.setText(String.format(Strings.getString(R.string.TR_NIVEL_PLACEHOLDER),
                  userWorld.getCurrentGame().getLevelNumber()));
            completeDialog.text2View.setText(userWorld.getCurrentGame().getLevelName().toUpperCase());
            completeDialog.text1View.setTypeface(TypefaceProvider.getInstance().condensedBold);
            completeDialog.text2View.setTypeface(TypefaceProvider.getInstance().condensedBold);
            completeDialog.text2View.setTextSize(30.0F);
            completeDialog.label1View.setText(Strings.getString(R.string.TR_MUY_ADECUADAS));
            completeDialog.label2View.setText(Strings.getString(R.string.TR_BASTANTE_ADECUADAS));
            completeDialog.label3View.setText(Strings.getString(R.string.TR_POCO_ADECUADAS));
            completeDialog.label4View.setText(Strings.getString(R.string.TR_NO_ADECUADAS));
            for (int i = 0; i < completeDialog.valueViews.size(); i++) {
               ((TextView) completeDialog.valueViews.get(i)).setText(String.format("%s", counts.get(i)));
               ((TextView) completeDialog.valueViews.get(i)).setTextSize(22.0F);
               ((TextView) completeDialog.valueViews.get(i)).setTypeface(TypefaceProvider.getInstance().condensedBold);
            }
            Context context = completeDialog.context;
            completeDialog.icon1.setColorFilter(new PorterDuffColorFilter(
                  context.getResources().getColor(R.color.colorOk), PorterDuff.Mode.SRC_IN));
            completeDialog.icon2.setColorFilter(new PorterDuffColorFilter(
                  context.getResources().getColor(R.color.colorSEM), PorterDuff.Mode.SRC_IN));
            completeDialog.icon3.setColorFilter(new PorterDuffColorFilter(
                  context.getResources().getColor(R.color.colorSEMDark), PorterDuff.Mode.SRC_IN));
            completeDialog.icon4.setColorFilter(new PorterDuffColorFilter(
                  context.getResources().getColor(R.color.colorError), PorterDuff.Mode.SRC_IN));
            completeDialog.header.setBackgroundColor(userWorld.getCurrentGame().getColor());
            // The rings stack cumulatively: primary is correct, secondary adds partial and
            // tertiary adds medium. With counts 5, 2, 1, 2 and a maximum of 10, the rings reach 5,
            // 7 and 8, and the last 2 stay unfilled for incorrect answers.
            completeDialog.progressBar.setMax(questionCount);
            completeDialog.progressBar.setProgress(counts.get(0));
            CircularProgressBar progressBar = completeDialog.progressBar;
            int firstCount = counts.get(0);
            progressBar.setSecondaryProgress(counts.get(1).intValue() + firstCount);
            CircularProgressBar stackedProgressBar = completeDialog.progressBar;
            int firstTwoCounts = counts.get(1).intValue() + counts.get(0);
            stackedProgressBar.setTerciaryProgress(counts.get(2).intValue() + firstTwoCounts);
            completeDialog.progressBar.setSecondaryProgressColor(context.getResources().getColor(R.color.colorSEM));
            completeDialog.progressBar.setTerciaryProgressColor(context.getResources().getColor(R.color.colorSEMDark));
            completeDialog.categoryImage.setVisibility(View.INVISIBLE);
            completeDialog.centerContainer.setBackground(
                  DrawableFactory.createSelector(userWorld.getCurrentGame().getColor(), -1, 8, 300));
            ImageLoader.with(completeDialog.categoryImage.getContext()).load(userWorld.getCurrentGame().getImageUrl())
                  .asBitmap().into(completeDialog.categoryImage);
            completeDialog.categoryImage.setVisibility(View.VISIBLE);
            TextView acceptButton = completeDialog.acceptButton;
            // The accept button's text and stroke colours come from the dialog's own settings
            // entity, not from the current game.
            ColorEntity colors = completeDialog.settings;
            acceptButton.setTextColor(colors.getTextColor());
            completeDialog.acceptButton.setBackground(DrawableFactory.createStrokedSelector(colors.getMainColor(), 10, 300));
            completeDialog.acceptButton.setTypeface(TypefaceProvider.getInstance().medium);
         }
         completeDialog.listener = activity;
         // The overlay is hidden here too, before the dialog is shown, as in the resume branch.
         activity.finishProgressContainer.setVisibility(View.INVISIBLE);
         try {
            completeDialog.dialog.show();
         } catch (Exception e) {
            try {
               e.printStackTrace();
            } catch (Exception e1) {
               activity.finish();
               e1.printStackTrace();
            }
         }
      }
      // Question data is dropped only after the chosen dialog has been asked to show, whether or
      // not show() succeeded.
      activity.questionData = null;
   }
}
