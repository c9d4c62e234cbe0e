/*
 * Groups the four values of a login or registration answer; none has a default, so colors, user
 * and settings stay null and restartApp false until set.
 */
package session;

import app.data.result.ServiceResult;
import app.model.ColorEntity;
import app.model.QuizSettings;
import app.model.UserWorld;

/**
 * The answer to a login or a registration: the user's colours, the signed-in user and the world's
 * settings, each stored by the screen that asked; restartApp asks it to start the app again.
 */
public class LoginResult extends ServiceResult {
    public boolean restartApp;
    public ColorEntity colors;
    public UserWorld user;
    public QuizSettings settings;
}
