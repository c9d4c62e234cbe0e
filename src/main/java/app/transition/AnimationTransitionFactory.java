package app.transition;

/**
 * A factory class that produces new {@link AnimationTransition}s that perform
 * view animations.
 *
 * @param <T> The type of resource that will be transitioned to.
 */
public final class AnimationTransitionFactory<T> implements TransitionFactory<T> {
  public final AnimationTransition.AnimationOptions options;
  public AnimationTransition animationTransition;

  /**
   * @param options The fade options of the transitions created by this factory.
   */
  public AnimationTransitionFactory(DrawableCrossFadeFactory.FadeOptions options) {
    this.options = options;
  }

  @SuppressWarnings("unchecked")
  @Override
  public Transition<T> build(boolean isFirstResource, boolean isFromMemoryCache) {
    // Only a non-first resource from the memory cache is animated; every other case gets
    // NoTransition.
    if (isFirstResource || !isFromMemoryCache) {
      return (Transition<T>) NoTransition.instance;
    } else {
      // Created once and reused, so all callers share the same options.
      if (animationTransition == null) {
        animationTransition = (new AnimationTransition<>(options));
      }
      return animationTransition;
    }
  }
}
