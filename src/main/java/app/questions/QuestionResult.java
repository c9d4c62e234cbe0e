/*
 * Plain holder of four public fields with no logic; unlike the response classes around it, it
 * extends nothing.
 */
package app.questions;

/**
 * The review of a question the user suggested: status 1 means accepted; the message is the
 * question's title and the rating its median.
 */
public class QuestionResult {
    public long status;
    public String message;
    public int points;
    public double rating;
}
