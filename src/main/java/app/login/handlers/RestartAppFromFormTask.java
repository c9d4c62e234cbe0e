/*
 * Reloads the application's translations; both switch branches make the same call, so the stored
 * code has no effect. The cast requires the application instance to be a WikiQuizApplication.
 */
package app.login.handlers;

import app.app.TranslatedApplication;

import com.zenmeren.wikiquiz.WikiQuizApplication;

public final class RestartAppFromFormTask implements Runnable {

    public final int code;

    public RestartAppFromFormTask(int code) {
        this.code = code;
    }

    @Override
    public final void run() {
        switch (this.code) {
            case 0:
                ((WikiQuizApplication) TranslatedApplication.instance).loadTranslations();
                break;
            default:
                ((WikiQuizApplication) TranslatedApplication.instance).loadTranslations();
                break;
        }
    }
}
