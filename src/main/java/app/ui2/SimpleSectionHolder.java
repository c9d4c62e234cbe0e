/*
 * Adds nothing to DocumentViewHolder; the constructor only reorders its arguments into the
 * superclass's (context, listener, parent) order.
 */
package app.ui2;

import android.content.Context;
import android.view.View;

public final class SimpleSectionHolder extends DocumentViewHolder {

    public SimpleSectionHolder(Context context, View parent, ActionListener listener) {
        super(context, listener, parent);
    }

}
