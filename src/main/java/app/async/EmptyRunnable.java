/*
 * Runnable whose run() only reads SmartListFragment.DEFAULT_POSITION into a local and has no other
 * effect.
 */
package app.async;

public final class EmptyRunnable implements Runnable {
    @Override
    public final void run() {
        int i = SmartListFragment.DEFAULT_POSITION;
    }
}
