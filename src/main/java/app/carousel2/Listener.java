/*
 * Callback interface with one no-argument method, onChanged.
 */
package app.carousel2;

public interface Listener {
    void onChanged();
}
