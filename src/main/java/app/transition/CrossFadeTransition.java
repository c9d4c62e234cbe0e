package app.transition;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.widget.ImageView;

import target.ImageTarget;
import target.ViewTarget;

/**
 * A {@link Transition} that uses a {@link TransitionDrawable} to cross fade from the
 * {@link Drawable} currently shown in the target's {@link ImageView} to the new one. If there is
 * no current drawable, the given transition is used instead.
 *
 * @param <T> The type of {@link Drawable} to transition to.
 */
public final class CrossFadeTransition<T extends Drawable> implements Transition {
  public final Transition<T> previous;

  /**
   * @param previous The transition to delegate to when there is no drawable to fade from.
   */
  @SuppressWarnings("unchecked")
  public CrossFadeTransition(Transition previous) {
    this.previous = previous;
  }

  @SuppressWarnings("unchecked")
  @Override
  public boolean transition(Object current, Transition.ViewAdapter adapter) {
    // The adapter must be an ImageTarget whose view is an ImageView, or these casts throw
    // ClassCastException.
    Drawable target = (Drawable) current;
    ViewTarget viewTarget = (ImageTarget) adapter;
    Drawable previousDrawable = ((ImageView) viewTarget.view).getDrawable();
    boolean animated = false;
    // With no drawable on screen there is nothing to fade from, so the delegate transition is used
    // instead.
    if (previousDrawable != null) {
      TransitionDrawable transition =
          new TransitionDrawable(new Drawable[] {previousDrawable, target});
      animated = true;
      // Cross fade also fades the old layer out, so a transparent new drawable does not show the
      // old one through it.
      transition.setCrossFadeEnabled(true);
      // Fixed at 300 ms, the same as FadeOptions, but not read from it.
      transition.startTransition(300);
      ((ImageView) viewTarget.view).setImageDrawable(transition);
    } else {
      ((Transition) this.previous).transition(target, adapter);
    }
    // The delegate's return value is ignored; false is returned whenever no cross fade started.
    return animated;
  }
}
