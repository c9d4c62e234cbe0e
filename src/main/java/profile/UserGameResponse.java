package profile;

import app.data.result.ServiceResult;
import app.model.CategoryDetail;
import app.model.UserWorld;

/**
 * Service answer with a user and the game figures to resume.
 */
public final class UserGameResponse extends ServiceResult {
    public UserWorld user;
    public CategoryDetail game;
}
