package friends;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.SessionManager;

import com.parfois.linky.R;
import com.zenmeren.wikiquiz.play.SelectFriendActivity;
import com.zenmeren.wikiquiz.play.StoredLogin;
import com.zenmeren.wikiquizapp.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** The friends list comes from the stand-in; following a found user lists them as followed. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp")
public class FriendsFragmentJobTest {

    private static String rowText(RecyclerView list, int position) {
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        return ((TextView) row.findViewById(R.id.tv_item_friend_name_surname)).getText().toString();
    }

    @Test
    public void friendsListedAndFollowedUserJoins() throws Exception {
        Host.awaitStandIn();
        StoredLogin.store("{\"id\":1,\"token\":\"demo\",\"name\":\"Demo world\",\"profile_customization\":{},\"user_privacy_configuration\":{}}",
                "{\"id\":1,\"user_world_id\":1,\"username\":\"ana\",\"login_username\":\"ana\",\"name\":\"Ana\"}");
        SessionManager.saveSessionWithAccess(1, "ana", "secret1");
        SelectFriendActivity screen = Robolectric.buildActivity(SelectFriendActivity.class).setup().get();
        FriendsFragment friends = (FriendsFragment) screen.getSupportFragmentManager().findFragmentById(R.id.fragment_settings);
        assertTrue(Host.idleUntil(() -> friends.friends != null && friends.friends.size() > 0, 10000));
        Host.idle(500);
        Host.shoot(screen, "friends-list");
        assertEquals(1, friends.friendsList.getAdapter().getItemCount());
        assertEquals("Ben Ruiz", rowText(friends.friendsList, 0));

        // A search finds a user who is no friend yet; following them (the row's swipe action)
        // makes them one, listed as followed once the search is cleared.
        friends.searchInput.setText("carla");
        friends.rootView.findViewById(R.id.tv_search).performClick();
        assertTrue(Host.idleUntil(() -> friends.friends.size() == 1 && "carla".equals(((app.model.UserWorld) friends.friends.get(0)).getUsername()), 10000));
        Host.idle(300);
        assertEquals("Carla Diaz", rowText(friends.friendsList, 0));
        assertEquals(View.GONE, following(friends.friendsList, 0));
        new FriendActionsListener(friends).m(0);
        Host.idle(500);
        friends.searchIcon.performClick();
        assertTrue(Host.idleUntil(() -> friends.friends.size() == 2, 10000));
        Host.idle(300);
        Host.shoot(screen, "friends-followed");
        assertEquals("Carla Diaz", rowText(friends.friendsList, 1));
        assertEquals(View.VISIBLE, following(friends.friendsList, 1));
    }

    private static int following(RecyclerView list, int position) {
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.tv_following).getVisibility();
    }
}
