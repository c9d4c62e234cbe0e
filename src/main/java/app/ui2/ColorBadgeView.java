/*
 * Document row holder whose name text is drawn in opaque white (-1 as an ARGB int) after base
 * setup.
 */
package app.ui2;

import android.content.Context;
import android.view.View;

public final class ColorBadgeView extends DocumentViewHolder {
    public ColorBadgeView(Context context, View view, ActionListener actionListener) {
        super(context, actionListener, view);
        this.nameText.setTextColor(-1);
    }
}
