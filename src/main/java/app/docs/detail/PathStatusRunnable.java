/*
 * Refreshes path state after a SHOW_ANIMATION_PATH broadcast. When the activity has a path, it
 * publishes the repository copy of pendingData's question, updates PathDetailActivity or the
 * current course card, and broadcasts UPDATE_PATH_DOCUMENTS_STATUS with the path id. It then locks
 * and publishes the question and unblocks its correct answer, the same steps
 * DelayedRefreshRunnable repeats a second later. Any exception is printed, and the remaining steps
 * are skipped.
 */
package app.docs.detail;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import app.documents.DocumentRepository;
import app.ui2.CourseCardViewHolder;
import com.zenmeren.wikiquiz.document_path.PathDetailActivity;

public final class PathStatusRunnable implements Runnable {
    public final Context context;
    public final PathUpdateReceiver receiver;

    public PathStatusRunnable(PathUpdateReceiver receiver, Context context) {
        super();
        this.receiver = receiver;
        this.context = context;
    }

    @Override
    public final void run() {
        try {
            if (receiver.activity.getPath() != null) {
                DocumentRepository.getInstance().getDocument(DocumentActivity.pendingData.question.getId()).setPublished(true);
                if (PathDetailActivity.instance != null) {
                    // An unfinished path screen takes the new path and rebinds, and the sheet
                    // grade is updated; a completed one leaves it, and only a still-referenced
                    // course card is rebound.
                    if (!PathDetailActivity.instance.pathPresenter.isCompleted()) {
                        PathDetailActivity.instance.pathPresenter = receiver.activity.getPath();
                        PathDetailActivity.instance.bindDocument();
                        receiver.activity.bottomSheet.progress = receiver.activity.getPath();
                        receiver.activity.bottomSheet.updateGradeView();
                    } else if (CourseCardViewHolder.current != null && CourseCardViewHolder.current.get() != null) {
                        CourseCardViewHolder.current.get().bind(receiver.activity.getPath());
                    }
                }

                // Tell the path screens to refresh the status of their documents
                String id = receiver.activity.getPath().getIdentifier();
                Intent intent = new Intent();
                intent.setAction("UPDATE_PATH_DOCUMENTS_STATUS");
                Bundle bundle = new Bundle();
                bundle.putString("PATH_ID", id);
                intent.putExtras(bundle);
                LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
            }
            // Runs whether or not there is a path.
            DocumentActivity.pendingData.question.setLocked(true);
            DocumentActivity.pendingData.question.setPublished(true);
            if(DocumentActivity.pendingData.correctAnswer != null) DocumentActivity.pendingData.correctAnswer.blocked = false;
            DocumentRepository.getInstance().getDocument(DocumentActivity.pendingData.question.getId()).blocked = false;
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
