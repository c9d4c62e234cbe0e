/*
 * WorldHelpScreenTable that publishes the most recently constructed object through the static
 * instance field.
 */
package app.model;

public final class ThemeSingleton extends WorldHelpScreenTable {
    public ThemeSingleton() {
        super();
        instance = this;
    }

    public static ThemeSingleton instance;
}
