/*
 * Tests three things about chat messages. The first is how ChatMessageAdapter.isSameGroup splits
 * messages by author and by the read marks given to its constructor. The second is that a
 * ChatMessage built from JSON that also lists room members still yields its payload as text. The
 * third is that a document which arrives late fills only the row whose payload names it. The
 * grouping test needs LocalStore cleared and a session saved before the adapter is built, and the
 * document test needs an offline session before it.
 */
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

/** Chat bubbles group only messages on the same side of their sender's read mark. */
@RunWith(RobolectricTestRunner.class)
public class ChatMessageAdapterTest {

    /**
     * Builds a type-1 message in room 4 with payload "hi" from the given author. A null id leaves
     * the "id" key out entirely, which is how the test makes its unsent message.
     */
    private static ChatMessage message(Long id, long author) throws Exception {
        JSONObject json = new JSONObject().put("type", 1).put("room_id", 4)
                .put("send_date", 100).put("payload", "hi").put("user_world_id", author);
        if (id != null) {
            json.put("id", id);
        }
        return new ChatMessage(json);
    }

    @Test
    public void readStateSplitsGroupsPerSide() throws Exception {
        // LocalStore is a static singleton, so it is cleared first; the session saved next, for
        // user 7, then lands in a new store, and user 7's messages are the own side.
        LocalStore.instance = null;
        SessionManager.saveSession(7L, "ana", "secret");
        // The read marks are message ids: the own side's is 2, the other user's 1.
        ChatMessageAdapter adapter = new ChatMessageAdapter(RuntimeEnvironment.getApplication(), 0, 2L, 1L,
                new ArrayList<>(), 0, 1);

        // Own ids 1 and 2 are at or below the own read mark 2, while own id 3 is above it; id 4
        // comes from user 9, the other side.
        ChatMessage mineFirst = message(1L, 7);
        ChatMessage mineSecond = message(2L, 7);
        ChatMessage mineUnsent = message(null, 7);
        ChatMessage theirs = message(4L, 9);
        ChatMessage mineThird = message(3L, 7);

        assertTrue(adapter.isSameGroup(mineFirst, mineSecond));
        // A message with no id still groups with an own message at or below the mark.
        assertTrue(adapter.isSameGroup(mineFirst, mineUnsent));
        assertFalse(adapter.isSameGroup(mineFirst, theirs));
        // Ids 1 and 3 lie on opposite sides of mark 2, so they split even though the author is the
        // same.
        assertFalse(adapter.isSameGroup(mineFirst, mineThird));
        assertFalse(adapter.isSameGroup(mineFirst, null));
    }

    /** A message listing its room's members (as a group's does) is read like any other. */
    @Test
    public void aMessageWithItsMembersIsRead() throws Exception {
        ChatMessage message = new ChatMessage(new JSONObject().put("type", 1).put("room_id", 4).put("payload", "hi")
                .put("user_world_id", 7).put("user_worlds_ids", new org.json.JSONArray().put(7).put(9)));
        assertTrue("hi".equals(message.getText()));
    }

    /** A document that loads fills its own row, not the row of another still loading. */
    @Test
    public void aLoadedDocumentFillsItsOwnRow() throws Exception {
        // The offline session carries only a theme with two colours, and it is set up before the
        // adapter is constructed.
        com.zenmeren.wikiquizapp.Host.offlineSession("{\"color_1\":\"336699\",\"login_text_color\":\"FFFFFF\"}");
        ChatMessageAdapter adapter = new ChatMessageAdapter(RuntimeEnvironment.getApplication(), 0, 2L, 1L,
                new ArrayList<>(), 0, 1);
        // Both rows are type-2 messages whose payloads are document ids 905 and 906; neither id is
        // in the repository yet.
        adapter.messages.add(new ChatMessage(new JSONObject().put("type", 2).put("room_id", 4).put("payload", "905").put("user_world_id", 7)));
        adapter.messages.add(new ChatMessage(new JSONObject().put("type", 2).put("room_id", 4).put("payload", "906").put("user_world_id", 7)));
        androidx.recyclerview.widget.RecyclerView list = new androidx.recyclerview.widget.RecyclerView(RuntimeEnvironment.getApplication());
        list.setLayoutManager(new androidx.recyclerview.widget.LinearLayoutManager(RuntimeEnvironment.getApplication()));
        list.setAdapter(adapter);
        layOut(list);
        // Only 905 is registered before the adapter is notified, so after the second layout row 0
        // must show "Notes" and row 1 must not.
        app.documents.DocumentRepository.getInstance().getDocuments().put(905L,
                new model2.Content(new JSONObject().put("id", 905).put("name", "Notes").put("type", "PDF")));
        adapter.onDocumentSelected(905L);
        layOut(list);
        assertTrue("Notes".equals(title(list, 0)));
        assertFalse("Notes".equals(title(list, 1)));
    }

    /**
     * Measures and lays out at exactly 1080 by 4000 pixels, so both rows are bound and
     * findViewHolderForAdapterPosition can return their holders.
     */
    private static void layOut(androidx.recyclerview.widget.RecyclerView list) {
        list.measure(android.view.View.MeasureSpec.makeMeasureSpec(1080, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(4000, android.view.View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
    }

    /**
     * If the row at the position is not laid out, the holder is null and reading documentTitle
     * throws.
     */
    private static String title(androidx.recyclerview.widget.RecyclerView list, int position) {
        return ((ChatMessageAdapter.MessageViewHolder) list.findViewHolderForAdapterPosition(position)).documentTitle.getText().toString();
    }
}
