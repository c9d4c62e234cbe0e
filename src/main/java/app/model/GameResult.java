/*
 * Game resume record filled from a JSON result summary: tries, qualification, points, answer
 * counts and end date.
 */
package app.model;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public final class GameResult extends GameResumeRecord {
    public GameResult() {
    }

    public GameResult(JSONObject json) throws JSONException {
        // There is no null check, so a null json throws NullPointerException here. Missing numbers
        // become 0 and a missing qualification becomes NaN. end_date is taken as milliseconds with
        // no scaling, so an absent one gives the epoch.
        Long tries = json.optLong("tries");
        values.put(resumeTable.tries, tries);
        Double qualification = json.optDouble("qualification");
        values.put(resumeTable.qualification, qualification);
        Long totalPoints = json.optLong("total_points");
        values.put(resumeTable.totalPoints, totalPoints);
        Long correctAnswers = json.optLong("correct_answers");
        values.put(resumeTable.correctAnswers, correctAnswers);
        Long incorrectAnswers = json.optLong("incorrect_answers");
        values.put(resumeTable.incorrectAnswers, incorrectAnswers);
        Date endDate = new Date(json.optLong("end_date", 0L));
        values.put(resumeTable.endDate, endDate);
    }
}
