/*
 * users holds one page, so total can exceed users.size(); neither list nor map has a default, so
 * both stay null until set.
 */
package users;

import app.data.result.ServiceResult;
import app.model.UserWorld;
import java.util.ArrayList;
import java.util.Map;

/**
 * Service answer with a page of users, their total and the same users by id.
 */
public final class UserListResponse extends ServiceResult {
    public int total;
    public ArrayList<UserWorld> users;
    public Map<Long, UserWorld> usersById;
}
