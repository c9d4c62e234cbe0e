/*
 * Card holder that adds nothing to DocumentViewHolder; it only reorders the constructor arguments
 * for the super constructor.
 */
package app.ui2;

import android.content.Context;
import android.view.View;

public final class PreviewCardHolder extends DocumentViewHolder {
    public PreviewCardHolder(Context context, View itemView, ActionListener listener) {
        super(context, listener, itemView);
    }
}
