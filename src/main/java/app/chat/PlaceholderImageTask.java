/*
 * Loads a document's icon URL as a bitmap into a chat row's document icon. The image is
 * center-cropped, shows a placeholder while loading, and gets a ShapeTransformation whose code is
 * chosen from the message sender and the isOwned and isVisible flags.
 */
package app.chat;

import com.parfois.linky.R;

import app.ui.ImageLoader;
import app.model.ChatMessage;
import app.model.DocTypeInfo;
import app.transform.ShapeTransformation;

public final class PlaceholderImageTask
        implements Runnable {
    public final ChatMessageAdapter fragment;
    public final ChatMessageAdapter.MessageViewHolder callbacks;
    public final DocTypeInfo document;
    public final ChatMessage item;
    public final boolean isOwned;
    public final boolean isVisible;

    public PlaceholderImageTask(ChatMessageAdapter chatMessageAdapter, DocTypeInfo docTypeInfo, ChatMessage chatMessage,
            boolean isOwned, boolean isVisible, ChatMessageAdapter.MessageViewHolder messageViewHolder) {
        this.fragment = chatMessageAdapter;
        this.document = docTypeInfo;
        this.item = chatMessage;
        this.isOwned = isOwned;
        this.isVisible = isVisible;
        this.callbacks = messageViewHolder;
    }

    @Override
    public final void run() {
        com.bumptech.glide.BitmapRequestBuilder imageRequest;

        // Glide sizes the image to the view it loads into.
        imageRequest = ImageLoader.with(this.fragment.context).load(document.icon).asBitmap();

        imageRequest.centerCrop();
        imageRequest.placeholder(R.drawable.ico_placeholder_img);

        // Codes are checked in order. A current-user message with isOwned false gives 13, and one
        // with isOwned true gives 8. Other messages give 9 when isVisible is true and 10 when it
        // is false.
        imageRequest.transform(new ShapeTransformation(item.isFromCurrentUser() && !this.isOwned ? 13
                : this.item.isFromCurrentUser() ? 8
                : !this.isVisible ? 10 : 9));
        imageRequest.into(callbacks.documentIcon);
    }
}
