/*
 * Draws the swipe actions of the shared ListSwipeActionsCallback on the list canvas whenever the
 * RecyclerView draws its decorations, beneath the item views.
 */
package friends;

import android.graphics.Canvas;

import androidx.recyclerview.widget.RecyclerView;

import app.swipe.ListSwipeActionsCallback;

public final class FriendsItemDecoration extends RecyclerView.ItemDecoration
{
    public final ListSwipeActionsCallback drawer;

    public FriendsItemDecoration(final ListSwipeActionsCallback drawer) {
        this.drawer = drawer;
    }

    @Override
    public final void onDraw(final Canvas canvas, final RecyclerView recyclerView, final RecyclerView.State state) {
        drawer.drawCurrentActions(canvas);
    }
}
