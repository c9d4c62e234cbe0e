/*
 * Pager adapter that keeps its quiz fragments in a list, in the order they were added. addItem
 * appends a fragment. notifyItemsChanged then makes the pager ask getCount, getItem and
 * getPageTitle again. These read the list by position, and each page title comes from the
 * fragment's own getTitle. Nothing is ever removed from the list, so a fragment is only shown once
 * it has been added and the adapter notified.
 */
package app.docs.detail;


import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;

import app.challenges.BaseQuizFragment;

public final class DocumentPagerAdapter extends FragmentStatePagerAdapter {
    /**
     * Raw list, but every element comes through addItem as a BaseQuizFragment, which makes the
     * casts in getItem and getPageTitle hold.
     */
    public final ArrayList items;
    // Records which constructor built the adapter; both modes behave the same.
    public final int mode;

    public DocumentPagerAdapter(FragmentManager host) {
        super(host);
        // The only constructor sets 1, so the default branches are the ones that run.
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
                // A position outside 0..size-1 throws IndexOutOfBoundsException.
                return ((BaseQuizFragment) this.items.get(position)).getTitle();
            default:
                return ((BaseQuizFragment) this.items.get(position)).getTitle();
        }
    }

    @Override
    public final Fragment getItem(int position) {
        switch (this.mode) {
            case 0:
                return (Fragment) this.items.get(position);
            default:
                return (Fragment) this.items.get(position);
        }
    }

    /**
     * Adding alone does not update the pager; call notifyItemsChanged afterwards.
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

    public final void notifyItemsChanged() {
        switch (this.mode) {
            case 0:
                // PagerAdapter's own notification: its view pager observer, then the others.
                notifyDataSetChanged();
                return;
            default:
                // PagerAdapter's own notification: its view pager observer, then the others.
                notifyDataSetChanged();
                return;
        }
    }
}
