/*
 * Runs on the fragment's main handler after UpdateDocGameReceiver updates a row. When the
 * broadcast asked for it, it reopens the detail dialog for game or poll documents only, first
 * registering the fragment with documentActions as openDocument does.
 */
package app.documents;

import documents.DeepLinkHandler;
import app.content.type.ContentType;
import model2.Content;

public final class OpenDetailRunnable implements Runnable {

	public final UpdateDocGameReceiver receiver;
	public final Content content;
	public final boolean openDetail;

	public OpenDetailRunnable(UpdateDocGameReceiver receiver, Content content, boolean openDetail) {
		this.receiver = receiver;
		this.content = content;
		this.openDetail = openDetail;
	}

	@Override
	public void run() {
		Content doc = content;

		if ((doc.getType().equals(ContentType.GAME) || doc.getType().equals(ContentType.POLL)) && openDetail) {
			DocumentListFragment2 fragment = receiver.fragment;
			fragment.documentActions.registerListener(fragment);
			DeepLinkHandler.openDocumentDialog(false, receiver.fragment.getContext(), content, -1, 0, 0, false, null, false, false, false);
		}
	}
}
