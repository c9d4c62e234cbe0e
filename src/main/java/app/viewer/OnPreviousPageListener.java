/*
 * Counterpart of OnNextPageListener, with the same no-argument, no-result shape.
 */
package app.viewer;

/**
 * Told when the reader asks for the previous page of a paged document.
 */
public interface OnPreviousPageListener {
    void onPreviousPage();
}
