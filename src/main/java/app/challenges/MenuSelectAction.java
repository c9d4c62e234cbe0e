/*
 * Runnable that, when run, moves the menu activity's upload sheet to the fixed state value 2.
 */
package app.challenges;

import com.zenmeren.wikiquiz.menu.MenuActivity;

public final class MenuSelectAction implements Runnable {

    public final MenuActivity activity;

    public MenuSelectAction(MenuActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.uploadSheet.setState(2);
    }
}
