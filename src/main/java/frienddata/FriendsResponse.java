package frienddata;

import app.data.result.ServiceResult;
import app.model.UserWorld;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The user's friends as the server lists them, and the users of a lookup by id keyed by their id.
 */
public class FriendsResponse extends ServiceResult {
    public ArrayList<UserWorld> friends = new ArrayList<>();
    public HashMap<Long, UserWorld> worlds = new HashMap<>();
}
