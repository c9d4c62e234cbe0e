package contributions;

import app.data.result.ServiceResult;

/**
 * Service answer with the user's question contribution figures.
 */
public final class UserQuestionStatsResponse extends ServiceResult {
    public double addedMedian;
    public int createdPoints;
    public int pendingQuestions;
    public int reviewPoints;
    public int totalAccepted;
    public int totalPending;
    public int totalRejected;
    public int totalReviews;
}
