package ui.tabs;

import androidx.recyclerview.widget.GridLayoutManager;

/**
 * c() is empty, so this lookup adds no behavior.
 */
public final class SingleSpanLookup extends GridLayoutManager.SpanSizeLookup {

    @Override
    public final void c() {
    }
}
