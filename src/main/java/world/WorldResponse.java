package world;

import app.data.result.ServiceResult;
import app.model.ColorEntity;
import app.model.QuizSettings;
import app.model.UserWorld;

/**
 * Service answer with a world: its settings, theme and the logged-in user.
 */
public final class WorldResponse extends ServiceResult {
    public QuizSettings settings;
    public ColorEntity theme;
    public UserWorld user;
    public boolean preferredLanguageSet;
}
