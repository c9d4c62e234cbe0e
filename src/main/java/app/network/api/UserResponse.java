package app.network.api;

import session.LoginResult;

/**
 * Response carrying the parsed user (LoginResult.user), which is null when the body has no result
 * object.
 */
public final class UserResponse extends LoginResult {
}
