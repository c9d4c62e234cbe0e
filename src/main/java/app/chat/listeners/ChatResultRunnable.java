/*
 * Applies a finished service result to the screen that asked for it, doing all its work in run().
 * Kind 0 casts the owner to ChatFragment and dispatches on the action string: CHAT_ROOMS refreshes
 * rooms, user ids and assistance data; FRIENDS refreshes the friend list; GET_USERS replaces the
 * users of a matching one-to-one room. Any other kind goes to handleDocumentResult, which fills a
 * DocumentListFragment3 from GET_PATH or SEARCH_DOCUMENT results. A null or unsuccessful response
 * changes no list data, though the document path still hides its progress overlay.
 */
package app.chat.listeners;

import android.graphics.Color;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.zenmeren.wikiquiz.chat.ChatFragment;
import com.parfois.linky.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.analytics.LocalStore;
import app.async2.ResetDialogRunnable;
import app.challenges.BaseQuizFragment;
import chatrooms.ChatRoomsResult;
import app.documents.DocumentListFragment3;
import frienddata.FriendsResponse;
import app.lottie.listener.ChangeListener;
import app.quiz.CategoryHolder;
import app.data.result.ServiceResult;
import search.DocumentSearchResult;
import app.smartlist.SmartListAdapter;
import users.UserListResponse;

import app.model.ChatRoom;
import model2.Content;
import app.model.LessonUnit;
import app.model.QuizSettings;
import app.model.UserWorld;

/**
 * Consolidated Runnable for processing UI result updates from BaseQuizFragment.
 */
public final class ChatResultRunnable implements Runnable {

    /**
     * 0 handles ChatFragment results by action name; any other value handles the document list (DocumentListFragment3)
     * results. The owner must match or the cast fails.
     */
    public final int kind;
    public final BaseQuizFragment owner;
    /**
     * Cast in run to the result class that the action implies, such as ChatRoomsResult for
     * CHAT_ROOMS; a mismatch throws ClassCastException.
     */
    public final ServiceResult response;
    /**
     * Switching on a null String throws NullPointerException, so the action must be set whenever a
     * kind 0 response succeeds.
     */
    public final String action;

    public ChatResultRunnable(BaseQuizFragment owner, ServiceResult response, String action, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.response = response;
        this.action = action;
    }

    @Override
    public void run() {
        switch (this.kind) {
            case 0:
                ChatFragment fragment = (ChatFragment) this.owner;

                // Boolean.TRUE.equals treats a null success flag as a failure, and nothing is
                // updated.
                if (response != null && Boolean.TRUE.equals(response.success)) {
                    switch (action) {
                        case "CHAT_ROOMS":
                            ChatRoomsResult roomsResult = (ChatRoomsResult) response;
                            // The lists are refilled in place rather than replaced, so anything
                            // holding fragment.rooms or fragment.userIds sees the new contents.
                            fragment.rooms.clear();
                            fragment.rooms.addAll(roomsResult.rooms);

                            fragment.userIds.clear();
                            fragment.userIds.addAll(roomsResult.users);

                            // Assistance data is taken only when the feature is enabled and no
                            // room is selected, which a selectedRoomId of -1 marks.
                            if (QuizSettings.getInstance().isAssistanceEnabled() && fragment.selectedRoomId == -1) {
                                fragment.assistanceThread = roomsResult.assistanceRoom;
                                fragment.assistanceUser = roomsResult.assistanceUser;
                                fragment.showAssistance();
                            }

                            fragment.updateList(false);

                            ChangeListener listener = fragment.changeListener;
                            if (listener != null) {
                                listener.onChange(roomsResult.totalPoints);
                            }

                            // A chat id requested before the rooms arrived is opened now, then
                            // reset to 0 so it opens only once.
                            if (fragment.pendingChatId != 0) {
                                fragment.openRoom(fragment.pendingChatId);
                                fragment.pendingChatId = 0L;
                            }

                            fragment.chatAdapter.notifyDataSetChanged();
                            break;

                        case "FRIENDS":
                            FriendsResponse friendsResult = (FriendsResponse) response;
                            fragment.friends.clear();
                            List<UserWorld> list = friendsResult.friends;
                            if (list != null) {
                                fragment.friends.addAll(list);
                            }

                            // With a non-blank query, the search icon becomes a cross whose click,
                            // ClickActionListener kind 1, clears the search.
                            if (fragment.searchQuery.trim().length() != 0) {
                                fragment.searchIcon.setImageResource(R.drawable.ic_cross);
                                fragment.searchIcon.setOnClickListener(new ClickActionListener(1, fragment));
                            }

                            fragment.updateList(true);
                            break;

                        case "GET_USERS":
                            UserListResponse usersResult = (UserListResponse) response;
                            if (usersResult.users.size() > 0) {
                                ArrayList<ChatRoom> roomList = fragment.rooms;
                                for (ChatRoom chatThread : roomList) {
                                    // A room is updated only when the result holds exactly one
                                    // user, the room has type 1, and both user ids are non-null
                                    // and equal. For example, a single user 42 matches a type-1
                                    // room whose first user id is 42.
                                    if ((usersResult.users.size() != 1 || !chatThread.getType().equals(1))
                                            || usersResult.users.get(0).getId() == null
                                            || chatThread.getUsers().get(0).getUserId() == null
                                            || !chatThread.getUsers().get(0).getUserId()
                                            .equals(usersResult.users.get(0).getId())) {
                                        continue;
                                    }

                                    // The room's users are replaced by the fetched list;
                                    // putRelated runs only for transactional rooms.
                                    chatThread.getUsers().clear();
                                    ArrayList<UserWorld> users = usersResult.users;

                                    if (chatThread.transactional) {
                                        chatThread.putRelated(users, "chat_users");
                                    }

                                    chatThread.setRelation(chatThread.schema.usersRelation, users);

                                    // The adapter items are refilled from the whole room list and
                                    // a reset is posted to the recycler; the break stops after the
                                    // first matching room.
                                    ArrayList<ChatRoom> list2 = fragment.chatAdapter.items;
                                    list2.clear();
                                    list2.addAll(roomList); fragment.recyclerView.post(new ResetDialogRunnable(7, fragment));
                                    break;
                                }
                            }

                            break;
                    }
                }
                break;

            default:
                handleDocumentResult();
                break;

        }
    }

    /**
     * Hides the overlay before the success check, so a failed request still removes the progress
     * display.
     */
    private void handleDocumentResult() {
        DocumentListFragment3 fragment = (DocumentListFragment3) owner;
        fragment.hideProgressOverlay();
        if (response == null || !response.success) return;

        // RESPUESTA A GET_PATH
        if (action.equals("GET_PATH")) {
            CategoryHolder categoryHolder = (CategoryHolder) response;
            LessonUnit category = categoryHolder.category;

            // Only the first document whose path id equals the category id gets the category and a
            // row refresh; later documents with the same path id are left alone.
            for (int i = 0; i < fragment.documents.size(); i++) {
                Content document = fragment.documents.get(i);
                if (document.getPathId().equals(category.getId())) { document.contentPath = category;
                    fragment.adapter.setItems(fragment.documents, false);
                    fragment.adapter.notifyItemChanged(i);
                    break;
                }
            }
        }
        // RESPUESTA A BUSCAR DOCUMENTOS
        else if (action.equals("SEARCH_DOCUMENT")) {
            DocumentSearchResult documentResponse = (DocumentSearchResult) response;

            ArrayList<Content> list = documentResponse.documents;
            // With the filter at index 6 on, this drops documents that are neither accessible nor
            // stored locally. Removing through the iterator avoids
            // ConcurrentModificationException; any exception is printed and the rest of the list
            // is kept.
            if (fragment.filterStates.get(6)) {
                try {
                    Iterator<Content> iterator = list.iterator();
                    while (iterator.hasNext()) {
                        Content document = iterator.next();
                        if (!document.isAccessible() && !LocalStore.getInstance().containsId(document.getId())) {
                            iterator.remove();
                        }
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            // The adapter kind is 1 in normal mode and 7 in advanced mode; the item decoration is
            // added only in normal mode.
            int kind = 1;
            if (fragment.advancedMode)
                kind = 7;

            // Each search builds a new adapter, coloured by the folder's first tile, so the folder
            // needs at least one tile or get(0) throws.
            fragment.adapter = new SmartListAdapter(
                    fragment.getContext(), fragment, kind, 0, fragment.documentList, null, false,
                    fragment.worldTabId, fragment.folder.getTiles().get(0).getColor()
            );
            fragment.adapter.setLoading(false);

            fragment.documentList.setLayoutManager(
                    new LinearLayoutManager(fragment.getActivity())
            );
            fragment.documentList.setAdapter(fragment.adapter);

            if (!fragment.advancedMode)
                fragment.addItemDecoration();

            androidx.activity.result.d_2.m(fragment.folder.getTiles().get(0), fragment.documentList);
            if (fragment.colorView != null)
                fragment.colorView.setBackgroundColor(Color.WHITE);

            fragment.adapter.setItems(list, false);

            // Storing the results as documents lets later GET_PATH results match against this
            // list.
            fragment.documents = list;

            fragment.adapter.notifyDataSetChanged();

            fragment.documentList.scrollToPosition(0);

            fragment.listLoaded = true;
        }
    }
}
