/*
 * Callback that receives a single int value through onChange.
 */
package app.lottie.listener;

public interface ChangeListener {
    void onChange(int value);
}
