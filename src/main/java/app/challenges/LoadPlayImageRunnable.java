/*
 * Fills the play icon from the playIcon value of the LayoutRunnable's color entity. An empty value
 * sends the default play drawable and the image view to a separate call. Otherwise ImageLoader
 * loads the value with a transparent placeholder and the default on error. The image becomes
 * visible either way.
 */
package app.challenges;

import android.view.View;

import app.ui.ImageLoader;
import text.StringUtils;
import com.parfois.linky.R;

public final class LoadPlayImageRunnable implements Runnable {

    public final LayoutRunnable owner;

    public LoadPlayImageRunnable(LayoutRunnable owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        if (StringUtils.isEmpty((String) owner.colorEntity.values.get(owner.colorEntity.columns.playIcon))) {
            androidx.activity.b_2.h(owner.fragment.context, R.drawable.ic_play_default, owner.playImage);
        } else {
            // Unlike the challenge loader, an exception thrown while building or starting the load
            // falls back to the same default-drawable call.
            try {
                ImageLoader.with(owner.fragment.context)
                        .load((String) owner.colorEntity.values.get(owner.colorEntity.columns.playIcon))
                        .placeholder(R.drawable.ic_trans)
                        .error(R.drawable.ic_play_default)
                        .centerCrop()
                        .into(owner.playImage);
            } catch (Exception e) {
                androidx.activity.b_2.h(owner.fragment.context, R.drawable.ic_play_default, owner.playImage);
            }
        }
        owner.playImage.setVisibility(View.VISIBLE);
    }
}
