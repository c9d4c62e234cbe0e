/*
 * Adds three int counters to ServiceResult. Each is 0 until it is assigned.
 */
package app.network.response;

import app.data.result.ServiceResult;

/**
 * Service answer with the user's question statistics.
 */
public final class QuizQuestionResponse extends ServiceResult {
    public int points;
    public int questionReviews;
    public int questionsAdded;
}
