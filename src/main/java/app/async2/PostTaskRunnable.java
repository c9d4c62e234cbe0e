/*
 * Runs the last step of a chat document upload on the screen's handler, passing the points, the
 * success flag and the document type info from the reply to the upload sheet.
 */
package app.async2;

import app.points.AwardedPointsResponse;

import com.zenmeren.wikiquiz.chat.ChatActivity;

/**
 * Runs a finished request's last step on the screen's handler; kind names the step. Kind 5: the
 * chat's document upload answered, and the upload sheet shows the outcome with the points won.
 */
public final class PostTaskRunnable implements Runnable {
    public final Object target;
    public final int kind;
    public final Object result;

    public PostTaskRunnable(Object target, int kind, Object result) {
        this.target = target;
        this.kind = kind;
        this.result = result;
    }

    @Override
    public final void run() {
        // kind is not read: every run casts target to ChatActivity and result to
        // AwardedPointsResponse.
        ChatActivity activity = (ChatActivity) target;
        AwardedPointsResponse response = (AwardedPointsResponse) result;
        activity.uploadSheet.finishUpload(response.awardedPoints, response.success, response.docTypeInfo);
    }
}
