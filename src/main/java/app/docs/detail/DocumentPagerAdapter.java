package app.docs.detail;

import android.database.DataSetObserver;

import androidx.fragment.app.b0_2;
import androidx.fragment.app.c0_2;
import androidx.fragment.app.i0_2;
import androidx.fragment.app.n_2;

import java.util.ArrayList;

import app.challenges.BaseQuizFragment;

/**
 * Pager adapter over an ordered list of quiz fragments; each page's position is its index in
 * items.
 */
public final class DocumentPagerAdapter extends i0_2 {
    /**
     * Holds BaseQuizFragment instances; getPageTitle and getItem cast without checking, so
     * anything else added here fails at bind time.
     */
    public final ArrayList items;
    // Records which constructor built the adapter; both modes behave the same.
    public final int mode;

    public DocumentPagerAdapter(c0_2 fm) {
        super(fm);
        this.mode = 0;
        this.items = new ArrayList();
    }

    public DocumentPagerAdapter(b0_2 host) {
        super(host);
        this.mode = 1;
        this.items = new ArrayList();
    }

    @Override
    public final int getCount() {
        switch (this.mode) {
            case 0:
                return this.items.size();
            default:
                return this.items.size();
        }
    }

    @Override
    public final CharSequence getPageTitle(int position) {
        switch (this.mode) {
            case 0:
                // Throws IndexOutOfBoundsException for a position outside 0..size-1.
                return ((BaseQuizFragment) this.items.get(position)).getTitle();
            default:
                return ((BaseQuizFragment) this.items.get(position)).getTitle();
        }
    }

    @Override
    public final n_2 getItem(int position) {
        switch (this.mode) {
            case 0:
                return (n_2) this.items.get(position);
            default:
                return (n_2) this.items.get(position);
        }
    }

    /**
     * Appending alone does not refresh the pager; call notifyItemsChanged after a batch of adds.
     */
    public final void addItem(BaseQuizFragment fragment) {
        switch (this.mode) {
            case 0:
                this.items.add(fragment);
                return;
            default:
                this.items.add(fragment);
                return;
        }
    }

    /**
     * Tells the registered observer first, under the adapter lock, then every other registered
     * observer through the observable.
     */
    public final void notifyItemsChanged() {
        switch (this.mode) {
            case 0:
                synchronized (this) {
                    DataSetObserver dataSetObserver = this.b;
                    if (dataSetObserver != null) {
                        dataSetObserver.onChanged();
                    }
                }
                this.a.notifyChanged();
                return;
            default:
                synchronized (this) {
                    DataSetObserver dataSetObserver = this.b;
                    if (dataSetObserver != null) {
                        dataSetObserver.onChanged();
                    }
                }
                this.a.notifyChanged();
                return;
        }
    }
}
