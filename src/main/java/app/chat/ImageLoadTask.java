/*
 * Loads a content item's image URL as a bitmap into a chat row's document icon. The image is
 * center-cropped, shows a placeholder while loading, and gets a ShapeTransformation whose code
 * depends on who sent the message.
 */
package app.chat;

import com.parfois.linky.R;

import app.ui.ImageLoader;
import app.model.ChatMessage;
import model2.Content;
import app.transform.ShapeTransformation;

public final class ImageLoadTask
        implements Runnable {
    public final ChatMessageAdapter fragment;
    public final ChatMessageAdapter.MessageViewHolder callbacks;
    public final Content request;
    public final ChatMessage item;
    public final boolean isUser;

    public ImageLoadTask(ChatMessageAdapter chatMessageAdapter, Content content, ChatMessage chatMessage, boolean isUser,
            ChatMessageAdapter.MessageViewHolder messageViewHolder) {
        this.fragment = chatMessageAdapter;
        this.request = content;
        this.item = chatMessage;
        this.isUser = isUser;
        this.callbacks = messageViewHolder;
    }

    @Override
    public final void run() {
        com.bumptech.glide.BitmapRequestBuilder imageRequest;

        // Glide sizes the image to the view it loads into.
        imageRequest = ImageLoader.with(this.fragment.context).load(request.getImageUrl()).asBitmap();
        imageRequest.centerCrop();
        imageRequest.placeholder(R.drawable.ico_placeholder_img);

        // The shape code is 4 for a message from the current user. Otherwise it is 5 when isUser
        // is true and 7 when it is false.
        imageRequest.transform(new ShapeTransformation(item.isFromCurrentUser() ? 4 : !isUser ? 7 : 5));
        imageRequest.into(callbacks.documentIcon);
    }
}
