/*
 * Result type with one QuestionStats, the question's review fields.
 */
package questions;

import app.data.result.ServiceResult;
import questionstats.QuestionStats;

/**
 * Answer to "GET_QUESTION_INFO": the statistics of one of the user's questions.
 */
public class QuestionStatsResponse extends ServiceResult {
    public QuestionStats stats;
}
