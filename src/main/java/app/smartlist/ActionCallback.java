/*
 * Defines the contract between the list adapter and its hosting screen. Only getListHeight must be
 * implemented, and every other method has an empty default body, so a host overrides just the
 * events it handles.
 */
package app.smartlist;

/**
 * The screen that hosts a SmartListAdapter: it gives the list's height, which the cards size
 * themselves against, and hears when an item is about to open and which item the wall list
 * snapped to.
 */
public interface ActionCallback {
    int getListHeight();

    /** Runs before the adapter opens the item that was tapped. */
    default void onItemOpen() {
    }

    /**
     * The wall list snapped to position; direction is 1 when it is the adapter's last item, else
     * 0, or the scroll step while it settles.
     */
    default void onScrolled(int position, int direction) {
    }

    /** The swipe "chat" action and the card's send-to-chat button, for the document with this id. */
    default void sendToChat(long id) {
    }

    default void setDocumentFavourite(model2.Content document) {
    }

    default void onDocumentAction(model2.Content document) {
    }

    default void onButtonAction(model2.Content document) {
    }
}
