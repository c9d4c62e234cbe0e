/*
 * Shows the user's friends in a searchable vertical list, with a horizontal segment bar outside
 * chat mode or a coloured chat header in chat mode. onCreateView builds the views, wires up swipe
 * actions, search and three local broadcast receivers, then calls loadFriends. loadFriends either
 * copies cachedFriends or sends a request whose kind depends on selectedUserId and selectedRoomId.
 * onSuccess hands each result to FriendsResponseHandler on uiHandler, which refills friends and
 * calls updateFriendsList. The friends object is shared with FriendsAdapter, the receivers and
 * FriendActionsListener, so loadFriends and the response handler clear and refill it in place.
 */
package friends;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.os.BaseBundle;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.result.d_2;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.social.FriendsAdapter;
import app.ui.social.NameComparator;
import app.ui.social.SegmentAdapter;
import app.ui.social.SegmentWithBackAdapter;

import api.ResponseParser2;

import app.challenges.BaseQuizFragment;

import app.model.ColorParser;

import com.zenmeren.wikiquiz.WikiQuizApplication;
import com.zenmeren.commons.widget.CircularImageView;
import com.parfois.linky.R;


import core.AppHolder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

import app.ui.ImageLoader;

import keyboard.KeyboardUtils;

import listeners.SelectionListener;

import app.model.ColorEntity;
import app.model.ChatRoom;
import app.model.IndexedLabel;
import app.model.CountedEntry;
import app.model.QuizSettings;
import app.model.UserWorld;


import app.parse.JsonParser;

import app.data.result.ServiceResult;

import api.request.ApiRequest;

import app.analytics.LocalStore;

import app.swipe.ListSwipeActionsCallback;

import text.StringUtils;

import app.ui.DialogUtils;
import app.ui.DrawableFactory;
import app.ui.ScreenUtils;
import app.ui.Strings;
import app.ui.TypefaceProvider;

public class FriendsFragment extends BaseQuizFragment implements SelectionListener
{
    public RecyclerView friendsList;
    public RecyclerView chatList;
    public TextView noResultsView;
    public ImageView searchIcon;
    public EditText searchInput;
    public FriendsAdapter friendsAdapter;
    public SegmentAdapter chatAdapter;
    /**
     * Segment entries from the directory response; selectChat rebuilds the segment bar from them
     * and searches them for the selected id.
     */
    public ArrayList<IndexedLabel> chatUsers;
    /**
     * Raw list of UserWorld rows, created in onCreateView and passed by reference to
     * FriendsAdapter, so the receivers and FriendActionsListener index the same rows that are on
     * screen.
     */
    public ArrayList friends;
    /**
     * When non-empty, loadFriends copies it instead of requesting friends, unless a user is
     * selected with no room, and the search bar is hidden.
     */
    public ArrayList<UserWorld> cachedFriends;
    /**
     * Created in onCreateView; onError and onSuccess post their UI work through it.
     */
    public Handler uiHandler;
    /**
     * -1 means no segment user is selected; only selectChat sets it.
     */
    public long selectedUserId;
    /**
     * -1 means no room is selected; selectRoom sets it and selectChat clears it.
     */
    public long selectedRoomId;
    /**
     * Sub-segment entries from the SUBSEGMENTS_INFO response; selectRoom lists them after a back
     * entry.
     */
    public ArrayList<IndexedLabel> searchResults;
    /**
     * Page size and offset, read from integer resources at construction and sent with every paged
     * friends request.
     */
    public final int defaultLimit;
    public final int defaultOffset;
    /**
     * Read in onCreateView and when FriendsAdapter is created, so it must be set before the view
     * is built.
     */
    public boolean isChat;
    /**
     * headerColor, avatarUrl, chatTitle and participantCount feed only the chat header built in
     * onCreateView.
     */
    public int headerColor;
    public String avatarUrl;
    public String chatTitle;
    public int participantCount;
    /**
     * Passed to FriendsAdapter when it is created.
     */
    public boolean isEditable;

    public final BroadcastReceiver userWorldReceiver;
    public final BroadcastReceiver friendDataReceiver;

    /**
     * On CHAT_MESSAGES_READ, and only when USER_WORLD_ID equals d_2.a(), it looks for the private
     * room with the broadcast CHAT_ROOM_ID that has at least one user. It takes that first user's
     * last-seen value and resets followers to 0 on the friend whose challenge id equals it. For
     * example, a private room 42 whose first user has last-seen 7 clears the counter of the friend
     * with challenge id 7.
     */
    public final BroadcastReceiver chatReadReceiver = new BroadcastReceiver()
    {
        @Override
        public final void onReceive(final Context context, final Intent intent)
        {
            final BaseBundle extras = intent.getExtras();
            final long long1 = extras.getLong("CHAT_ROOM_ID", -1L);
            final long long2 = extras.getLong("USER_WORLD_ID", -1L);
            if (long2 == d_2.a()) {
                final ArrayList<ChatRoom> rooms = ChatRoom.rooms;
                // Stays -1 when the room list is null or no room matches, and then nothing
                // changes.
                long worldId = -1L;
                if (rooms != null) {
                    for (ChatRoom r : rooms) {
                        if (r.getChatId().equals(long1) && r.isPrivate() && r.getUsers().size() > 0) {
                            worldId = r.getUsers().get(0).getLastSeen();
                            break;
                        }
                    }
                }
                if (worldId != -1L) {
                    boolean found = false;
                    final Iterator<UserWorld> iterator2 = friends.iterator();

                    while (iterator2.hasNext()) {
                        final UserWorld p4 = iterator2.next();
                        // Friends without a challenge id are skipped; only the first match is
                        // reset, and the adapter redraws only if one was found.
                        if (p4.getChallengeId() != null && p4.getChallengeId().equals(worldId)) {
                            p4.followers = 0;
                            found = true;
                            break;
                        }
                    }
                    if (found) {
                        friendsAdapter.notifyDataSetChanged();
                    }
                }
            }
        }
    };

    public FriendsFragment()
    {
        this.defaultLimit = ((WikiQuizApplication) AppHolder.application).getResources().getInteger(R.integer.default_limit);
        this.defaultOffset = ((WikiQuizApplication) AppHolder.application).getResources().getInteger(R.integer.default_offset);
        this.selectedUserId = -1L;
        this.selectedRoomId = -1L;
        // On chat_message_receive_intent_action with room type 1 (also used when ROOM_TYPE is
        // absent), increments followers on the first friend whose challenge id equals
        // USER_WORLD_ID and redraws. Other room types are ignored. Each receiver is built once per
        // instance, so onCreateView and onDestroy unregister and register the same objects.
        this.userWorldReceiver = new BroadcastReceiver()
        {
            @Override
            public final void onReceive(final Context context, final Intent intent)
            {
                final BaseBundle extras = intent.getExtras();
                final long id = extras.getLong("USER_WORLD_ID", -1L);
                if (Integer.valueOf(extras.getInt("ROOM_TYPE", 1)).equals(1)) {
                    final Iterator<UserWorld> iterator = friends.iterator();
                    while (iterator.hasNext()) {
                        final UserWorld userWorld = iterator.next();
                        if (userWorld.getChallengeId().equals(id)) {
                            ++userWorld.followers;
                            friendsAdapter.notifyDataSetChanged();
                            break;
                        }
                    }
                }
            }
        };
        // On REFRESH_FRIEND_DATA, copies the following state of the broadcast USER into the
        // notified flag of the friend with the same challenge id; with no parcel, no friend
        // matches.
        this.friendDataReceiver = new BroadcastReceiver()
        {
            @Override
            public final void onReceive(final Context context, final Intent intent)
            {
                final UserWorld p2 = intent.getExtras().getParcelable("USER");
                final Iterator<UserWorld> iterator = friends.iterator();
                while (iterator.hasNext()) {
                    final UserWorld userWorld = iterator.next();
                    if (p2 != null && userWorld.getChallengeId().equals(p2.getChallengeId())) {
                        userWorld.setNotified(p2.isFollowing());
                        friendsAdapter.notifyDataSetChanged();
                        break;
                    }
                }
            }
        };
    }

    @Override
    public final int getLayoutResId()
    {
        return R.layout.fragment_friends;
    }

    @Override
    public final String getTitle()
    {
        return Strings.getString(R.string.TR_AMIGOS);
    }

    public final void updateFriendsList()
    {
        // Creates a FriendsAdapter when the list has no adapter or shows another one, such as the
        // SubsegmentAdapter set by a SUBSEGMENTS_INFO response.
        if (friendsList.getAdapter() == null || !(friendsList.getAdapter() instanceof FriendsAdapter)) {
            this.friendsList.setAdapter(this.friendsAdapter = new FriendsAdapter(this.getActivity(), this.isChat, this.isEditable));
        }
        if (this.friends != null) {
            // Hands over the same list object, so in-place changes to friends reach the adapter;
            // the name sort happens in place on that shared list, and only when the adapter's
            // directOpen is set.
            this.friendsAdapter.friends = this.friends;
            if (this.friendsAdapter.directOpen) {
                Collections.sort(this.friends, new NameComparator());
            }
        }
        // Drops cached view holders before the full redraw, so none built for a previous adapter
        // get reused.
        friendsList.getRecycledViewPool().clear();
        this.friendsAdapter.notifyDataSetChanged();
        // The empty-state text appears only for an empty result of a search or of a selected user.
        // For example, 0 friends with a blank query and no user keeps the list visible but empty.
        if (this.friends.size() <= 0 && (this.searchInput.getText().toString().trim().length() > 0 || this.selectedUserId != -1L)) {
            this.noResultsView.setVisibility(View.VISIBLE);
            this.friendsList.setVisibility(View.GONE);
        } else {
            this.noResultsView.setVisibility(View.GONE);
            this.friendsList.setVisibility(View.VISIBLE);
        }
    }

    public final void selectChat(final long selectedUserId)
    {
        this.selectedUserId = selectedUserId;
        // Coming back from a room, the bar shows the SegmentWithBackAdapter from selectRoom, so
        // the room is cleared and a fresh SegmentAdapter over chatUsers is installed with the user
        // marked.
        if (this.selectedRoomId != -1L) {
            this.selectedRoomId = -1L;
            (this.chatAdapter = new SegmentAdapter(this.getContext(), this)).setItems(this.chatUsers);
            this.chatAdapter.selectedId = this.selectedUserId;
            this.chatAdapter.notifyDataSetChanged();
            this.chatList.setAdapter(this.chatAdapter);
        }
        this.chatAdapter.notifyDataSetChanged();
        // Scrolls one past the matching entry, so a match at index 2 scrolls to position 3; the
        // loop never stops early, so the last match wins.
        for (int i = 0; i < this.chatUsers.size(); ++i) {
            if (chatUsers.get(i).index == this.selectedUserId) {
                this.chatList.scrollToPosition(i + 1);
            }
        }
        // With the room now -1 and a user set, loadFriends takes its user-filtered request branch.
        this.loadFriends();
    }

    public final void selectRoom(final long selectedRoomId)
    {
        this.selectedRoomId = selectedRoomId;
        // Lists searchResults after the leading back entry and marks the chosen room;
        // searchResults must already have been filled by a SUBSEGMENTS_INFO response.
        final SegmentWithBackAdapter adapter = new SegmentWithBackAdapter(this.getContext(), this, this.selectedUserId);
        final ArrayList<IndexedLabel> results = this.searchResults;
        final ArrayList<IndexedLabel> items = adapter.items;
        items.clear();
        // leading entry that leads back to the segment list
        items.add(new CountedEntry(-2, -2, ""));
        items.addAll(results);
        adapter.selectedId = selectedRoomId;
        adapter.notifyDataSetChanged();
        this.chatList.setAdapter(adapter);
        // With a room set, loadFriends skips the user branch and either copies the cache or
        // requests the friends of that room.
        this.loadFriends();
    }

    @Override
    public final void onError(final androidx.appcompat.widget.l_2 able)
    {
        // Hides the overlay and shows the error's s text, or the generic retrieval-error string
        // when the error or its text is missing.
        this.uiHandler.post(new Runnable()
        {
            @Override
            public final void run()
            {
                final FriendsFragment fragment = FriendsFragment.this;
                fragment.hideProgressOverlay();
                if (able != null && !StringUtils.isEmpty((String)able.s)) {
                    DialogUtils.showMessageDialog(fragment.getActivity(), (String)able.s);
                } else {
                    DialogUtils.showMessageDialog(fragment.getActivity(), Strings.getString(R.string.TR_ERROR_OBTENIENDO_INFORMACION));
                }
            }
        });
    }

    public final void loadFriends()
    {
        if (this.getActivity() != null) {
            KeyboardUtils.hideKeyboard(this.getActivity(), this.searchInput);
        }
        // A selected user with no room sends a user search with the normalized query and parser
        // 15, without the progress overlay. Otherwise an empty or missing cache sends a paged
        // request for selectedRoomId, and a non-empty cache is copied. For example, user 5 with
        // room -1 sends ApiRequest(5, normalized query).
        if (this.selectedUserId != -1L && this.selectedRoomId == -1L) {
            this.executeRequest(new ApiRequest(this.selectedUserId, StringUtils.normalize(this.searchInput.getText().toString().trim())), new ResponseParser2(15), this);
        }
        else if (this.cachedFriends == null || this.cachedFriends.size() == 0) {
            this.showProgressOverlay();
            final String a = StringUtils.normalize(this.searchInput.getText().toString().trim());
            app.network.api.ApiRequest apiRequest;
            // A blank query is sent as null rather than as an empty string.
            if (a.trim().length() == 0) {
                apiRequest = new app.network.api.ApiRequest(this.defaultLimit, this.defaultOffset, this.selectedRoomId, null);
            }
            else {
                apiRequest = new app.network.api.ApiRequest(this.defaultLimit, this.defaultOffset, this.selectedRoomId, a);
            }
            this.executeRequest(apiRequest, new app.network.api.ResponseParser(4), this);
        }
        else {
            // Refilled in place, so FriendsAdapter, which holds this same object, sees the cached
            // rows.
            this.friends.clear();
            final Iterator<UserWorld> iterator2 = this.cachedFriends.iterator();
            while (iterator2.hasNext()) {
                this.friends.add(iterator2.next());
            }
            this.updateFriendsList();
        }
    }

    @Override
    public final View onCreateView(final LayoutInflater layoutInflater, final ViewGroup viewGroup, final Bundle bundle)
    {
        super.onCreateView(layoutInflater, viewGroup, bundle);
        final ColorEntity instance = ColorEntity.getInstance();
        // uiHandler and friends are created before loadFriends and the receiver registration
        // below, because the receivers iterate friends and responses post through uiHandler.
        this.uiHandler = new Handler();
        this.friends = new ArrayList();
        this.chatList = rootView.findViewById(R.id.tag_list);
        // Chat mode shows a coloured header with white icons and hides the segment bar. Outside
        // chat mode the segment bar needs ColorEntity; without it chatAdapter stays null.
        if (this.isChat) {
            final View viewById = rootView.findViewById(R.id.header_activity_chat);
            viewById.setBackgroundColor(this.headerColor);
            final ImageView imageView = rootView.findViewById(R.id.img_header_chat_ico_comment);
            // -1 is opaque white as an ARGB int, so the icons, title and subtitle all turn white
            // over headerColor.
            imageView.setColorFilter(new PorterDuffColorFilter(-1, PorterDuff.Mode.SRC_IN));
            final ImageView imageView2 = rootView.findViewById(R.id.img_header_chat_ico_profile);
            imageView2.setColorFilter(new PorterDuffColorFilter(-1, PorterDuff.Mode.SRC_IN));
            imageView2.setImageDrawable(this.getResources().getDrawable(R.drawable.ico_chat_profile_group_on));
            viewById.setVisibility(View.VISIBLE);
            final ImageView imageView3 = rootView.findViewById(R.id.iv_header_chat_arrow_back);
            imageView3.setColorFilter(new PorterDuffColorFilter(-1, PorterDuff.Mode.SRC_IN));
            imageView3.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public final void onClick(final View view)
                {
                    final FriendsFragment fragment = FriendsFragment.this;
                    if (fragment.getActivity() != null) {
                        fragment.getActivity().finish();
                    }
                }
            });
            imageView.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public final void onClick(final View view)
                {
                    final FriendsFragment fragment = FriendsFragment.this;
                    if (fragment.getActivity() != null) {
                        // Finishes with result code 4752 and a fade transition; the back arrow
                        // finishes without setting a result.
                        fragment.getActivity().setResult(4752);
                        fragment.getActivity().finish();
                        fragment.getActivity().overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                    }
                }
            });
            final IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("chat_message_receive_intent_action");
            final TextView textView = rootView.findViewById(R.id.tv_header_chat_title);
            textView.setTypeface(TypefaceProvider.getInstance().condensedRegular);
            textView.setTextColor(-1);
            String text;
            if (!StringUtils.isBlank(this.chatTitle)) {
                text = this.chatTitle;
            }
            else {
                text = "";
            }
            textView.setText(text);
            // A blank chat title leaves the title view hidden.
            if (textView.getText().toString().trim().length() == 0) {
                textView.setVisibility(View.GONE);
            }
            final TextView textView2 = rootView.findViewById(R.id.tv_header_chat_subtitle);
            // The participant count is formatted into the TR_PARTICIPANTES string and wrapped in
            // parentheses.
            textView2.setText(String.format("(%s)", String.format(Strings.getString(R.string.TR_PARTICIPANTES), this.participantCount)));
            if (textView2.getText().toString().length() == 0) {
                textView2.setVisibility(View.GONE);
            }
            textView2.setTypeface(TypefaceProvider.getInstance().condensedRegular);
            textView2.setTextColor(-1);
            final CircularImageView circularImageView = rootView.findViewById(R.id.civ_header_chat_avatar);
            // The avatar comes from avatarUrl when it is not blank, otherwise from the configured
            // user icon with a placeholder; with neither, nothing is loaded.
            if (!StringUtils.isBlank(this.avatarUrl)) {
                ImageLoader.with(this.getContext()).load(this.avatarUrl).dontAnimate().into((ImageView)circularImageView);
            }
            else if (instance != null) {
                ImageLoader.with(this.getContext()).load((String) instance.values.get(instance.columns.userIcon)).dontAnimate()
                        .placeholder(R.drawable.ic_placeholder).into((ImageView)circularImageView);
            }
            circularImageView.setBorderWidth(0.0f);
            this.chatList.setVisibility(View.GONE);
        }
        else if (instance != null) {
            // The segment bar starts with an empty SegmentAdapter in a horizontal layout; the
            // USER_DIRECTORY_CONFIGURATION response fills it and chatUsers later.
            this.chatList.setBackgroundColor(DrawableFactory.withAlphaValue(instance.getAlternateColorInt(), 70));
            final LinearLayoutManager layout = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
            this.chatList.setLayoutManager(layout);
            (this.chatAdapter = new SegmentAdapter(this.getContext(), this)).setItems(new ArrayList());
            this.chatList.setAdapter(this.chatAdapter);
            this.chatAdapter.notifyDataSetChanged();
        }
        this.friendsList = rootView.findViewById(R.id.recycler_fragment_friends);
        (noResultsView = rootView.findViewById(R.id.tv_no_results)).setTypeface(TypefaceProvider.getInstance().regular);
        this.noResultsView.setText(Strings.getString(R.string.TR_NO_RESULTS_FOUND));
        this.friendsList.setHasFixedSize(true);
        this.friendsList.setBackgroundColor(-1);
        final FriendsFragment friendsFragment = this;
        final LinearLayoutManager layout2 = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        friendsList.setLayoutManager(layout2);
        // The swipe callback gets 2 action slots, or 3 when challenges are allowed, plus one more when type
        // 19 is unlocked. Each of the two widths passed is a fifth of the screen; for example a
        // 1080 px screen gives 216 px.
        final ListSwipeActionsCallback swipeActionsCallback = new ListSwipeActionsCallback(friendsFragment.getContext(), ((QuizSettings.getInstance().isChallengeEnabled() ? 3 : 2) + (QuizSettings.getInstance().isType19Unlocked() ? 1 : 0)), new FriendActionsListener(friendsFragment), (ScreenUtils.getScreenWidth(friendsFragment.getContext()) / 5), (ScreenUtils.getScreenWidth(friendsFragment.getContext()) / 5));
        // attach the swipe handling and its drawing to the friends list
        new androidx.recyclerview.widget.ItemTouchHelper(swipeActionsCallback).attachToRecyclerView(this.friendsList);
        // The decoration and the ItemTouchHelper share one callback instance, so drawing uses the
        // same object that receives the swipe events.
        this.friendsList.addItemDecoration(new FriendsItemDecoration(swipeActionsCallback));
        final ViewGroup containerFriendsSearcher = (ViewGroup)rootView.findViewById(R.id.container_friends_searcher);
        // With a cache present, loadFriends copies it instead of searching, so the search bar is
        // hidden.
        if (this.cachedFriends != null && this.cachedFriends.size() != 0) {
            containerFriendsSearcher.setVisibility(View.GONE);
        }
        int n;
        if (instance != null) {
            n = instance.getAlternateColorInt();
        }
        else {
            // Falls back to -1 (white) when there is no colour configuration.
            n = -1;
        }
        containerFriendsSearcher.setBackgroundColor(n);
        this.searchIcon = rootView.findViewById(R.id.fragment_search_icon);
        if (this.getContext() != null) {
            searchIcon.setColorFilter(new PorterDuffColorFilter(getContext().getResources().getColor(R.color.colorTextGray), PorterDuff.Mode.SRC_IN));
        }
        (this.searchInput = rootView.findViewById(R.id.et_search)).setHint(Strings.getString(R.string.TR_BUSCAR_AMIGOS));
        this.searchInput.setTextColor(this.getContext().getResources().getColor(R.color.colorTextGray));
        this.searchInput.setTypeface(TypefaceProvider.getInstance().italic);
        this.searchInput.setHintTextColor(this.getContext().getResources().getColor(R.color.colorTextGray));
        DrawableFactory.applyFocusTint(this.searchInput, this.getContext().getResources().getColor(R.color.colorTextGray), this.getContext().getResources().getColor(R.color.colorTextGray));
        this.searchInput.setOnKeyListener(new View.OnKeyListener()
        {
            @Override
            public final boolean onKey(final View view, final int keyCode, final KeyEvent event)
            {
                // Searches only on an Enter key-down, and only with non-blank text or a selected
                // user. In any other case it returns false, so Enter on a blank query with no user
                // leaves the key to default handling.
                if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_ENTER) {
                    final FriendsFragment fragment = FriendsFragment.this;
                    if (!StringUtils.isEmpty(fragment.searchInput.getText().toString().trim()) || fragment.selectedUserId != -1L) {
                        if (fragment.getActivity() != null) {
                            KeyboardUtils.hideKeyboard(fragment.getActivity(), fragment.searchInput);
                        }
                        fragment.loadFriends();
                        return true;
                    }
                }
                return false;
            }
        });
        final TextView t = rootView.findViewById(R.id.tv_search);
        int colorInt;
        if (instance != null) {
            colorInt = instance.getColorInt();
        }
        else {
            // 0 is a fully transparent colour int, used for both the stroke and the text when
            // there is no colour configuration.
            colorInt = 0;
        }
        t.setBackground(DrawableFactory.createStrokedSelector(colorInt, 10, 300));
        t.setText(Strings.getString(R.string.TR_BUSCAR));
        int seventhColorInt;
        if (instance != null) {
            seventhColorInt = instance.getSeventhColorInt();
        }
        else {
            seventhColorInt = 0;
        }
        t.setTextColor(seventhColorInt);
        t.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public final void onClick(final View view)
            {
                final FriendsFragment fragment = FriendsFragment.this;
                // Uses the same rule as the Enter key: non-blank text or a selected user is
                // required.
                if (!StringUtils.isEmpty(fragment.searchInput.getText().toString().trim()) || fragment.selectedUserId != -1L) {
                    if (fragment.getActivity() != null) {
                        KeyboardUtils.hideKeyboard(fragment.getActivity(), fragment.searchInput);
                    }
                    fragment.loadFriends();
                }
            }
        });
        // Runs only after searchInput, noResultsView and friendsList are bound, because
        // loadFriends and updateFriendsList read them.
        this.loadFriends();
        final IntentFilter intentFilter2 = new IntentFilter();
        intentFilter2.addAction("chat_message_receive_intent_action");
        // Unregistering first keeps a recreated view from registering the same receiver twice and
        // getting each broadcast twice.
        LocalBroadcastManager.getInstance(this.getContext()).unregisterReceiver(this.userWorldReceiver);
        LocalBroadcastManager.getInstance(this.getContext()).registerReceiver(this.userWorldReceiver, intentFilter2);
        final IntentFilter intentFilter3 = new IntentFilter();
        intentFilter3.addAction("CHAT_MESSAGES_READ");
        LocalBroadcastManager.getInstance(this.getContext()).unregisterReceiver(this.chatReadReceiver);
        LocalBroadcastManager.getInstance(this.getContext()).registerReceiver(this.chatReadReceiver, intentFilter3);
        final IntentFilter intentFilter4 = new IntentFilter();
        intentFilter4.addAction("REFRESH_FRIEND_DATA");
        LocalBroadcastManager.getInstance(this.getContext()).unregisterReceiver(this.friendDataReceiver);
        LocalBroadcastManager.getInstance(this.getContext()).registerReceiver(this.friendDataReceiver, intentFilter4);
        // When ColorParser reports that a refresh is due, the stored USER_DIRECTORY_CONFIGURATION
        // response is removed from LocalStore.
        if (this.getContext() != null && ColorParser.needsRefresh(this.getContext())) {
            LocalStore.getInstance().removeResponse("USER_DIRECTORY_CONFIGURATION");
        }
        if (!this.isChat) {
            // Sent only outside chat mode, where the segment bar is shown.
            this.executeRequest(new app.network.request.ApiRequest(18), new JsonParser(11), this);
        }
        // 0 makes the progress container background transparent.
        this.progressContainer.setBackgroundColor(0);
        return rootView;
    }

    @Override
    public final void onDestroy()
    {
        super.onDestroy();
        if (this.getContext() != null) {
            // Removes the three receivers that onCreateView registered.
            LocalBroadcastManager.getInstance(this.getContext()).unregisterReceiver(this.userWorldReceiver);
            LocalBroadcastManager.getInstance(this.getContext()).unregisterReceiver(this.chatReadReceiver);
            LocalBroadcastManager.getInstance(this.getContext()).unregisterReceiver(this.friendDataReceiver);
        }
    }

    @Override
    public final void onResume()
    {
        super.onResume();
    }

    @Override
    public final void onStop()
    {
        super.onStop();
        if (this.getActivity() != null) {
            KeyboardUtils.hideKeyboard(this.getActivity(), this.searchInput);
        }
    }

    @Override
    public final void setUserVisibleHint(final boolean b)
    {
        super.setUserVisibleHint(b);
        // Hides the keyboard only when the fragment becomes hidden.
        if (!b && this.getActivity() != null) {
            KeyboardUtils.hideKeyboard(this.getActivity());
        }
    }

    @Override
    public final void onSuccess(final ServiceResult s, final String s2)
    {
        // If the base handling throws, the stack trace is printed and nothing is posted for this
        // result; otherwise the result and its request type go to FriendsResponseHandler on
        // uiHandler.
        try {
            super.onSuccess(s, s2);
        }
        catch (Exception e)
        {
            e.printStackTrace();
            return;
        }
        this.uiHandler.post(new FriendsResponseHandler(this, s, s2));
    }
}
