package api;

import app.data.result.ServiceResult;
import app.model.ColorEntity;
import app.model.QuizSettings;

import java.util.HashMap;

/**
 * Wrapper returned by server endpoints that contain a bag of arbitrary settings, exposed as a
 * {@link HashMap}; the world settings answer also fills the world, theme and login fields.
 */
public final class SettingsResponse extends ServiceResult {

    /** Raw settings read from the server, keyed by setting name. */
    public HashMap<String, Object> settings;

    public boolean preferredLanguage;
    public ColorEntity theme;
    public HashMap<String, String> userCountries;
    public QuizSettings worldSettings;
    public String loginEmail;
    public String loginUsername;
    public String worldToken;
}
