package app.network.api;

import app.data.result.ServiceResult;
import app.model.UserWorld;

/**
 * Response carrying the parsed user, which is null when the body has no result object.
 */
public final class UserResponse extends ServiceResult {
    public UserWorld user;
}
