/*
 * Runs one long scenario as the user "ana" through the menu's friends tab, on a fixed 411×891 dp
 * screen with native graphics, so that views lay out, draw and can be captured. Each step acts on
 * views directly (clicks, typed text, synthetic touches, listener calls) and then waits with
 * Host.idle or Host.idleUntil, because lists fill asynchronously. The steps must run in this
 * order: each depends on the state the previous one left behind, such as the followed user, the
 * new chat room or the open segment. Host.shoot records the screen under a step name, and
 * Host.contrast is held to at least 4.5, the usual minimum contrast for text.
 */
package friends;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.model.FragmentFactory;
import app.model.UserWorld;
import app.ui.social.FriendsAdapter;
import app.ui.social.SubsegmentAdapter;

import com.parfois.linky.R;
import com.zenmeren.wikiquiz.chat.ChatActivity;
import com.zenmeren.wikiquiz.menu.MenuActivity;
import com.zenmeren.wikiquiz.profile.ProfileActivity;
import com.zenmeren.wikiquizapp.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** Job 4: the friends tab lists the user's friends; a found user, once followed, is listed too. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp")
public class FriendsFragmentJobTest {

    /** Opens the menu's tab of the given kind (FragmentFactory) and returns its fragment. */
    public static <T> T openTab(MenuActivity menu, int type) {
        // Tabs are matched by their FragmentFactory type, not by position. If no tab has the type,
        // nothing is shown and the lookup below returns whatever fragment already fills the
        // container.
        for (int i = 0; i < menu.tabs.size(); i++) {
            if (((FragmentFactory) menu.tabs.get(i)).getType() == type) {
                menu.showTabAt(i);
                break;
            }
        }
        // Half a second of idling lets the tab switch settle before the container is read.
        Host.idle(500);
        // The cast is unchecked and erased, so a wrong T fails only where the caller assigns the
        // result, with a ClassCastException.
        @SuppressWarnings("unchecked")
        T fragment = (T) menu.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        return fragment;
    }

    private static View row(RecyclerView list, int position) {
        // findViewHolderForAdapterPosition gives null for a row that is not laid out, so these
        // helpers work only for visible rows and throw NullPointerException otherwise.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String name(RecyclerView list, int position) {
        return ((TextView) row(list, position).findViewById(R.id.tv_item_friend_name_surname)).getText().toString();
    }

    /** A finger down at (x, y), moved by dx in steps while the list draws, then lifted. */
    private static void touch(RecyclerView list, float x, float y, float dx) {
        // A bitmap-backed canvas the size of the list lets draw() run between moves, so the item
        // decorations draw as they would on screen during the gesture.
        android.graphics.Canvas canvas = new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(list.getWidth(), list.getHeight(), android.graphics.Bitmap.Config.ARGB_8888));
        long t = android.os.SystemClock.uptimeMillis();
        list.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        // Ten moves 30 ms apart cover dx in equal tenths. For example, dx = -240 gives x - 24, x -
        // 48, … x - 240. With dx = 0 no move is sent, and the down and up make a tap at (x, y).
        for (int i = 1; i <= 10 && dx != 0; i++) {
            list.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 30 * i, android.view.MotionEvent.ACTION_MOVE, x + dx * i / 10, y, 0));
            list.draw(canvas);
        }
        // The up comes 400 ms after the down, at the final x. The 300 ms idle then lets any
        // settling animation finish before the last draw.
        list.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 400, android.view.MotionEvent.ACTION_UP, x + dx, y, 0));
        Host.idle(300);
        list.draw(canvas);
    }

    @Test
    public void friendsListedAndFollowedUserJoins() throws Exception {
        MenuActivity menu = (MenuActivity) Host.toMenu("ana", "secret1");
        FriendsFragment friends = openTab(menu, 4);
        // Waits up to 10 s for the friends to load; without it the size checks below would see a
        // null or empty list.
        assertTrue(Host.idleUntil(() -> friends.friends != null && friends.friends.size() > 0, 10000));
        Host.idle(500);
        Host.shoot(menu, "friends-1-list");
        // ana starts with exactly one friend, whose user id is checked as 2 below.
        assertEquals(1, friends.friendsList.getAdapter().getItemCount());
        assertEquals("Ben Ruiz", name(friends.friendsList, 0));

        // A friend's row opens their profile.
        row(friends.friendsList, 0).performClick();
        android.content.Intent profile = Host.nextStarted(5000);
        assertNotNull("the row opens the friend's profile", profile);
        assertEquals(ProfileActivity.class.getName(), profile.getComponent().getClassName());
        // 0 is only the default that getLongExtra returns when USER_ID_PROFILE is missing, so the
        // 2 proves the id was passed.
        assertEquals(2L, profile.getLongExtra("USER_ID_PROFILE", 0));

        // Swiped left, ben's row offers the call ("Llamar"), as he has a phone; tapped, it asks to
        // call his number.
        app.swipe.ListSwipeActionsCallback actions = ((FriendsItemDecoration) friends.friendsList.getItemDecorationAt(1)).drawer;
        View benRow = row(friends.friendsList, 0);
        // The drag starts 20 px inside the row's right edge, at its vertical centre, and moves
        // left by 60% of the row's width; a 1000 px row is dragged 600 px.
        float y = benRow.getTop() + benRow.getHeight() / 2f;
        touch(friends.friendsList, benRow.getRight() - 20f, y, -benRow.getWidth() * 0.6f);
        // A non-null callRect shows that the call action was laid out while the list drew during
        // the swipe.
        assertNotNull("the call is offered", actions.callRect);
        Host.shoot(menu, "friends-1b-actions");
        // A dx of 0 makes this a tap on the centre of the call action.
        touch(friends.friendsList, actions.callRect.centerX(), actions.callRect.centerY(), 0);
        android.app.Dialog call = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // The expected text is built from the app's own placeholder string filled with the number,
        // so the check follows the string resource rather than a fixed sentence.
        assertTrue(call.isShowing() && Host.withText(call.getWindow().getDecorView(), String.format(
                app.ui.Strings.getString(R.string.TR_CALL_TELEFONO_MSG_PLACEHOLDER), "+34 600 000 002")) != null);
        Host.shoot(call.getWindow().getDecorView(), "friends-1c-call");
        call.dismiss();

        // A search finds a user who is no friend yet; following them (the row's swipe action)
        // makes them one, listed as followed once the search is cleared.
        friends.searchInput.setText("carla");
        // Typing alone does not search; the click on tv_search starts the search.
        friends.rootView.findViewById(R.id.tv_search).performClick();
        // Waits until the list holds only the found user, carla, before her row is read.
        assertTrue(Host.idleUntil(() -> friends.friends.size() == 1 && "carla".equals(((UserWorld) friends.friends.get(0)).getUsername()), 10000));
        Host.idle(300);
        Host.shoot(menu, "friends-2-search");
        // The typed words (in the hint's colour) read on the search field.
        assertTrue("the search can't be read", Host.contrast(friends.searchInput) >= 4.5);
        assertEquals("Carla Diaz", name(friends.friendsList, 0));
        // A hidden tv_following marks carla as not yet followed.
        assertEquals(View.GONE, row(friends.friendsList, 0).findViewById(R.id.tv_following).getVisibility());
        // Calls the listener's m for row 0 directly instead of swiping.
        new FriendActionsListener(friends).m(0);
        Host.idle(500);
        // The search icon's click brings back the full list; waiting for two entries shows carla
        // was added after ben.
        friends.searchIcon.performClick();
        assertTrue(Host.idleUntil(() -> friends.friends.size() == 2, 10000));
        Host.idle(300);
        Host.shoot(menu, "friends-3-followed");
        assertEquals("Carla Diaz", name(friends.friendsList, 1));
        assertEquals(View.VISIBLE, row(friends.friendsList, 1).findViewById(R.id.tv_following).getVisibility());

        // Carla has no private room with ana yet: the row's "Chat" action opens a new room, whose
        // message field lies in the window and sends the first message, which shows there.
        assertTrue(Host.socketLogsIn(30000));
        // y(1) is the chat action for row 1, carla; Host.follow then returns the ChatActivity it
        // started.
        new FriendActionsListener(friends).y(1);
        ChatActivity chat = Host.follow(5000);
        Host.idle(500);
        Host.shoot(chat, "friends-4-new-chat");
        // A chatRoomId of -1 means no room exists yet; the first send creates one, after which the
        // wait below expects a positive id.
        assertEquals(-1L, chat.chatRoomId);
        int[] at = new int[2];
        chat.messageInput.getLocationInWindow(at);
        assertTrue("the message field lies in the window", chat.messageInput.isShown()
                && at[1] + chat.messageInput.getHeight() <= chat.getWindow().getDecorView().getHeight());
        chat.messageInput.setText("Hi Carla");
        chat.sendButton.performClick();
        assertTrue("the room is made and the message shows", Host.idleUntil(() -> chat.chatRoomId > 0
                && chat.messages.size() == 1 && "Hi Carla".equals(chat.messages.get(0).getText()), 10000));
        Host.idle(300);
        Host.shoot(chat, "friends-5-new-chat-sent");
        // One child in the chat's recycler shows that the message was drawn as a row, not only
        // stored in messages.
        assertEquals(1, chat.recyclerView.getChildCount());

        // The segment bar shows the world's segments after "Todos"; a segment lists its
        // subsegments with their people counts, and a subsegment its people.
        assertTrue("the segment bar shows", friends.chatList.isShown() && friends.chatList.getAdapter().getItemCount() == 3);
        TextView department = row(friends.chatList, 1).findViewById(R.id.tv_segment);
        assertEquals("Department", department.getText().toString());
        assertTrue("the segment can't be read", Host.contrast(department) >= 4.5);
        // A segment's click swaps friendsList's adapter for a SubsegmentAdapter, so the wait
        // checks the adapter type as well as the two subsegments.
        row(friends.chatList, 1).performClick();
        assertTrue(Host.idleUntil(() -> friends.friendsList.getAdapter() instanceof SubsegmentAdapter
                && friends.friendsList.getAdapter().getItemCount() == 2, 10000));
        Host.idle(300);
        Host.shoot(menu, "friends-6-subsegments");
        View sales = row(friends.friendsList, 0);
        assertEquals("Sales", ((TextView) sales.findViewById(R.id.tv_title)).getText().toString());
        // The counts read as singular or plural ("1 persona", "2 personas"), and both forms are
        // checked.
        assertEquals("2 personas", ((TextView) sales.findViewById(R.id.tv_subtitle)).getText().toString());
        assertEquals("1 persona", ((TextView) row(friends.friendsList, 1).findViewById(R.id.tv_subtitle)).getText().toString());
        // Support's one person is no friend of ana's.
        row(friends.friendsList, 1).performClick();
        // A subsegment's click swaps the adapter back to a FriendsAdapter over friends.friends,
        // which now holds only that subsegment's people.
        assertTrue("the subsegment lists its people", Host.idleUntil(() -> friends.friendsList.getAdapter() instanceof FriendsAdapter
                && friends.friends.size() == 1, 10000));
        Host.idle(300);
        Host.shoot(menu, "friends-7-subsegment-people");
        assertEquals("Dora Vidal", name(friends.friendsList, 0));
    }
}
