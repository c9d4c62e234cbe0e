/*
 * Single-method callback; the implementer receives the clicked position and its Content document.
 */
package app.search;

import model2.Content;

/**
 * Opens a search result at the place one of its matches points to (a page, or a time in ms).
 */
public interface ResultClickListener {
    void openDocumentAt(int position, Content document);
}
