/*
 * Checks the ranking tab and the detail screens opened from it for a logged-in user. loaded waits
 * until a ListView's adapter has rows and casts it, user finds a row by username, and readable
 * checks text contrast in every attached row. The test reaches the tab from the menu and checks
 * the top three and the ranking bars. It then opens the first bar's detail, a three-page pager,
 * and walks the general page, the groups page and the members of the user's own group.
 */
package app.challenges;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import androidx.viewpager.widget.ViewPager;

import app.ranking.detail.RankingDetailFragment;
import app.ranking.model.Group;
import app.ranking.model.User;
import app.ranking.ui.RankingDetailGroupAdapter;
import app.ranking.ui.RankingPagerAdapter;

import com.parfois.linky.R;
import com.zenmeren.wikiquiz.menu.MenuActivity;
import com.zenmeren.wikiquiz.ranking.RankingDetailActivity;
import com.zenmeren.wikiquiz.ranking.RankingDetailGroupActivity;
import com.zenmeren.wikiquizapp.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Job 11: the ranking tab lists the rankings; a ranking's detail lists the stand-in's users by
 * their points (general), by the points of their games in a category, and the groups by their
 * members' points; a group opens its members.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp")
public class RankingFragmentJobTest {

    static RankingDetailGroupAdapter loaded(ListView list) {
        // The cast assumes both the user pages and the groups page use RankingDetailGroupAdapter.
        assertTrue(Host.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0, 10000));
        return (RankingDetailGroupAdapter) list.getAdapter();
    }

    static User user(RankingDetailGroupAdapter rows, String username) {
        // This is a linear scan over the adapter's friends list. A missing username throws an
        // AssertionError that names it.
        for (User user : rows.friends) {
            if (username.equals(user.username)) {
                return user;
            }
        }
        throw new AssertionError("no row for " + username);
    }

    /** Each shown row's texts of those ids read on the row. */
    static void readable(ListView list, int... ids) {
        // Only the rows attached to the ListView are checked, which means those on screen.
        for (int i = 0; i < list.getChildCount(); i++) {
            for (int id : ids) {
                android.widget.TextView text = list.getChildAt(i).findViewById(id);
                // Ids missing from a row, and texts that are hidden or empty, are skipped, so one
                // id list can cover rows of differing layouts.
                if (text != null && text.isShown() && text.length() > 0) {
                    assertTrue(text.getText() + " can't be read", Host.contrast(text) >= 4.5);
                }
            }
        }
    }

    @Test
    public void rankingsListUsersAndGroupsByPoints() throws Exception {
        MenuActivity menu = (MenuActivity) Host.toMenu("ana", "secret1");
        PlayFragment play = PlayFragmentJobTest.playTab(menu);
        // Waiting for the play tab's points makes sure the login data has loaded before the tab is
        // switched.
        assertTrue(Host.idleUntil(() -> play.pointsText.getText().length() > 0, 10000));

        menu.showTabAt(2);
        assertTrue(Host.idleUntil(() -> menu.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof RankingFragment, 10000));
        RankingFragment tab = (RankingFragment) menu.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        // The first bar's title, "Best players", marks that the rankings have loaded.
        assertTrue(Host.idleUntil(() -> "Best players".equals(tab.rankingViews.get(0).title.getText().toString()), 10000));
        Host.idle(500);
        Host.shoot(menu, "job11-1-ranking-tab");
        // The top three's level numbers read on their level pictures.
        for (app.ranking.specific.TopRankingViewHolder top : tab.topRankings) {
            // Each level picture must be drawn before contrast is measured, since the number is
            // read against it.
            assertTrue(Host.idleUntil(() -> PlayFragmentJobTest.drawn(top.avatar.levelImage), 5000));
            assertTrue("a level's number can't be read", Host.contrast(top.avatar.levelText) >= 4.5);
        }
        // Each bar shown is one of the world's rankings, with its title, and opens it.
        for (int i = 0; i < tab.containers.size(); i++) {
            // Hidden bars are skipped, so bars beyond the number of rankings may stay empty.
            if (tab.containers.get(i).isShown()) {
                assertTrue("bar " + i + " is empty", tab.rankingViews.get(i).title.getText().length() > 0);
                assertTrue("bar " + i + " opens nothing", tab.containers.get(i).hasOnClickListeners());
            }
        }

        // The general ranking: every user, most points first, carla with her points in store.json.
        // (Other test classes move ana's and ben's points meanwhile: PlayFragmentJobTest's game,
        // SelectFriendActivityJobTest's challenge; none carla's.)
        tab.containers.get(0).performClick();
        RankingDetailActivity detail = Host.follow(5000);
        RankingPagerAdapter pages = (RankingPagerAdapter) ((ViewPager) detail.findViewById(R.id.ranking_detail_viewpager)).getAdapter();
        // Three pages: the general ranking, a category, and the groups.
        assertEquals(3, pages.getCount());
        RankingDetailGroupAdapter general = loaded(pages.fragments.get(0).rankingList);
        Host.idle(500);
        Host.shoot(detail, "job11-2-general");
        readable(pages.fragments.get(0).rankingList, R.id.tv_item_friend_user_position_number, R.id.tv_item_friend_name_surname, R.id.tv_item_friend_user_points);
        // Others' tests add users to the shared store (a registration, dora of the welcome).
        assertTrue(general.friends.size() >= 3);
        // Each row needs at most the points of the row above it, so ties pass.
        for (int i = 1; i < general.friends.size(); i++) {
            assertTrue(general.friends.get(i - 1).points >= general.friends.get(i).points);
        }
        // This account's points are fixed in store.json, and no test changes them, so an exact
        // value can be checked.
        assertEquals(200, (int) user(general, "carla").points);

        // A user's row opens that user's profile.
        ListView generalList = pages.fragments.get(0).rankingList;
        // The adapter index minus the first visible position gives the child index. The row has to
        // be on screen, or getChildAt returns null.
        int benRow = general.friends.indexOf(user(general, "ben"));
        generalList.getChildAt(benRow - generalList.getFirstVisiblePosition()).performClick();
        android.content.Intent profile = Host.nextStarted(5000);
        assertEquals(com.zenmeren.wikiquiz.profile.ProfileActivity.class.getName(), profile.getComponent().getClassName());
        // getLongExtra gives 0 when the extra is missing, so an absent USER_ID_PROFILE fails the
        // comparison.
        assertEquals((long) user(general, "ben").id, profile.getLongExtra("USER_ID_PROFILE", 0));

        // By group: each group with its members' points (South team: carla alone); with the world's
        // show_user_ranking on and show_other_group_users_in_ranking off, only the user's own group
        // (North team: ana and ben) opens its members.
        ViewPager pager = detail.findViewById(R.id.ranking_detail_viewpager);
        pager.setCurrentItem(2);
        RankingDetailFragment groupsPage = pages.fragments.get(2);
        RankingDetailGroupAdapter groups = loaded(groupsPage.rankingList);
        Host.idle(500);
        Host.shoot(detail, "job11-3-groups");
        readable(groupsPage.rankingList, R.id.item_rkdetail_user_position_value, R.id.item_rkdetail_username, R.id.item_rkdetail_user_points);
        Group south = null;
        Group north = null;
        for (Group group : groups.groupMembers) {
            if ("South team".equals(group.name)) {
                south = group;
            } else if ("North team".equals(group.name)) {
                north = group;
            }
        }
        // Group points are compared as floating-point values with a tolerance of 0.001. The South
        // team has one member, so its points equal that member's.
        assertEquals(user(general, "carla").points, south.points, 0.001);

        ListView groupList = groupsPage.rankingList;
        int row = groups.groupMembers.indexOf(north);
        // A fresh row view is built with getView(row, null, …), so the click works even when the
        // group's row is scrolled out of view.
        groupList.performItemClick(groupList.getAdapter().getView(row, null, groupList), row, groupList.getAdapter().getItemId(row));
        RankingDetailGroupActivity members = Host.follow(5000);
        RankingDetailGroupAdapter people = loaded(members.rankingList);
        Host.idle(500);
        Host.shoot(members, "job11-4-group-members");
        readable(members.rankingList, R.id.tv_item_friend_user_position_number, R.id.tv_item_friend_name_surname, R.id.tv_item_friend_user_points);
        // The North team must have exactly two members; the two user() calls that follow throw if
        // either expected username is missing.
        assertEquals(2, people.friends.size());
        user(people, "ana");
        user(people, "ben");
    }
}
