package app.ui5;

import model2.Content;

/**
 * Receives a chosen item together with a query string.
 */
public interface Clickable {
    void onResult(final Content item, final String query);
}
