/*
 * Opens the card's course game content through the card listener, passing false and the course;
 * holder.course and its game must already be set.
 */
package app.ui2;

import android.view.View;

import app.smartlist.SmartListAdapter;

public final class PlayClickListener implements View.OnClickListener {
    public final CourseCardViewHolder holder;

    public PlayClickListener(CourseCardViewHolder courseCardViewHolder) {
        this.holder = courseCardViewHolder;
    }

    @Override
    public final void onClick(View view) {
        ((SmartListAdapter) this.holder.listener).openItem(this.holder.course.game.content, false, this.holder.course);
    }
}
