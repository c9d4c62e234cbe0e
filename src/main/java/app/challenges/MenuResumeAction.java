/*
 * Runnable that resumes the menu activity on one screen. showWelcome takes priority and opens the
 * welcome screen with its data, then hasPendingScreen; otherwise the default screen is shown.
 */
package app.challenges;

import com.zenmeren.wikiquiz.menu.MenuActivity;

import app.ui.IntentNavigator;

public final class MenuResumeAction implements Runnable {

    public final MenuActivity activity;

    public MenuResumeAction(MenuActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        MenuActivity menu = this.activity;
        if (menu.showWelcome) {
            IntentNavigator.openWelcome(menu, menu.welcomeData);
        } else if (menu.hasPendingScreen) {
            activity.showPendingScreen();
        } else {
            activity.showDefaultScreen();
        }
    }
}
