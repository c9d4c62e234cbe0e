/*
 * Finishes a played round once its server result has arrived. It saves the returned user world and
 * that world's current game, clears session state and the cached profile response, then branches
 * on completionType. For the three own-content types, the returned games are attached to the
 * activity's own game, test or poll, and the document may be marked completed; a result dialog or
 * activity.onDone() follows. Any other type copies the test and game results onto the activity and
 * shows a resume dialog. The payload's runtime type must fit completionType, because it is cast to
 * GameResponse or to GamesResult to match.
 */
package app.play.ui;

import android.view.View;

import com.zenmeren.wikiquiz.WikiQuizApplication;
import com.zenmeren.wikiquiz.play.IndividualGameActivity;

import app.dialog.RoundBaseDialog;
import api.games.GamesResult;
import model2.Content;
import app.model.GameResult;
import app.model.GameSessionRecord;
import app.model.QuizGame;
import app.model.QuizResult;
import app.model.UserWorld;
import app.model.WorldInfo;
import app.game.GameResponse;
import parsing.ResponseBase;
import app.data.result.ServiceResult;
import app.analytics.LocalStore;

import java.util.ArrayList;

public final class CompletionRunnable implements Runnable {
   /**
    * Receives the results, acts as dialog callback and holds the completion state; run() writes
    * several of its public fields.
    */
   public final IndividualGameActivity activity;
   /**
    * Read first as a ResponseBase for its userWorld, so every payload passed in must be one.
    */
   public final ServiceResult payload;
   /**
    * Compared by equals against COMPLETE_OWN_GAME, COMPLETE_OWN_TEST and COMPLETE_OWN_POLL, so it
    * must not be null.
    */
   public final String completionType;

   public CompletionRunnable(IndividualGameActivity activity, ServiceResult payload, String completionType) {
      this.activity = activity;
      this.payload = payload;
      this.completionType = completionType;
   }

   @Override
   public final void run() {
      ResponseBase payload = (ResponseBase) this.payload;
      UserWorld userWorld = payload.userWorld;
      if (userWorld != null) {
         // Each object is invalidated before it is saved; a null world or a null current game is
         // skipped.
         userWorld.invalidate();
         userWorld.save();
         if (userWorld.getCurrentGame() != null) {
            userWorld.getCurrentGame().invalidate();
            userWorld.getCurrentGame().save();
         }
      }

      SessionState.reset();
      // Removes the PROFILE_BASE response held in LocalStore, as ResultUpdater also does at the
      // end of a game.
      LocalStore.getInstance().removeResponse("PROFILE_BASE");
      IndividualGameActivity activity = this.activity;
      activity.questionData = null;
      activity.finishProgressContainer.setVisibility(View.INVISIBLE);
      String completionType = this.completionType;
      if (!completionType.equals("COMPLETE_OWN_GAME") && !completionType.equals("COMPLETE_OWN_TEST")
            && !completionType.equals("COMPLETE_OWN_POLL")) {
         GameResponse gameResponse = (GameResponse) payload;
         // Chained assignment: the test result is stored on the activity and is also handed to the
         // resume dialog below.
         GameResult testResult = activity.testResult = gameResponse.testResult;
         activity.gameResult = gameResponse.gameResult;
         Content currentDocument = activity.currentDocument;
         GameResumeDialog resumeDialog = new GameResumeDialog(activity, currentDocument, testResult);
         resumeDialog.resumeCallback = activity;
         // An exception from show() is only printed, so the run ends with no dialog on screen and
         // nothing rethrown.
         try {
            resumeDialog.dialog.show();
         } catch (Exception e) {
            e.printStackTrace();
         }
      } else {
         ArrayList<QuizResult> games = ((GamesResult) payload).games;
         if (completionType.equals("COMPLETE_OWN_GAME")) {
            QuizGame ownGame = activity.ownGame;
            // Transactional games also get the list through putRelated under the key games;
            // setRelation is applied in either case.
            if (ownGame.transactional) {
               ownGame.putRelated(games, "games");
            }
            ownGame.setRelation(ownGame.columns.gameParentRelation, games);
            // A try is counted only while tries remain. Remaining 2 and tries 1 become remaining 1
            // and tries 2, while remaining 0 leaves both unchanged. Any exception, such as
            // unboxing a null tries value, is printed, and the counters stay as far as they got.
            if (activity.ownGame.getRemainingCount().intValue() > 0) {
               try {
                  QuizGame playedGame = activity.ownGame;
                  Integer playedCount = ((Integer) playedGame.values.get(playedGame.columns.triesColumn)).intValue() + 1;
                  playedGame.values.put(playedGame.columns.triesColumn, playedCount);
                  QuizGame remainingGame = activity.ownGame;
                  Integer remainingCount = remainingGame.getRemainingCount().intValue() - 1;
                  remainingGame.values.put(remainingGame.columns.remainingTriesColumn, remainingCount);
               } catch (Exception e) {
                  e.printStackTrace();
               }
            }

            if (!activity.currentDocument.isCompleted()) {
               // The in-progress report is sent for every uncompleted document, before the pass
               // check decides on completion.
               WikiQuizApplication.serviceLocator.sendInProgress(activity, activity.currentDocument);
               QuizGame game = activity.ownGame;
               // The completion mode column must hold an Integer; unboxing a null throws.
               int difficulty = (Integer) game.values.get(game.columns.completionModeColumn);
               // The last returned game's score is cut to four decimals. For example, 6.99996
               // gives floor(69999.6)/10000 = 6.9999, which fails the 7.0 mark of mode 4, while
               // 7.00004 gives 7.0 and passes.
               double score = Math.floor(games.get(games.size() - 1).getScore() * 10000.0) / 10000.0;
               // The pass mark depends on the difficulty; other difficulties always pass
               boolean passed = true;
               if (difficulty == 3) {
                  passed = score >= 5.0;
               } else if (difficulty == 4) {
                  passed = score >= 7.0;
               } else if (difficulty == 5) {
                  passed = score >= 8.0;
               } else if (difficulty == 6) {
                  passed = score >= 10.0;
               }

               if (passed) {
                  activity.currentDocument.setCompleted(Boolean.TRUE);
                  WikiQuizApplication.serviceLocator.setCompleted(activity, activity.currentDocument);
               }
            }

            // Path games show a GameResultDialog with the activity as callback; other games finish
            // through onDone() directly.
            if (activity.isPathGame) {
               QuizGame resultGame = activity.ownGame;
               RoundBaseDialog resultDialog = new GameResultDialog(activity, resultGame);
               resultDialog.callback = activity;
               resultDialog.show();
            } else {
               activity.onDone();
            }
         } else if (completionType.equals("COMPLETE_OWN_TEST")) {
            GameSessionRecord ownTest = activity.ownTest;
            if (ownTest.transactional) {
               ownTest.putRelated(games, "games");
            }
            ownTest.setRelation(ownTest.table2.parentRelation, games);
            GameSessionRecord attemptedTest = activity.ownTest;
            // The attempt just played is added before the completion check reads getTries().
            Integer attempts = attemptedTest.getTries().intValue() + 1;
            attemptedTest.values.put(attemptedTest.table2.triesColumn, attempts);
            if (!activity.currentDocument.isCompleted()) {
               GameSessionRecord record = activity.ownTest;
               // The document completes when no tries remain or the test is qualified. With
               // maxTries 3 and tries going from 2 to 3, 3 > 3 is false, so the document completes
               // even if the test is not qualified.
               if (!(record.getMaxTries().intValue() > record.getTries().intValue()) || activity.ownTest.isQualified()) {
                  activity.currentDocument.setCompleted(Boolean.TRUE);
                  WikiQuizApplication.serviceLocator.sendInProgress(activity, activity.currentDocument);
                  WikiQuizApplication.serviceLocator.setCompleted(activity, activity.currentDocument);
               }
            }

            // The test result dialog is shown whether or not the document was completed.
            GameSessionRecord resultTest = activity.ownTest;
            RoundBaseDialog resultDialog = new TestResultDialog(activity, resultTest);
            resultDialog.callback = activity;
            resultDialog.show();
         } else {
            WorldInfo ownPoll = activity.ownPoll;
            if (ownPoll.transactional) {
               ownPoll.putRelated(games, "games");
            }
            ownPoll.setRelation(ownPoll.schema.parentRelation, games);
            // A poll completes on its first submission, with no score or try check.
            if (!activity.currentDocument.isCompleted()) {
               activity.currentDocument.setCompleted(Boolean.TRUE);
               WikiQuizApplication.serviceLocator.sendInProgress(activity, activity.currentDocument);
               WikiQuizApplication.serviceLocator.setCompleted(activity, activity.currentDocument);
            }

            activity.onDone();
         }
      }
   }
}
