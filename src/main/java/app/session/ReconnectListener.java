/*
 * Logs each socket reconnection together with the current id of the static socket held by
 * SocketHelper.
 */
package app.session;

import io.socket.emitter.Emitter;

import logging.Logger2;

public final class ReconnectListener implements Emitter.Listener {

	@Override
	public final void call(Object... args) {
		Logger2.log("SocketHelper_event: socket_reconnected");
		Logger2.log("SocketHelper_id: " + SocketHelper.socket.id());
	}
}
