/*
 * Handles taps for two unrelated kinds of row, picked by kind: sharing into a chat room from
 * ChatListAdapter, and liking a comment in CommentAdapter. Kind 0 can start ChatActivity. It
 * passes the list to share through the static ChatActivity.shareList and the host fragment's rooms
 * through the Intent. When a chat is already chosen, kind 0 asks for confirmation before sharing
 * instead. Any other kind flips the current user's id in the comment's likes, sends a like request
 * over the socket, and updates the icon and heart animation from the new state.
 */
package app.chat;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import app.comments2.CommentAdapter;
import app.model.ChatRoom;
import app.model.Comment;
import app.session.SocketHelper;
import app.ui.DialogUtils;
import app.ui.SessionManager;
import app.ui.Strings;

import com.airbnb.lottie.LottieAnimationView;
import com.zenmeren.wikiquiz.WikiQuizApplication;
import com.zenmeren.wikiquiz.chat.ChatActivity;
import com.zenmeren.wikiquiz.chat.ChatFragment;
import com.parfois.linky.R;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public final class ChatActionClickListener implements android.view.View.OnClickListener {
    public final RecyclerView.Adapter adapter;
    /**
     * Selects the branch in onClick and decides how item and viewHolder are cast. 0 is the
     * chat-room path; any other value is the comment-like path.
     */
    public final int kind;
    /**
     * For kind 0 this is a list handed on as ChatActivity.shareList; otherwise it is the Comment
     * being liked.
     */
    public final Object item;
    /**
     * For kind 0 this holds the tapped ChatRoom; otherwise it holds the row's CommentViewHolder.
     */
    public final Object viewHolder;

    /**
     * Arguments arrive as adapter, item, holder, then kind. The kind must match the concrete types
     * passed, or the casts in onClick throw ClassCastException.
     */
    public ChatActionClickListener(RecyclerView.Adapter chatListAdapter, Object likes, Object viewHolder, int kind) {
        this.kind = kind;
        this.adapter = chatListAdapter;
        this.item = likes;
        this.viewHolder = viewHolder;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 0: {
                ChatListAdapter adapter = (ChatListAdapter) this.adapter;
                ArrayList list = (ArrayList) item;
                ChatRoom room = (ChatRoom) viewHolder;

                // chatId -1 with multiMode set sends ChatActivity a fixed TYPE of 4 rather than
                // the room's own type.
                if (adapter.chatId == -1 && adapter.multiMode) {
                    room.getType().intValue();
                    ChatFragment fragment = (ChatFragment) adapter.host;
                    Intent intent = new Intent(fragment.getContext(), ChatActivity.class);
                    intent.putParcelableArrayListExtra("ROOM_LIST", fragment.rooms);
                    intent.putExtra("TYPE", 4);
                    // The list reaches ChatActivity through this static field, not the Intent, and
                    // is assigned before the activity is started.
                    ChatActivity.shareList = list;
                    intent.putExtra("IS_RECEIVING_ASSISTANCE", false);
                    // A fragment that is not attached returns null here, and then no activity is
                    // started.
                    if (fragment.getContext() != null) {
                        fragment.getContext().startActivity(intent);
                    }
                } else if (adapter.chatId == -1) {
                    int type = room.getType();
                    ChatFragment fragment = (ChatFragment) adapter.host;
                    Context context = fragment.getContext();
                    ArrayList<ChatRoom> rooms = fragment.rooms;
                    Intent intent = new Intent(context, ChatActivity.class);
                    ChatActivity.shareList = list;
                    intent.putParcelableArrayListExtra("ROOM_LIST", rooms);
                    intent.putExtra("SHOW_PROFILE_FIRST", false);
                    intent.putExtra("TYPE", type);
                    context.startActivity(intent);
                } else if (!room.muted) {
                    String template = Strings.getString(R.string.TR_VAS_A_COMPARTIR);
                    // The template is filled with the current chat's name first and the target
                    // room's display name second.
                    String message = String.format(template, adapter.chat.getName(), app.chat.ChatListAdapter.displayName(room));
                    ChatOptionsClickListener listener = new ChatOptionsClickListener(adapter, list, room);
                    DialogUtils.showConfirmDialog(adapter.context, message, listener);
                }
                break;
            }

            default: {
                CommentAdapter commentAdapter = (CommentAdapter) adapter;
                Comment comment = (Comment) item;
                CommentAdapter.CommentViewHolder commentView = (CommentAdapter.CommentViewHolder) viewHolder;

                ImageView likeImage = commentView.iconView;
                // Read before the change: it decides whether the user's id is added to
                // comment.likes or removed from it.
                boolean isLiked = comment.isLikedByMe();

                if (!isLiked) {
                    Long userId = SessionManager.getInstance().getUserId();
                    comment.likes.add(userId);
                } else {
                    Long userId = SessionManager.getInstance().getUserId();
                    // userId is a Long object, so remove works by value, not by index.
                    comment.likes.remove(userId);
                }

                SocketHelper socketHelper = WikiQuizApplication.serviceLocator;
                Context context = commentAdapter.context;
                Long commentId = comment.getId();
                comment.isLikedByMe();
                try {
                    // The request carries only the comment id, not the new state. The local likes
                    // list is already changed, and the icon below is updated even if building the
                    // JSON fails.
                    JSONObject object = new JSONObject();
                    object.put("comment_id", commentId);
                    socketHelper.emitEvent(context, "set_like_comment_request", object.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // Checked after the toggle, so it shows the new state. Liked shows the last frame
                // and plays the heart animation; unliked shows the first frame.
                if (comment.isLikedByMe()) {
                    likeImage.setImageResource(R.drawable.ic_gif_like_frame_10);
                    LottieAnimationView heartAnimation = commentView.heartAnimation;
                    heartAnimation.setVisibility(View.VISIBLE);
                    heartAnimation.playAnimation();
                } else {
                    likeImage.setImageResource(R.drawable.ic_gif_like_frame_1);
                }

                likeImage.performHapticFeedback(16, 2);
                break;
            }
        }
    }
}
