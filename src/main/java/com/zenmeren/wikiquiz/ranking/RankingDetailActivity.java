/*
 * Builds a tabbed screen for the ranking held in the shared AppState. Each category of that
 * ranking becomes a RankingDetailFragment whose argument bundle carries the category name and id.
 * Each fragment is added to the pager adapter's fragment list and to its title map. The adapter
 * then feeds a ViewPager, and the TabLayout mirrors that pager with custom tab views coloured from
 * the user's colour settings. Without a current ranking the activity closes at once.
 */
package com.zenmeren.wikiquiz.ranking;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import app.ui.Strings;
import app.ui.TypefaceProvider;

import app.ui3.BaseActivity;

import app.ranking.detail.RankingDetailFragment;
import app.ranking.model.Category;
import app.ranking.model.RankingList;
import app.ranking.ui.RankingPagerAdapter;

import com.google.android.material.tabs.TabLayout;
import com.parfois.linky.R;

import java.util.ArrayList;
import java.util.HashMap;

import app.model.ColorEntity;
import app.model.QuizSettings;
import state.AppState;

public class RankingDetailActivity extends BaseActivity {

    public RankingList ranking;

    @Override
    public final void onPause() {
        super.onPause();
    }

    @Override
    public final void onResume() {
        super.onResume();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The ranking must already be stored in AppState before launch; on null, finish plus
        // return skips all of the view setup below.
        this.ranking = AppState.getInstance().currentRanking;
        if (this.ranking == null) {
            finish();
            return;
        }

        setActionBarTitle(Strings.getString(R.string.TR_RANKINGS));
        showActionBar();

        // Both the tab bar colours and the tab text colour come from this inherited settings
        // object.
        ColorEntity colors = userSettings;

        RankingPagerAdapter adapter = new RankingPagerAdapter(RankingDetailActivity.this.getSupportFragmentManager());

        ArrayList fragments = adapter.fragments;
        // The adapter's list is emptied first, so it holds only this ranking's category fragments.
        fragments.clear();
        if (ranking != null && ranking.categories != null && ranking.categories.size() > 0) {
            for (Category category : ranking.categories) {
                // With a ranking group set in the world settings (the parser stores -1 for none), only that category gets a tab
                if (QuizSettings.getInstance().values.get(QuizSettings.getInstance().schema.rankingGroupId) != null && !Long.valueOf(-1L).equals(QuizSettings.getInstance().values.get(QuizSettings.getInstance().schema.rankingGroupId))) {
                    QuizSettings settings = QuizSettings.getInstance();
                    // Example: if the setting holds 3, only the category with id 3 is kept; if it
                    // holds -1 or nothing, every category gets a tab.
                    if (!category.id.equals((Long) settings.values.get(settings.schema.rankingGroupId))) {
                        continue;
                    }
                }
                Fragment fragment = new RankingDetailFragment();
                Bundle args = new Bundle();
                args.putString("BUNDLE_FRAGMENT_TITLE", category.name);
                args.putLong("BUNDLE_FRAGMENT_ID", category.id);
                fragment.setArguments(args);
                // The same fragment instance is also used below as the key for its title in the
                // adapter's title map.
                fragments.add(fragment);
                ((HashMap) adapter.fragmentTitles).put(fragment, category.name);
            }
        }

        ViewPager viewPager = (ViewPager) findViewById(R.id.ranking_detail_viewpager);
        viewPager.setAdapter(adapter);

        final TabLayout tabLayout = (TabLayout) findViewById(R.id.ranking_detail_tabmenu);
        tabLayout.setBackgroundColor(colors.getColorInt());
        tabLayout.setSelectedTabIndicatorColor(colors.getSeventhColorInt());
        // setupWithViewPager creates one tab per adapter page, so getTabAt(i) in the loop below
        // finds a tab for every index up to getCount().
        tabLayout.setupWithViewPager(viewPager);

        for (int i = 0; i < adapter.getCount(); i++) {

            // The tab layout is inflated without a parent; setCustomView then attaches it to the
            // tab.
            View item = getLayoutInflater().inflate(R.layout.item_tablayout, null);

            TextView tv = (TextView) item.findViewById(R.id.tv_item_tablayout_title);
            tv.setMaxLines(1);
            tv.setTypeface(TypefaceProvider.getInstance().regular);
            tv.setText(adapter.getPageTitle(i));
            tv.setTextColor(colors.getSeventhColorInt());

            TextView badge = (TextView) item.findViewById(R.id.tv_item_tablayout_badge);
            // The badge view in the shared tab layout is never used on this screen, so it is
            // hidden.
            badge.setVisibility(View.GONE);

            tabLayout.getTabAt(i).setCustomView(item);
        }

    }

    @Override
    public final int getLayoutResId() {
        return R.layout.activity_ranking_detail;
    }
}
