package app.model;

/**
 * Keeps the most recently created instance.
 *
 */
public final class GlobalStateHolder extends DocumentOwnTestTable {
    public static GlobalStateHolder primaryInstance;

    public GlobalStateHolder ()
	{
        // Each construction overwrites the static field, so the latest instance wins.
        primaryInstance = this;
	}
}
