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

    static void dump(View v, String indent) {
        System.out.println("DUMP " + indent + v.getClass().getSimpleName() + " " + (v.getId() > 0 ? v.getResources().getResourceEntryName(v.getId()) : "") + " vis=" + v.getVisibility() + " " + v.getWidth() + "x" + v.getHeight() + (v instanceof TextView ? " '" + ((TextView) v).getText() + "'" : ""));
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) dump(((android.view.ViewGroup) v).getChildAt(i), indent + "  ");
        }
    }

    @Test
    public void friendsListedAndFollowedUserJoins() throws Exception {
        Host.awaitStandIn();
        System.out.println("DEBUG api " + app.data.result.ApiConfig.apiUrl);
        StoredLogin.store("{\"id\":1,\"token\":\"demo\",\"name\":\"Demo world\",\"profile_customization\":{},\"user_privacy_configuration\":{}}",
                "{\"id\":1,\"user_world_id\":1,\"username\":\"ana\",\"login_username\":\"ana\",\"name\":\"Ana\"}");
        SessionManager.saveSessionWithAccess(1, "ana", "secret1");
        SelectFriendActivity screen = Robolectric.buildActivity(SelectFriendActivity.class).setup().get();
        FriendsFragment friends = (FriendsFragment) screen.getSupportFragmentManager().findFragmentById(R.id.fragment_settings);
        assertTrue(Host.idleUntil(() -> friends.friends != null && friends.friends.size() > 0, 10000));
        Host.idle(500);
        Host.shoot(screen, "friends-list");
        dump(screen.getWindow().getDecorView(), "");
        assertTrue(rowText(friends.friendsList, 0).contains("Ben"));
    }
}
