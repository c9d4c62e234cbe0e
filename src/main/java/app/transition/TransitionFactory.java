package app.transition;

/**
 * A factory class that produces {@link Transition}s to some new resource of the given type.
 *
 * @param <R> The type of resource that will be shown.
 */
public interface TransitionFactory<R> {

  /**
   * Returns a {@link Transition} based on whether or not the transition is to the first
   * resource to be loaded and on whether or not the resource was cached in memory.
   *
   * @param isFirstResource True if this is the first resource to be shown.
   * @param isMemoryCacheable True if this resource was retrieved from the in memory cache.
   */
  Transition<R> build(boolean isFirstResource, boolean isMemoryCacheable);
}
