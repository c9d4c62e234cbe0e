package users;

import app.data.result.ServiceResult;
import app.model.UserWorld;
import java.util.ArrayList;

/**
 * Service answer with a list of users.
 */
public final class UsersResult extends ServiceResult {
    public ArrayList<UserWorld> users;
}
