/*
 * Runnable that, when run, calls g with the stored index on the adapter of one of four fragment
 * types chosen by type: 0 selects DocumentFragment2, 1 DocFragment, 2 DocumentListFragment2, and
 * any other value DocumentListFragment4.
 */
package app.documents;

import app.profile.ui.AbstractProfileFragment;

public final class AdapterNotifier implements Runnable {
    public final int index;
    public final AbstractProfileFragment target;
    public final int type;

    public AdapterNotifier(AbstractProfileFragment target, int index, int type) {
        this.type = type;
        this.target = target;
        this.index = index;
    }

    @Override
    public final void run() {
        // The target is cast to the class matching type, so a target and type that don't belong
        // together throw ClassCastException only when run executes, not at construction.
        switch (this.type) {
            case 0:
                DocumentFragment2 f = (DocumentFragment2) this.target;
                f.adapter.g(this.index);
                return;
            case 1:
                DocFragment f2 = (DocFragment) this.target;
                f2.documentAdapter.g(this.index);
                return;
            case 2:
                DocumentListFragment2 f3 = (DocumentListFragment2) this.target;
                f3.documentAdapter.g(this.index);
                return;
            default:
                DocumentListFragment4 f4 = (DocumentListFragment4) this.target;
                f4.adapter.g(this.index);
                return;
        }
    }
}
