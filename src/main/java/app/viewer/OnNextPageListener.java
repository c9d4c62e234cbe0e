/*
 * A single-method callback without arguments or result, which a lambda can implement.
 */
package app.viewer;

/**
 * Told when the reader asks for the next page of a paged document.
 */
public interface OnNextPageListener {
    void onNextPage();
}
