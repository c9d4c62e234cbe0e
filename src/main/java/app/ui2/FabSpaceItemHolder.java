/*
 * Holder for a spacer row below a floating button. styleSpace refreshes the item's progress state,
 * hides the spacer and picks its background.
 */
package app.ui2;

import android.content.Context;
import android.view.View;

import com.parfois.linky.R;

import model2.Content;
import app.model.ItemBase;
import app.model.QuizSettings;
import app.model.ColorParser;
import text.StringUtils;

public final class FabSpaceItemHolder extends DocumentViewHolder {

    public final View spaceView;

    public FabSpaceItemHolder(Context context, ActionListener callback, View view) {
        super(context, callback, view);
        spaceView = view.findViewById(R.id.fab_button_space);
    }

    public final void styleSpace(Content item, String color) {
        updateProgressState(item);
        // Hidden whatever the color argument is; the background below is still set.
        spaceView.setVisibility(View.GONE);
        // A non-empty color string is parsed. Otherwise the color is white when the layout style
        // is "newLayout" and the divider color for any other style.
        if ( !StringUtils.isEmpty(color) ) {
            var c = ColorParser.parseColor(color);
            spaceView.setBackgroundColor(c);
        }
        else {
            QuizSettings.getInstance();
            if(ItemBase.layoutStyle.equals("newLayout"))
                spaceView.setBackgroundColor(context.getResources().getColor(R.color.white));
            else
                spaceView.setBackgroundColor(context.getResources().getColor(R.color.lineDivider));
        }

    }
}
