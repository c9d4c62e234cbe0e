/*
 * Runs on the fragment's main handler after a game-result broadcast. It reopens that document's
 * detail screen, but only for GAME or POLL content whose broadcast asked for it.
 */
package app.documents;

import app.content.type.ContentType;
import model2.Content;

public final class DocumentListFragment$GameDocReceiver$GameDocPostRunnable implements Runnable {
    public final DocumentListFragment$GameDocReceiver receiver;
    public final Content document;
    public final boolean expanded;

    public DocumentListFragment$GameDocReceiver$GameDocPostRunnable(DocumentListFragment$GameDocReceiver gameDocReceiver, Content d, boolean open) {
        super();
        this.receiver = gameDocReceiver;
        this.document = d;
        this.expanded = open;
    }

    @Override
    public final void run() {
        Content doc = this.document;
        boolean isGame = doc.getContentType().equals(ContentType.GAME);

        boolean shouldLaunchDetails = isGame || doc.getContentType().equals(ContentType.POLL);
        // TEST content never reopens here. The fragment is registered with appService before the
        // screen opens, as openDocument also does.
        if (shouldLaunchDetails && expanded) {
            DocumentListFragment fragment = receiver.fragment;
            fragment.appService.addListener(fragment);
            DocumentNavigator.open(false, receiver.fragment.C(), this.document, -1, 0, 0, false, null, false, false, false);
        }
    }
}
