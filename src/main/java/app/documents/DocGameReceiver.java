package app.documents;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.util.ArrayList;

import app.content.type.ContentType;
import model2.Content;
import app.model.DocumentExtra;
import app.model.GameSessionRecord;
import app.model.QuizResult;
import app.model.WorldInfo;

/**
 * The Class DocGameReceiver.
 */
public final class DocGameReceiver extends BroadcastReceiver {

    // Attributes
    private final DocumentListFragment3 owner;

    /**
     * Instantiates a new doc game receiver.
     *
     * @param targetFragment the target fragment
     */
    public DocGameReceiver(DocumentListFragment3 targetFragment) {

        owner = targetFragment;
    }

    /* (non-Javadoc)
     * @see android.content.BroadcastReceiver#onReceive(android.content.Context, android.content.Intent)
     */
    @Override
    public final void onReceive(Context arg0, Intent intent) {

        final Bundle bundle = intent.getExtras();
        long docId = bundle.getLong("DOC_ID");

        QuizResult gameRecord = bundle.getParcelable("DOC_GAME");
        final boolean isVideoFullscreen = bundle.getBoolean("OPEN_DOC_DETAIL", false);
        DocumentExtra game;
        GameSessionRecord test;
        WorldInfo poll;

        if (owner.documents == null) {
            return;
        }
        for (int i = 0; i < owner.documents.size(); i++) {

            final Content doc = owner.documents.get(i);
            if (doc.getId().equals(docId)) {

                // DOCUMENT_OWN is read as GAME or TEST by content type; every other type is read
                // as a poll.
                if (doc.getContentType().equals(ContentType.GAME)) {

                    game = bundle.getParcelable("DOCUMENT_OWN");
                    test = null;
                    poll = null;

                } else if (doc.getContentType().equals(ContentType.TEST)) {

                    test = bundle.getParcelable("DOCUMENT_OWN");
                    game = null;
                    poll = null;

                } else {

                    poll = bundle.getParcelable("DOCUMENT_OWN");
                    game = null;
                    test = null;
                }

                // Nothing is attached unless both the record and DOC_GAME are present.
                if (game != null && gameRecord != null) {

                    game.setQuizResult(gameRecord);

                    ArrayList gameList = new ArrayList<>();
                    gameList.add(game);
                    doc.setGames(gameList);
                } else if (test != null && gameRecord != null) {

                    test.setQuizResult(gameRecord);

                    ArrayList gameList = new ArrayList<>();
                    gameList.add(test);
                    doc.setTests(gameList);

                } else if (poll != null && gameRecord != null) {

                    poll.setQuizResult(gameRecord);

                    ArrayList gameList = new ArrayList<>();
                    gameList.add(poll);
                    doc.setPolls(gameList);
                }
                if (owner.adapter != null) {

                    owner.notifyItemChanged(i);
                }
                // Posted after the row refresh. It reopens GAME or POLL documents only when
                // OPEN_DOC_DETAIL is set.
                owner.mainHandler5.post(new Runnable() {

                    @Override
                    public void run() {

                        if ((doc.getContentType().equals(ContentType.GAME) || doc.getContentType().equals(ContentType.POLL)) && isVideoFullscreen) {
                            owner.documentService.addListener(owner);
                            DocumentNavigator.openDocumentWithConnectionCheck(false, owner.C(), doc, -1, 0, 0, false, null, false, false, false);
                        }
                    }
                });
            }
        }
    }
}
