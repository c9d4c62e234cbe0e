/*
 * A transition that never touches the view, as one shared instance plus a factory that ignores
 * both flags.
 */
package app.transition;

/**
 * A transition that does nothing.
 */
public final class NoTransition<R> implements Transition<R> {
  /**
   * One instance serves every resource type because transition never reads its arguments.
   */
  public static final NoTransition<?> instance = new NoTransition<>();
  public static final NoTransitionFactory factory = new NoTransitionFactory<>();

  @Override
  public boolean transition(Object current, Transition.ViewAdapter adapter) {
    // False reports that the view was not updated.
    return false;
  }

  public static final class NoTransitionFactory<R> implements TransitionFactory<R> {

    @SuppressWarnings("unchecked")
    @Override
    public Transition<R> build(boolean isFirstResource, boolean isMemoryCacheable) {
      return (Transition<R>) NoTransition.instance;
    }
  }
}
