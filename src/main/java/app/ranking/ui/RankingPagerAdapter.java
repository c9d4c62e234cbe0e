package app.ranking.ui;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import app.ranking.detail.RankingDetailFragment;

import java.util.ArrayList;
import java.util.HashMap;

public final class RankingPagerAdapter extends FragmentStatePagerAdapter {
    public final ArrayList<RankingDetailFragment> fragments = new ArrayList<RankingDetailFragment>();
    /**
     * Titles are keyed by fragment instance, so a fragment added to the list without a title entry
     * gets a null title.
     */
    public final HashMap<RankingDetailFragment, String> fragmentTitles = new HashMap<>();

    public RankingPagerAdapter(FragmentManager fm) {
        super(fm);

    }

    // page count
    @Override
    public final int getCount() {
        return fragments.size();
    }

    // fragment shown at the given page
    @Override
    public final Fragment getItem(int position) {
        // Out-of-range positions yield null instead of throwing, and getPageTitle relies on that to return an
        // empty title.
        if (position >= 0 && position < getCount()) {
            return fragments.get(position);
        }
        return null;
    }

    // title of the given page
    @Override
    public final CharSequence getPageTitle(int position) {
        Fragment baseFragment = getItem(position);
        return baseFragment instanceof RankingDetailFragment ? fragmentTitles.get((RankingDetailFragment) baseFragment) : "";
    }
}
