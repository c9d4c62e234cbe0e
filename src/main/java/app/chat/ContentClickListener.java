/*
 * Each instance keeps the adapter, for its context, and the message's document. A tap forwards
 * them to the deep-link handler, which checks the connection before opening the document.
 */
package app.chat;

import android.view.View;

import documents.DeepLinkHandler;
import model2.Content;

/**
 * Opens the document that a chat message shares, when its card or play icon is tapped.
 */
public final class ContentClickListener implements View.OnClickListener {
    /**
     * Only its context is read, and only at tap time.
     */
    public final ChatMessageAdapter adapter;
    /** Only kind 0, the shared document of a message, is used. */
    public final int kind;
    public final Content content;

    public ContentClickListener(ChatMessageAdapter adapter, int kind, Content content) {
        this.adapter = adapter;
        this.kind = kind;
        this.content = content;
    }

    @Override
    public void onClick(View view) {
        // Opened like any other document outside a list: no tab, folder or position.
        DeepLinkHandler.openDocumentWithConnectionCheck(false, this.adapter.context, this.content, -1, -1, -1, false, null, false, false, false);
    }
}
