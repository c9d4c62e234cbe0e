/*
 * Refreshes the progress display, cancels any running answer timer and enables the answer options.
 * For non-poll questions it starts a CountDownTimer that ticks every 41 ms and lasts elapsedTime
 * plus remainingTime. The timer first spends remainingTime, then counts elapsed time down, capped
 * at timeLimit. On finish it records a timed-out answer and passes it to onAnswerRecorded. The
 * elapsedTime and remainingTime fields are read and written under the presenter's lock. With
 * resetStartTime set, questionStartTime is restamped at the end.
 */
package app.quiz2;

import android.os.CountDownTimer;
import android.view.View;

import app.db.Column;
import app.model.QuestionResponse;
import app.model.AnswerTable;
import app.ui3.BaseActivity;
import keyboard.KeyboardUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

public final class TimerStarter implements Runnable {
    public final boolean resetStartTime;
    public final BaseQuestionPresenter presenter;

    public TimerStarter(BaseQuestionPresenter basePlayScreen, boolean resetStartTime) {
        this.presenter = basePlayScreen;
        this.resetStartTime = resetStartTime;
    }

    @Override
    public final void run() {
        long time = this.presenter.getElapsedTime();
        this.presenter.updateProgress(time, this.presenter.timeLimit, this.presenter.getRemainingTime());
        // Cancelling here stops an earlier countdown before a new one can start updating progress.
        if (this.presenter.answerTimer != null) {
            this.presenter.answerTimer.cancel();
        }
        if (!this.presenter.isPoll) {
            synchronized (this.presenter) {
                // The two fields are summed under the presenter's lock. For example, elapsedTime
                // 10000 and remainingTime 3000 give a 13000 ms countdown.
                time = this.presenter.elapsedTime + this.presenter.remainingTime;
            }
            this.presenter.answerTimer = new CountDownTimer(time, 41L){

                @Override
                public final void onTick(long millisUntilFinished) {
                    // While remaining time is left, it becomes millisUntilFinished minus elapsed
                    // plus one second. If getElapsedTime returns 10000, a tick at 12500 stores
                    // 3500.
                    if (presenter.getRemainingTime() > 0L) {
                        long remaining = millisUntilFinished - presenter.getElapsedTime() + 1000L;
                        synchronized (presenter) {
                            presenter.remainingTime = remaining;
                        }
                    } else {
                        // Once remaining time is used up, elapsed follows millisUntilFinished plus
                        // one second but never exceeds timeLimit. A tick at 9500 with a 10000
                        // limit gives 10500, so 10000 is stored.
                        long elapsed = millisUntilFinished + 1000L;
                        long limit = presenter.timeLimit;
                        if (elapsed > limit) {
                            presenter.setElapsedTime(limit);
                        } else {
                            presenter.setElapsedTime(elapsed);
                        }
                    }
                    long current = presenter.getElapsedTime();
                    presenter.updateProgress(current, presenter.timeLimit, presenter.getRemainingTime());
                }

                @Override
                public final void onFinish() {
                    // Progress drops to zero, the options lock and the correct options are
                    // highlighted before the timed-out response is built.
                    presenter.updateProgress(0L, presenter.timeLimit, presenter.getRemainingTime());
                    presenter.setOptionsEnabled(false);
                    presenter.highlightCorrectOptions();
                    QuestionResponse questionResponse = new QuestionResponse();
                    HashMap<Column, Object> values = questionResponse.values;
                    AnswerTable columns = questionResponse.columns;
                    values.put(columns.questionId, presenter.currentQuestion.getParentId());
                    // The response records the full timeLimit as its time and status 5.
                    values.put(columns.responseTime, Long.valueOf(presenter.timeLimit));
                    values.put(columns.status, Integer.valueOf(5));
                    ArrayList<String> answers = presenter.currentQuestion.getNonEmptyValues();
                    Collections.shuffle(answers);
                    int answerCount = answers.size();
                    // Since && binds tighter than ||, order index 7 with one value, or any index
                    // 5, counts as four answers for scoring. Otherwise the count is the number of
                    // non-empty values.
                    if (presenter.currentQuestion.getOrderIndex() == 7 && answers.size() == 1 || presenter.currentQuestion.getOrderIndex() == 5) {
                        answerCount = 4;
                    }
                    // Normal games score from the time limit, response time, answer count and
                    // scoringMode. Assessments store float points in assessmentPoints and keep
                    // their rounded value, so 2.5 becomes 3.
                    if (!presenter.isAssessment) {
                        questionResponse.setPoints(KeyboardUtils.calculateScore(presenter.timeLimit, questionResponse.getResponseTime(), answerCount, false, presenter.scoringMode));
                    } else {
                        float points = KeyboardUtils.calculateAssessmentPoints(answerCount, 5);
                        values.put(columns.assessmentPoints, Float.valueOf(points));
                        questionResponse.setPoints(Math.round(points));
                    }
                    // After the answer is stored, portrait is restored, any video stops, the zoom
                    // container hides, and the scroll listener is removed with scrolling disabled.
                    // onAnswerRecorded then gets the response plus first and last question flags
                    // taken from questionIndex.
                    presenter.addAnswer(questionResponse);
                    ((BaseActivity) presenter.screen).setRequestedOrientation(1);
                    presenter.expandHeader();
                    if (presenter.player != null) {
                        presenter.player.stop();
                    }
                    presenter.screen.getViewGroup18().setVisibility(View.GONE);
                    presenter.screen.getRelativeScrollLayout().setOnScrolledListener(null);
                    presenter.screen.getCustomAnswersScrollView().setEnableScroll(false);
                    presenter.onAnswerRecorded(false, questionResponse, presenter.showCorrectAnswer, presenter.isTimedGame2, presenter.autoSolve, presenter.questionIndex == 0, presenter.questionIndex == presenter.questions.size() - 1);
                }
            };
            this.presenter.answerTimer.start();
        }
        // questionStartTime is restamped only when asked, so callers passing false keep the
        // earlier start.
        if (this.resetStartTime) {
            this.presenter.questionStartTime = System.currentTimeMillis();
        }
        // Options are enabled for polls too, even though no countdown runs for them.
        this.presenter.setOptionsEnabled(true);
    }
}
