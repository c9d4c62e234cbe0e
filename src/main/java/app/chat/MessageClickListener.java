/*
 * Handles taps for three kinds of row, chosen by kind, and casts the three Object fields to match.
 * Kind 0 opens a chat room from ChatListAdapter, or asks for confirmation before sharing into an
 * unmuted room. Kind 1 opens a shortcut and closes its dialog. Any other kind toggles the like of
 * the document shown in a DocumentViewHolder3, updates its icon and animation, and sends the like
 * through the adapter's SocketHelper.
 */
package app.chat;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import app.dialog.GenericDialog;
import documents.DeepLinkHandler;
import app.model.ChatRoom;
import model2.Content;
import app.model.ShortcutItem;
import app.session.SocketHelper;
import app.smartlist.SmartListAdapter;
import app.ui.DialogUtils;
import app.ui.Strings;
import app.ui2.DocumentViewHolder3;

import com.airbnb.lottie.LottieAnimationView;
import com.zenmeren.wikiquiz.chat.ChatFragment;
import com.parfois.linky.R;

public final class MessageClickListener implements android.view.View.OnClickListener {
    /**
     * Picks the branch in onClick and the types bean0 to bean2 are cast to: for 0 adapter, room,
     * holder; for 1 dialog, context, shortcut; otherwise holder, adapter, content.
     */
    public final int kind;
    public final java.lang.Object bean0;
    public final java.lang.Object bean1;
    public final java.lang.Object bean2;

    /**
     * Arguments arrive in bean order with kind last, and they must match the casts for that kind
     * or onClick throws ClassCastException.
     */
    public MessageClickListener(java.lang.Object listener, java.lang.Object params, java.lang.Object viewHolder, final int kind) {
        super();
        this.kind = kind;
        this.bean0 = listener;
        this.bean1 = params;
        this.bean2 = viewHolder;
    }

    @Override
    public void onClick(final android.view.View view) {
        switch (kind) {
            case 0:
            {
                ChatListAdapter adapter = (ChatListAdapter) bean0;
                ChatRoom room = (ChatRoom) bean1;
                ChatListAdapter.ChatViewHolder holder = (ChatListAdapter.ChatViewHolder) bean2;
                // With chatId -1 the tap opens the room in the host ChatFragment. Otherwise an
                // unmuted room shows a confirm dialog with ChatRetryClickListener as its listener,
                // and a muted room ignores the tap.
                if (adapter.chatId == -1L) {
                    long roomId = room.getId();
                    ((ChatFragment) adapter.host).openRoom(roomId);
                } else if (!room.muted) {
                    String title = Strings.getString(R.string.TR_VAS_A_COMPARTIR);
                    String message = String.format(title, adapter.chat.getName(), ChatListAdapter.displayName(room));
                    ChatRetryClickListener listener = new ChatRetryClickListener(adapter, holder, room);
                    DialogUtils.showConfirmDialog(adapter.context, message, listener);
                }
                break;
            }
            case 1:
            {
                GenericDialog dialog = (GenericDialog) bean0;
                Context context = (Context) bean1;
                ShortcutItem item = (ShortcutItem) bean2;
                // The shortcut is opened while the dialog is still showing, and the dialog is
                // dismissed afterwards.
                DeepLinkHandler.openShortcut(context, item, -1, true);
                dialog.dismiss();
                break;
            }
            default:
            {
                DocumentViewHolder3 documentView = (DocumentViewHolder3) bean0;
                // The holder's callback is its SmartListAdapter, as everywhere in DocumentViewHolder3.
                SmartListAdapter pagerListener = (SmartListAdapter) bean1;
                Content content = (Content) bean2;
                // The like is flipped on the holder's currentDocument, and the icon follows its
                // new state before the request is sent.
                Content like = documentView.currentDocument;
                like.setLiked(!like.isLiked());
                boolean liked = documentView.currentDocument.isLiked();
                ImageView likeImage = documentView.likeImage;
                LottieAnimationView anim = documentView.heartAnimation;
                if (liked) {
                    likeImage.setImageResource(R.drawable.ic_gif_like_frame_10);
                    anim.setVisibility(View.VISIBLE);
                    anim.playAnimation();
                } else {
                    likeImage.setImageResource(R.drawable.ic_gif_like_frame_1);
                }
                SocketHelper socketHelper = pagerListener.quizApp;
                // The like is sent for the content that was tapped.
                Long itemId = content.getId();
                socketHelper.setLike(pagerListener.context, itemId);
                likeImage.performHapticFeedback(16, 2);
                // updateLikeIcon then redraws from content, and if content reports liked, the
                // heart animation is made visible and started again.
                documentView.updateLikeIcon(content);
                if (content.isLiked()) {
                    anim.setVisibility(View.VISIBLE);
                    anim.playAnimation();
                }
                break;
            }
        }
    }
}
