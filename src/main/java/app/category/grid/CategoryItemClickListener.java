/*
 * Handles a tap on a category tile by storing its ColorGroup in the shared SessionState and then
 * opening a screen through IntentNavigator, chosen by the adapter's mode.
 */
package app.category.grid;

import android.view.View;

import app.model.ColorGroup;
import app.play.ui.SessionState;
import app.ui.IntentNavigator;

public final class CategoryItemClickListener implements View.OnClickListener {
    public final CategoryAdapter adapter;
    public final ColorGroup item;

    public CategoryItemClickListener(CategoryAdapter adapter, ColorGroup item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public final void onClick(View v) {
        // Stored before navigation in either branch; mode 5577 opens the select-points screen, and
        // any other value opens the individual game.
        SessionState.instance.config = this.item;
        CategoryAdapter adapter = this.adapter;
        if(adapter.mode == 5577) {
            IntentNavigator.openSelectPoints(adapter.activity);
        } else {
            IntentNavigator.openIndividualGameForResult(adapter.activity);
        }
    }
}
