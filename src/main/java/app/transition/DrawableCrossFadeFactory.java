package app.transition;

import android.graphics.drawable.Drawable;

/**
 * A {@link TransitionFactory} that returns {@link CrossFadeTransition CrossFadeTransitions}
 * or {@link NoTransition NoTransitions}.
 *
 * @param <T> The type of drawable the transition will be applied to.
 */
public final class DrawableCrossFadeFactory<T extends Drawable>
    implements TransitionFactory<T> {
  public final AnimationTransitionFactory<T> animationFactory;
  public CrossFadeTransition<T> transition;
  public CrossFadeTransition<T> noAnimationTransition;

  public DrawableCrossFadeFactory() {
    animationFactory = new AnimationTransitionFactory<>(new FadeOptions());
  }

  @SuppressWarnings("unchecked")
  @Override
  public Transition<T> build(boolean isFirstResource, boolean isFromMemoryCache) {
    // The first resource gets no transition at all, so nothing fades in on initial display.
    if (isFirstResource) {
      return (Transition<T>) NoTransition.instance;
    } else if (isFromMemoryCache) {
      // Both transitions are created lazily and then reused for every later call; this factory
      // keeps no per-call state.
      if (transition == null) {
        transition = new CrossFadeTransition<>(
            animationFactory.build(false /*isFirstResource*/, true /*isMemoryCache*/));
      }
      return transition;
    } else {
      // Not from the memory cache: the inner factory returns NoTransition, so this wrapper only
      // cross fades when a drawable is already shown.
      if (noAnimationTransition == null) {
        noAnimationTransition = new CrossFadeTransition<>(
            animationFactory.build(false /*isFirstResource*/, false /*isMemoryCache*/));
      }
      return noAnimationTransition;
    }
  }

  /**
   * Fade options with a fixed duration of 300 milliseconds.
   */
  public static final class FadeOptions implements AnimationTransition.AnimationOptions {
    public final int durationMillis;

    public FadeOptions() {
      // Read by AnimationTransition as the alpha animation length.
      this.durationMillis = 300;
    }
  }
}
