package suggestions;

import app.data.result.ServiceResult;
import app.model.UserWorld;

import java.util.ArrayList;
import java.util.List;

/**
 * Users that match a mention being typed in a comment (GET_USER_SUGGESTIONS).
 */
public class UserSuggestionsResult extends ServiceResult {
    public List<UserWorld> users = new ArrayList<>();
}
