/*
 * Makes the path content follow the drawer while it slides, by shifting path_content sideways; the
 * open, close and state callbacks do nothing.
 */
package app.pathdetail.handlers;

import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;

import com.zenmeren.wikiquiz.document_path.PathDetailActivity;
import com.parfois.linky.R;

public final class PathDrawerListener implements DrawerLayout.DrawerListener
{
    private final PathDetailActivity activity;

    public PathDrawerListener(PathDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDrawerOpened(View drawerView) {}

    @Override
    public void onDrawerClosed(View drawerView) {}

    @Override
    public void onDrawerSlide(View drawerView, float slideOffset)
    {
        // The shift is path_index's width times the slide offset. Example: a 300 px index at
        // offset 0.5 moves the content 150 px, and offset 0 on close returns it to 0. path_index
        // must be in the layout; only path_content is optional.
        final float extraTransform = this.activity.findViewById(R.id.path_index).getWidth() * slideOffset;
        if (this.activity.findViewById(R.id.path_content) != null) {
            this.activity.findViewById(R.id.path_content).setTranslationX(extraTransform);
        }
    }

    @Override
    public void onDrawerStateChanged(int newState) {}

}
