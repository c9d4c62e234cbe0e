package app.transition;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

import target.ViewTarget;

/**
 * A {@link Transition} that fades the target's {@link android.view.View} in with an alpha
 * animation.
 *
 * @param <R> The type of resource to transition to.
 */
public final class AnimationTransition<R> implements Transition<R> {
  public final AnimationOptions options;

  /**
   * @param options The options of this transition, expected to be
   *                {@link DrawableCrossFadeFactory.FadeOptions}.
   */
  public AnimationTransition(AnimationOptions options) {
    this.options = options;
  }

  @Override
  public boolean transition(R current, Transition.ViewAdapter adapter) {
    // The adapter must be a ViewTarget; with a null view nothing is animated.
    View view = (((ViewTarget) adapter).view);

    boolean animated = false;
    if (view != null) {
      // Clears any running animation so a new fade starts from fully transparent.
      view.clearAnimation();
      // Options must be FadeOptions or this cast throws ClassCastException.
      DrawableCrossFadeFactory.FadeOptions o = (DrawableCrossFadeFactory.FadeOptions) options;
      Animation animation;
      animation = new AlphaAnimation(0f, 1f);
      animation.setDuration(o.durationMillis);

      view.startAnimation(animation);
    }

    // Always false, even when an animation started.
    return animated;
  }

  /**
   * Options for {@link AnimationTransition}.
   */
  public interface AnimationOptions {
  }
}
