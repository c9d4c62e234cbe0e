/*
 * Runs after layout, because it is posted to the count view: if the count is not strictly visible
 * inside the item, the folder name shrinks to one line.
 */
package app.adapter;

import app.adapter.DocumentLinearAdapter.FolderViewHolder;
import app.ui.DrawableFactory;

public final class MaxLinesRunnable implements Runnable {
    public final FolderViewHolder holder;

    public MaxLinesRunnable(FolderViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void run() {
        FolderViewHolder holder = this.holder;
        if (!DrawableFactory.isStrictlyVisible(holder.countView, holder.itemView)) {
            holder.nameView.setMaxLines(1);
        }
    }
}
