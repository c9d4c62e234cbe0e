/*
 * Runnable that only calls updateDownloadIcon on the bar, so the icon is redrawn for the state the
 * finished download left.
 */
package app.documents;

/** Runs when the action bar's download of the document's files ends: the download icon is redrawn. */
public final class DownloadFinishedListener implements Runnable {
    public final DocumentActionBar bar;

    public DownloadFinishedListener(DocumentActionBar bar) {
        this.bar = bar;
    }

    @Override
    public final void run() {
        bar.updateDownloadIcon();
    }
}
