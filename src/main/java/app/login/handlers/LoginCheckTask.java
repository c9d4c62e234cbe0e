/*
 * Runs the post-login checks for the integrated login screen, then requests data for the logged-in
 * account. Translations are checked first. Icons are checked against the session's world token
 * only when no translation update starts, and the menu opens only when neither update starts.
 */
package app.login.handlers;

import app.model.QuizSettings;
import app.model.UserWorld;
import app.network.api.ApiRequest;
import app.network.api.ResponseParser;
import app.ui.IntentNavigator;
import app.ui.SessionManager;

import com.zenmeren.wikiquiz.login.IntegratedLoginactivity;

public final class LoginCheckTask implements Runnable {

    public final IntegratedLoginactivity activity;
    public final QuizSettings request;
    public final UserWorld account;

    public LoginCheckTask(IntegratedLoginactivity activity, QuizSettings request, UserWorld account) {
        this.activity = activity;
        this.request = request;
        this.account = account;
    }

    @Override
    public final void run() {
        long version = this.request.getTranslationVersion();
        String image = this.request.getImage();
        if (!this.activity.updateTranslationsIfNeeded(version, image)) {
            long iconsVersion = this.request.getIconsTimestamp();
            SessionManager.getInstance();
            String worldToken = SessionManager.getWorldToken();
            if (!this.activity.updateIconsIfNeeded(iconsVersion, worldToken)) {
                IntentNavigator.openMenu(this.activity);
            }
        }
        // The account request is sent on every run, whichever branch above was taken, using the
        // account's id with request code 7.
        ApiRequest apiRequest = new ApiRequest(this.account.getId(), 7);
        ResponseParser responseParser = new ResponseParser(5);
        this.activity.executeRequest(apiRequest, responseParser, this.activity);
    }
}
