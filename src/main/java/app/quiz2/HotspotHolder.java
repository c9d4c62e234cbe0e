/*
 * Adapts BitmapCallback onto four abstract methods: each final callback forwards to exactly one of
 * them, onPrepare to onLoadStarted, onSuccess to onLoaded, onError to onFailure and onCleanup to
 * onCancelled. Because the bridge methods are final, subclasses can implement only the renamed
 * methods.
 */
package app.quiz2;

import android.graphics.Bitmap;

/**
 * Load callback of a hotspot question's image. It keeps the presenter, so that the hint and the
 * layout runnables it hands itself to can reach the play screen.
 */
public abstract class HotspotHolder implements BitmapCallback {
    public final BaseQuestionPresenter presenter;

    public HotspotHolder(BaseQuestionPresenter presenter) {
        this.presenter = presenter;
    }

    public abstract void onFailure();

    public abstract void onLoaded(Bitmap bitmap);

    public abstract void onLoadStarted();

    public abstract void onCancelled();

    @Override
    public final void onPrepare() {
        onLoadStarted();
    }

    @Override
    public final void onSuccess(Bitmap bitmap) {
        onLoaded(bitmap);
    }

    @Override
    public final void onError() {
        onFailure();
    }

    @Override
    public final void onCleanup() {
        onCancelled();
    }
}
