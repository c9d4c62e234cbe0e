/*
 * ShortcutSchema whose constructor stores the most recently constructed object in the static
 * instance field.
 */
package app.model;

public final class MainSingleton extends ShortcutSchema {

    public MainSingleton()
    {
        super();
        instance = this;
    }

    public static MainSingleton instance;
}
