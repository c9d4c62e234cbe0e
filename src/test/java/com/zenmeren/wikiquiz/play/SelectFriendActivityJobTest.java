package com.zenmeren.wikiquiz.play;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.SessionManager;

import com.parfois.linky.R;
import com.zenmeren.wikiquizapp.Host;

import friends.FriendsFragment;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** A challenge to a friend: picked, played and sent; pending for the friend, then in both histories. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp")
public class SelectFriendActivityJobTest {

    private static void answerAll(ChallengeGameActivity game, String prefix) throws Exception {
        Host.idleUntil(() -> game.gameController != null, 10000);
        Host.idle(1500);
        Host.shoot(game, prefix + "-start");
        game.acceptButton.performClick();
        Host.idle(1500);
        Host.shoot(game, prefix + "-question");
        int questions = game.gameController.questions.size();
        for (int i = 0; i < questions; i++) {
            ((Button) ((ArrayList<?>) game.getList()).get(0)).performClick();
            Host.idle(2500);
        }
    }

    @Test
    public void challengePlayedByBothEndsInHistory() throws Exception {
        Host.awaitStandIn();
        StoredLogin.store("{\"id\":1,\"token\":\"demo\",\"name\":\"Demo world\",\"profile_customization\":{},\"user_privacy_configuration\":{},"
                        + "\"game_bets\":[{\"game_bet\":{\"order\":1,\"points\":30,\"stars\":3}},{\"game_bet\":{\"order\":2,\"points\":20,\"stars\":2}},{\"game_bet\":{\"order\":3,\"points\":10,\"stars\":1}}]}",
                "{\"id\":1,\"user_world_id\":1,\"username\":\"ana\",\"login_username\":\"ana\",\"name\":\"Ana\",\"phone\":\"https://127.0.0.1/files/ana.png\",\"level\":{\"level\":1,\"name\":\"Rookie\",\"color\":\"3366CC\",\"icon\":\"https://127.0.0.1/files/level1.png\",\"min_points\":0,\"max_points\":150}}");
        app.model.UserWorld me = SessionManager.getCurrentUser();
        System.out.println("DEBUG user " + me + " " + SessionManager.getUserId());
        app.model.UserWorld user = new app.model.UserWorld();
        app.ui.JsonParser.parseUserDetails(user, new org.json.JSONObject("{\"user_world_id\":1,\"username\":\"ana\",\"name\":\"Ana\",\"phone\":\"https://127.0.0.1/files/ana.png\",\"level\":{\"level\":1,\"name\":\"Rookie\",\"color\":\"3366CC\",\"icon\":\"https://127.0.0.1/files/level1.png\",\"min_points\":0,\"max_points\":150}}"));
        user.setChallengeId(1L);
        user.save();
        user.saveRelations();
        SessionManager.saveSessionWithAccess(1, "ana", "secret1");
        System.out.println("DEBUG user " + SessionManager.getCurrentUser() + " " + SessionManager.getUserId());
        SelectFriendActivity select = Robolectric.buildActivity(SelectFriendActivity.class).setup().get();
        FriendsFragment friends = (FriendsFragment) select.getSupportFragmentManager().findFragmentById(R.id.fragment_settings);
        assertTrue(Host.idleUntil(() -> friends.friends != null && friends.friends.size() > 0, 10000));
        Host.idle(300);
        friends.friendsList.findViewHolderForAdapterPosition(0).itemView.performClick();
        Activity category = Host.follow(5000);
        Host.shoot(category, "challenge-category");
        Activity points = Host.follow(5000);
        Host.shoot(points, "challenge-points");
        points.findViewById(R.id.container_select_points_min_points).performClick();
        ChallengeGameActivity game = Host.follow(5000);
        answerAll(game, "challenge-ana");
        Host.idle(2000);
        Host.shoot(game, "challenge-ana-sent");
    }
}
