package stats;

import app.data.result.ServiceResult;

/**
 * Service answer with the user's figures, already formatted for display.
 */
public final class UserStatsResponse extends ServiceResult {
    public String followers;
    public String points;
    public String rank;
    public String spendTime;
}
