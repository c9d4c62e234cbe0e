package app.ui5;

import model2.Content;

/**
 * Receives an action (MAKE_COMMENT, SHARE_LINK...) on an item.
 */
public interface Clickable {
    void handleAction(final Content item, final String action);
}
