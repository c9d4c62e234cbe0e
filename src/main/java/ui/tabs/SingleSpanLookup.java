/*
 * Gives every grid position a span of one column, so no item spans several columns.
 */
package ui.tabs;

import androidx.recyclerview.widget.GridLayoutManager;

public final class SingleSpanLookup extends GridLayoutManager.SpanSizeLookup {

    @Override
    public final int getSpanSize(int position) {
        return 1;
    }
}
