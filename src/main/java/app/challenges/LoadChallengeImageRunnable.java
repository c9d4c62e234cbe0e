/*
 * Fills the challenge icon from the fightIcon value of the LayoutRunnable's color entity. An empty
 * value sends the default challenge drawable and the image view to a separate call. Otherwise
 * ImageLoader fetches the value with a transparent placeholder, the default drawable on error, and
 * centre cropping. The image is made visible in both cases.
 */
package app.challenges;

import android.view.View;

import app.ui.ImageLoader;
import text.StringUtils;
import com.parfois.linky.R;

public final class LoadChallengeImageRunnable implements Runnable {

    public final LayoutRunnable owner;

    public LoadChallengeImageRunnable(LayoutRunnable owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        if (StringUtils.isEmpty((String) owner.colorEntity.values.get(owner.colorEntity.columns.fightIcon))) {
            androidx.activity.b_2.h(owner.fragment.context, R.drawable.ic_challenge_default, owner.challengeImage);
        } else {
            ImageLoader.with(owner.fragment.context)
                    .load((String) owner.colorEntity.values.get(owner.colorEntity.columns.fightIcon))
                    .placeholder(R.drawable.ic_trans)
                    .error(R.drawable.ic_challenge_default)
                    .centerCrop()
                    .into(owner.challengeImage);
        }
        owner.challengeImage.setVisibility(View.VISIBLE);
    }
}
