/*
 * Minimal ViewHolder that only passes its view to RecyclerView.ViewHolder and keeps no references
 * to child views.
 */
package app.smartlist;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The loader row shown at the end of a list while its next page loads (item_loader); it binds
 * nothing.
 */
public final class RecordItem extends RecyclerView.ViewHolder {
    public RecordItem(View view) {
        super(view);
    }
}
