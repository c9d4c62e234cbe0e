/*
 * Header click that takes a shortcut from the bound section and hands it to DeepLinkHandler with
 * the clicked view's context.
 */
package app.ui2;

import android.view.View;
import documents.DeepLinkHandler;
import model2.Content;
import app.model.ShortcutItem;

/**
 * Opens the first shortcut of the first media entry of the section whose header was tapped, as a
 * decorated item does; a section without media or shortcuts opens nothing.
 */
public final class SectionHeaderClickListener implements View.OnClickListener {
    public final SectionHeaderHolder holder;
    public final Content section;

    public SectionHeaderClickListener(SectionHeaderHolder holder, Content section) {
        this.holder = holder;
        this.section = section;
    }

    @Override
    public final void onClick(View v) {
        // Both lists are tested before get(0), so an empty media list or an empty first shortcut
        // list returns without calling anything.
        if (section.getMedia().isEmpty() || section.getMedia().get(0).getShortcuts().isEmpty()) {
            return;
        }
        ShortcutItem shortcut = section.getMedia().get(0).getShortcuts().get(0);
        // The position is read at click time; a holder that is no longer bound gives
        // RecyclerView.NO_POSITION (-1).
        DeepLinkHandler.openShortcut(v.getContext(), shortcut, holder.getAdapterPosition(), false);
    }
}
