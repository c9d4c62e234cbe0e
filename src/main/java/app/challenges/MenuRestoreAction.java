/*
 * Runnable that picks the next screen for the menu activity, checked in order: the welcome screen
 * with its data when showWelcome is set, else the pending screen, else the default screen.
 */
package app.challenges;

import com.zenmeren.wikiquiz.menu.MenuActivity;

import app.ui.IntentNavigator;

public final class MenuRestoreAction implements Runnable {

    public final MenuActivity activity;

    public MenuRestoreAction(MenuActivity activity) {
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
