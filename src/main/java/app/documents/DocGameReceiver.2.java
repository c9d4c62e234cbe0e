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
 * Receiver for UPDATE_DOC_GAME that adds a game result to the matching document's own record and
 * may then open its detail.
 */
public final class DocGameReceiver extends BroadcastReceiver {
    public final DocumentListFragment4 fragment;

    public DocGameReceiver(DocumentListFragment4 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle extras = intent.getExtras();
        long docId = extras.getLong("DOC_ID");
        QuizResult game = (QuizResult) extras.getParcelable("DOC_GAME");
        boolean openDocDetail = extras.getBoolean("OPEN_DOC_DETAIL", false);

        if (fragment.documents != null) {
            for (int i = 0; i < fragment.documents.size(); i++) {
                Content doc = fragment.documents.get(i);
                if (doc.getUserId().equals(docId)) {
                    QuizGame quizOwn = null;
                    GameSessionRecord testOwn = null;
                    WorldInfo pollOwn = null;
                    // DOCUMENT_OWN is read as a game, a test or a poll record depending on the
                    // row's content type.
                    if (doc.getContentType().equals(ContentType.GAME)) {
                        quizOwn = (QuizGame) extras.getParcelable("DOCUMENT_OWN");
                    } else if (doc.getContentType().equals(ContentType.TEST)) {
                        testOwn = (GameSessionRecord) extras.getParcelable("DOCUMENT_OWN");
                    } else {
                        pollOwn = (WorldInfo) extras.getParcelable("DOCUMENT_OWN");
                    }

                    // The own record is only replaced when both it and the result are present.
                    if (quizOwn != null && game != null) {
                        quizOwn.addGame(game);
                        ArrayList<QuizGame> games = new ArrayList<QuizGame>();
                        games.add(quizOwn);
                        doc.setOwnGames(games);
                    } else if (testOwn != null && game != null) {
                        testOwn.addGame(game);
                        ArrayList<GameSessionRecord> games = new ArrayList<GameSessionRecord>();
                        games.add(testOwn);
                        doc.setOwnTests(games);
                    } else if (pollOwn != null && game != null) {
                        pollOwn.addGame(game);
                        ArrayList<WorldInfo> games = new ArrayList<WorldInfo>();
                        games.add(pollOwn);
                        doc.setOwnPolls(games);
                    }

                    if (fragment.adapter != null) {
                        fragment.refreshItem(i);
                    }

                    // Opening the detail is posted so the row refresh comes first.
                    fragment.handler5.post(new DocGameRunnable(this, doc, openDocDetail));
                }
            }
        }
    }
}
