package app.questions;

import app.data.result.ServiceResult;

/**
 * The review of a question the user suggested: status 1 means accepted.
 */
public class QuestionResult extends ServiceResult {
    public long status;
    public String message;
    public int points;
    public double rating;
}
