package app.docs.detail;

import app.documents.DocumentRepository;

/**
 * Unlocks the pending question again, rebuilds the top bar from pendingData, then starts the
 * completion animation.
 */
public final class DelayedRefreshRunnable implements Runnable {
    public final PathUpdateReceiver receiver;

    public DelayedRefreshRunnable(PathUpdateReceiver receiver) {
        super();
        this.receiver = receiver;
    }

    @Override
    public final void run() {
        try {
            DocumentActivity.pendingData.question.setLocked(true);
            DocumentActivity.pendingData.question.setPublished(true);
            if(DocumentActivity.pendingData.correctAnswer != null) DocumentActivity.pendingData.correctAnswer.blocked = false;
            DocumentRepository.getInstance().getDocument(DocumentActivity.pendingData.question.getId()).blocked = false;
            receiver.activity.setupNavigation(DocumentActivity.pendingData.question, DocumentActivity.pendingData.correctAnswer, DocumentActivity.pendingData.wrongAnswer);
        } catch(Exception e) {
            e.printStackTrace();
        }
        // Runs even when the steps above failed, so the animation still starts; it shows the points
        // that completing the current document gives, as ActivityEventRunnable does.
        long nextId = receiver.activity.document.getPriority();
        receiver.activity.mainHandler2.post(new CompletionAnimationRunnable(receiver.activity, nextId));
    }
}
