/*
 * Handles start_viewing_response by only logging its arrival; the payload in args is not read.
 */
package app.session;

import io.socket.emitter.Emitter;

import logging.Logger2;

public final class StartViewingListener implements Emitter.Listener {

    @Override
    public final void call(Object... args) {
        Logger2.log("SocketHelper_event: respuesta start_reading");
    }
}
