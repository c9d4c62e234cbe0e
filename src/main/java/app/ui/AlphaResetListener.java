/*
 * Animator listener that sets the wrapped view's alpha to zero when the animation ends. A
 * cancelled Animator also reports its end, so cancelling the animation leaves the view transparent
 * too.
 */
package app.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

public final class AlphaResetListener extends AnimatorListenerAdapter {

	private final float targetAlpha;

	private final View view;

	public AlphaResetListener(View view) {
		this.view = view;
		this.targetAlpha = 0.0f;
	}

	@Override
	public final void onAnimationEnd(Animator animator) {
		super.onAnimationEnd(animator);
		this.view.setAlpha(this.targetAlpha);
	}

}
