/*
 * Gives a badge view its outline shape: a rounded rectangle when the badge has text, otherwise an
 * oval filling the view.
 */
package app.ui.cards;

import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

import com.zenmeren.wikiquiz.ds.BadgeDS;

public final class BadgeOutlineProvider extends ViewOutlineProvider {
    public final BadgeDS badge;

    public BadgeOutlineProvider(BadgeDS badge) {
        this.badge = badge;
    }

    @Override
    public void getOutline(View view, Outline outline) {
        if (badge.text != null && !badge.text.isEmpty()) {
            // The radius is a quarter of the height, so a view 40 px tall gets 10 px corners; null
            // or empty text takes the oval branch.
            float radius = view.getHeight() / 4.0f;
            outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
        } else {
            outline.setOval(0, 0, view.getWidth(), view.getHeight());
        }
    }
}
