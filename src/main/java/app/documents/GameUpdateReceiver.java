/*
 * Attaches a finished game result, carried by an UPDATE_DOC_GAME broadcast, to the matching
 * documents of a DocumentFragment2 and refreshes their rows. The document's type decides what the
 * DOCUMENT_OWN extra is read as: GAME as a game, TEST as a test record, anything else as a poll.
 * The result is added to that record, which then becomes the document's single-item own list. For
 * each match, a DetailOpenRunnable is posted on the fragment's mainHandler with the
 * OPEN_DOC_DETAIL flag, and that runnable decides whether to open anything.
 */
package app.documents;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.util.ArrayList;

import app.content.type.ContentType;
import model2.Content;
import app.model.GameSessionRecord;
import app.model.QuizGame;
import app.model.QuizResult;
import app.model.WorldInfo;

public final class GameUpdateReceiver extends BroadcastReceiver {
	public final DocumentFragment2 fragment;

	public GameUpdateReceiver(DocumentFragment2 fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		Bundle bundle = intent.getExtras();
		long id = bundle.getLong("DOC_ID");
		QuizResult quizResult = bundle.getParcelable("DOC_GAME");
		boolean openDocumentDetail = bundle.getBoolean("OPEN_DOC_DETAIL", false);

		if (fragment.documents != null) {
			for (int i = 0; i < fragment.documents.size(); i++) {
				Content document = fragment.documents.get(i);

				if (document.getId().equals(id)) {
					QuizGame quizGame = null;
					GameSessionRecord testBar = null;
					WorldInfo poll = null;

					if (document.getType().equals(ContentType.GAME)) {
						quizGame = bundle.getParcelable("DOCUMENT_OWN");
					} else if (document.getType().equals(ContentType.TEST)) {
						testBar = bundle.getParcelable("DOCUMENT_OWN");
					} else {
						poll = bundle.getParcelable("DOCUMENT_OWN");
					}

					// Nothing is replaced when either the record or the DOC_GAME result is
					// missing, so the document keeps its earlier own lists.
					if (quizGame != null && quizResult != null) {
						quizGame.addGame(quizResult);
						ArrayList<QuizGame> games = new ArrayList<>();
						games.add(quizGame);
						document.setOwnGames(games);
					} else if (testBar != null && quizResult != null) {
						testBar.addGame(quizResult);
						ArrayList<GameSessionRecord> games = new ArrayList<>();
						games.add(testBar);
						document.setOwnTests(games);
					} else if (poll != null && quizResult != null) {
						poll.addGame(quizResult);
						ArrayList<WorldInfo> games = new ArrayList<>();
						games.add(poll);
						document.setOwnPolls(games);
					}

					if (fragment.adapter != null) {
						fragment.refreshItem(i);
					}

					// Posted for every match, even when nothing was replaced. OPEN_DOC_DETAIL
					// defaults to false, so the runnable does nothing unless the broadcast asks
					// for the detail screen.
					fragment.mainHandler.post(new DetailOpenRunnable(this, document, openDocumentDetail));

				}
			}
		}
	}

}
