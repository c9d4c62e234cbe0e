/*
 * Runnable that, when run, makes the running application instance refresh itself through its
 * WikiQuizApplication refresh method.
 */
package app.challenges;

import com.zenmeren.wikiquiz.WikiQuizApplication;

import app.app.TranslatedApplication;

import app.session.SocketHelper;

public final class AppRefreshTask implements Runnable {

    @Override
    public final void run() {
        SocketHelper helper = WikiQuizApplication.serviceLocator;
        ((WikiQuizApplication) TranslatedApplication.instance).refresh();
    }
}
