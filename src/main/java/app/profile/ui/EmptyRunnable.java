/*
 * Runnable whose run does nothing; posted to the knowledge WebView.
 */
package app.profile.ui;

public final class EmptyRunnable implements Runnable {
   @Override
   public final void run() {
   }
}
