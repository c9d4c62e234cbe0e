/*
 * Runnable doing what DownloadFinishedListener does, but run after an erase, so the icon is
 * redrawn for the state the erase left.
 */
package app.documents;

/** Runs when the action bar's erase of the downloaded files ends: the download icon is redrawn. */
public final class EraseFinishedListener implements Runnable {
    public final DocumentActionBar bar;

    public EraseFinishedListener(DocumentActionBar bar) {
        this.bar = bar;
    }

    @Override
    public final void run() {
        bar.updateDownloadIcon();
    }
}
