package app.chat;

import android.content.Context;
import android.graphics.PorterDuff;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.model.ColorParser;
import app.db.Column;
import app.documents.DocumentRepository;
import listener.ChatHost;
import app.model.ChatRoom;
import app.model.ChatRoomTable;
import app.model.ColorEntity;
import model2.Content;
import app.model.ProfileBase;
import app.model.ScoredRecord;
import app.model.UserWorld;
import app.ui.social.FriendsAdapter;
import text.StringUtils;
import app.ui.ImageLoader2;
import app.ui.SessionManager;
import app.ui.Strings;
import app.ui.TypefaceProvider;
import keyboard.KeyboardUtils;

import com.parfois.linky.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

/**
 * Lists chat rooms for a host; a chatId other than -1 puts the list in document-sending mode, with
 * a send button and a sent label per row.
 */
public final class ChatListAdapter extends FriendsAdapter {
    public final ChatHost host;
    public final ArrayList<ChatRoom> items;
    public final long chatId;
    public Content chat;
    public final ArrayList<Long> sentIds;
    public boolean multiMode;
    /** Set with the fragment's unread filter; the fragment then lists only rooms with unread messages. */
    public boolean filterEnabled;
    public final ColorEntity theme;

    public ChatListAdapter(Context context, ChatHost host, boolean z, long j) {
        super(context, false, false);
        this.items = new ArrayList<>();
        this.host = host;
        this.multiMode = z;
        this.sentIds = new ArrayList<>();
        this.chatId = j;
        this.theme = ColorEntity.findInstance();
        // -1 means no document, so chat stays null and rows skip the send-state block.
        if (j != -1L) {
            this.chat = DocumentRepository.getInstance().getDocument(j);
        }
    }


    /**
     * Groups (types 2 and 3) show the room name; otherwise the first user's locale, or "first
     * last" when it is empty. Throws if a non-group room has no users.
     */
    public static String displayName(ChatRoom chatRoom) {
        return (chatRoom.getType().equals(Integer.valueOf(2)) || chatRoom.getType().equals(Integer.valueOf(3))) ? chatRoom.getName() : !StringUtils.isEmpty(chatRoom.getUsers().get(0).getLocale()) ? chatRoom.getUsers().get(0).getLocale() : String.format("%s %s", new Object[]{chatRoom.getUsers().get(0).getFirstName(), chatRoom.getUsers().get(0).getLastName()});
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        // The size check guards the get below; null entries leave the row as last bound, since
        // nothing is reset.
        if (this.items.size() > 0) {
            if (this.items.get(i) != null) {
                ChatRoom chat = this.items.get(i);
                ArrayList<UserWorld> users = chat.getUsers();
                ChatViewHolder chatViewHolder = (ChatViewHolder) viewHolder;
                chatViewHolder.item = chat;
                TextView messageTextView = chatViewHolder.messageText;
                ImageView imageView = chatViewHolder.readIcon;
                // Every optional view is hidden first because holders are recycled; each branch
                // below turns on only what it uses.
                messageTextView.setVisibility(View.GONE);
                TextView timeTextView = chatViewHolder.timeText;
                timeTextView.setVisibility(View.GONE);
                TextView dateTextView = chatViewHolder.dateText;
                dateTextView.setVisibility(View.GONE);
                TextView senderTextView = chatViewHolder.senderText;
                senderTextView.setVisibility(View.GONE);
                imageView.setVisibility(View.GONE);
                messageTextView.setMaxLines(2);
                chatViewHolder.chatIcon.setVisibility(View.GONE);
                // The friend row is bound only for private rooms, or type 4 rooms whose first user
                // is someone other than the current user.
                if (users.size() > 0) {
                    // Only private chats and direct chats with another user show the friend row
                    if (!chat.isPrivate() && (!chat.getType().equals(4) || chat.getUsers().size() <= 0 || chat.getUsers().get(0).getUserId().equals(SessionManager.getInstance().getCurrentUser().getId()))) {
                        chatViewHolder.connectedIcon.setVisibility(View.GONE);
                        chatViewHolder.followingLabel.setVisibility(View.GONE);
                    } else {
                        UserWorld userWorld = users.get(0);
                        FriendViewHolder friendViewHolder = (FriendViewHolder) viewHolder;
                        friendViewHolder.friend = userWorld;
                        friendViewHolder.bind();
                    }
                } else {
                    chatViewHolder.connectedIcon.setVisibility(View.GONE);
                    chatViewHolder.followingLabel.setVisibility(View.GONE);
                }
                Long id = chat.getRoomId();
                ChatRoomTable table = chat.schema;
                HashMap<Column, Object> values = chat.values;
                // A room without an id has no stored messages, so its taps start a chat instead of
                // opening one.
                if (id != null) {
                    chatViewHolder.messagesContainer.setVisibility(View.VISIBLE);
                    if (chat.getMessages().size() > 0) {
                        // Only the first message is shown, so the list is expected to be
                        // newest-first.
                        ScoredRecord mensaje_chat = chat.getMessages().get(0);
                        ProfileBase usuario;
                        messageTextView.setText(mensaje_chat.getCaption());
                        // Order 2 or 3 replaces the caption with the document label.
                        if (mensaje_chat.getOrder().equals(2) || mensaje_chat.getOrder().equals(3)) {
                            messageTextView.setText(Strings.getString(R.string.TR_DOCUMENTO));
                        }
                        messageTextView.setVisibility(View.VISIBLE);

                        // In group chats the sender's locale prefixes the message, and the message
                        // drops to one line to make room for it.
                        if (chat.getType().equals(2)) {
                            Iterator<UserWorld> it = users.iterator();
                            while (it.hasNext()) {
                                usuario = it.next();
                                if (usuario.getId().equals(mensaje_chat.getPoints()) && !StringUtils.isEmpty(usuario.getLocale())) {
                                    senderTextView.setText(String.format("%s:", usuario.getLocale()));
                                    senderTextView.setVisibility(View.VISIBLE);
                                    messageTextView.setMaxLines(1);
                                }
                            }
                        }

                        timeTextView.setText(String.format("%s", KeyboardUtils.formatTime(this.context, mensaje_chat.getDate().getTime())));
                        timeTextView.setVisibility(View.VISIBLE);
                        dateTextView.setText(String.format("%s", KeyboardUtils.formatDate(this.context, mensaje_chat.getDate().getTime())));
                        dateTextView.setVisibility(View.VISIBLE);
                        // The read tick shows only on the current user's own message: gray when
                        // sent, theme color once the other user's pointer has reached this record
                        // id (pointer 42, record 40 gives read).
                        if (mensaje_chat.getPoints().equals(SessionManager.getInstance().getUserId())) {
                            imageView.setVisibility(View.VISIBLE);
                            imageView.setColorFilter(this.context.getResources().getColor(R.color.gray), PorterDuff.Mode.SRC_IN);
                            if (values.get(table.other_user_pointer) != null && mensaje_chat.getRecordId() != null && ((Long) values.get(table.other_user_pointer)).compareTo(mensaje_chat.getRecordId()) >= 0) {
                                imageView.setVisibility(View.VISIBLE);
                                imageView.setColorFilter(this.theme.getColorInt(), PorterDuff.Mode.SRC_IN);
                            }
                        }
                    }
                    chatViewHolder.notificationContainer.setVisibility(View.VISIBLE);
                    // A null or zero unread count hides the badge.
                    if (chat.getUnreadCount() == null || chat.getUnreadCount().intValue() == 0) {
                        chatViewHolder.messageCount.setVisibility(View.GONE);
                    } else {
                        chatViewHolder.messageCount.setText(String.format("%s", chat.getUnreadCount()));
                        chatViewHolder.messageCount.setVisibility(View.VISIBLE);
                    }
                    MessageClickListener messageClickListener = new MessageClickListener(this, chat, chatViewHolder, 0);
                    chatViewHolder.itemView.setOnClickListener(messageClickListener);
                    chatViewHolder.sendDocButton.setOnClickListener(messageClickListener);
                } else {
                    chatViewHolder.messagesContainer.setVisibility(View.GONE);
                    ChatActionClickListener chatActionClickListener = new ChatActionClickListener(this, users, chat, 0);
                    chatViewHolder.itemView.setOnClickListener(chatActionClickListener);
                    chatViewHolder.sendDocButton.setOnClickListener(chatActionClickListener);
                }

                // The catch keeps a failed icon load, such as a missing icon value, from stopping
                // the rest of the bind.
                try {
                    // Group chats and direct chats started by the current user load the chat icon
                    if (chat.getType().equals(2) || chat.getType().equals(3) || (chat.getType().equals(4) && (chat.getUsers().size() == 0 || chat.getUsers().get(0).getUserId().equals(SessionManager.getInstance().getCurrentUser().getId())))) {
                        chatViewHolder.avatar.bindAvatar(this.context.getApplicationContext(), (String) values.get(table.icon), null, false);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                String s = "";
                // Private and type 4 rows use dark text on white; other rooms use white text on
                // the room color, or a transparent background when no color is set.
                if (chat.isPrivate() || chat.getType().equals(Integer.valueOf(4))) {
                    chatViewHolder.messageText.setTextColor(this.context.getResources().getColor(R.color.colorTextGray));
                    chatViewHolder.nameLabel.setTextColor(this.context.getResources().getColor(R.color.black));
                    chatViewHolder.timeText.setTextColor(this.context.getResources().getColor(R.color.black));
                    chatViewHolder.dateText.setTextColor(this.context.getResources().getColor(R.color.document_button_gray));
                    chatViewHolder.followingLabel.setTextColor(-16777216);
                    chatViewHolder.itemView.setBackgroundColor(-1);
                } else {
                    if (!StringUtils.isEmpty(chat.getName())) {
                        s = chat.getName();
                    }
                    chatViewHolder.nameLabel.setText(String.format("%s", s));
                    chatViewHolder.nameLabel.setTextColor(-1);
                    chatViewHolder.followingLabel.setTextColor(-1);
                    chatViewHolder.itemView.setBackgroundColor(chat.getColor() == null ? 0 : ColorParser.parseColor(chat.getColor()));
                    chatViewHolder.messageText.setTextColor(-1);
                    chatViewHolder.timeText.setTextColor(-1);
                    chatViewHolder.dateText.setTextColor(-1);
                    chatViewHolder.nameLabel.setVisibility(View.VISIBLE);
                    chatViewHolder.followingLabel.setVisibility(View.GONE);
                }
                FriendViewHolder holder = (FriendViewHolder) viewHolder;
                // The empty label reads the message text set above, so a private room with no
                // shown message shows it.
                holder.emptyChatLabel.setVisibility((chat.isPrivate() && chatViewHolder.messageText.getText().toString().length() == 0) ? View.VISIBLE : View.GONE);
                if (this.chatId != -1) {
                    // A room is marked sent by its own flag or when its id is in sentIds; its
                    // click listeners are cleared so the document is not sent twice.
                    if (chat.sent || (this.sentIds != null && this.sentIds.contains(chat.getRoomId()))) {
                        chatViewHolder.sentText.setText(Strings.getString(R.string.TR_ENVIADO));
                        chatViewHolder.itemView.setOnClickListener(null);
                        chatViewHolder.sendDocButton.setOnClickListener(null);
                        chatViewHolder.sentText.setVisibility(View.VISIBLE);
                        chatViewHolder.sendDocButton.setVisibility(View.GONE);
                    } else {
                        chatViewHolder.sentText.setVisibility(View.GONE);
                        chatViewHolder.sendDocButton.setVisibility(View.VISIBLE);
                    }
                }
                // Only the last row shows the support space, as padding at the end of the list.
                chatViewHolder.supportSpace.setVisibility(i != getItemCount() - 1 ? View.GONE : View.VISIBLE);
            }
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup recyclerView, int i) {
        return new ChatViewHolder(androidx.activity.result.d_2.e(recyclerView, R.layout.item_friend, recyclerView, false));
    }

    @Override
    public final void refresh() {
        notifyDataSetChanged();
    }



    public final class ChatViewHolder extends FriendViewHolder {
        public final View itemView;
        public final TextView messageText;
        public final TextView timeText;
        public final TextView dateText;
        public final TextView senderText;
        public final View messagesContainer;
        public final ImageView readIcon;
        public final ImageView sendDocButton;
        public final TextView sentText;
        public final View supportSpace;
        public ChatRoom item;

        public ChatViewHolder(View view) {
            super(view);
            this.itemView = view;
            this.supportSpace = this.itemView.findViewById(R.id.support_chat_space);
            this.messageText = (TextView) this.itemView.findViewById(R.id.tv_item_chat_list_message);
            this.messageText.setTypeface(TypefaceProvider.getInstance().regular);
            this.senderText = (TextView) this.itemView.findViewById(R.id.tv_item_chat_list_message_sender_username);
            this.senderText.setTextColor(-1);
            this.senderText.setTypeface(TypefaceProvider.getInstance().getBold());
            this.readIcon = (ImageView) this.itemView.findViewById(R.id.iv_item_chat_message_read_icon);
            this.readIcon.setColorFilter(ChatListAdapter.this.theme.getColorInt(), PorterDuff.Mode.SRC_IN);
            this.timeText = (TextView) this.itemView.findViewById(R.id.tv_item_chat_list_time);
            this.timeText.setTypeface(TypefaceProvider.getInstance().medium);
            this.dateText = (TextView) this.itemView.findViewById(R.id.tv_item_chat_list_date);
            this.dateText.setTypeface(TypefaceProvider.getInstance().medium);
            this.messagesContainer = this.itemView.findViewById(R.id.container_chat_messages);
            this.sentText = (TextView) this.itemView.findViewById(R.id.tv_item_chat_list_sent);
            this.sendDocButton = (ImageView) this.itemView.findViewById(R.id.iv_item_chat_list_send_doc_friend);
            // The share icon loads only in document mode, matching the send buttons shown in bind.
            if (ChatListAdapter.this.chatId != -1L) {
                ImageLoader2.loadImageWithPlaceholder("DOCUMENTATION_BOTTOM_NAVIGATION_SHARE_CHAT", this.sendDocButton, R.drawable.ic_right_arrow);
            }
        }
    }


}
