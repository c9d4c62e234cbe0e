package app.session;

import io.socket.emitter.Emitter;

/**
 * No-operation event handler.
 */
public final class NoopHandler implements Emitter.Listener {
    /**
     * Ignores every argument, including none or null.
     */
    @Override
    public final void call(Object... args) {
        // do nothing
    }
}
