package app.model;

/**
 * Keeps the most recently created instance.
 *
 */
public final class ApplicationStateHolder extends AchievementTable {
    public static ApplicationStateHolder applicationInstance;

    public ApplicationStateHolder ()
	{
        // Each construction overwrites the static field, so the latest instance wins.
        applicationInstance = this;
	}
}
