package friends;

import android.graphics.Canvas;

import androidx.recyclerview.widget.RecyclerView;

import app.swipe.ListSwipeActionsCallback;

/**
 * Draws the swipe action backgrounds on the list's canvas through the shared swipe callback, so
 * drawing matches the swipe handling.
 */
public final class FriendsItemDecoration extends RecyclerView.l_2
{
    public final ListSwipeActionsCallback drawer;

    public FriendsItemDecoration(final ListSwipeActionsCallback drawer) {
        this.drawer = drawer;
    }

    @Override
    public final void g(final Canvas canvas, final RecyclerView recyclerView) {
        drawer.drawSwipeActions(canvas);
    }
}
