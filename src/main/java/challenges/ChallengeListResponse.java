package challenges;

import app.data.result.ServiceResult;
import app.model.DefaultTable;
import java.util.ArrayList;

/**
 * The user's challenges (the challenges array).
 */
public final class ChallengeListResponse extends ServiceResult {
    public ArrayList<DefaultTable> challenges;
}
