/*
 * When run, calls onIdChanged on the DocumentManagerFragment. It passes the saved timestamp boxed
 * as a Long and 0 as the second argument.
 */
package app.documents;

public final class DelayedLoadTask implements Runnable {
    public final DocumentManagerFragment fragment;
    public final long timestamp;

    public DelayedLoadTask(DocumentManagerFragment documentManagerFragment, long j) {
        this.fragment = documentManagerFragment;
        this.timestamp = j;
    }

    @Override // java.lang.Runnable
    public final void run() {
        this.fragment.onIdChanged(Long.valueOf(this.timestamp), 0);
    }
}
