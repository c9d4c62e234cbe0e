/*
 * Folds a game result broadcast into the rows of the owner fragment's document list. For each row
 * whose user id equals DOC_ID, it reads DOCUMENT_OWN as a QuizGame, GameSessionRecord or
 * WorldInfo, chosen by the row's content type. It then appends the DOC_GAME result to that object
 * and stores the object as the row's only own game, test or poll. Last, it refreshes the row
 * through the owner and posts a DocGameRunnable on the owner's mainHandler5.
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

/**
 * The Class DocGameReceiver.
 */
public final class DocGameReceiver extends BroadcastReceiver {

    // Attributes
    public final DocumentListFragment3 owner;

    /**
     * Instantiates a new doc game receiver.
     *
     * @param targetFragment the target fragment
     */
    public DocGameReceiver(DocumentListFragment3 targetFragment) {

        // Kept for the receiver's lifetime; every broadcast reads and changes the owner's
        // documents, adapter and handler through it.
        owner = targetFragment;
    }

    /* (non-Javadoc)
     * @see android.content.BroadcastReceiver#onReceive(android.content.Context, android.content.Intent)
     */
    @Override
    public final void onReceive(Context arg0, Intent intent) {

        final Bundle bundle = intent.getExtras();
        // DOC_ID is compared with each row's user id, not its document id, so every row with that
        // user id is updated.
        long docId = bundle.getLong("DOC_ID");

        QuizResult gameRecord = bundle.getParcelable("DOC_GAME");
        final boolean isVideoFullscreen = bundle.getBoolean("OPEN_DOC_DETAIL", false);

        if (owner.documents == null) {
            return;
        }
        for (int i = 0; i < owner.documents.size(); i++) {

            final Content doc = owner.documents.get(i);
            if (doc.getUserId().equals(docId)) {
                QuizGame quizOwn = null;
                GameSessionRecord testOwn = null;
                WorldInfo pollOwn = null;
                // GAME rows read DOCUMENT_OWN as a quiz and TEST rows as a session record; any
                // other content type reads it as a WorldInfo.
                if (doc.getContentType().equals(ContentType.GAME)) {
                    quizOwn = (QuizGame) bundle.getParcelable("DOCUMENT_OWN");
                } else if (doc.getContentType().equals(ContentType.TEST)) {
                    testOwn = (GameSessionRecord) bundle.getParcelable("DOCUMENT_OWN");
                } else {
                    pollOwn = (WorldInfo) bundle.getParcelable("DOCUMENT_OWN");
                }

                // Without a DOC_GAME result nothing is stored, yet the row is still refreshed and
                // the runnable still posted.
                if (quizOwn != null && gameRecord != null) {
                    quizOwn.addGame(gameRecord);
                    ArrayList<QuizGame> games = new ArrayList<QuizGame>();
                    games.add(quizOwn);
                    // The row's own list is replaced by a one-element list holding the updated
                    // object.
                    doc.setOwnGames(games);
                } else if (testOwn != null && gameRecord != null) {
                    testOwn.addGame(gameRecord);
                    ArrayList<GameSessionRecord> games = new ArrayList<GameSessionRecord>();
                    games.add(testOwn);
                    doc.setOwnTests(games);
                } else if (pollOwn != null && gameRecord != null) {
                    pollOwn.addGame(gameRecord);
                    ArrayList<WorldInfo> games = new ArrayList<WorldInfo>();
                    games.add(pollOwn);
                    doc.setOwnPolls(games);
                }
                if (owner.adapter != null) {

                    owner.notifyItemChanged(i);
                }
                // Opening the detail is posted so the row refresh comes first. It reopens GAME or
                // POLL documents only when OPEN_DOC_DETAIL is set.
                owner.mainHandler5.post(new DocGameRunnable(this, doc, isVideoFullscreen));
            }
        }
    }
}
