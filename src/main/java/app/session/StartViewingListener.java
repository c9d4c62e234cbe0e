package app.session;

import logging.Logger2;

/**
 * Only logs; viewing state comes from other responses.
 */
public final class StartViewingListener implements p8.a_2.a_3 {

    @Override
    public final void a(Object... args) {
        Logger2.log("SocketHelper_event: respuesta start_reading");
    }
}
