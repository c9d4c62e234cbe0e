package app.chat;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.analytics.LocalStore;
import app.model.ChatMessage;
import app.ui.SessionManager;

/** Chat bubbles group only messages on the same side of their sender's read pointer. */
@RunWith(RobolectricTestRunner.class)
public class ChatMessageAdapterTest {

    private static ChatMessage message(long id, long author, Long receivedAt) throws Exception {
        JSONObject json = new JSONObject().put("id", id).put("type", 1).put("room_id", 4)
                .put("send_date", 100).put("payload", "hi").put("user_world_id", author);
        if (receivedAt != null) {
            json.put("receive_date", receivedAt);
        }
        return new ChatMessage(json);
    }

    @Test
    public void readStateSplitsGroupsPerSide() throws Exception {
        LocalStore.instance = null;
        SessionManager.saveSession(7L, "ana", "secret");
        // Own messages count as read after 150 s, the other user's after 50 s.
        ChatMessageAdapter adapter = new ChatMessageAdapter(RuntimeEnvironment.getApplication(), 0, 150L, 50L,
                new ArrayList<>(), 0, 1);

        ChatMessage mineAt100 = message(1, 7, 100L);
        ChatMessage mineAt120 = message(2, 7, 120L);
        ChatMessage mineUnreceived = message(3, 7, null);
        ChatMessage theirsAt100 = message(4, 9, 100L);
        ChatMessage mineAt200 = message(5, 7, 200L);

        assertTrue(adapter.isSameGroup(mineAt100, mineAt120));
        assertTrue(adapter.isSameGroup(mineAt100, mineUnreceived));
        assertFalse(adapter.isSameGroup(mineAt100, theirsAt100));
        assertFalse(adapter.isSameGroup(mineAt100, mineAt200));
        assertFalse(adapter.isSameGroup(mineAt100, null));
    }
}
