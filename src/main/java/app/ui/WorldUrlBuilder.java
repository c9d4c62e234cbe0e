/*
 * Builds the authentication URL from the configured third-party authentication base, adding the
 * session's world token and, when available, the socket id as query parameters.
 */
package app.ui;

import android.net.Uri;

import com.zenmeren.wikiquiz.WikiQuizApplication;

import app.model.QuizSettings;
import app.session.SocketHelper;
import io.socket.client.Socket;

public final class WorldUrlBuilder {

	public static String buildWorldUrl() {
		QuizSettings quizSettings = QuizSettings.getInstance();
		Uri.Builder builder = Uri.parse((String) quizSettings.values.get(quizSettings.schema.thirdPartyAuthenticationUrl)).buildUpon();

		SessionManager.getInstance().getClass();
		String worldToken = SessionManager.getWorldToken();
		builder.appendQueryParameter("world_token", worldToken);

		WikiQuizApplication.serviceLocator.getClass();
		// The socket_id parameter is added only when a socket exists and has an id; otherwise the
		// key is left out entirely.
		if (SocketHelper.socket != null && SocketHelper.socket.id() != null) {
			WikiQuizApplication.serviceLocator.getClass();
			Socket socketClient = SocketHelper.socket;
			builder.appendQueryParameter("socket_id", socketClient == null ? null : socketClient.id());
		}
		return builder.build().toString();
	}

}
