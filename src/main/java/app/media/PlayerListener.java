/*
 * Every callback has an empty or forwarding default, so an implementer overrides just the events
 * it needs. Some defaults chain into others: onStart, onCompletion and the player-report methods
 * call further callbacks. Overriding the target of a chain also catches the forwarded event.
 * Overriding a forwarder drops the chain unless it calls the default.
 */
package app.media;

/**
 * Hears what a media player does. The players and screens each use a part of these callbacks, so
 * every one does nothing unless overridden; the state the TextureView players report (last group)
 * is handed on to the callbacks their screens listen to.
 */
public interface PlayerListener {
    // Loading and preparing.
    default void onLoad() {}
    default void onLoading() {}
    default void onLoaded(boolean autoPlay) {}
    default void onLoadingChanged(boolean isLoading) {}
    default void onMediaLoaded() {}
    default void onPrepared() {}
    default void onBufferingChanged(boolean isBuffering) {}

    // Starting and playing.
    default void onStart() {
        // A listener that overrides only onStarted also hears onStart through this call.
        onStarted();
    }
    default void onStarted() {}
    default void onPlaying() {}
    default void onMediaPlaying() {}
    default void onRenderingStarted() {}
    default void onPlayingChanged(boolean isPlaying) {}
    default void onPlayStateChanged(boolean playing) {}
    default void onPlayWhenReadyChanged(boolean playWhenReady) {}
    default void onResume() {}
    default void onResumed() {}
    default void onPositionChanged(int position) {}
    default void onSeekStarted() {}
    default void onSeekEnded() {}
    default void onTracksChanged() {}
    default void onRepeatModeChanged(int repeatMode) {}

    // Pausing, stopping and ending.
    default void onPause(int position) {}
    default void onPaused() {}
    default void onStop() {}
    default void onStopped() {}
    default void onComplete() {}
    default void onCompleted() {}
    /**
     * Calls onComplete before onCompleted, so a listener using either name receives the
     * completion.
     */
    default void onCompletion() {
        onComplete();
        onCompleted();
    }
    default void onMediaEnded() {}
    default void onRestartRequested() {}
    default void onReset() {}
    default void onRelease() {}

    // Failures.
    default void onError() {}
    default void onMediaError() {}

    // The screen around the player.
    default void onFullscreenChanged(boolean fullscreen) {}
    default void onControlsVisibilityChanged(boolean visible) {}

    // What the TextureView players report, handed on to the screens' callbacks.
    default void setBusy(boolean busy) {
        // A busy player is reported as buffering, and false ends buffering in the same way.
        onBufferingChanged(busy);
    }

    default void onPrepare() {
        onLoading();
    }

    default void onReady() {
        onPrepared();
    }

    default void onPlay() {
        // The boolean change is sent before onPlaying, so a listener already sees the new state
        // when onPlaying runs.
        onPlayingChanged(true);
        onPlaying();
    }

    default void onPause() {
        // Mirrors onPlay: false is reported first, then onPaused. This is separate from
        // onPause(int), whose default is empty.
        onPlayingChanged(false);
        onPaused();
    }

    /** The position to resume from, kept when the player is handed to another screen. */
    default void setPosition(int position) {
        onPositionChanged(position);
    }

    default void onProgress() {}

    default void setMuted(boolean muted) {}
}
