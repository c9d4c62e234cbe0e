/*
 * Looks up the cell's three views once in the constructor. bind then fills them for one
 * ColorGroup, loading the image through the app's ImageLoader.
 */
package progress;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.model.ColorGroup;
import app.ui.ImageLoader;

import com.parfois.linky.R;
import com.pnikosis.materialishprogress.ProgressWheel;

import text.StringUtils;

/**
 * Binds one category cell of the play grid: the group's name, its image, and the wheel shown in
 * the cell, tinted with the group's secondary colour.
 */
public final class ProgressBinder {
    public final TextView nameView;
    public final View progressView;
    public final ImageView iconView;

    public ProgressBinder(View itemView) {
        this.nameView = (TextView) itemView.findViewById(R.id.tv_category_name);
        // Kept as a plain View, but bind casts it, so the layout's view must be a ProgressWheel.
        this.progressView = itemView.findViewById(R.id.progress_category);
        this.iconView = (ImageView) itemView.findViewById(R.id.img_category_icon);
    }

    public final void bind(ColorGroup group) {
        nameView.setText(group.getName());
        ((ProgressWheel) progressView).setBarColor(group.getSecondaryColor());
        // A blank URL starts no load and leaves the icon as it was.
        if (!StringUtils.isBlank(group.getImageUrl())) {
            ImageLoader.getInstance().load(iconView, group.getImageUrl());
        }
    }
}
