/*
 * Result type pairing a ranking page's players with the user's position, which defaults to 0.
 */
package ranking;

import app.data.result.ServiceResult;
import app.model.UserSummary;
import java.util.ArrayList;

/**
 * Service answer with a ranking page and the user's position in it.
 */
public final class RankingResponse extends ServiceResult {
    public int position;
    public ArrayList<UserSummary> players;
}
