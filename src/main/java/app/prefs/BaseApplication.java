/*
 * Fixes the start-up order: initialize runs onPreInit, onInitialize and then onPostInit, and
 * initServices does nothing but call loadTranslations.
 */
package app.prefs;

import android.app.Application;

/**
 * Base of the application class. initialize runs the set-up hooks in order; initServices loads
 * what depends on the chosen language, once the subclass has set it.
 */
public abstract class BaseApplication extends Application {

    public abstract void onPreInit();

    public abstract void onPostInit();

    public abstract String getVersionName();

    public abstract String getLanguage();

    public abstract void loadTranslations();

    public void initialize() {
        onPreInit();
        onInitialize();
        onPostInit();
    }

    /**
     * Empty unless a subclass overrides it; initialize calls it between the two abstract hooks.
     */
    public void onInitialize() {
    }

    public void initServices() {
        loadTranslations();
    }
}
