package app.transition;

/**
 * A transition that either displays a given resource immediately or transitions to it
 * over time.
 *
 * @param <R> The type of resource to transition to.
 */
public interface Transition<R> {

  /**
   * Gives a {@link Transition} access to the target it is applied to.
   */
  public interface ViewAdapter {

  }

  /**
   * Optionally sets the final resource on the view wrapped by the given
   * {@link Transition.ViewAdapter} and optionally performs an animation.
   *
   * @param current The new resource we're transitioning to.
   * @param adapter The {@link Transition.ViewAdapter} that can be used to access a view.
   * @return True if the view was updated as part of the transition, false otherwise.
   */
  boolean transition(R current, ViewAdapter adapter);
}
