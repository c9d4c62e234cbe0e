/*
 * Swaps a static icon for a Lottie animation while the animation plays. The icon is hidden when
 * the animation starts; when it ends the icon returns and the animation view is hidden. Cancel and
 * repeat leave both views as they are.
 */
package app.comments2;

import android.animation.Animator;
import android.view.View;
import android.widget.ImageView;

import com.airbnb.lottie.LottieAnimationView;

public final class AnimatorVisibilityListener implements Animator.AnimatorListener {
    public final ImageView imageView;
    public final LottieAnimationView lottieView;

    public AnimatorVisibilityListener(ImageView imageView, LottieAnimationView lottieView) {
        this.imageView = imageView;
        this.lottieView = lottieView;
    }

    @Override
    public final void onAnimationStart(Animator animator) {
        imageView.setVisibility(View.GONE);
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        imageView.setVisibility(View.VISIBLE);
        lottieView.setVisibility(View.GONE);
    }

    @Override
    public final void onAnimationCancel(Animator animator) {
    }

    @Override
    public final void onAnimationRepeat(Animator animator) {
    }
}
