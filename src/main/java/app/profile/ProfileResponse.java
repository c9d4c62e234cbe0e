/*
 * ServiceResult subclass with one public field, the user's UserWorld.
 */
package app.profile;

import app.data.result.ServiceResult;
import app.model.UserWorld;

/**
 * A user's profile as the server sends it.
 */
public class ProfileResponse extends ServiceResult {
    public UserWorld user;
}
