/*
 * Click handler that closes the game activity it was given by calling finish on it when any view
 * wired to it is tapped.
 */
package app.play.ui;

import android.view.View;

import com.zenmeren.wikiquiz.play.IndividualGameActivity;

public final class CloseActivityListener implements View.OnClickListener {
    public final IndividualGameActivity activity;

    public CloseActivityListener(IndividualGameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
