/*
 * Callback with no arguments; listeners must fetch the new id themselves.
 */
package listeners;

/**
 * Told when the installation id (FID) of the app changes.
 */
public interface FidListener {

    void onFidChanged();
}
