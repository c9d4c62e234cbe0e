package app.challenges;

import android.view.View;

import imageloader.ImageRequestBuilder;
import app.imaging.Images;
import text.StringUtils;
import com.parfois.linky.R;

public final class LoadPlayImageRunnable implements Runnable {

    public final LayoutRunnable owner;

    public LoadPlayImageRunnable(LayoutRunnable owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        if (StringUtils.isEmpty((String) owner.colorEntity.values.get(owner.colorEntity.schema.playIcon))) {
            androidx.activity.b_2.h(owner.fragment.context, R.drawable.ic_play_default, owner.playImage);
        } else {
            try {
                ImageRequestBuilder builder = Images.with(owner.fragment.context)
                        .load((String) owner.colorEntity.values.get(owner.colorEntity.schema.playIcon))
                        .createBuilder();
                builder.placeholderResId = R.drawable.ic_trans;
                builder.errorResId = R.drawable.ic_play_default;
                builder.centerCrop();
                builder.into(owner.playImage);
            } catch (Exception e) {
                androidx.activity.b_2.h(owner.fragment.context, R.drawable.ic_play_default, owner.playImage);
            }
        }
        owner.playImage.setVisibility(View.VISIBLE);
    }
}
