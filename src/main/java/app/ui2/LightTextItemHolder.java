/*
 * Document row variant whose name text is white, set right after the superclass binds nameText.
 */
package app.ui2;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

public final class LightTextItemHolder extends DocumentViewHolder {

    public LightTextItemHolder(Context context, View view, ActionListener callback) {
        super(context, callback, view);
        nameText.setTextColor(Color.WHITE);
    }
}
