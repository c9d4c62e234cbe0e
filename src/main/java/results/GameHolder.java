/*
 * Result type pairing the updated world with the game's category detail.
 */
package results;

import app.data.result.ServiceResult;
import app.model.CategoryDetail;
import app.model.UserWorld;

/**
 * Answer to a sent individual game ("SEND_INDIVIDUAL_GAME"): the user's updated world and the
 * game's summary.
 */
public class GameHolder extends ServiceResult {
    public UserWorld userWorld;
    public CategoryDetail categoryDetail;
}
