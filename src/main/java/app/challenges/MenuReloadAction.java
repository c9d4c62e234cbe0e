/*
 * Runnable that makes the captured menu activity refresh its menu through refreshMenu whenever it
 * is run.
 */
package app.challenges;

import com.zenmeren.wikiquiz.menu.MenuActivity;

public final class MenuReloadAction implements Runnable {

    public final MenuActivity activity;

    public MenuReloadAction(MenuActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        boolean active = MenuActivity.isActive;
        activity.refreshMenu();
    }
}
