/*
 * Runnable that ExpandUpdateListener posts when an expand animation reaches its end height. It
 * reads that listener's fields and may start one more, taller expansion through
 * ViewAnimations.expand.
 */
package app.ui;

import android.view.View;

import app.documents.DocumentListFragment3;

public final class ExpandRedrawAction implements Runnable {
    public final ExpandUpdateListener owner;

    public ExpandRedrawAction(ExpandUpdateListener owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        ExpandUpdateListener listener = this.owner;
        // Grow to twice the height while the target is still not fully visible.
        if (listener.animateAlpha && !DrawableFactory.isFullyVisible(listener.anchor, listener.target)) {
            listener.view.setVisibility(View.VISIBLE);
            // The follow-up passes false for animateAlpha. When its own listener posts another
            // ExpandRedrawAction, the animateAlpha check fails, so the chain stops after one extra
            // expansion.
            ViewAnimations.expand(true, listener.view, listener.targetHeight, listener.targetHeight * 2, listener.fromAlpha, listener.toAlpha, listener.duration, listener.anchor, listener.target, false);
            DocumentListFragment3.sortMode = 2;
        }
    }
}
