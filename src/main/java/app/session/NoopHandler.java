package app.session;

import app.socket.emitter.SocketEvents;

/**
 * No-operation event handler.
 */
public final class NoopHandler implements SocketEvents.SocketListener {
    /**
     * Ignores every argument, including none or null.
     */
    @Override
    public final void onEvent(Object... args) {
        // do nothing
    }
}
