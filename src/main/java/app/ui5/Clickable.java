package app.ui5;

import app.model.Content;

/**
 * Receives a chosen item together with a query string.
 */
public interface Clickable {
    void onResult(final Content item, final String query);
}
