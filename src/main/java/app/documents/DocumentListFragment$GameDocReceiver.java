/*
 * Copies a finished game, test or poll result from a broadcast into the fragment's document list.
 * For each entry whose id equals DOC_ID, DOCUMENT_OWN is read as the holder type that fits the
 * entry's content type. When DOC_GAME is present, the holder receives it and becomes the entry's
 * only record. The row refresh is then scheduled, and a
 * DocumentListFragment$GameDocReceiver$GameDocPostRunnable is posted to decide whether to open the
 * detail screen.
 */
package app.documents;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.util.ArrayList;

import app.content.type.ContentType;
import model2.Content;
import app.model.GameRecord;
import model2.GameResultHolder;
import app.model.GameSessionRecord;
import model2.PollResultHolder;
import app.model.QuizGame;
import app.model.QuizResult;
import model2.TestResultHolder;

public final class DocumentListFragment$GameDocReceiver extends BroadcastReceiver {
    public final DocumentListFragment fragment;

    public DocumentListFragment$GameDocReceiver(DocumentListFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        Bundle args = intent.getExtras();
        long docId = args.getLong("DOC_ID");
        QuizResult docGame = (QuizResult) args.getParcelable("DOC_GAME");
        // OPEN_DOC_DETAIL defaults to false, so a broadcast without it only updates the list.
        boolean openAfterSubmit = args.getBoolean("OPEN_DOC_DETAIL", false);

        DocumentListFragment fragment = this.fragment;
        if (fragment.documents != null) {
            for (int n = 0; n < fragment.documents.size(); n++) {
                Content document = fragment.documents.get(n);
                if (document.getId().equals(docId)) {
                    boolean isGame = document.getContentType().equals(ContentType.GAME);
                    GameResultHolder game = null;
                    PollResultHolder poll;
                    TestResultHolder test;

                    // Every type other than GAME and TEST, POLL included, is read as the poll
                    // holder.
                    if (isGame) {
                        game = (QuizGame) args.getParcelable("DOCUMENT_OWN");
                        poll = null;
                        test = null;
                    } else if (document.getContentType().equals(ContentType.TEST)) {
                        test = (GameSessionRecord) args.getParcelable("DOCUMENT_OWN");
                        poll = null;
                    } else {
                        poll = (GameRecord) args.getParcelable("DOCUMENT_OWN");
                        test = null;
                    }

                    // Without DOC_GAME no record list is replaced, but the row refresh and the
                    // posted runnable still happen.
                    if (game != null && docGame != null) {
                        game.setGameResult(docGame);
                        ArrayList scores = new ArrayList<>();
                        scores.add(game);
                        document.setGameRecords(scores);
                    } else if (test != null && docGame != null) {
                        test.setTestResult(docGame);
                        ArrayList scores_2 = new ArrayList<>();
                        scores_2.add(test);
                        document.setTestRecords(scores_2);
                    } else if (poll != null && docGame != null) {
                        poll.setPollResult(docGame);
                        ArrayList scores_3 = new ArrayList<>();
                        scores_3.add(poll);
                        document.setPollRecords(scores_3);
                    }

                    if (fragment.adapter != null) {
                        fragment.notifyItemChangedDeferred(n);
                    }

                    // The loop does not stop at a match, so duplicate ids each get a refresh and a
                    // posted runnable.
                    fragment.mainHandler.post(new DocumentListFragment$GameDocReceiver$GameDocPostRunnable(this, document, openAfterSubmit));
                }
            }
        }
    }
}
