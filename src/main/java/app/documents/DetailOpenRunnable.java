/*
 * Opens the detail screen for a game or poll after a game-result broadcast. When openDetail is set
 * and the document's type is GAME or POLL, it first registers the fragment as a listener on
 * appController and then navigates through DocumentNavigator with a connection check.
 */
package app.documents;

import app.content.type.ContentType;
import model2.Content;

public final class DetailOpenRunnable implements Runnable {

	public final GameUpdateReceiver receiver;
	public final Content document;
	public final boolean openDetail;

	public DetailOpenRunnable(GameUpdateReceiver receiver, Content document, boolean openDetail) {
		this.receiver = receiver;
		this.document = document;
		this.openDetail = openDetail;
	}

	@Override
	public void run() {
		if ((this.document.getType().equals(ContentType.GAME) || this.document.getType().equals(ContentType.POLL)) &&
				openDetail) {
			receiver.fragment.appController.addListener(receiver.fragment);

			DocumentNavigator.openDocumentWithConnectionCheck(false,
					this.receiver.fragment.C(), document, -1, 0,
					0, false, null, false, false, false);
		}
	}
}
