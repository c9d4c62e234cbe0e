package app.ui3;

import com.zenmeren.wikiquiz.WikiQuizApplication;

import app.app.TranslatedApplication;

/**
 * Asks the application instance to load the translations.
 */
public final class AppReinitRunnable implements Runnable {

    /**
     * Casts the shared application instance; this throws if that instance is not a
     * WikiQuizApplication.
     */
    @Override
    public void run() {
        ((WikiQuizApplication) TranslatedApplication.instance).loadTranslations();
    }
}
