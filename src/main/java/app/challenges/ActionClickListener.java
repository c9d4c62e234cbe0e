/*
 * Click handler that reads a long from d_2.a() on each click and passes it to
 * IntentNavigator.openProfileSimple together with the held MenuActivity.
 */
package app.challenges;

import android.view.View;

import app.ui.IntentNavigator;

import com.zenmeren.wikiquiz.menu.MenuActivity;

public final class ActionClickListener implements View.OnClickListener {

    public final MenuActivity activity;

    public ActionClickListener(MenuActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        long userId = androidx.activity.result.d_2.a();
        IntentNavigator.openProfileSimple(activity, userId);
    }
}
