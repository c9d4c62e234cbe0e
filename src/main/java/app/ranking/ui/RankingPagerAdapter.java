package app.ranking.ui;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.i0_2;

import app.ranking.detail.RankingDetailFragment;

import java.util.ArrayList;
import java.util.HashMap;

public final class RankingPagerAdapter extends i0_2 {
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
    public final int c() {
        return fragments.size();
    }

    // fragment shown at the given page
    @Override
    public final Fragment k(int position) {
        // Out-of-range positions yield null instead of throwing, and d relies on that to return an
        // empty title.
        if (position >= 0 && position < c()) {
            return fragments.get(position);
        }
        return null;
    }

    // title of the given page
    @Override
    public final CharSequence d(int position) {
        Fragment baseFragment = k(position);
        return baseFragment instanceof RankingDetailFragment ? fragmentTitles.get((RankingDetailFragment) baseFragment) : "";
    }
}
