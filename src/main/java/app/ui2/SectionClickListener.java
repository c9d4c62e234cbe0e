package app.ui2;

import android.view.View;

import app.documents.DocumentNavigator;
import app.model.ContentItem;
import app.model.ShortcutItem;

/**
 * Opens the first shortcut of the first media entry of the item.
 */
public final class SectionClickListener implements View.OnClickListener {
    public final DecoratedItemHolder parent;
    public final ContentItem section;

    public SectionClickListener(DecoratedItemHolder parent, ContentItem section) {
        this.parent = parent;
        this.section = section;
    }

    @Override
    public final void onClick(View v) {

        // Throws if the item has no media or its first media has no shortcuts.
        ShortcutItem shortcut = section.getMedia().get(0).getShortcuts().get(0);
        DocumentNavigator.openShortcut(parent.context, shortcut, parent.position, false);
    }
}
