/*
 * Handles UPDATE_DOC_GAME broadcasts for DocumentListFragment2, which creates it as a field and
 * registers it with its other local receivers. For each listed document whose id matches DOC_ID,
 * it adds the DOC_GAME result to the document's own game, test or poll record read from
 * DOCUMENT_OWN. It then refreshes that row and posts an OpenDetailRunnable on the fragment's main
 * handler.
 */
package app.documents;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.util.ArrayList;

import app.content.type.ContentType;
import model2.Content;
import model2.DocumentOwnPoll;
import app.model.GameSessionRecord;
import app.model.QuizGame;
import app.model.QuizResult;

public final class UpdateDocGameReceiver extends BroadcastReceiver {

	public final DocumentListFragment2 fragment;

	public UpdateDocGameReceiver(DocumentListFragment2 fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		Bundle bundle = intent.getExtras();
		long docId = bundle.getLong("DOC_ID");
		QuizResult game = (QuizResult) bundle.getParcelable("DOC_GAME");
		boolean openDetail = bundle.getBoolean("OPEN_DOC_DETAIL", false);

		if (fragment.documents != null)
		{
			for (int i = 0; i < fragment.documents.size(); i++) {
				Content doc = fragment.documents.get(i);

				if (doc.getDocumentId().equals(docId)) {
					QuizGame documentOwnGame = null;
					GameSessionRecord documentOwnTest = null;
					DocumentOwnPoll documentOwnPoll = null;

					// The document type decides how DOCUMENT_OWN is cast: GAME as QuizGame, TEST
					// as GameSessionRecord, and every other type as a poll record.
					if (doc.getType().equals(ContentType.GAME)) {
						documentOwnGame = (QuizGame) bundle.getParcelable("DOCUMENT_OWN");
					} else if (doc.getType().equals(ContentType.TEST)) {
						documentOwnTest = (GameSessionRecord) bundle.getParcelable("DOCUMENT_OWN");
					} else {
						documentOwnPoll = (DocumentOwnPoll) bundle.getParcelable("DOCUMENT_OWN");
					}

					// Nothing is attached when either parcel is missing, but the row is still
					// refreshed and the runnable still posted.
					if (documentOwnGame != null && game != null) {
						documentOwnGame.addGame(game);
						ArrayList documents = new ArrayList<>();
						documents.add(documentOwnGame);
						doc.setOwnGames(documents);
					} else if (documentOwnTest != null && game != null) {
						documentOwnTest.addGame(game);
						ArrayList documents = new ArrayList<>();
						documents.add(documentOwnTest);
						doc.setOwnTests(documents);
					} else if (documentOwnPoll != null && game != null) {
						documentOwnPoll.addGame(game);
						ArrayList documents = new ArrayList<>();
						documents.add(documentOwnPoll);
						doc.setOwnPolls(documents);
					}

					if (fragment.documentAdapter != null) {
						fragment.refreshItemAt(i);
					}

					fragment.mainHandler.post(new OpenDetailRunnable(this, doc, openDetail));
				}
			}
		}
	}
}
