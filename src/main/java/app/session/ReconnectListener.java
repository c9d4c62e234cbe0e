package app.session;

import logging.Logger2;

/**
 * Only logs a reconnect; login is sent again by the connect handler.
 */
public final class ReconnectListener implements p8.a_2.a_3 {

	@Override
	public final void a(Object... args) {
		Logger2.log("SocketHelper_event: socket_reconnected");
		Logger2.log("SocketHelper_id: " + SocketHelper.socket.b);
	}
}
