/*
 * Single-method callback fired after the summary dialog is dismissed.
 */
package game;

/**
 * Told when the challenge summary dialog goes away.
 */
public interface GameResultHandler {
    void onDismissed();
}
