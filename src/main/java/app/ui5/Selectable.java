package app.ui5;

/**
 * Callbacks for playback state and progress, plus title updates.
 */
public interface Selectable {

    void onProgress(int progress);
    void onReset();
    void onTitle(String value);

    void onStopped();

    void onPaused();

    void onPlay();

    void onFinish();
}
