/*
 * Carries six public int totals and no methods; a caller must compare each with Integer.MIN_VALUE
 * before showing or adding it, since that value means absent.
 */
package score;

import app.data.result.ServiceResult;

/**
 * Answer to sent question corrections: the user's new question totals and the count of reviewed
 * questions judged right and wrong. Integer.MIN_VALUE marks a value the server did not send.
 */
public class ScoreResponse extends ServiceResult {
    public int totalQuestionPoints;
    public int totalQuestionsAdded;
    public int totalQuestionReviews;
    public int userPoints;
    public int correctQuestions;
    public int incorrectQuestions;
}
