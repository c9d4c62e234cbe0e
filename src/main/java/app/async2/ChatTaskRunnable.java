/*
 * Reacts to the result of a chat service call on a ChatActivity, routed by the service name passed
 * in extra. A successful messages result merges a page into the activity and its adapter, a
 * user-document result attaches authors to messages, a chat-rooms result may start a reload, and
 * an upload result posts a follow-up task. A null or failed result hides the progress overlay and
 * shows an error where the service has one. The handled flag decides whether the overlay is hidden
 * at the end; it stays up whenever another request is started. The kind field is stored, but run
 * takes the same path for every value.
 */
package app.async2;

import android.view.View;

import app.chat.ChatMessageAdapter;
import chatresults.MessagesResult;
import chatrooms.ChatRoomsResult;
import com.zenmeren.wikiquiz.chat.ChatActivity;
import com.parfois.linky.R;
import app.ui.Strings;
import logging.Logger2;
import app.model.DocTypeInfo;
import app.model.ChatMessage;
import app.model.ChatRoom;
import app.data.result.ServiceResult;
import sorting.SortComparator;
import text.StringUtils;
import app.points.AwardedPointsResponse;
import users.UserDocumentResult;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

/**
 * Handles a chat service result on a ChatActivity. The three Object fields are cast to what the
 * job needs, so a wrong pairing throws ClassCastException.
 */
public final class ChatTaskRunnable implements Runnable {
    public final int kind;
    public final Object owner;
    public final Object payload;
    public final Object extra;

    public ChatTaskRunnable(Object owner, Object payload, Object extra, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.payload = payload;
        this.extra = extra;
    }

    @Override
    public final void run() {
        int i = kind;
        Object argument = extra;
        Object value = payload;
        Object target = owner;
        switch (i) {
            default: {
                ChatActivity activity = (ChatActivity) target;
                ServiceResult result = (ServiceResult) value;
                String service = (String) argument;
                // 2 is the index for GET_USER_DOCUMENT, which neither string switch assigns, so
                // the initial value stands for it. A null service makes either string switch throw
                // NullPointerException.
                int serviceIndex = 2;
                int handled = 0;
                if (result != null) {
                    if (result.success) {
                        switch (service) {
                            case "CHAT_MESSAGES":
                                serviceIndex = 0;
                                break;
                            case "UPLOAD_DOCUMENTATION_CHAT":
                                serviceIndex = 1;
                                break;
                            case "GET_USER_DOCUMENT":
                                // keeps the initial index 2
                                break;
                            case "CHAT_ROOMS":
                                serviceIndex = 3;
                                break;
                            default:
                                // An unknown service that succeeded maps to -1 and returns without
                                // hiding the overlay.
                                serviceIndex = -1;
                                break;
                        }
                        switch (serviceIndex) {
                            case 0: {
                                MessagesResult messagesResult = (MessagesResult) result;
                                ArrayList<ChatMessage> messages = new ArrayList<>(messagesResult.messages);
                                // Starting at Long.MAX_VALUE, the loop leaves the smallest record
                                // id of the page; ids 40, 12 and 30 give 12, and an empty page
                                // leaves Long.MAX_VALUE.
                                activity.nextPageCursor = Long.MAX_VALUE;
                                Iterator<ChatMessage> iterator = messages.iterator();
                                while (iterator.hasNext()) {
                                    ChatMessage message = iterator.next();
                                    if (message.getRecordId() < activity.nextPageCursor) {
                                        activity.nextPageCursor = message.getRecordId();
                                    }
                                }
                                // hidden is set by the chat-rooms branch before a reload, so the
                                // whole list is replaced instead of extended.
                                if (activity.hidden) {
                                    activity.messages.clear();
                                }
                                if (messages.size() > 0) {
                                    activity.messages.addAll(messages);
                                }
                                // When rows are already showing and this is not a reload, only the
                                // new page is sorted and inserted at the front of the adapter's
                                // list. Otherwise the full activity list is sorted and handed to
                                // the adapter.
                                if (activity.adapter.getItemCount() != 0 && !activity.hidden) {
                                    Collections.sort(messages, new SortComparator(1));
                                    ChatMessageAdapter chatAdapter = activity.adapter;
                                    chatAdapter.messages.addAll(0, messages);
                                    chatAdapter.removeUnknownMessages();
                                } else {
                                    Collections.sort(activity.messages, new SortComparator(1));
                                    activity.adapter.setMessages(activity.messages);
                                }
                                // After a reload, the message that triggered it is delivered
                                // through onMessageReceived. The flag is then cleared so that
                                // later pages merge.
                                if (activity.hidden) {
                                    ChatMessage pendingMessage = activity.pendingMessage;
                                    activity.onMessageReceived(pendingMessage, pendingMessage.getUserId());
                                    activity.hidden = false;
                                    activity.recyclerView.setVisibility(View.VISIBLE);
                                } else {
                                    activity.adapter.notifyDataSetChanged();
                                    // pendingIds is rebuilt from the adapter's rows of order 3,
                                    // whose caption must parse as a long. A non-numeric caption
                                    // throws NumberFormatException here, since no try surrounds
                                    // this loop.
                                    activity.pendingIds = new ArrayList<>();
                                    Iterator<ChatMessage> adapterIterator = activity.adapter.messages.iterator();
                                    while (adapterIterator.hasNext()) {
                                        ChatMessage chatMessage = adapterIterator.next();
                                        if (chatMessage.getOrder().equals(3)) {
                                            activity.pendingIds.add(Long.valueOf(Long.parseLong(chatMessage.getCaption())));
                                        }
                                    }
                                    // When ids remain, sendNextPending starts another request, and
                                    // handled stops the overlay from being hidden below.
                                    if (activity.pendingIds.size() > 0) {
                                        activity.sendNextPending();
                                        handled = 1;
                                    } else {
                                        // An idle list that has not been initialized jumps to
                                        // position 25, the same page size the chat-rooms branch
                                        // requests. Otherwise it scrolls to the bottom and
                                        // initialized is cleared.
                                        if (activity.recyclerView.getScrollState() == 0 && !activity.initialized) {
                                            activity.recyclerView.scrollToPosition(25);
                                        } else {
                                            activity.scrollToBottom();
                                            activity.initialized = false;
                                        }
                                        activity.recyclerView.setVisibility(View.VISIBLE);
                                    }
                                }
                                if (handled == 0) {
                                    activity.hideProgressOverlay();
                                }
                                return;
                            }
                            case 1: {
                                // The overlay is hidden first. The response's cached name is then
                                // taken from the title currently shown, before the response is
                                // passed on in a PostTaskRunnable of kind 5 on the activity's
                                // handler.
                                activity.hideProgressOverlay();
                                AwardedPointsResponse response = (AwardedPointsResponse) result;
                                response.docTypeInfo.cachedName = activity.titleView.getText().toString();
                                Logger2.log("UPLOAD_DOCUMENTATION_CHAT: " + response.toString());
                                activity.handler.post(new PostTaskRunnable(activity, 5, response));
                                return;
                            }
                            case 2: {
                                UserDocumentResult documentResult = (UserDocumentResult) result;
                                // Each order-3 caption is parsed and compared with the result's
                                // author id. A parse failure or a null author is caught and
                                // printed, so the pending-id step below still runs.
                                try {
                                    for (ChatMessage chatMessage : activity.messages) {
                                        if (chatMessage.getOrder().equals(3)) {
                                            long authorId = Long.parseLong(chatMessage.getCaption());
                                            DocTypeInfo author = documentResult.author;
                                            if (authorId == author.id) {
                                                chatMessage.author = author;
                                            }
                                        }
                                    }
                                    Collections.sort(activity.messages, new SortComparator(1));
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }
                                // pendingIds is the list built in the messages branch; this branch
                                // does not rebuild it.
                                if (activity.pendingIds.size() > 0) {
                                    activity.sendNextPending();
                                    handled = 1;
                                } else {
                                    // Unlike the messages branch, this branch refreshes the rows
                                    // only through notifyDataSetChanged; the scroll rule is the
                                    // same.
                                    activity.adapter.notifyDataSetChanged();
                                    if (activity.recyclerView.getScrollState() == 0 && !activity.initialized) {
                                        activity.recyclerView.scrollToPosition(25);
                                    } else {
                                        activity.scrollToBottom();
                                        activity.initialized = false;
                                    }
                                    activity.recyclerView.setVisibility(View.VISIBLE);
                                }
                                if (handled == 0) {
                                    activity.hideProgressOverlay();
                                }
                                return;
                            }
                            case 3: {
                                // Only the room whose id equals chatRoomId is examined, and the
                                // loop stops at that room whether or not a reload starts.
                                Iterator<ChatRoom> iterator = ((ChatRoomsResult) result).rooms.iterator();
                                while (iterator.hasNext()) {
                                    ChatRoom chatRoom = iterator.next();
                                    if (activity.chatRoomId != chatRoom.getChatId().longValue()) {
                                        continue;
                                    }
                                    // Example: if the room's first message has record id 90 and
                                    // lastMessage has 88, hidden is set and message 90 is kept as
                                    // pending. loadMessages(90, 25) is then requested, and the
                                    // messages branch later replaces the list and delivers message
                                    // 90. Equal ids, or no messages, leave handled at 0.
                                    if (chatRoom.getMessages().size() > 0
                                            && !chatRoom.getMessages().get(0).getRecordId().equals(activity.lastMessage.getRecordId())) {
                                        activity.hidden = true;
                                        activity.pendingMessage = chatRoom.getMessages().get(0);
                                        activity.loadMessages(chatRoom.getMessages().get(0).getRecordId(), 25L);
                                        handled = 1;
                                    }
                                    break;
                                }
                                if (handled == 0) {
                                    activity.hideProgressOverlay();
                                }
                                return;
                            }
                            default:
                                return;
                        }
                    }
                }
                // Reached when the result is null or unsuccessful. The overlay is hidden and
                // hidden is cleared, so the next messages result merges instead of replacing.
                activity.hideProgressOverlay();
                activity.hidden = false;
                // This switch has no CHAT_ROOMS case, so a failed rooms call maps to -1 and shows
                // nothing.
                switch (service) {
                    case "CHAT_MESSAGES":
                        serviceIndex = 0;
                        break;
                    case "UPLOAD_DOCUMENTATION_CHAT":
                        serviceIndex = 1;
                        break;
                    case "GET_USER_DOCUMENT":
                        // keeps the initial index 2
                        break;
                    default:
                        serviceIndex = -1;
                        break;
                }
                switch (serviceIndex) {
                    case 0:
                    case 2:
                        // The server's message is shown only when it is non-empty, but the list is
                        // made visible either way.
                        if (result != null && !StringUtils.isEmpty(result.message)) {
                            activity.showOkDialog(activity, result.message);
                        }
                        activity.recyclerView.setVisibility(View.VISIBLE);
                        break;
                    case 1:
                        // A failed upload always shows the fixed translated error with an empty
                        // title, whatever result.message holds.
                        activity.showTitledDialog(activity, "", Strings.getString(R.string.TR_SE_HA_PRODUCIDO_UN_ERROR_AL_SUBIR_EL_DOCUMENTO));
                        activity.handler.post(new androidx.activity.k_2(10, activity));
                        break;
                    default:
                        break;
                }
                return;
            }
        }
    }
}
