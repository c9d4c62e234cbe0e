/*
 * Handles the server's reply to a document rating. When success is true, it looks up the document
 * by document_id, stores rating_amount with setVersion and stores rating_average as a float with
 * setRating. The user's own score goes into setOrder only when the reply's user_world_id matches
 * the logged-in user.
 */
package app.session;

import io.socket.emitter.Emitter;

import app.ui.SessionManager;

import logging.Logger2;

import app.documents.DocumentRepository;

import org.json.JSONException;
import org.json.JSONObject;

import app.model.Document;

public final class RateResponseListener implements Emitter.Listener {

	@Override
	public final void call(Object... args) {
		Logger2.log("SocketHelper_event: respuesta rate");
		try {

			// args[0] must be a JSONObject. A missing key or failed cast is caught and printed, so
			// the document may stay unchanged or be only partly updated.
			JSONObject data = (JSONObject) args[0];

			if (data.getBoolean("success")) {
				Document document =
						DocumentRepository.getInstance().getDocument(data.getLong("document_id"));
				if (document != null) {
					document.setVersion(data.getLong("rating_amount"));
					document.setRating((float) data.getDouble("rating_average"));

					// solo se guarda la valoración si es la del usuario actual
					if (SessionManager.getInstance() != null && SessionManager.getInstance().getCurrentUser() != null &&
							SessionManager.getInstance().getCurrentUser().getUserWorldId().equals(data.getLong("user_world_id"))) {
						document.setOrder(data.getInt("rating"));
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
