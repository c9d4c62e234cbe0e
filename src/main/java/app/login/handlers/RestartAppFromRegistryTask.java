/*
 * Reloads translations through the application singleton, which must be a WikiQuizApplication for
 * the cast to succeed.
 */
package app.login.handlers;

import app.app.TranslatedApplication;

import com.zenmeren.wikiquiz.WikiQuizApplication;

public final class RestartAppFromRegistryTask implements Runnable {

    @Override
    public final void run() {
        ((WikiQuizApplication) TranslatedApplication.instance).loadTranslations();
    }
}
