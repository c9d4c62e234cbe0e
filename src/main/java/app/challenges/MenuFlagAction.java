/*
 * Runnable that calls refreshMenu on the menu activity captured at construction, every time it
 * runs.
 */
package app.challenges;

import com.zenmeren.wikiquiz.menu.MenuActivity;

public final class MenuFlagAction implements Runnable {

    public final MenuActivity activity;

    public MenuFlagAction(MenuActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        boolean active = MenuActivity.isActive;
        activity.refreshMenu();
    }
}
