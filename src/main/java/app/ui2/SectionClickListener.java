/*
 * Opens the first shortcut of the section's first media entry through
 * DeepLinkHandler.openShortcut, passing the holder's context, its position and false. The section
 * needs at least one media entry holding at least one shortcut, or the get(0) calls fail.
 */
package app.ui2;

import android.view.View;

import documents.DeepLinkHandler;
import model2.Content;
import app.model.ShortcutItem;

public final class SectionClickListener implements View.OnClickListener {
    public final DecoratedItemHolder parent;
    public final Content section;

    public SectionClickListener(DecoratedItemHolder parent, Content section) {
        this.parent = parent;
        this.section = section;
    }

    @Override
    public final void onClick(View v) {

        ShortcutItem shortcut = section.getMedia().get(0).getShortcuts().get(0);
        DeepLinkHandler.openShortcut(parent.context, shortcut, parent.position, false);
    }
}
