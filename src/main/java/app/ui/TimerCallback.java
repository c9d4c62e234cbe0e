/*
 * Callback that CountdownHelper runs once, from onFinish, after its countdown ends.
 */
package app.ui;

public interface TimerCallback {
    void onFinished();
}
