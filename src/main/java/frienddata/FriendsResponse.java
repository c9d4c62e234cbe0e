/*
 * Service answer holding the user's friends; the list starts empty rather than null.
 */
package frienddata;

import app.data.result.ServiceResult;
import app.model.UserWorld;

import java.util.ArrayList;

/**
 * The user's friends as the server lists them.
 */
public class FriendsResponse extends ServiceResult {
    public ArrayList<UserWorld> friends = new ArrayList<>();
}
