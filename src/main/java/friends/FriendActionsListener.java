/*
 * Turns row actions on the friends list into operations on the friend at position n of
 * fragment.friends. The actions are calling, emailing, opening a chat, starting play with that
 * friend, or toggling a follow flag on the server. It holds only the owning fragment and uses that
 * fragment's list, adapter and request pipeline directly.
 */
package friends;

import android.app.Activity;

import androidx.fragment.app.v_2;

import api.ApiRequest;
import api.ResponseParser;

import java.util.ArrayList;

import app.model.UserWorld;

import app.play.ui.SessionState;

import app.ui.IntentNavigator;

public final class FriendActionsListener implements v_2
{
    public final FriendsFragment fragment;

    public FriendActionsListener(final FriendsFragment fragment) {
        this.fragment = fragment;
    }

    /** Friend rows offer no favourite action. */
    @Override
    public final void A(final int n) {
    }

    /** Friend rows offer no comments action. */
    @Override
    public final void g(final int n) {
    }

    @Override
    public final void B(final int n) {
        // Opens a call dialog for the friend's phone number; n must be a valid index into
        // fragment.friends.
        IntentNavigator.showCallDialog(fragment.getContext(), ((UserWorld) fragment.friends.get(n)).getPhone());
    }

    @Override
    public final void h(final int n) {
        // Stores the friend as the session profile first, then opens play-category selection from
        // the fragment's activity.
        SessionState.instance.profile = (UserWorld) fragment.friends.get(n);
        IntentNavigator.openSelectPlayCategory((Activity)fragment.getContext());
    }

    @Override
    public final void i(final int n) {
        IntentNavigator.sendEmail(fragment.getContext(), ((UserWorld) fragment.friends.get(n)).getEmail(), null);
    }

    @Override
    public final void m(final int n) {
        // The request carries the inverse of the current following state, so a followed friend
        // sends false and an unfollowed one sends true, along with the friend's last-seen value.
        final boolean notified = !((UserWorld) fragment.friends.get(n)).isFollowing();
        final long lastSeen = ((UserWorld) fragment.friends.get(n)).getLastSeen();
        ApiRequest apiRequest;
        if (notified) {
            apiRequest = new ApiRequest(true, lastSeen);
        }
        else {
            apiRequest = new ApiRequest(false, lastSeen);
        }
        fragment.executeRequest(apiRequest, new ResponseParser(5), fragment);
        ((UserWorld) fragment.friends.get(n)).setNotified(!((UserWorld) fragment.friends.get(n)).isFollowing());
        fragment.friendsAdapter.notifyDataSetChanged();
    }

    @Override
    public final void y(final int n) {
        final ArrayList<UserWorld> list = new ArrayList<UserWorld>();
        list.add((UserWorld) fragment.friends.get(n));
        // The chat is opened for a one-element list holding only this friend.
        IntentNavigator.openChatOrList(fragment.getContext(), list, false);
    }
}
