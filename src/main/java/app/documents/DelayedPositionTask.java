package app.documents;

public final class DelayedPositionTask implements Runnable {
    public final DocumentPageFragment fragment;
    public final int position;

    public DelayedPositionTask(DocumentPageFragment documentPageFragment, int i) {
        this.fragment = documentPageFragment;
        this.position = i;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Runs after a delay so the adapter receives the position once it is ready.
        this.fragment.adapter.g(this.position);
    }
}
