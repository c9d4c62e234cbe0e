package app.session;

import model2.Content;

/**
 * Defines the callback for room events.
 */
public interface DocumentListCallback {
    /**
     * Called when an event occurs in a room.
     */
    void onShowAnimationPath(Content content, long roomId);
}
