/*
 * Publishes the most recently constructed GameTable subclass object through a static field.
 */
package app.model;

public final class AppSingleton extends GameTable {
    public static AppSingleton instance = null;

    public AppSingleton()
    {
        instance = this;
    }
}
