/*
 * Declares a one-method callback, onDone, that takes no arguments and returns nothing.
 */
package app.json;

public interface Callback {

    void onDone();

}
