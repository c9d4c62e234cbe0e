/*
 * Row holder that hands its context, view and action listener to DocumentViewHolder, reordered to
 * match the base constructor's argument order.
 */
package app.ui2;

import android.content.Context;
import android.view.View;

/**
 * Document row with no views beyond those the base holder binds.
 */
public final class WideDocumentHolder extends DocumentViewHolder {

    public WideDocumentHolder(Context context, View itemView, ActionListener actionListener) {
        super(context, actionListener, itemView);
    }

}
