/*
 * segments is final and starts empty, so callers add to it instead of replacing it; userWorld
 * stays null until set.
 */
package users;

import app.data.result.ServiceResult;
import app.model.StringPair;
import app.model.UserWorld;
import java.util.ArrayList;

/**
 * Service answer with a user and the labelled segments of its details.
 */
public final class UserDetailsResult extends ServiceResult {
    public UserWorld userWorld;
    public final ArrayList<StringPair> segments = new ArrayList<>();
}
