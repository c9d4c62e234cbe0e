/*
 * Supplies the per-row actions of the chat list: each receives an adapter position, looks up that
 * room in the fragment's rooms list and acts on the room's first user. Each of these methods
 * therefore assumes the position is a valid index and the room holds at least one user. They read
 * and update fragment state, then navigate or send a request through the fragment.
 */
package app.chat.listeners;

import android.app.Activity;

import androidx.fragment.app.v_2;

import api.ApiRequest;
import api.ResponseParser;

import app.play.ui.SessionState;
import app.ui.IntentNavigator;

import com.zenmeren.wikiquiz.chat.ChatFragment;

import java.util.ArrayList;

import app.model.ProfileBase;
import app.model.UserWorld;

public final class ChatItemActions implements v_2 {
    public final ChatFragment chat;

    public ChatItemActions(ChatFragment chat) {
        this.chat = chat;
    }

    /** Chat rows offer no favourite action. */
    @Override
    public final void A(int position) {
    }

    /** Chat rows offer no comments action. */
    @Override
    public final void g(int position) {
    }

    @Override
	public final void m(int position) {
        final UserWorld user = this.chat.rooms.get(position).getUsers().get(0);

        // Sends the inverse of the user's current following flag together with their last-seen
        // value, with the fragment receiving the parsed result.
        this.chat.executeRequest(new ApiRequest(!user.isFollowing(), user.getLastSeen()), new ResponseParser(5), this.chat);

        // The same inverse is stored on the user as notified, and the whole adapter is then
        // redrawn so the row shows it.
        user.setNotified(!user.isFollowing());

        this.chat.chatAdapter.notifyDataSetChanged();
    }

    @Override
	public final void y(int position) {
        final ArrayList<ProfileBase> profiles = new ArrayList<>();
        // Opens a conversation with exactly this one contact, wrapped in a single-element list.
        final UserWorld contact = this.chat.rooms.get(position).getUsers().get(0);

        profiles.add(contact);

        IntentNavigator.openChatOrList(this.chat.getContext(), profiles, false);
    }

    @Override
	public final void B(int position) {
        final UserWorld contact = this.chat.rooms.get(position).getUsers().get(0);

        IntentNavigator.showCallDialog(this.chat.getContext(), contact.getPhone());
    }

    @Override
	public final void i(int position) {
        final UserWorld contact = this.chat.rooms.get(position).getUsers().get(0);

        IntentNavigator.sendEmail(this.chat.getContext(), ((ProfileBase)contact).getEmail(), null);
    }

    @Override
	public final void h(int position) {
        final UserWorld contact = this.chat.rooms.get(position).getUsers().get(0);

        // The contact is put in the shared SessionState instance before the category screen opens;
        // the chat context must be an Activity.
        SessionState.instance.profile = contact;

        IntentNavigator.openSelectPlayCategory((Activity)this.chat.getContext());
    }
}
