/*
 * Runs one chat screen: it shows a room's messages in a RecyclerView, sends typed text and shared
 * documents through the SocketHelper, and takes incoming messages and read pointers from local
 * broadcasts. Messages the user sends are added to the shared messages list at once as unconfirmed
 * entries with no id. onMessageReceived later swaps such an entry for the server copy by matching
 * text. Older pages arrive through loadMessages, whose results come back through onSuccess, which
 * posts a ChatTaskRunnable to the handler. onCreate builds the header, the UploadSheet used for
 * sharing files and the input bar. The resume, pause and destroy callbacks register receivers,
 * unregister them and mark the room active or inactive on the socket.
 */
package com.zenmeren.wikiquiz.chat;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Scroller;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSpinner;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.chat.ChatMessageAdapter;

import app.data.result.ResponseHandler;
import app.data.result.ServiceResult;

import app.ui3.BaseActivity;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.zenmeren.wikiquiz.WikiQuizApplication;
import com.zenmeren.wikiquiz.menu.FragmentContainerActivity;
import com.zenmeren.wikiquiz.utils.CustomTextView;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.zenmeren.commons.widget.CircularImageView;
import com.parfois.linky.R;
import com.pnikosis.materialishprogress.ProgressWheel;

import app.db.Column;

import app.network.request.ApiRequest;

import listener.ChatHost;

import com.bumptech.glide.BitmapRequestBuilder;
import app.ui.ImageLoader;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import app.chat.listeners.ChatFocusListener;
import app.chat.listeners.ChatInputWatcher;
import app.chat.listeners.ChatLayoutListener;
import app.chat.listeners.ClickActionListener;

import app.parse.JsonParser;

import app.model.ChatMessage;
import app.model.ChatMessageTable;
import app.model.UserWorld;
import app.model.ChatRoom;
import app.model.Notification2;
import app.model.DocTypeInfo;
import app.model.QuizSettings;
import app.model.WorldTable;
import app.model.ColorEntity;

import api.ResponseParser2;

import app.data.result.ServiceRequest;

import app.session.SocketHelper;

import app.adapter.TagSelectAdapter;

import app.async2.ChatTaskRunnable;

import text.StringUtils;

import app.ui.DrawableFactory;
import app.ui.ImageFileRequest;
import app.ui.IntentNavigator;
import app.ui.SessionManager;
import app.ui.Strings;
import app.ui.TypefaceProvider;
import app.ui.VideoFileRequest;

import app.upload.CancelClickListener;
import app.upload.ImagePickCallback;
import app.upload.PhotoEditorCallback;
import app.upload.TitleTextWatcher;
import app.upload.SheetStateCallback;
import app.upload.SubmitClickListener;
import app.upload.UploadSheet;
import app.upload.TitleFocusListener;
import app.upload.BodyTextWatcher;
import app.upload.VideoPickCallback;

import listeners.UploadListener;

import app.model.ColorParser;

import steps.StepPanel;

public class ChatActivity extends BaseActivity implements View.OnClickListener, ChatHost, UploadListener {
    /**
     * Static, so it outlives a single activity: onCreate reads it from the intent only when it is
     * null or empty, and onDestroy clears it.
     */
    public static ArrayList<UserWorld> chatUsers;
    /** Documents handed over by the chat list to share in the chat being opened. */
    public static ArrayList shareList;
    public ImageView shareDocumentButton;
    public ImageView sendButton;
    public Handler handler;
    public RecyclerView recyclerView;
    public ChatMessageAdapter adapter;
    public SocketHelper socketHelper;
    /**
     * Local copy of the conversation. Every change is pushed into the adapter with setMessages,
     * followed by notifyDataSetChanged.
     */
    public ArrayList<ChatMessage> messages;
    /**
     * -1 means no room yet. onMessageReceived can then adopt the room of the first accepted
     * message, and the load and active-room calls are skipped while it stays -1.
     */
    public long chatRoomId;
    public EditText messageInput;
    public int unreadCount;
    /**
     * Read pointers for this user and the other side. They are passed to the adapter in onCreate
     * and then updated by readReceiver.
     */
    public long userPointer;
    public long otherUserPointer;
    /**
     * Newest known message. It seeds the list in onCreate and gives the starting id for the first
     * page load.
     */
    public ChatMessage lastMessage;
    public View notificationView;
    /**
     * Chat kind from the intent's TYPE extra (-1 if absent). It drives header styling, the profile
     * button role and how sendMessage is addressed.
     */
    public int type;
    /**
     * Id handed to loadMessages when the list is scrolled to its top.
     */
    public long nextPageCursor;
    public boolean initialized;
    public String chatIcon;
    public String chatTitle;
    public int chatColor;
    public ArrayList<ChatRoom> rooms;
    public ChatMessage pendingMessage;
    public boolean canWrite;
    public boolean receivingAssistance;
    public UploadSheet uploadSheet;
    /**
     * Reset to false by onError together with showing the list again.
     */
    public boolean hidden;
    public TextView titleView;
    public ImageView profileButton;
    /**
     * Queue read by sendNextPending, which takes ids from its front one at a time.
     */
    public ArrayList<Long> pendingIds;
    public View contentView;
    public ColorEntity worldStyle;
    public QuizSettings worldSettings;

    // Updates the read pointers of both chat sides
    public final BroadcastReceiver readReceiver = new BroadcastReceiver() {
        @Override
        public final void onReceive(Context context, Intent intent) {
            // With no extras, userWorldId, roomId and pointer all stay 0, so the update only
            // applies if chatRoomId is 0. Otherwise a missing key reads as -1. The pointer goes to
            // this user's side when userWorldId equals d_2.a(), else to the other side, and the
            // adapter is redrawn so read marks move.
            Bundle extras = intent.getExtras();
            long pointer = 0L;
            long userWorldId = extras != null ? extras.getLong("USER_WORLD_ID", -1L) : 0L;
            long roomId = extras != null ? extras.getLong("CHAT_ROOM_ID", -1L) : 0L;
            if (extras != null) {
                pointer = extras.getLong("OTHER_USER_POINTER", -1L);
            }
            ChatActivity activity = ChatActivity.this;
            if (activity.chatRoomId == roomId) {
                if (userWorldId == androidx.activity.result.d_2.a()) {
                    activity.userPointer = pointer;
                    activity.adapter.ownReadTime = pointer;
                } else {
                    activity.otherUserPointer = pointer;
                    activity.adapter.otherReadTime = pointer;
                }
                activity.adapter.notifyDataSetChanged();
            }
        }
    };

    /**
     * Registered in onResume and unregistered in onPause. On any connectivity broadcast with the
     * network back and a known room, it marks the room active again and repeats the request
     * onResume sends.
     */
    public final BroadcastReceiver connectivityReceiver = new BroadcastReceiver() {
        @Override
        public final void onReceive(Context context, Intent intent) {
            if (ColorParser.isNetworkAvailable(context)) {
                ChatActivity activity = ChatActivity.this;
                long roomId = activity.chatRoomId;
                if (roomId != -1L) {
                    activity.socketHelper.setRoomActive(roomId, activity, true);
                    activity.executeRequest(new api.request.ApiRequest(0), new ResponseParser2(3), activity);
                }
            }
        }
    };

    /**
     * Unpacks the "MESSAGE" parcelable and flags it as confirmed before handing it on, so a local
     * unconfirmed copy replaced by it shows as delivered. Missing extras give a null message and a
     * sender id of 0.
     */
    public final BroadcastReceiver messageReceiver = new BroadcastReceiver() {
        @Override
        public final void onReceive(Context context, Intent intent) {
            Bundle extras = intent.getExtras();
            ChatMessage message;
            if (extras != null) {
                message = (ChatMessage) extras.getParcelable("MESSAGE");
            } else {
                message = null;
            }
            if (message != null) {
                message.confirmed = true;
            }
            long userWorldId = extras != null ? extras.getLong("USER_WORLD_ID", -1L) : 0L;
            ChatActivity.this.onMessageReceived(message, userWorldId);
        }
    };

    /**
     * Collapses the upload sheet without clearing its state.
     */
    public final void closeUploadSheet() {
        uploadSheet.collapseBottomSheet();
    }

    /**
     * Failure path of loadMessages and other requests: removes the overlay that loadMessages
     * showed and makes the list visible even though no page arrived.
     */
    @Override
    public final void onError(androidx.appcompat.widget.l_2 result) {
        hideProgressOverlay();
        hidden = false;
        recyclerView.setVisibility(View.VISIBLE);
    }

    @Override
    public final int getLayoutResId() {
        return R.layout.activity_chat;
    }

    /**
     * Lets helpers that only know the ChatHost interface run requests with this activity as the
     * result callback.
     */
    @Override
    public final void submitRequest(ServiceRequest request, ResponseHandler parser) {
        executeRequest(request, parser, this);
    }

    /**
     * Requests count messages from fromMessageId through JsonParser (kind 1). The loading wheel stays
     * until onServiceResult or onError.
     */
    public final void loadMessages(long fromMessageId, long count) {
        showProgressOverlay();
        executeRequest(new ApiRequest(chatRoomId, fromMessageId, count), new JsonParser(1), this);
    }

    /**
     * Sends at most one request per call, for the oldest queued id, which is removed first. An
     * empty queue does nothing. Callers must call again to drain the rest.
     */
    public final void sendNextPending() {
        if (pendingIds.size() > 0) {
            executeRequest(new api.request.ApiRequest(pendingIds.remove(0).longValue(), 19), new ResponseParser2(19), this);
        }
    }

    /**
     * Scroll state 0 is RecyclerView's idle state, so the jump is skipped while the user is
     * dragging or a fling is running and does not fight their scrolling.
     */
    public final void scrollToBottom() {
        if (recyclerView.getScrollState() == 0) {
            recyclerView.scrollToPosition(adapter.getItemCount() - 1);
        }
    }

    /**
     * Handles one incoming message in one of two ways. For the open room, it merges the message
     * into the list. With no room yet, it decides whether the message starts this chat. Either way
     * it refreshes the adapter, clears the unread badge and scrolls down.
     */
    public final void onMessageReceived(ChatMessage message, long userWorldId) {
        long roomId = this.chatRoomId;
        boolean isNew = true;
        if (roomId != -1L && roomId == message.getChatRoomId().longValue()) {
            // A pending message without id is replaced by its confirmed copy
            for (int index = messages.size() - 1; index >= 0; index--) {
                ChatMessage existing = messages.get(index);
                // The search runs from the end, so the newest matching pending copy is replaced.
                // Example: list [A id 5, B id null "hi"]; an incoming "hi" with id 6 replaces B at
                // index 1 and is not appended again.
                if (existing.getId() == null && existing.getText().equals(message.getText())) {
                    messages.set(index, message);
                    isNew = false;
                    break;
                }
            }
            // A message with no pending match is appended only when it comes from someone other
            // than d_2.a(). Own messages without a local copy are not added here.
            if (isNew && userWorldId != androidx.activity.result.d_2.a()) {
                messages.add(message);
            }
            this.lastMessage = message;
        } else if (this.chatRoomId == -1L) {
            // A chat without room yet takes the room of the first matching message
            boolean accept = type == 4;
            // Type 4 chats accept any first message. Type 1 accepts one from d_2.a() or from a
            // participant, matched by user id, or by user world id when the user id is null.
            if (type == 1) {
                if (androidx.activity.result.d_2.a() == userWorldId) {
                    accept = true;
                } else if (chatUsers != null) {
                    for (UserWorld participant : chatUsers) {
                        if (Long.valueOf(userWorldId).equals(participant.getUserId() != null ? participant.getUserId() : participant.getUserWorldId())) {
                            accept = true;
                            break;
                        }
                    }
                }
            }
            // A message whose room is already in the room list passed in the intent is refused, so
            // an existing conversation is not taken over as this new chat.
            if (accept && rooms != null) {
                Long messageRoomId = message.getChatRoomId();
                for (ChatRoom room : rooms) {
                    if (room.getId().equals(messageRoomId)) {
                        accept = false;
                        break;
                    }
                }
            }
            if (accept) {
                this.chatRoomId = message.getChatRoomId();
                this.lastMessage = message;
                // An adopted message from someone else is appended. For an own message, the first
                // list entry is marked confirmed instead, because the locally added copy is
                // already shown.
                if (userWorldId != androidx.activity.result.d_2.a()) {
                    messages.add(message);
                } else if (messages.size() > 0) {
                    messages.get(0).confirmed = true;
                }
            }
        }
        // Runs on every path, including ignored messages, so the unread badge is cleared on any
        // broadcast.
        adapter.setMessages(messages);
        adapter.unreadCount = 0;
        notificationView.setVisibility(View.GONE);
        adapter.notifyDataSetChanged();
        scrollToBottom();
    }

    /**
     * The sheet's expand and hide events need no action in the chat.
     */
    @Override
    public final void onSheetExpanded() {}

    @Override
    public final void onSheetHidden() {}

    /** A picked file goes to the chat at once: the sheet here has no form to fill. */
    @Override
    public final void onSourceSelected() {
        uploadSheet.prepareUpload();
    }

    /** A picked video goes to the chat the same way (prepareUpload sends it on once its path is kept). */
    @Override
    public final void onVideoSelected() {
        uploadSheet.prepareUpload();
    }

    /**
     * Requests 1875 and 4829 close the chat unless the result code is 4752. Request 4829 is the
     * participant list opened from OPEN_USER_LIST. Other requests reach the image branch.
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode != 1875 && requestCode != 4829 || resultCode == 4752) {
            // An image result only counts with RESULT_OK and a "path" extra. That intent goes to
            // the sheet's image handler before the generic forwarding below.
            if (requestCode == 7 && resultCode == Activity.RESULT_OK && intent.hasExtra("path")) {
                this.uploadSheet.onImageSelected(intent);
            }
        } else {
            finish();
        }
        // Every result is also given to the sheet's own handler, even when finish was just called.
        UploadSheet sheet = this.uploadSheet;
        if (sheet != null) {
            sheet.onActivityResult(requestCode, resultCode, intent);
        }
    }

    /**
     * Dispatches on the view tag set in onCreate. A view without a tag would fail on toString, so
     * every view wired to this listener gets a tag.
     */
    @Override
    public void onClick(View view) {
        switch (view.getTag().toString()) {
            case "OPEN_PROFILE":
                // Opens the first participant's profile only when profiles are enabled and that
                // participant has a user id. Opening it also clears the unread badge.
                if (chatUsers != null && chatUsers.size() > 0 && QuizSettings.getInstance().isProfileEnabled()
                        && chatUsers.get(0).getUserId() != null) {
                    IntentNavigator.openProfileWithHeader(this, chatUsers.get(0).getUserId(), true, this.chatRoomId, true,
                            chatUsers.get(0).getAvatarUrl(), chatUsers.get(0).getFullName());
                    notificationView.setVisibility(View.GONE);
                    adapter.unreadCount = 0;
                }
                break;
            case "BACK":
                finish();
                break;
            case "OPEN_USER_LIST": {
                // Opens the participant list with the header's color, icon, title and participant
                // count. Its result comes back to onActivityResult as request 4829.
                Intent intent = new Intent(this, FragmentContainerActivity.class);
                intent.putExtra("WORLD_TAB_ID", 4);
                intent.putExtra("CHAT_COLOR", chatColor);
                intent.putExtra("CHAT_GROUP_IMAGE", chatIcon);
                if (chatUsers != null) {
                    intent.putExtra("CHAT_NUMBER_PARTICIPANTS", chatUsers.size());
                }
                intent.putExtra("CHAT_GROUP_NAME", chatTitle);
                startActivityForResult(intent, 4829);
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                break;
            }
            case "SEND_MESSAGE":
                // Text that is empty or only whitespace is ignored. For example, "   " trims to
                // length 0 and nothing is added or sent.
                if (messageInput.getText() != null && messageInput.getText().toString().trim().length() >= 1) {
                    ChatMessage message = new ChatMessage();
                    HashMap<Column, Object> values = message.values;
                    ChatMessageTable table = message.schema;
                    // Builds a type 1 message in the local table columns. The room column is
                    // filled only when a room is known, and it stays unconfirmed until the server
                    // copy replaces it in onMessageReceived.
                    values.put(table.typeColumn, 1);
                    values.put(table.userIdColumn, SessionManager.getUserId());
                    long roomId = this.chatRoomId;
                    if (roomId != -1L) {
                        values.put(table.roomIdColumn, roomId);
                    }
                    values.put(table.sendDateColumn, new Date());
                    values.put(table.receiveDateColumn, new Date());
                    values.put(table.payloadColumn, messageInput.getText().toString());
                    notificationView.setVisibility(View.GONE);
                    adapter.unreadCount = 0;
                    message.confirmed = false;
                    // Shown before the socket call so the user sees the message at once. If none
                    // of the send branches below applies, the message still stays in the list.
                    messages.add(message);
                    adapter.setMessages(messages);
                    // A known room wins. Without one, type 4 chats by a non-assisting user go to
                    // the first participant's world id with the flag true. Other type 4 chats pass
                    // no target. Type 1 chats go to the first participant with the flag false.
                    if (this.chatRoomId > 0L) {
                        socketHelper.sendMessage(this, messageInput.getText().toString(), this.chatRoomId, null, false, 1);
                    } else if (chatUsers != null && chatUsers.size() > 0 && type == 4 && !receivingAssistance) {
                        socketHelper.sendMessage(this, messageInput.getText().toString(), null, chatUsers.get(0).getUserWorldId(), true, 1);
                    } else if (type == 4) {
                        socketHelper.sendMessage(this, messageInput.getText().toString(), null, null, true, 1);
                    } else if (chatUsers != null && chatUsers.size() > 0 && type == 1) {
                        socketHelper.sendMessage(this, messageInput.getText().toString(), null, chatUsers.get(0).getUserWorldId(), false, 1);
                    }
                    // Clearing the input comes after the send calls, since each of them reads the
                    // text again from messageInput.
                    adapter.notifyDataSetChanged();
                    messageInput.setText("");
                    scrollToBottom();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // -1 is opaque white as an ARGB int. The root, the list and the upload captions below use
        // it as a fixed color.
        findViewById(R.id.activity_chat).setBackgroundColor(-1);
        initialized = true;
        handler = new Handler();
        worldStyle = ColorEntity.getInstance();
        worldSettings = QuizSettings.getInstance();
        contentView = findViewById(R.id.activity_chat);
        // The application-wide helper that carries room activation and message sending for this
        // screen.
        socketHelper = WikiQuizApplication.serviceLocator;
        if (contentView != null && worldStyle != null) {
            contentView.setBackgroundColor(-1);
        }
        if (progressWheel != null && worldStyle != null) {
            progressWheel.setBarColor(worldStyle.getPrimaryColor());
        }
        // The filters returned by l_2.m for the two chat actions are registered with
        // LocalBroadcastManager. They stay registered until onDestroy unregisters them.
        IntentFilter messageFilter = androidx.activity.l_2.m("chat_message_receive_intent_action");
        IntentFilter readFilter = androidx.activity.l_2.m("CHAT_MESSAGES_READ");
        LocalBroadcastManager.getInstance(this).registerReceiver(messageReceiver, messageFilter);
        LocalBroadcastManager.getInstance(this).registerReceiver(readReceiver, readFilter);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_chat);
        recyclerView.setBackgroundColor(-1);
        // The list keeps its own scrolling (nested scrolling off) and a fixed size, so new rows do
        // not relayout the parent.
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // Loads older messages when the list is scrolled up to its top
            @Override
            public final void onScrolled(RecyclerView view, int dx, int dy) {
                ChatActivity activity = ChatActivity.this;
                synchronized (activity) {
                    // Paging only starts once at least 25 messages are loaded, the gesture goes
                    // upward (dy < 0), the list cannot scroll further up and the network is
                    // available. Example: with nextPageCursor 120, loadMessages(120, 25) runs and
                    // the cursor becomes Long.MAX_VALUE.
                    if (activity.messages.size() >= 25 && dy < 0 && !activity.recyclerView.canScrollVertically(-1)
                            && ColorParser.isNetworkAvailable(activity)) {
                        long fromId = activity.nextPageCursor;
                        // Long.MAX_VALUE marks a page load in progress. It is set as soon as a
                        // load starts, so repeated scroll events at the top send one request until
                        // nextPageCursor is assigned again.
                        if (fromId != Long.MAX_VALUE) {
                            activity.loadMessages(fromId, 25L);
                            activity.nextPageCursor = Long.MAX_VALUE;
                        }
                    }
                }
            }
        });
        // Intent extras fix the chat's identity. Without CHAT_ROOM_ID the chat starts room-less
        // (-1), and CAN_WRITE defaults to true.
        this.chatRoomId = getIntent().getLongExtra("CHAT_ROOM_ID", -1L);
        canWrite = getIntent().getBooleanExtra("CAN_WRITE", true);
        this.type = getIntent().getIntExtra("TYPE", -1);
        rooms = getIntent().getParcelableArrayListExtra("ROOM_LIST");
        // A participant list already held in the static field is kept. The intent's USERS list is
        // read only when the field is null or empty.
        if (chatUsers == null || chatUsers.size() == 0) {
            chatUsers = getIntent().getParcelableArrayListExtra("USERS");
        }
        receivingAssistance = getIntent().getBooleanExtra("IS_RECEIVING_ASSISTANCE", false);
        chatColor = getIntent().getIntExtra("CHAT_COLOR", 0);
        // For normal chats, a participant without a user id gets its user world id copied through
        // setChallengeId. Assistance chats skip this and take their header color from the style's
        // support color.
        if (!receivingAssistance) {
            if (chatUsers != null) {
                for (UserWorld participant : chatUsers) {
                    if (participant.getUserId() == null) {
                        participant.setChallengeId(participant.getUserWorldId());
                    }
                }
            }
        } else {
            chatColor = ColorParser.parseColor((String) worldStyle.values.get(worldStyle.columns.supportColor));
        }
        this.lastMessage = (ChatMessage) getIntent().getParcelableExtra("LAST_MESSAGE");
        chatIcon = getIntent().getStringExtra("CHAT_ICON");
        chatTitle = getIntent().getStringExtra("CHAT_TITLE");
        userPointer = getIntent().getLongExtra("USER_POINTER", -1L);
        otherUserPointer = getIntent().getLongExtra("OTHER_USER_POINTER", -1L);
        unreadCount = getIntent().getIntExtra("TOTAL_UNREAD_MESSAGES", 0);
        boolean showProfileFirst = getIntent().getBooleanExtra("SHOW_PROFILE_FIRST", false);
        // The adapter gets the read pointers and unread count from the intent, so it can draw read
        // marks and the unread divider before any page loads.
        adapter = new ChatMessageAdapter(this, unreadCount, userPointer, otherUserPointer, chatUsers, chatColor, this.type);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        messages = new ArrayList<>();
        // The last message from the chat list is shown at once and later serves as the anchor for
        // the first page request.
        if (this.lastMessage != null) {
            messages.add(this.lastMessage);
        }
        // Private chats and assistance requests sent by the user
        boolean isPrivate = this.type == 1 || (this.type == 4 && !receivingAssistance);
        shareDocumentButton = (ImageView) findViewById(R.id.dialog_comment_share_doc_button);
        profileButton = (ImageView) findViewById(R.id.img_header_chat_ico_profile);
        ImageView commentIcon = (ImageView) findViewById(R.id.img_header_chat_ico_comment);
        // Private chats use the style's header text color. Every other chat uses white (-1) on the
        // chat color.
        int headerTextColor = isPrivate ? worldStyle.getHeaderTextColor() : -1;
        View commentLayout = findViewById(R.id.comment_layout);
        // Hides the profile and comment icons for type 3 chats, assistance chats, and chats other
        // than type 2 when profiles are disabled. A type 3 chat without write permission also
        // loses its input bar.
        if (this.type == 3 || receivingAssistance || !worldSettings.isProfileEnabled() && this.type != 2) {
            profileButton.setVisibility(View.GONE);
            commentIcon.setVisibility(View.GONE);
            if (this.type == 3 && !canWrite) {
                commentLayout.setVisibility(View.GONE);
            }
        }
        ImageView backButton = (ImageView) findViewById(R.id.iv_header_chat_arrow_back);
        backButton.setColorFilter(new PorterDuffColorFilter(headerTextColor, PorterDuff.Mode.SRC_IN));
        backButton.setOnClickListener(this);
        backButton.setTag("BACK");
        CircularImageView avatar = (CircularImageView) findViewById(R.id.civ_header_chat_avatar);
        // Avatar fallback chain: the first participant's image, then the style logo for private
        // chats, the support avatar or placeholder for assistance, the chat icon, and last the
        // style's group icon.
        if (isPrivate && chatUsers != null && chatUsers.size() > 0 && !StringUtils.isEmpty(chatUsers.get(0).getAvatarUrl())) {
            ImageLoader.forActivity(this).load(chatUsers.get(0).getAvatarUrl()).asBitmap().into(avatar);
        } else if (isPrivate) {
            BitmapRequestBuilder request = ImageLoader.forActivity(this).load(worldStyle.getLogoUrl()).asBitmap();
            request.placeholder(R.drawable.ic_placeholder);
            request.into(avatar);
        } else if (receivingAssistance && !StringUtils.isEmpty((String) worldStyle.values.get(worldStyle.columns.supportAvatar))) {
            BitmapRequestBuilder request = ImageLoader.forActivity(this)
                    .load((String) worldStyle.values.get(worldStyle.columns.supportAvatar)).asBitmap();
            request.placeholder(R.drawable.ic_placeholder_support);
            request.into(avatar);
        } else if (receivingAssistance) {
            avatar.setImageDrawable(getResources().getDrawable(R.drawable.ic_placeholder));
        } else if (!StringUtils.isEmpty(chatIcon)) {
            ImageLoader.forActivity(this).load(chatIcon).asBitmap().into(avatar);
        } else {
            BitmapRequestBuilder request = ImageLoader.forActivity(this)
                    .load((String) worldStyle.values.get(worldStyle.columns.groupIcon)).asBitmap();
            request.placeholder(R.drawable.ic_placeholder);
            request.into(avatar);
        }
        avatar.setBorderWidth(0.0F);
        this.titleView = (TextView) findViewById(R.id.tv_header_chat_title);
        this.titleView.setTypeface(TypefaceProvider.getInstance().getBold());
        this.titleView.setTextColor(headerTextColor);
        TextView subtitleView = (TextView) findViewById(R.id.tv_header_chat_subtitle);
        // Private chats show username over first and last name. Empty parts become "", so a
        // missing first name leaves a leading space.
        if (chatUsers != null && chatUsers.size() > 0 && isPrivate) {
            this.titleView.setText(String.format("%s",
                    !StringUtils.isEmpty(chatUsers.get(0).getUsername()) ? chatUsers.get(0).getUsername() : ""));
            subtitleView.setText(String.format("%s %s",
                    !StringUtils.isEmpty(chatUsers.get(0).getFirstName()) ? chatUsers.get(0).getFirstName() : "",
                    !StringUtils.isEmpty(chatUsers.get(0).getLastName()) ? chatUsers.get(0).getLastName() : ""));
        } else if (receivingAssistance) {
            this.titleView.setText((String) worldStyle.values.get(worldStyle.columns.supportName));
        } else {
            this.titleView.setText(!StringUtils.isEmpty(chatTitle) ? chatTitle : "");
            if (this.type == 2 && chatUsers != null) {
                // The participant count is passed as the format argument to the translated string
                // wrapped in parentheses.
                subtitleView.setText(String.format("(" + Strings.getString(R.string.TR_PARTICIPANTES) + ")",
                        Integer.valueOf(chatUsers.size())));
            }
        }
        // Empty title and subtitle are removed so the header does not keep blank rows. The title
        // is checked after trimming, the subtitle is not.
        if (this.titleView.getText().toString().trim().length() == 0) {
            this.titleView.setVisibility(View.GONE);
        }
        if (subtitleView.getText().toString().length() == 0) {
            subtitleView.setVisibility(View.GONE);
        }
        subtitleView.setTypeface(TypefaceProvider.getInstance().getBold());
        subtitleView.setTextColor(headerTextColor);
        View header = findViewById(R.id.header_activity_chat);
        commentIcon.setImageDrawable(getResources().getDrawable(R.drawable.ico_chat_comment_on));
        commentIcon.setColorFilter(new PorterDuffColorFilter(headerTextColor, PorterDuff.Mode.SRC_IN));
        // Badge shown for unread messages. Sending, receiving or opening a profile hides it again.
        notificationView = findViewById(R.id.img_header_chat_ico_comment_notification);

        // Upload sheet used to share documents in the chat
        UploadSheet sheet = new UploadSheet(findViewById(R.id.bottom_sheet_upload_documents),
                findViewById(R.id.activity_menu_bg_upload_docs), this, this, true);
        // The sheet is built for sharing documents in this chat. The activity is passed as both
        // host and upload listener, so onSourceSelected and onSubmit land here.
        this.uploadSheet = sheet;
        sheet.initViews();
        View root = sheet.rootView;
        sheet.scrollView = (NestedScrollView) root.findViewById(R.id.sv_upload_documents);
        sheet.blankLayout = root.findViewById(R.id.view_content_upload_docs_blank_layout);
        sheet.buttonArrow = root.findViewById(R.id.upload_content_button_arrow);
        sheet.line1 = root.findViewById(R.id.bs_line1);
        ColorEntity sheetStyle = sheet.appTheme;
        sheet.line1.setBackgroundColor(sheetStyle.getPrimaryColor());
        (sheet.line2 = root.findViewById(R.id.bs_line2)).setBackgroundColor(sheetStyle.getPrimaryColor());
        (sheet.line3 = root.findViewById(R.id.bs_line3)).setBackgroundColor(sheetStyle.getPrimaryColor());
        View sizeLayout = root.findViewById(R.id.layout_choose_doc_size);
        View difficultyLayout = root.findViewById(R.id.layout_choose_doc_difficulty);
        QuizSettings settings = sheet.session;
        ArrayList<Notification2> sizes = settings.getDocumentSizes();
        Context context = sheet.context;
        // The size and difficulty step panels are only built when settings list exactly four
        // document sizes. Otherwise both panel fields stay unset.
        if (sizes != null && settings.getDocumentSizes().size() == 4) {
            sheet.stepPanelA = new StepPanel(context, sizeLayout, "SIZE", sheet);
            sheet.stepPanelB = new StepPanel(context, difficultyLayout, "DIFFICULTY", sheet);
        }
        sheet.typeSpinner = (AppCompatSpinner) root.findViewById(R.id.content_bs_spinner);
        sheet.spinnerBackground = root.findViewById(R.id.bs_spinner_background);
        // The background is mutated before its stroke is changed, so the primary-color stroke does
        // not affect other views sharing the same drawable.
        GradientDrawable spinnerDrawable = (GradientDrawable) sheet.spinnerBackground.getBackground().mutate();
        spinnerDrawable.setStroke(2, sheetStyle.getPrimaryColor());
        spinnerDrawable.invalidateSelf();
        sheet.spinnerBackground.invalidate();
        ColorStateList tintList = DrawableFactory.createCheckboxTint();
        sheet.typeSpinner.setBackgroundTintList(tintList);
        sheet.typeSpinner.setSupportBackgroundTintList(tintList);
        sheet.uploadPlaceholder = root.findViewById(R.id.container_choose_upload);
        sheet.previewContainer = root.findViewById(R.id.content_bottom_sheet_container_description);
        TextView nameLabel = (TextView) root.findViewById(R.id.tv_content_bs_document_name);
        sheet.tagListLabel = (TextView) root.findViewById(R.id.tv_content_bs_document_tag_list);
        TextView durationLabel = (TextView) root.findViewById(R.id.tv_content_bs_document_duration);
        TextView difficultyLabel = (TextView) root.findViewById(R.id.tv_content_bs_document_difficulty);
        sheet.categoryLabel = (TextView) root.findViewById(R.id.tv_content_bs_document_category);
        sheet.urlContainer = (TextView) root.findViewById(R.id.tv_content_bs_document_url);
        TextView commentLabel = (TextView) root.findViewById(R.id.tv_content_bs_document_comment);
        sheet.nameInput = (EditText) root.findViewById(R.id.et_content_bs_document_name);
        // Name and description fields use secondary and primary colors through applyFocusTint.
        // Their underline is also tinted with the primary color.
        DrawableFactory.applyFocusTint(sheet.nameInput, sheetStyle.getSecondaryColor(), sheetStyle.getPrimaryColor());
        (sheet.urlInput = (EditText) root.findViewById(R.id.et_content_bs_document_url))
                .setTypeface(TypefaceProvider.getInstance().regular);
        sheet.nameInput.getBackground().setColorFilter(sheetStyle.getPrimaryColor(), PorterDuff.Mode.SRC_ATOP);
        sheet.nameInput.setTypeface(TypefaceProvider.getInstance().regular);
        (sheet.descriptionInput = (EditText) root.findViewById(R.id.et_content_bs_document_comment)).getBackground()
                .setColorFilter(sheetStyle.getPrimaryColor(), PorterDuff.Mode.SRC_ATOP);
        sheet.descriptionInput.setTypeface(TypefaceProvider.getInstance().regular);
        DrawableFactory.applyFocusTint(sheet.descriptionInput, sheetStyle.getSecondaryColor(), sheetStyle.getPrimaryColor());
        sheet.nameInput.addTextChangedListener(new TitleTextWatcher(sheet));
        sheet.urlInput.addTextChangedListener(new BodyTextWatcher(sheet));
        sheet.urlInput.setOnFocusChangeListener(new TitleFocusListener(sheet));
        sheet.progressLayout = (RelativeLayout) root.findViewById(R.id.container_progress_bottom_sheet);
        ProgressWheel sheetWheel = (ProgressWheel) root.findViewById(R.id.progress_view_bottom_sheet);
        sheet.progressWheel = sheetWheel;
        if (sheetWheel != null) {
            sheetWheel.setBarColor(sheetStyle.getPrimaryColor());
        }
        sheet.backButton = (ImageView) root.findViewById(R.id.iv_content_bs_comment_send_button);
        TextView sendLabel = sheet.sendButton = (TextView) root.findViewById(R.id.tv_content_bs_comment_send_button);
        root.findViewById(R.id.view_bg_1).setBackgroundColor(sheetStyle.getPrimaryColor());
        (sheet.uploadDirectlyLabel = (TextView) root.findViewById(R.id.tv_upload_docs_directly))
                .setText(Strings.getString(R.string.TR_SUBIR_DIRECTAMENTE));
        sheet.fileList = (RecyclerView) root.findViewById(R.id.tag_list);
        FlexboxLayoutManager manager = new FlexboxLayoutManager(context);
        // Flexbox constants: wrap 1 lets file tags flow onto new lines, and justify content 2
        // centers each line.
        manager.setFlexWrap(1);
        if (manager.getJustifyContent() != 2) {
            manager.setJustifyContent(2);
        }
        sheet.fileList.setLayoutManager(manager);
        // File tags start with no data and hidden, together with their label, until the sheet
        // fills them.
        sheet.fileAdapter = new TagSelectAdapter(context, null);
        sheet.fileList.setAdapter(sheet.fileAdapter);
        sheet.fileList.setVisibility(View.GONE);
        sheet.tagListLabel.setVisibility(View.GONE);
        (sheet.loadingView = root.findViewById(R.id.content_bs_progress_container)).setVisibility(View.GONE);
        // Sheet state changes are routed through SheetStateCallback so the sheet can react to its
        // own expand and collapse.
        sheet.sheetBehavior.callback = new SheetStateCallback(sheet);
        sheet.updateViews();
        sheet.uploadBox = (ImageView) root.findViewById(R.id.upload_box);
        // The upload box and close button get generated selectors from white and the primary color
        // with the given radius and duration values.
        sheet.uploadBox.setImageDrawable(DrawableFactory.createSelector(-1, sheetStyle.getPrimaryColor(), 4, 30));
        ImageView cameraIcon = (ImageView) root.findViewById(R.id.img_upload_doc_icon_camera);
        ImageView galleryIcon = (ImageView) root.findViewById(R.id.img_upload_doc_icon_gallery);
        ImageView documentIcon = (ImageView) root.findViewById(R.id.img_upload_doc_icon_document);
        ImageView webLinkIcon = (ImageView) root.findViewById(R.id.img_upload_doc_icon_web_link);
        cameraIcon.setColorFilter(new PorterDuffColorFilter(sheetStyle.getPrimaryColor(), PorterDuff.Mode.SRC_IN));
        galleryIcon.setColorFilter(new PorterDuffColorFilter(sheetStyle.getPrimaryColor(), PorterDuff.Mode.SRC_IN));
        documentIcon.setColorFilter(new PorterDuffColorFilter(sheetStyle.getPrimaryColor(), PorterDuff.Mode.SRC_IN));
        webLinkIcon.setColorFilter(new PorterDuffColorFilter(sheetStyle.getPrimaryColor(), PorterDuff.Mode.SRC_IN));
        TextView cameraLabel = (TextView) root.findViewById(R.id.tv_upload_doc_camera);
        TextView galleryLabel = (TextView) root.findViewById(R.id.tv_upload_doc_gallery);
        TextView documentLabel = (TextView) root.findViewById(R.id.tv_upload_doc_document);
        TextView webLinkLabel = (TextView) root.findViewById(R.id.tv_upload_doc_web_link);
        cameraLabel.setText(Strings.getString(R.string.TR_CAMARA));
        galleryLabel.setText(Strings.getString(R.string.TR_FOTOS_Y_VIDEO));
        documentLabel.setText(Strings.getString(R.string.TR_DOCUMENTO));
        webLinkLabel.setText(Strings.getString(R.string.TR_ENLACE_WEB));
        (sheet.closeButton = (ImageView) root.findViewById(R.id.iv_upload_docs_circle_arrow)).setOnClickListener(sheet);
        ImageView arrowIcon = (ImageView) root.findViewById(R.id.iv_upload_docs_icon_arrow);
        (sheet.continueButton = root.findViewById(R.id.content_bs_button_choose_icon_document)).setVisibility(View.GONE);
        sheet.continueButton.setTag("chooseIcon");
        sheet.continueButton.setEnabled(false);
        sheet.continueButton.setOnClickListener(sheet);
        (sheet.saveButton = (TextView) root.findViewById(R.id.tv_content_bs_comment_choose_icon_button))
                .setText(Strings.getString(R.string.TR_ELIGE_ICONO));
        sheet.saveButton.setEnabled(false);
        sheet.saveButton.setTag("chooseIcon");
        sheet.saveButton.setOnClickListener(sheet);
        sheet.continueButton.setBackground(DrawableFactory.createStrokedSelector(sheetStyle.getPrimaryColor(), 15, 300));
        sheet.previewImage = (com.zenmeren.commons.widget.CircularImageView) root.findViewById(R.id.iv_upload_docs_place_picture);
        // An empty URL makes the preview show only its placeholder. The preview stays hidden until
        // an image is chosen.
        com.bumptech.glide.DrawableTypeRequest<String> iconRequest = ImageLoader.forContext(context).load("");
        iconRequest.placeholder(context.getResources().getDrawable(R.drawable.generic_icon_upload));
        iconRequest.into(sheet.previewImage);
        sheet.previewImage.setVisibility(View.GONE);
        sheet.previewImage.setBorderColor(sheetStyle.getPrimaryColor());
        sheet.previewImage.setBorder(true);
        arrowIcon.setColorFilter(new PorterDuffColorFilter(sheetStyle.getPrimaryColor(), PorterDuff.Mode.SRC_IN));
        sheet.closeButton.setImageDrawable(DrawableFactory.createSelector(-1, sheetStyle.getPrimaryColor(), 8, 300));
        sheet.cameraContainer = (LinearLayout) root.findViewById(R.id.container_1);
        sheet.galleryContainer = (LinearLayout) root.findViewById(R.id.container_2);
        sheet.documentContainer = (LinearLayout) root.findViewById(R.id.container_3);
        sheet.webLinkContainer = (LinearLayout) root.findViewById(R.id.container_4);
        // The four source containers share the sheet as click listener and are told apart by tag.
        // The web link option can be hidden by the sheet's hideWebLink flag.
        if (sheet.hideWebLink) {
            sheet.webLinkContainer.setVisibility(View.GONE);
        }
        sheet.cameraContainer.setTag("uploadCamera");
        sheet.cameraContainer.setOnClickListener(sheet);
        sheet.galleryContainer.setTag("uploadGallery");
        sheet.galleryContainer.setOnClickListener(sheet);
        sheet.documentContainer.setTag("uploadDocument");
        sheet.documentContainer.setOnClickListener(sheet);
        sheet.webLinkContainer.setTag("uploadWebLink");
        sheet.webLinkContainer.setOnClickListener(sheet);
        // Required fields get a trailing asterisk after the translated label.
        nameLabel.setText(String.format("%s *", Strings.getString(R.string.TR_COMO_LO_QUIERES_LLAMAR)));
        sheet.categoryLabel.setText(String.format("%s *", Strings.getString(R.string.TR_DONDE_LO_QUIERES_GUARDAR)));
        commentLabel.setText(Strings.getString(R.string.TR_DEJA_UN_COMENTARIO));
        sheet.urlContainer.setText(String.format("%s *", Strings.getString(R.string.TR_INTRODUCE_ENLACE)));
        sheet.urlContainer.setTextColor(-1);
        sheet.tagListLabel.setText(String.format("%s *", Strings.getString(R.string.TR_COMO_LO_ETIQUETARIAS)));
        nameLabel.setTypeface(TypefaceProvider.getInstance().regular);
        sheet.categoryLabel.setTypeface(TypefaceProvider.getInstance().regular);
        commentLabel.setTypeface(TypefaceProvider.getInstance().regular);
        sheet.urlContainer.setTypeface(TypefaceProvider.getInstance().regular);
        sheet.tagListLabel.setTypeface(TypefaceProvider.getInstance().regular);
        durationLabel.setText(String.format("%s *", Strings.getString(R.string.TR_CUANTO_ESTIMAS_QUE_DURA)));
        difficultyLabel.setText(String.format("%s *", Strings.getString(R.string.TR_COMO_LO_VES_DE_DIFICIL)));
        durationLabel.setTypeface(TypefaceProvider.getInstance().regular);
        difficultyLabel.setTypeface(TypefaceProvider.getInstance().regular);
        sendLabel.setTypeface(TypefaceProvider.getInstance().regular);
        sendLabel.setText(Strings.getString(R.string.TR_ENVIAR));
        sendLabel.setTextColor(-1);
        sheet.uploadDirectlyLabel.setTextColor(-1);
        sheet.descriptionInput.setScroller(new Scroller(context));
        sheet.descriptionInput.setVerticalScrollBarEnabled(true);
        (sheet.progressTextView = (CustomTextView) root.findViewById(R.id.content_bs_percentage_downloaded))
                .setColor(sheetStyle.getPrimaryColor());
        (sheet.counterText = (TextView) root.findViewById(R.id.content_bs_note1)).setTextColor(-1);
        (sheet.infoText = (TextView) root.findViewById(R.id.content_bs_points)).setTextColor(-1);
        (sheet.hintText = (TextView) root.findViewById(R.id.content_bs_note2)).setTextColor(-1);
        sheet.errorText = (TextView) root.findViewById(R.id.tv_content_bs_error);
        (sheet.uploadBackground = (TextView) root.findViewById(R.id.tv_content_bs_comment_accept_button))
                .setTextColor(sheetStyle.getPrimaryColor());
        sheet.uploadBackground.setBackground(DrawableFactory.createStrokedSelector(-1, 15, 300));
        sheet.uploadBackground.setOnClickListener(new SubmitClickListener(sheet));
        (sheet.warningText = (TextView) root.findViewById(R.id.tv_content_bs_comment_cancel_button))
                .setBackground(DrawableFactory.createStrokedSelector(-1, 15, 300));
        sheet.warningText.setText(Strings.getString(R.string.TR_CANCELAR));
        sheet.warningText.setTextColor(sheetStyle.getPrimaryColor());
        sheet.warningText.setOnClickListener(new CancelClickListener(sheet));
        boolean durationEnabled = QuizSettings.getInstance().isProgressEnabled();
        WorldTable settingsTable = settings.schema;
        HashMap<Column, Object> settingsValues = settings.values;
        // The duration question and size panel appear only with progress enabled and advanced
        // documentation view mode on. The values are read from the settings map and unboxed as
        // Boolean.
        if (durationEnabled && (Boolean) settingsValues.get(settingsTable.advancedDocumentationViewMode)) {
            durationLabel.setVisibility(View.VISIBLE);
            sizeLayout.setVisibility(View.VISIBLE);
        } else {
            durationLabel.setVisibility(View.GONE);
            sizeLayout.setVisibility(View.GONE);
        }
        QuizSettings currentSettings = QuizSettings.getInstance();
        // The difficulty question needs both the userCanSetDifficulty setting and advanced view
        // mode.
        if ((Boolean) currentSettings.values.get(currentSettings.schema.userCanSetDifficulty)
                && (Boolean) settingsValues.get(settingsTable.advancedDocumentationViewMode)) {
            difficultyLabel.setVisibility(View.VISIBLE);
            difficultyLayout.setVisibility(View.VISIBLE);
        } else {
            difficultyLabel.setVisibility(View.GONE);
            difficultyLayout.setVisibility(View.GONE);
        }
        // The sheet is reset and put in state 1 before its pickers exist, then its receiver is
        // registered and its views refreshed with the final settings.
        this.uploadSheet.resetBottomSheet();
        this.uploadSheet.setState(1);
        UploadSheet currentSheet = this.uploadSheet;
        Activity sheetActivity = (Activity) currentSheet.context;
        // The pickers get the saved bundle so a picker restarted with the activity can restore its
        // pending request.
        currentSheet.imagePicker = new ImageFileRequest(sheetActivity, new PhotoEditorCallback(currentSheet), bundle);
        currentSheet.videoPicker = new VideoFileRequest(sheetActivity, new VideoPickCallback(currentSheet), bundle);
        currentSheet.galleryHandler = new ImageFileRequest(sheetActivity, new ImagePickCallback(currentSheet), bundle);
        this.uploadSheet.registerReceiver();
        this.uploadSheet.hideProgress();
        this.uploadSheet.updateViews();

        // The share button is always visible here and opens the sheet through ClickActionListener.
        shareDocumentButton.setOnClickListener(new ClickActionListener(0, this));
        shareDocumentButton.setVisibility(View.VISIBLE);
        // The unread badge starts visible only with unread messages, outside type 3 and outside
        // assistance chats.
        if (unreadCount != 0 && this.type != 3 && !receivingAssistance) {
            notificationView.setVisibility(View.VISIBLE);
        } else {
            notificationView.setVisibility(View.GONE);
        }
        // The profile button opens the profile in private chats and the participant list in type 2
        // chats. In other chats it has no tag.
        if (isPrivate) {
            profileButton.setTag("OPEN_PROFILE");
            profileButton.setImageDrawable(getResources().getDrawable(R.drawable.ico_chat_profile_off));
        } else if (this.type == 2) {
            profileButton.setTag("OPEN_USER_LIST");
            profileButton.setImageDrawable(getResources().getDrawable(R.drawable.ico_chat_profile_group_off));
        }
        if (isPrivate) {
            header.setBackgroundColor(worldStyle.getHeaderColor());
        } else {
            header.setBackgroundColor(chatColor);
        }
        // The click listener is attached only when profiles are enabled or the chat is type 2.
        // Otherwise a tap on the button does nothing.
        if (worldSettings.isProfileEnabled() || this.type == 2) {
            profileButton.setColorFilter(new PorterDuffColorFilter(headerTextColor, PorterDuff.Mode.SRC_IN));
            profileButton.setOnClickListener(this);
        }
        this.messageInput = (EditText) findViewById(R.id.et_dialog_add_comment);
        sendButton = (ImageView) findViewById(R.id.dialog_comment_send_button);
        this.messageInput.setTypeface(TypefaceProvider.getInstance().regular);
        this.messageInput.setHint(Strings.getString(R.string.TR_ESCRIBE_UN_MENSAJE));
        this.messageInput.setHintTextColor(getResources().getColor(R.color.gray));
        this.messageInput.setScroller(new Scroller(this));
        this.messageInput.setVerticalScrollBarEnabled(true);
        this.messageInput.setOnFocusChangeListener(new ChatFocusListener(0, this));
        this.messageInput.addOnLayoutChangeListener(new ChatLayoutListener(0, this));
        sendButton.setOnClickListener(this);
        sendButton.setTag("SEND_MESSAGE");
        this.messageInput.addTextChangedListener(new ChatInputWatcher(this, headerTextColor));
        // A known room is marked active on the socket and, if a last message exists, loaded from
        // it with the unread messages plus one page. Example: 7 unread gives loadMessages(lastId,
        // 32).
        long roomId = this.chatRoomId;
        if (roomId != -1L) {
            socketHelper.setRoomActive(roomId, this, true);
            if (this.lastMessage != null) {
                loadMessages(this.lastMessage.getId(), unreadCount + 25);
            }
        } else {
            // A new chat has nothing to load, so the list is shown directly instead of waiting for
            // a page.
            recyclerView.setVisibility(View.VISIBLE);
        }
        // Runs last, after the button's tag and listener are set, so the first-shown profile goes
        // through the same onClick path as a tap.
        if (showProfileFirst) {
            profileButton.callOnClick();
        }
    }

    /**
     * Undoes what onCreate set up: the shared participant list, the sheet's progress receiver,
     * both local receivers and the room's active flag.
     */
    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Clearing the static list lets the next chat screen read its own participants from the
        // intent.
        if (chatUsers != null) {
            chatUsers.clear();
        }
        UploadSheet sheet = this.uploadSheet;
        if (sheet != null) {
            LocalBroadcastManager.getInstance(sheet.context).unregisterReceiver(sheet.uploadProgressReceiver);
        }
        LocalBroadcastManager.getInstance(this).unregisterReceiver(messageReceiver);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(readReceiver);
        long roomId = this.chatRoomId;
        if (roomId != -1L) {
            socketHelper.setRoomActive(roomId, this, false);
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Each pause marks the room inactive and drops the sheet and connectivity receivers.
        // onResume registers them again, so the two must stay paired.
        socketHelper.setRoomActive(chatRoomId, this, false);
        UploadSheet sheet = this.uploadSheet;
        if (sheet != null) {
            LocalBroadcastManager.getInstance(sheet.context).unregisterReceiver(sheet.uploadProgressReceiver);
        }
        unregisterReceiver(connectivityReceiver);
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        UploadSheet sheet = this.uploadSheet;
        // Request 600 covers document picking. A first grant result of 0 (granted) lets the sheet
        // continue with the document.
        if (requestCode == 600) {
            if (grantResults.length > 0 && grantResults[0] == 0) {
                sheet.handleDocumentSelected();
            }
        } else {
            // Other results go to both the image and video pickers. Any exception they throw is
            // caught and ignored.
            try {
                sheet.imagePicker.onRequestPermissionsResult(requestCode, grantResults);
                sheet.videoPicker.onRequestPermissionsResult(requestCode, grantResults);
            } catch (Exception e) {}
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Marks the room active and re-registers the receivers that onPause removed.
        socketHelper.setRoomActive(chatRoomId, this, true);
        UploadSheet sheet = this.uploadSheet;
        if (sheet != null) {
            sheet.registerReceiver();
        }
        IntentFilter filter = androidx.activity.l_2.m("android.net.conn.CONNECTIVITY_CHANGE");
        registerReceiver(connectivityReceiver, filter);
        // Only a known room sends the kind 3 request on resume, the same one connectivityReceiver
        // repeats.
        if (chatRoomId != -1L) {
            executeRequest(new api.request.ApiRequest(0), new ResponseParser2(3), this);
        }
    }

    /**
     * If the base handling throws, the stack trace is printed and the result is dropped. Otherwise
     * a ChatTaskRunnable of kind 1 is posted to the handler created in onCreate, so it runs on the
     * main thread.
     */
    @Override
    public final void onSuccess(ServiceResult error, String message) {
        try {
            super.onSuccess(error, message);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        handler.post(new ChatTaskRunnable(this, error, message, 1));
    }

    /**
     * Called when the sheet submits a document: adds it as an unconfirmed type 3 message and sends
     * the document id as text, using the same routing as typed messages.
     */
    @Override
    public final void onSubmit(DocTypeInfo document) {
        ChatMessage message = new ChatMessage();
        // The document is kept on the message so the adapter can draw it before the server copy
        // arrives.
        message.author = document;
        HashMap<Column, Object> values = message.values;
        ChatMessageTable table = message.schema;
        values.put(table.typeColumn, 3);
        values.put(table.userIdColumn, SessionManager.getUserId());
        long roomId = this.chatRoomId;
        if (roomId != -1L) {
            values.put(table.roomIdColumn, roomId);
        }
        values.put(table.sendDateColumn, new Date());
        values.put(table.receiveDateColumn, new Date());
        // Whatever is in the input box goes into the payload column and is then cleared. The
        // socket call receives only the document id.
        values.put(table.payloadColumn, messageInput.getText().toString());
        notificationView.setVisibility(View.GONE);
        adapter.unreadCount = 0;
        message.confirmed = false;
        messages.add(message);
        adapter.setMessages(messages);
        // The same routing as SEND_MESSAGE, with message kind 3 and the document id as the body.
        if (this.chatRoomId > 0L) {
            socketHelper.sendMessage(this, Long.toString(document.id), this.chatRoomId, null, false, 3);
        } else if (chatUsers != null && chatUsers.size() > 0 && type == 4 && !receivingAssistance) {
            socketHelper.sendMessage(this, Long.toString(document.id), null, chatUsers.get(0).getUserWorldId(), true, 3);
        } else if (type == 4) {
            socketHelper.sendMessage(this, Long.toString(document.id), null, null, true, 3);
        } else if (chatUsers != null && chatUsers.size() > 0 && type == 1) {
            socketHelper.sendMessage(this, Long.toString(document.id), null, chatUsers.get(0).getUserWorldId(), false, 3);
        }
        adapter.notifyDataSetChanged();
        messageInput.setText("");
        scrollToBottom();
    }
}
