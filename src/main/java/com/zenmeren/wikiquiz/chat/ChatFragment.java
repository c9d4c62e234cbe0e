/*
 * Builds the chat tab's room list from the rooms answer and keeps it in step with search, the
 * unread filter and share-mode broadcasts. onCreateView reads the arguments, wires the views and
 * swipe actions, then asks for the rooms. onSuccess and onError post their work to mainHandler,
 * where ChatResultRunnable or SearchTask take over. Rooms live at three levels: ChatRoom.rooms
 * holds every room, rooms holds what the search kept, and the adapter's items hold what the filter
 * kept. The message receiver is registered once for each created view and removed in
 * onDestroyView.
 */
package com.zenmeren.wikiquiz.chat;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.l_2;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import api.ResponseParser2;
import api.request.ApiRequest;

import app.async2.SearchTask;
import chatrooms.ChatRoomsResult;
import app.challenges.BaseQuizFragment;
import app.chat.ChatListAdapter;
import app.chat.listeners.ActionClickListener;
import app.chat.listeners.ChatFragmentClickListener;
import app.chat.listeners.ChatItemActions;
import app.chat.listeners.ChatItemDecoration;
import app.chat.listeners.ChatKeyListener;
import app.chat.listeners.ChatListUpdater;
import app.chat.listeners.ChatResultRunnable;
import app.data.result.ServiceResult;
import app.lottie.listener.ChangeListener;
import app.model.ChatRoom;
import app.model.ChatThread;
import app.model.QuizSettings;
import app.model.UserWorld;
import app.session.SocketHelper;
import app.swipe.ListSwipeActionsCallback;
import app.ui.DialogUtils;
import app.ui.ImageLoader2;
import app.ui.ScreenUtils;
import app.ui.SessionManager;
import app.ui.Strings;

import com.parfois.linky.R;
import com.zenmeren.wikiquiz.WikiQuizApplication;

import java.util.ArrayList;

import keyboard.KeyboardUtils;
import listener.ChatHost;
import text.StringUtils;

/**
 * The chat tab: the user's chat rooms with a search box and, when the world offers it, an
 * assistance entry. With a DOCUMENT_ID argument (the upload sheet's "share with") a tap on a room
 * sends that document into it instead of opening the room.
 */
public class ChatFragment extends BaseQuizFragment implements ChatHost {
    /** Request code of the chat screens this tab opens. */
    public static int requestCode = 19;

    /**
     * The rooms the current search keeps, copied from ChatRoom.rooms. refreshList and openRoom
     * read only this list, so a room hidden by the search can't be opened by id.
     */
    public ArrayList<ChatRoom> rooms = new ArrayList<>();
    /** Ids of the first users of the private rooms, whose profiles are asked for after each load. */
    public ArrayList<Long> userIds = new ArrayList<>();
    public ArrayList<UserWorld> friends = new ArrayList<>();

    public ChatListAdapter chatAdapter;
    public RecyclerView recyclerView;
    public View contentView;
    public View emptyView;
    public TextView emptyText;
    public EditText searchInput;
    public ImageView searchIcon;
    public View assistanceView;
    public ImageView filterIcon;

    public boolean isSearching;
    public String searchQuery = "";
    /** Only rooms with unread messages are listed while it is set. */
    public boolean filterEnabled;
    /** Assistance staff send to a type-4 room on behalf of its first user. */
    public boolean includeUserId;

    /** -1 while no room is selected. */
    public long selectedRoomId = -1L;
    /** A room to open once the rooms have arrived; 0 for none. */
    public long pendingChatId;
    /**
     * Stays -1 outside share mode; onCreateView reads it from DOCUMENT_ID. The receiver and the
     * swipe setup both test it against -1.
     */
    public long documentId = -1L;

    public ChatThread assistanceThread;
    public UserWorld assistanceUser;
    public ChangeListener changeListener;
    public SocketHelper chatHandler;

    /**
     * A sent message comes back over the socket (send_message_response_v2, which JoinRoomHandler
     * passes on as chat_message_receive_intent_action): the progress that a share into a room
     * (ChatRetryClickListener, ChatOptionsClickListener) showed ends. The user's own message that
     * carries the shared document (type 2, its id as payload) tells that it reached its room: the
     * adapter's sentIds then holds the room, whose row reads "Enviado" and is no longer tapped.
     */
    public final BroadcastReceiver messageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Runs for every message broadcast, so the progress goes away even when the message
            // has nothing to do with a share.
            hideProgressOverlay();
            app.model.ChatMessage message = intent.getParcelableExtra("MESSAGE");
            // Every test must hold: share mode is on, and the message is present and of type 2.
            // Its text must equal the document id in decimal (id 42 needs the text "42"). The
            // sender must be the signed-in user, and the room must not be marked yet, which keeps
            // each room in sentIds only once.
            if (documentId != -1L && message != null && Integer.valueOf(2).equals(message.getType())
                    && String.valueOf(documentId).equals(message.getText())
                    && intent.getLongExtra("USER_WORLD_ID", -1L) == SessionManager.getUserId()
                    && !chatAdapter.sentIds.contains(message.getRoomId())) {
                chatAdapter.sentIds.add(message.getRoomId());
                // The whole list is redrawn, because the row position for that room is not looked
                // up.
                chatAdapter.notifyDataSetChanged();
            }
        }
    };

    /** Hides the progress and tells of an error on the main thread (SearchTask kind 4). */
    public static void handleResult(ChatFragment fragment, l_2 errorResult) {
        // The progress is hidden before the activity check, so it ends even when no dialog can be
        // shown.
        fragment.hideProgressOverlay();
        if (fragment.getActivity() == null) return;
        // The error's own text wins when it is non-empty; a null error or empty text falls back to
        // the generic information-error string.
        if (errorResult != null && !StringUtils.isEmpty((String) errorResult.s)) {
            DialogUtils.showMessageDialog(fragment.getActivity(), (String) errorResult.s);
        } else {
            DialogUtils.showMessageDialog(fragment.getActivity(), Strings.getString(R.string.TR_ERROR_OBTENIENDO_INFORMACION));
        }
    }

    @Override
    public final int getLayoutResId() {
        return R.layout.fragment_chat;
    }

    @Override
    public final String getTitle() {
        return Strings.getString(R.string.TR_CHAT);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Runs first, because every lookup below reads rootView.
        super.onCreateView(inflater, container, savedInstanceState);
        Bundle args = this.getArguments();
        // Without arguments, documentId stays -1 and pendingChatId stays 0, the values for no
        // share and no room to open.
        if (args != null) {
            this.documentId = args.getLong("DOCUMENT_ID", -1L);
            this.pendingChatId = args.getLong("CHAT_ROOM_ID", 0L);
        }
        this.chatHandler = WikiQuizApplication.serviceLocator;
        // Admins get includeUserId; it is read once each time the view is created.
        this.includeUserId = SessionManager.getInstance().getCurrentUser().isAdmin();

        this.contentView = rootView.findViewById(R.id.container_fragment_chat);
        this.emptyView = rootView.findViewById(R.id.iv_chat_empty);
        this.emptyText = rootView.findViewById(R.id.tv_chat_empty);
        this.emptyText.setText(Strings.getString(R.string.TR_NO_HAS_CHATEADO_CON_NADIE));
        this.assistanceView = rootView.findViewById(R.id.container_chat_assistance);
        // Stays hidden until showAssistance makes it visible.
        this.assistanceView.setVisibility(View.GONE);
        this.assistanceView.setOnClickListener(new ChatFragmentClickListener(this, 1));

        this.searchInput = rootView.findViewById(R.id.et_search);
        this.searchInput.setHint(Strings.getString(R.string.TR_BUSCAR));
        this.searchInput.setOnKeyListener(new ChatKeyListener(this));
        this.searchIcon = rootView.findViewById(R.id.fragment_search_icon);
        this.searchIcon.setOnClickListener(new ChatFragmentClickListener(this, 0));
        this.filterIcon = rootView.findViewById(R.id.iv_chat_filter);
        this.filterIcon.setOnClickListener(new ActionClickListener(0, this));

        this.recyclerView = rootView.findViewById(R.id.recycler_fragment_chat);
        this.recyclerView.setLayoutManager(new LinearLayoutManager(this.getContext()));
        this.chatAdapter = new ChatListAdapter(this.getContext(), this, false, this.documentId);
        this.recyclerView.setAdapter(this.chatAdapter);
        // Swiping a room shows its first user's actions (follow, chat, call, mail, play), as in
        // the friends list; not while sharing a document.
        if (this.documentId == -1L) {
            // Each swipe button takes a fifth of the screen: a 1080 px wide screen gives 216 px,
            // passed for both width arguments.
            int width = ScreenUtils.getScreenWidth(this.getContext()) / 5;
            // The button count is 2, or 3 on a large screen, plus 1 when type 19 is unlocked, so
            // it reaches at most 4.
            ListSwipeActionsCallback swipe = new ListSwipeActionsCallback(this.getContext(),
                    (QuizSettings.getInstance().isLargeScreen() ? 3 : 2) + (QuizSettings.getInstance().isType19Unlocked() ? 1 : 0),
                    new ChatItemActions(this), width, width);
            new ItemTouchHelper(swipe).attachToRecyclerView(this.recyclerView);
            // The decoration gets the same callback instance that the touch helper drives.
            this.recyclerView.addItemDecoration(new ChatItemDecoration(swipe));
        }
        // The filter icon gets its off colour before any data arrives, because filterEnabled
        // starts false.
        refreshToolbar();
        loadRooms();
        // Registered here and removed in onDestroyView, so there is one registration per view.
        // Without that removal, broadcasts would keep reaching a fragment whose views are gone.
        LocalBroadcastManager.getInstance(this.getContext()).registerReceiver(messageReceiver, new IntentFilter("chat_message_receive_intent_action"));
        return rootView;
    }

    @Override
    public void onDestroyView() {
        LocalBroadcastManager.getInstance(this.getContext()).unregisterReceiver(messageReceiver);
        super.onDestroyView();
    }

    /** Asks for the rooms (CHAT_ROOMS); the answer comes to onSuccess. */
    public final void loadRooms() {
        // Shown here and hidden on the main thread, either by onSuccess or, on error, by
        // handleResult through SearchTask.
        showProgressOverlay();
        // Parser kind 3 yields the ChatRoomsResult that onSuccess casts for the CHAT_ROOMS action.
        executeRequest(new ApiRequest(0), new ResponseParser2(3), this);
    }

    /** Lists the rooms whose name holds query, and asks for the friends that match it. */
    public final void search(String query) {
        // Stored as typed; a blank query is overwritten with "" at once by resetSearch.
        this.searchQuery = query;
        // Whitespace-only text counts as empty: "  " restores every room and sends no request.
        if (query.trim().length() == 0) {
            resetSearch();
            return;
        }
        // Both sides are lower-cased after normalize, so case is ignored when matching.
        String wanted = StringUtils.normalize(query.trim()).toLowerCase();
        // The list is rebuilt from scratch on each call, not narrowed from the previous search.
        this.rooms.clear();
        // Before the first rooms answer, the static list may be null, and the search then lists
        // nothing.
        if (ChatRoom.rooms != null) {
            for (ChatRoom room : ChatRoom.rooms) {
                // Rooms are matched on the name the adapter shows; a room without a name never
                // matches.
                String name = ChatListAdapter.displayName(room);
                if (name != null && StringUtils.normalize(name).toLowerCase().contains(wanted)) {
                    this.rooms.add(room);
                }
            }
        }
        // Local matches show at once; the friend search below answers later through onSuccess or
        // onError.
        updateList(true);
        showProgressOverlay();
        // This request uses a different ApiRequest and parser class from loadRooms, and carries
        // the trimmed query.
        executeRequest(new app.network.api.ApiRequest(Integer.MIN_VALUE, Integer.MIN_VALUE, -1L, query.trim()), new app.network.api.ResponseParser(4), this);
    }

    /** Back to every room, after the search text was cleared. */
    public final void resetSearch() {
        this.searchQuery = "";
        // Copies the full static list, so later clears of rooms leave ChatRoom.rooms untouched.
        this.rooms.clear();
        if (ChatRoom.rooms != null) {
            this.rooms.addAll(ChatRoom.rooms);
        }
        updateList(false);
    }

    public final void updateList(boolean searching) {
        // The updater runs on the calling thread, not through a post.
        new ChatListUpdater(this, searching).run();
        // With the filter on, refreshList then rebuilds the adapter's items from rooms, so the
        // unread filter applies on top of the search.
        if (this.filterEnabled) {
            refreshList();
        }
    }

    /** Opens the room with this id, if the list holds it. */
    public final void openRoom(long roomId) {
        for (ChatRoom room : this.rooms) {
            // Boxing the id means a room with a null id simply fails the match. With no match,
            // nothing opens and selectedRoomId keeps its old value.
            if (Long.valueOf(roomId).equals(room.getId())) {
                this.selectedRoomId = roomId;
                app.ui.IntentNavigator.openChat(this.getContext(), room, false, false);
                // The room gets its own copy of its members: the list's copy is cleared when their
                // data comes (GET_USERS, asked for with the rooms) and when the room closes.
                ChatActivity.chatUsers = new ArrayList<>(room.getUsers());
                return;
            }
        }
    }

    /** Shows the assistance entry with the assistant's avatar. */
    public final void showAssistance() {
        this.assistanceView.setVisibility(View.VISIBLE);
        ImageView avatar = this.assistanceView.findViewById(R.id.iv_chat_assistance_avatar);
        // Without an assistant, or with a blank URL, the layout's own image stays.
        if (this.assistanceUser != null && !StringUtils.isBlank(this.assistanceUser.getAvatarUrl())) {
            ImageLoader2.loadImage(avatar, this.assistanceUser.getAvatarUrl());
        }
    }

    /** Tints the filter button after the unread filter was switched. */
    public final void refreshToolbar() {
        int color = this.getContext().getResources().getColor(this.filterEnabled ? R.color.colorChatSupportBorder : R.color.colorTextGray);
        this.filterIcon.setColorFilter(color);
    }

    /** The empty text tells an empty filter apart from having no chats. */
    public final void refreshHeader() {
        this.emptyText.setText(Strings.getString(this.filterEnabled ? R.string.TR_NO_RESULTS_FOUND : R.string.TR_NO_HAS_CHATEADO_CON_NADIE));
    }

    /** With the filter on, the adapter keeps only the rooms with unread messages. */
    public final void refreshList() {
        this.chatAdapter.items.clear();
        for (ChatRoom room : this.rooms) {
            // With the adapter's filter on, a null unread count counts as none: counts of 3, 0 and
            // null keep only the first room.
            if (!this.chatAdapter.filterEnabled || (room.getUnreadCount() != null && room.getUnreadCount() > 0)) {
                this.chatAdapter.items.add(room);
            }
        }
        // The empty state and the list swap visibility together, so exactly one of them shows.
        boolean empty = this.chatAdapter.items.isEmpty();
        this.emptyView.setVisibility(empty ? View.VISIBLE : View.GONE);
        this.emptyText.setVisibility(empty ? View.VISIBLE : View.GONE);
        this.recyclerView.setVisibility(empty ? View.GONE : View.VISIBLE);
        this.chatAdapter.notifyDataSetChanged();
    }

    /** The upload sheet moved on: the search box gives up the keyboard. */
    public final void onUploadStateChanged() {
        // searchInput is null until onCreateView has run, and the keyboard call needs an activity.
        if (this.searchInput != null) {
            this.searchInput.clearFocus();
            if (this.getActivity() != null) {
                KeyboardUtils.hideKeyboard(this.getActivity(), this.searchInput);
            }
        }
    }

    @Override
    public final void onError(l_2 errorResult) {
        // Posted to mainHandler so the dialog and the progress work run on the main thread;
        // SearchTask kind 4 ends in handleResult.
        this.mainHandler.post(new SearchTask(this, 4, errorResult));
    }

    @Override
    public final void onSuccess(ServiceResult result, String action) {
        try {
            // If the base handling throws, the trace is printed and the answer is dropped: nothing
            // below runs.
            super.onSuccess(result, action);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        // Posted ahead of ChatResultRunnable on the same handler, so the progress is hidden before
        // the result is applied.
        this.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                hideProgressOverlay();
            }
        });
        // ChatResultRunnable with code 0 applies the answer on the main thread, whatever its
        // action.
        this.mainHandler.post(new ChatResultRunnable(this, result, action, 0));
        // Each private room's first user is asked for once the rooms are in (GET_USERS).
        if ("CHAT_ROOMS".equals(action) && result != null && result.success) {
            for (Long userId : ((ChatRoomsResult) result).users) {
                // Sends one request per user: five private rooms mean five GET_USERS requests, and
                // each answer comes back through this same method.
                executeRequest(new ApiRequest(userId, 0), new ResponseParser2(7), this);
            }
        }
    }
}
