/*
 * ServiceResult subclass of public counters; the ints start at 0 and averageRating at 0.0, so a
 * field that is never set reads as zero.
 */
package app.stats;

import app.data.result.ServiceResult;

/**
 * The user's question statistics ("STATISTICS" call): how the questions the user added were
 * judged, the points they gave, and how many questions of others wait for a rating.
 */
public class QuizStats extends ServiceResult {
    public int ratedCount;
    public int acceptedCount;
    public int pendingCount;
    public int refusedCount;
    public int userPoints;
    public int earnedPoints;
    public double averageRating;
    public int questionsToRate;
}
